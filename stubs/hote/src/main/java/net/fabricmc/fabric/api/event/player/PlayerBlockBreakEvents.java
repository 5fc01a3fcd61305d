// Stand-in de Fabric API (PlayerBlockBreakEvents) : avant (le premier refus l'emporte) et après qu'un joueur casse un bloc.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/**
 * No CANCELED event here, unlike Fabric API.
 */
public final class PlayerBlockBreakEvents {
    private PlayerBlockBreakEvents() {}
    public static final Event<Before> BEFORE = Event.creer(l -> (m, j, p, e, b) -> {
        for (Before x : l) if (!x.beforeBlockBreak(m, j, p, e, b)) return false;
        return true;
    });
    public static final Event<After> AFTER = Event.creer(l -> (m, j, p, e, b) -> { for (After x : l) x.afterBlockBreak(m, j, p, e, b); });
    @FunctionalInterface public interface Before { boolean beforeBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity); }
    @FunctionalInterface public interface After { void afterBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity); }
}
