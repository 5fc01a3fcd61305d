// Stand-in de Minecraft (Screen) : un écran avec ses widgets, son focus, la souris et le clavier.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789, field_22790;
    /** Les widgets de l'écran, dans l'ordre d'ajout (liste vivante : Screens.getButtons la rend). */
    public final List<class_339> enfants = new ArrayList<>();
    private class_339 focus;
    private boolean glisse;

    protected class_437(class_2561 titre) { this.field_22785 = titre; }

    public class_2561 method_25440() { return field_22785; }
    /** init(client, largeur, hauteur) : remet les widgets, appelle init puis l'événement AFTER_INIT. */
    public final void method_25423(class_310 client, int largeur, int hauteur) {
        field_22787 = client; field_22793 = client.police; field_22789 = largeur; field_22790 = hauteur;
        method_41843();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, largeur, hauteur);
    }
    protected void method_25426() {}
    protected void method_41843() { enfants.clear(); focus = null; method_25426(); }
    protected <T extends class_339> T method_37063(T w) { enfants.add(w); return w; }

    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        method_25420(ctx, mx, my, delta);
        for (class_339 w : List.copyOf(enfants)) w.method_25394(ctx, mx, my, delta);
    }
    public void method_25420(class_332 ctx, int mx, int my, float delta) {}

    public void method_25395(class_339 w) {
        if (focus != null) focus.method_25365(false);
        focus = w;
        if (w != null) w.method_25365(true);
    }
    public class_339 method_25399() { return focus; }

    public boolean method_25402(double mx, double my, int bouton) {
        for (class_339 w : List.copyOf(enfants)) {
            if (w.method_25402(mx, my, bouton)) {
                method_25395(w);
                glisse = bouton == 0;
                return true;
            }
        }
        return false;
    }
    /**
     * Release and scroll are never passed on to any widget here, unlike Minecraft, whose screens
     * forward them to the element under the mouse.
     */
    public boolean method_25406(double mx, double my, int bouton) { glisse = false; return false; }
    /**
     * Drags are not forwarded to the focused widget as Minecraft does; the result only says
     * whether a left-button drag began on one.
     */
    public boolean method_25403(double mx, double my, int bouton, double dx, double dy) { return glisse && focus != null; }
    public boolean method_25401(double mx, double my, double h, double v) { return false; }
    public boolean method_25404(int touche, int scan, int mods) {
        if (touche == 256 && method_25422()) { method_25419(); return true; }
        return focus != null && focus.method_25404(touche, scan, mods);
    }
    public boolean method_25400(char c, int mods) { return focus != null && focus.method_25400(c, mods); }
    public boolean method_25422() { return true; }
    public void method_25419() { field_22787.method_1507(null); }
    public void method_25432() {}
    public void method_25393() {}
    public boolean method_25421() { return true; }
}
