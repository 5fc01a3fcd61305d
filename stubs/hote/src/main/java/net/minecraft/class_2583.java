// Stand-in de Minecraft (Style) : couleur, gras..., clic et survol d'un texte (immuable).
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, 0, null, null);
    public final class_124 couleur;
    /** Bits des modificateurs : 1 gras, 2 italique, 4 souligné, 8 barré, 16 brouillé. */
    public final int modifs;
    public final class_2558 clic;
    public final class_2568 survol;

    private class_2583(class_124 couleur, int modifs, class_2558 clic, class_2568 survol) {
        this.couleur = couleur; this.modifs = modifs; this.clic = clic; this.survol = survol;
    }
    public class_2583 method_10958(class_2558 c) { return new class_2583(couleur, modifs, c, survol); }
    public class_2583 method_10949(class_2568 h) { return new class_2583(couleur, modifs, clic, h); }
    public class_2583 method_10977(class_124 c) { return new class_2583(c, modifs, clic, survol); }
    public class_2583 method_27706(class_124 f) {
        if (f == class_124.field_1070) return field_24360;
        if (f.method_543()) return method_10977(f);
        int bit = switch (f) { case field_1067 -> 1; case field_1056 -> 2; case field_1073 -> 4; case field_1055 -> 8; default -> 16; };
        return new class_2583(couleur, modifs | bit, clic, survol);
    }
    public class_2583 method_36139(int rgb) { return new class_2583(null, modifs, clic, survol); }
}
