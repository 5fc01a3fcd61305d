// Stand-in de Minecraft (GenericContainerScreenHandler) : l'écran d'un coffre de 1 à 6 rangées.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 inventaire;
    private final class_1661 joueur;
    private final int rangees;

    /**
     * The type is ignored, and the inventory size is not checked against rows × 9, unlike
     * Minecraft, which throws when the inventory is too small.
     */
    public class_1707(class_3917<?> type, int id, class_1661 joueur, class_1263 inventaire, int rangees) {
        super(id);
        this.inventaire = inventaire; this.joueur = joueur; this.rangees = rangees;
        inventaire.method_5435(joueur.field_7546);
    }
    public class_1263 method_7629() { return inventaire; }
    public int method_17388() { return rangees; }
    @Override public boolean method_7597(class_1657 j) { return inventaire.method_5443(j); }
    @Override public void method_7595(class_1657 j) { inventaire.method_5432(j); }

    /** Console (clic-majuscule) : met la pile d'une case du joueur dans le conteneur ; le reste lui reste. */
    public void deposer(int caseJoueur) {
        class_1799 s = joueur.method_5438(caseJoueur);
        if (s.method_7960()) return;
        class_1277.ranger(new Vue(), s);
        if (s.method_7960()) joueur.method_5447(caseJoueur, class_1799.field_8037);
    }
    /** Les cases visibles du conteneur (rangées × 9). */
    private final class Vue extends class_1277 {
        Vue() { super(0); }
        @Override public int method_5439() { return Math.min(rangees * 9, inventaire.method_5439()); }
        @Override public class_1799 method_5438(int i) { return inventaire.method_5438(i); }
        @Override public void method_5447(int i, class_1799 s) { inventaire.method_5447(i, s); }
        @Override public int method_58350(class_1799 s) { return inventaire.method_58350(s); }
        @Override public void method_5431() { inventaire.method_5431(); }
    }
}
