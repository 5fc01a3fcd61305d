// Stand-in de Fabric API (ClientChunkEvents) : un chunk vient d'être chargé par le client.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2818;
import net.minecraft.class_638;

public final class ClientChunkEvents {
    private ClientChunkEvents() {}
    public static final Event<Load> CHUNK_LOAD = Event.creer(l -> (m, c) -> { for (Load e : l) e.onChunkLoad(m, c); });
    @FunctionalInterface public interface Load { void onChunkLoad(class_638 monde, class_2818 chunk); }
}
