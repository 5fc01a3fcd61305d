// Stand-in de Minecraft (MinecraftClient) : le client (joueur, monde, écran courant, textures, connexion).
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_327 police = new class_327();
    /** Taille fixe de la fenêtre, en unités mises à l'échelle. */
    public final int largeur, hauteur;
    private final class_1060 textures = new class_1060();
    public class_634 reseau;
    public class_642 serveur;

    public class_310(int largeur, int hauteur) { this.largeur = largeur; this.hauteur = hauteur; instance = this; }
    public static class_310 method_1551() { return instance; }
    /** Change d'écran : l'ancien est retiré, le nouveau initialisé à la taille de la fenêtre. */
    public void method_1507(class_437 ecran) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = ecran;
        if (ecran != null) ecran.method_25423(this, largeur, hauteur);
    }
    public class_1060 method_1531() { return textures; }
    public class_1132 method_1576() { return null; }
    public class_642 method_1558() { return serveur; }
    public class_634 method_1562() { return reseau; }
}
