// Stand-in de Fabric API (ServerTickEvents) : fin de chaque tick du serveur.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    private ServerTickEvents() {}
    public static final Event<EndTick> END_SERVER_TICK = Event.creer(l -> s -> { for (EndTick e : l) e.onEndTick(s); });
    @FunctionalInterface public interface EndTick { void onEndTick(MinecraftServer server); }
}
