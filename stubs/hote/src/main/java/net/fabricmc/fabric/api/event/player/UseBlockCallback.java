// Stand-in de Fabric API (UseBlockCallback) : clic droit sur un bloc ; la première réponse autre que PASS l'emporte.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3965;

@FunctionalInterface
public interface UseBlockCallback {
    Event<UseBlockCallback> EVENT = Event.creer(l -> (j, m, h, i) -> {
        for (UseBlockCallback x : l) { class_1269 r = x.interact(j, m, h, i); if (r != class_1269.field_5811) return r; }
        return class_1269.field_5811;
    });
    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult);
}
