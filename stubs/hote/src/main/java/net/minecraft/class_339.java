// Stand-in de Minecraft (ClickableWidget) : un widget placé à l'écran, actif ou non, avec libellé et infobulle.
package net.minecraft;

public abstract class class_339 {
    protected int x, y, largeur, hauteur;
    public boolean field_22763 = true; // actif
    protected class_2561 message;
    private class_7919 infobulle;
    private boolean focus;

    protected class_339(int x, int y, int largeur, int hauteur, class_2561 message) {
        this.x = x; this.y = y; this.largeur = largeur; this.hauteur = hauteur; this.message = message;
    }
    public void method_48229(int x, int y) { this.x = x; this.y = y; }
    public void method_47400(class_7919 t) { infobulle = t; }
    public class_7919 infobulle() { return infobulle; }
    public class_2561 method_25369() { return message; }
    public int[] cadre() { return new int[] {x, y, largeur, hauteur}; }
    /**
     * Unlike Minecraft, this ignores whether the widget is active or visible.
     */
    public boolean method_25405(double mx, double my) {
        return mx >= x && my >= y && mx < x + largeur && my < y + hauteur;
    }
    public boolean method_25402(double mx, double my, int bouton) {
        // Minecraft also plays the click sound here, but this stub makes no sound.
        if (!field_22763 || bouton != 0 || !method_25405(mx, my)) return false;
        method_25348(mx, my);
        return true;
    }
    public void method_25348(double mx, double my) {}
    public boolean method_25404(int touche, int scan, int mods) { return false; }
    public boolean method_25400(char c, int mods) { return false; }
    public void method_25365(boolean f) { focus = f; }
    public boolean method_25370() { return focus; }
    public void method_25394(class_332 ctx, int mx, int my, float delta) {}
}
