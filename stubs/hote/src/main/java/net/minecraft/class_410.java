// Stand-in de Minecraft (ConfirmScreen) : une question, son explication, et deux boutons Oui / Non.
package net.minecraft;

import java.util.function.Consumer;

public class class_410 extends class_437 {
    private final Consumer<Boolean> rappel;
    private final class_2561 message;

    public class_410(Consumer<Boolean> rappel, class_2561 titre, class_2561 message) {
        super(titre);
        this.rappel = rappel; this.message = message;
    }
    @Override protected void method_25426() {
        // The button labels are fixed literal texts here, where Minecraft uses its translated yes
        // and no texts.
        method_37063(class_4185.method_46430(class_2561.method_43470("Oui"), b -> rappel.accept(true))
                .method_46434(field_22789 / 2 - 155, field_22790 / 6 + 96, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Non"), b -> rappel.accept(false))
                .method_46434(field_22789 / 2 + 5, field_22790 / 6 + 96, 150, 20).method_46431());
    }
    @Override public void method_25420(class_332 ctx, int mx, int my, float delta) {
        // Title and message are each drawn as one centered line at a fixed height; Minecraft wraps
        // the message over several lines.
        ctx.method_25300(field_22793, field_22785.getString(), field_22789 / 2, 70, 0xFFFFFFFF);
        ctx.method_25300(field_22793, message.getString(), field_22789 / 2, 90, 0xFFFFFFFF);
    }
    /** Échap répond non. */
    @Override public boolean method_25404(int touche, int scan, int mods) {
        if (touche == 256) { rappel.accept(false); return true; }
        return super.method_25404(touche, scan, mods);
    }
    public class_2561 message() { return message; }
}
