// Stand-in de Fabric API (ServerPlayConnectionEvents) : un joueur arrive, un joueur part.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/**
 * No INIT event here, unlike Fabric API.
 */
public final class ServerPlayConnectionEvents {
    private ServerPlayConnectionEvents() {}
    public static final Event<Join> JOIN = Event.creer(l -> (h, s, m) -> { for (Join x : l) x.onPlayReady(h, s, m); });
    public static final Event<Disconnect> DISCONNECT = Event.creer(l -> (h, m) -> { for (Disconnect x : l) x.onPlayDisconnect(h, m); });
    @FunctionalInterface public interface Join { void onPlayReady(class_3244 handler, PacketSender sender, MinecraftServer server); }
    @FunctionalInterface public interface Disconnect { void onPlayDisconnect(class_3244 handler, MinecraftServer server); }
}
