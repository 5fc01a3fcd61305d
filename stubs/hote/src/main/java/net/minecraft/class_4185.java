// Stand-in de Minecraft (ButtonWidget) : un bouton qui appelle son action quand on le presse.
package net.minecraft;

public class class_4185 extends class_339 {
    public interface class_4241 { void appuyer(class_4185 bouton); }
    private final class_4241 action;

    protected class_4185(int x, int y, int l, int h, class_2561 message, class_4241 action) {
        super(x, y, l, h, message);
        this.action = action;
    }
    public static class_7840 method_46430(class_2561 message, class_4241 action) { return new class_7840(message, action); }
    public void method_25306() { action.appuyer(this); }
    @Override public void method_25348(double mx, double my) { method_25306(); }
    @Override public boolean method_25404(int touche, int scan, int mods) {
        // This checks only that the button is active, not that it is visible, and plays no sound,
        // unlike Minecraft's pressable widgets.
        if (!field_22763 || (touche != 257 && touche != 32 && touche != 335)) return false;
        method_25306();
        return true;
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 action;
        private int x, y, l = 150, h = 20;
        private class_7919 infobulle;

        class_7840(class_2561 message, class_4241 action) { this.message = message; this.action = action; }
        public class_7840 method_46434(int x, int y, int l, int h) { this.x = x; this.y = y; this.l = l; this.h = h; return this; }
        public class_7840 method_46436(class_7919 t) { infobulle = t; return this; }
        public class_4185 method_46431() {
            class_4185 b = new class_4185(x, y, l, h, message, action);
            b.method_47400(infobulle);
            return b;
        }
    }
}
