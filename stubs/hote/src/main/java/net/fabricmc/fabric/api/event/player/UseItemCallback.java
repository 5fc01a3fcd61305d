// Stand-in de Fabric API (UseItemCallback) : clic droit avec un objet ; la première réponse autre que PASS l'emporte.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

@FunctionalInterface
public interface UseItemCallback {
    Event<UseItemCallback> EVENT = Event.creer(l -> (j, m, h) -> {
        for (UseItemCallback x : l) { class_1271<class_1799> r = x.interact(j, m, h); if (r.method_5467() != class_1269.field_5811) return r; }
        return class_1271.method_22430(class_1799.field_8037);
    });
    class_1271<class_1799> interact(class_1657 player, class_1937 world, class_1268 hand);
}
