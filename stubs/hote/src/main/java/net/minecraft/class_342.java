// Stand-in de Minecraft (TextFieldWidget) : un champ de saisie avec longueur maximale et texte indicatif.
package net.minecraft;

public class class_342 extends class_339 {
    private String texte = "";
    private int max = 32;
    private class_2561 indice;

    public class_342(class_327 police, int x, int y, int l, int h, class_2561 nom) { super(x, y, l, h, nom); }
    public void method_1880(int max) { this.max = max; if (texte.length() > max) texte = texte.substring(0, max); }
    public void method_1852(String s) { texte = s.length() > max ? s.substring(0, max) : s; }
    public String method_1882() { return texte; }
    public void method_47404(class_2561 indice) { this.indice = indice; }
    public class_2561 indice() { return indice; }
    @Override public boolean method_25402(double mx, double my, int bouton) {
        return field_22763 && method_25405(mx, my) && bouton == 0;
    }
    @Override public boolean method_25400(char c, int mods) {
        if (!method_25370() || c < ' ' || texte.length() >= max) return false;
        // Typed characters are always appended at the end of the text here, whereas Minecraft's
        // text field inserts them at its cursor and replaces any selection.
        texte += c;
        return true;
    }
    @Override public boolean method_25404(int touche, int scan, int mods) {
        if (!method_25370() || touche != 259 || texte.isEmpty()) return false; // retour arrière
        texte = texte.substring(0, texte.length() - 1);
        return true;
    }
}
