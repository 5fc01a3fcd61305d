// Stand-in de Minecraft (TextRenderer) : une police simple (largeur par caractère, 9 de haut).
package net.minecraft;

public class class_327 {
    /** Largeur d'un caractère, espacement compris : étroits 2 à 5, les autres 6. */
    private static int largeur(int c) {
        return "!,.:;|i'l".indexOf(c) >= 0 ? 2 : " It[]".indexOf(c) >= 0 ? 4 : "fk<>\"()*".indexOf(c) >= 0 ? 5 : 6;
    }
    /**
     * Counts formatting codes as characters, unlike Minecraft, which skips them.
     */
    public int method_1727(String s) { return s == null ? 0 : s.codePoints().map(class_327::largeur).sum(); }
    public int method_27525(class_2561 t) { return method_1727(t.getString()); }
    /** Le plus long début du texte qui tient dans la largeur. */
    public String method_27523(String s, int max) {
        int l = 0, i = 0;
        while (i < s.length()) {
            int c = s.codePointAt(i);
            if ((l += largeur(c)) > max) break;
            i += Character.charCount(c);
        }
        return s.substring(0, i);
    }
}
