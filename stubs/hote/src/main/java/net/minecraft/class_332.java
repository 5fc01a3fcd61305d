// Stand-in de Minecraft (DrawContext) : pas de dessin, mais il garde les textes, bulles et textures tracés.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class class_332 {
    /** Un texte tracé (de x à fin, en y) avec sa couleur ARGB ; bulle = ligne d'infobulle. */
    public record Trace(String texte, int x, int y, int fin, int couleur, boolean bulle) {}
    public final List<Trace> textes = new ArrayList<>();
    public final List<class_2960> textures = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final Deque<int[]> ciseaux = new ArrayDeque<>();

    public class_4587 method_51448() { return matrices; }
    public void method_25294(int x1, int y1, int x2, int y2, int couleur) {}
    /**
     * Each rectangle is stored as given, whereas Minecraft intersects a new one with the rectangle
     * currently on top of the stack.
     */
    public void method_44379(int x1, int y1, int x2, int y2) { ciseaux.push(new int[] {x1, y1, x2, y2}); }
    public void method_44380() {
        if (ciseaux.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        ciseaux.pop();
    }
    public int method_51433(class_327 tr, String s, int x, int y, int couleur, boolean ombre) {
        textes.add(new Trace(s, x, y, x + tr.method_1727(s), couleur, false));
        return x + tr.method_1727(s);
    }
    public int method_51439(class_327 tr, class_2561 t, int x, int y, int couleur, boolean ombre) {
        return method_51433(tr, t.getString(), x, y, couleur, ombre);
    }
    public void method_25300(class_327 tr, String s, int centreX, int y, int couleur) {
        method_51433(tr, s, centreX - tr.method_1727(s) / 2, y, couleur, true);
    }
    public void method_51434(class_327 tr, List<class_2561> lignes, int x, int y) {
        for (class_2561 l : lignes) textes.add(new Trace(l.getString(), x, y += 10, x + tr.method_27525(l), 0xFFFFFFFF, true));
    }
    public void method_25293(class_2960 id, int x, int y, int l, int h, float u, float v, int lr, int hr, int lt, int ht) {
        textures.add(id);
    }
}
