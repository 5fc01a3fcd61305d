// Stand-in de Fabric API (ServerEntityEvents) : une entité arrive dans un monde du serveur.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;
import net.minecraft.class_3218;

public final class ServerEntityEvents {
    private ServerEntityEvents() {}
    public static final Event<Load> ENTITY_LOAD = Event.creer(l -> (e, m) -> { for (Load x : l) x.onLoad(e, m); });
    @FunctionalInterface public interface Load { void onLoad(class_1297 entity, class_3218 world); }
}
