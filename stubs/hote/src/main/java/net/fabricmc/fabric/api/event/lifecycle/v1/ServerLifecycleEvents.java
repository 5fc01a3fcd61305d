// Stand-in de Fabric API (ServerLifecycleEvents) : serveur démarré, serveur qui s'arrête.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/**
 * Fabric API also has SERVER_STARTING, SERVER_STOPPED and data-pack reload events, which this stub
 * lacks.
 */
public final class ServerLifecycleEvents {
    private ServerLifecycleEvents() {}
    public static final Event<ServerStarted> SERVER_STARTED = Event.creer(l -> s -> { for (ServerStarted e : l) e.onServerStarted(s); });
    public static final Event<ServerStopping> SERVER_STOPPING = Event.creer(l -> s -> { for (ServerStopping e : l) e.onServerStopping(s); });
    @FunctionalInterface public interface ServerStarted { void onServerStarted(MinecraftServer server); }
    @FunctionalInterface public interface ServerStopping { void onServerStopping(MinecraftServer server); }
}
