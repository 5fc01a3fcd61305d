// Stand-in de Minecraft (Block) : un bloc, inscrit dans class_7923.field_41175 à sa création.
package net.minecraft;

public class class_2248 {
    public final class_2960 id;
    /** Cube plein (on marche dessus), remplaçable par une pose (air, fluides), fluide, cases de conteneur. */
    public final boolean solide, remplacable;
    public final class_3610 fluide;
    public final int cases;
    private final class_2680[] etats;

    public class_2248(String id, boolean solide, boolean remplacable, class_3610 fluide, int cases, int nbEtats) {
        this.id = class_2960.method_60654(id); this.solide = solide; this.remplacable = remplacable;
        this.fluide = fluide; this.cases = cases;
        etats = new class_2680[nbEtats];
        for (int i = 0; i < nbEtats; i++) etats[i] = new class_2680(this, i);
        class_7923.field_41175.inscrire(this.id, this);
    }
    public class_2680 method_9564() { return etats[0]; }
    /** L'état n° n (l'âge d'une culture). */
    public class_2680 etat(int n) { return etats[Math.max(0, Math.min(n, etats.length - 1))]; }
    /** Entité de bloc (conteneur) à créer avec ce bloc, ou null. */
    public class_2586 creerEntite(class_2338 pos, class_2680 etat) { return cases > 0 ? new class_2595(pos, etat, cases) : null; }
}
