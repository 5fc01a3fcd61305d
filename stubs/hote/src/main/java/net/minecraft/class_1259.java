// Stand-in de Minecraft (BossBar) : nom, part remplie, couleur et style d'une barre de boss.
package net.minecraft;

public abstract class class_1259 {
    /** Couleur de la barre. */
    public enum class_1260 {
        field_5782("jaune"), field_5784("rouge"), field_5785("verte"), field_5786("blanche");
        public final String nom;
        class_1260(String nom) { this.nom = nom; }
    }
    /** Style de la barre : pleine ou à crans. */
    public enum class_1261 {
        field_5795("continue"), field_5791("10 crans");
        public final String nom;
        class_1261(String nom) { this.nom = nom; }
    }

    protected class_2561 nom;
    protected float part = 1f;
    protected class_1260 couleur;
    protected class_1261 style;

    protected class_1259(class_2561 nom, class_1260 couleur, class_1261 style) { this.nom = nom; this.couleur = couleur; this.style = style; }

    public void method_5413(class_2561 nom) { this.nom = nom; }
    public void method_5408(float part) { this.part = part; }
    public void method_5416(class_1260 couleur) { this.couleur = couleur; }

    /** « nom [couleur, 10 crans] 75 % » */
    public String decrire() { return nom.getString() + " [" + couleur.nom + ", " + style.nom + "] " + Math.round(part * 100) + " %"; }
}
