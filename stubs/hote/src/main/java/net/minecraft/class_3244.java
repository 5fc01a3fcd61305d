// Stand-in de Minecraft (ServerPlayNetworkHandler) : la connexion d'un joueur.
package net.minecraft;

public class class_3244 {
    public final class_3222 field_14140;
    public class_3244(class_3222 joueur) { field_14140 = joueur; }
    public class_3222 method_32311() { return field_14140; }
}
