// Stand-in de Minecraft (StatusEffectInstance) : un effet en cours, son niveau et sa durée en ticks (-1 : sans fin).
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effet;
    private int duree;
    private final int niveau;

    public class_1293(class_6880<class_1291> effet, int duree, int niveau, boolean ambiant, boolean particules, boolean icone) {
        this.effet = effet; this.duree = duree; this.niveau = niveau;
    }
    public class_1293(class_6880<class_1291> effet, int duree, int niveau) { this(effet, duree, niveau, false, true, true); }

    public class_6880<class_1291> method_5579() { return effet; }
    public int method_5584() { return duree; }
    public int method_5578() { return niveau; }
    /** Un tick : vrai tant que l'effet dure. */
    public boolean avancer() { return duree == -1 || --duree > 0; }
    @Override public String toString() { return effet.comp_349() + " " + (niveau + 1) + (duree == -1 ? " (sans fin)" : " (" + duree + " ticks)"); }
}
