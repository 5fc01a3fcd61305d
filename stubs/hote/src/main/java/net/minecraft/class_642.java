// Stand-in de Minecraft (ServerInfo) : le serveur auquel le client est connecté (nom, adresse).
package net.minecraft;

public class class_642 {
    public final String field_3761;
    public class_642(String adresse) { field_3761 = adresse; }
}
