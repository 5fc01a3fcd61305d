// Stand-in de Minecraft (PlayerManager) : les joueurs connectés et les annonces à tous.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer serveur;
    final List<class_3222> joueurs = new ArrayList<>();
    public class_3324(MinecraftServer serveur) { this.serveur = serveur; }

    public List<class_3222> method_14571() { return joueurs; }
    public class_3222 method_14602(UUID id) { for (class_3222 j : joueurs) if (j.method_5667().equals(id)) return j; return null; }
    public class_3222 method_14566(String nom) { for (class_3222 j : joueurs) if (j.method_7334().getName().equalsIgnoreCase(nom)) return j; return null; }
    /** À la console puis à chaque joueur. */
    public void method_43514(class_2561 texte, boolean barre) {
        serveur.method_43496(texte);
        for (class_3222 j : new ArrayList<>(joueurs)) j.method_7353(texte, barre);
    }
}
