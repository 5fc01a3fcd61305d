// Stand-in de Fabric API (ClientPlayConnectionEvents) : le client quitte le serveur.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_634;

/**
 * Fabric API also has INIT and JOIN events, which this stub lacks.
 */
public final class ClientPlayConnectionEvents {
    private ClientPlayConnectionEvents() {}
    public static final Event<Disconnect> DISCONNECT = Event.creer(l -> (h, c) -> { for (Disconnect e : l) e.onPlayDisconnect(h, c); });
    @FunctionalInterface public interface Disconnect { void onPlayDisconnect(class_634 handler, class_310 client); }
}
