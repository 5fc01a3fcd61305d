// Stand-in de Fabric API (ScreenEvents) : un écran vient d'être initialisé.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Unlike Fabric API, there is no BEFORE_INIT event.
 */
public final class ScreenEvents {
    private ScreenEvents() {}
    public static final Event<AfterInit> AFTER_INIT = Event.creer(l -> (c, s, w, h) -> { for (AfterInit e : l) e.afterInit(c, s, w, h); });
    @FunctionalInterface public interface AfterInit { void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight); }
}
