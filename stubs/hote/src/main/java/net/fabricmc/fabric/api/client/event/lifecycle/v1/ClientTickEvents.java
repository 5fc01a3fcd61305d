// Stand-in de Fabric API (ClientTickEvents) : fin de chaque tick du client.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    private ClientTickEvents() {}
    public static final Event<EndTick> END_CLIENT_TICK = Event.creer(l -> c -> { for (EndTick e : l) e.onEndTick(c); });
    @FunctionalInterface public interface EndTick { void onEndTick(class_310 client); }
}
