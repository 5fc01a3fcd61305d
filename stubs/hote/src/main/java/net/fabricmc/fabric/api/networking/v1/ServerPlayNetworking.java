// Stand-in de Fabric API (ServerPlayNetworking) : paquets du serveur vers un joueur, réception de ceux des clients.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEPTEURS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> h) {
        if (PayloadTypeRegistry.playC2S().codec(id) == null) throw new IllegalArgumentException("Aucun type de paquet enregistré pour " + id.comp_2242());
        return RECEPTEURS.putIfAbsent(id.comp_2242(), h) == null;
    }
    /** Le client attaché a-t-il un récepteur pour ce paquet ? */
    public static boolean canSend(class_3222 joueur, class_8710.class_9154<?> id) {
        return joueur.versClient != null && joueur.canauxClient.contains(id.comp_2242());
    }
    /** Encode avec le codec S2C enregistré (sinon IllegalArgumentException), puis remet au client attaché s'il y en a un. */
    @SuppressWarnings("unchecked")
    public static void send(class_3222 joueur, class_8710 paquet) {
        class_9139<? super class_9129, ? extends class_8710> c = PayloadTypeRegistry.playS2C().codec(paquet.method_56479());
        if (c == null) throw new IllegalArgumentException("Paquet non enregistré (serveur → client) : " + paquet.method_56479().comp_2242());
        class_9129 buf = new class_9129();
        ((class_9139<class_9129, class_8710>) c).encode(buf, paquet);
        if (joueur.versClient != null) joueur.versClient.accept(paquet.method_56479(), buf);
    }
    /** Console : un paquet arrive du client de ce joueur ; décodé (codec C2S) puis remis au récepteur global. */
    @SuppressWarnings("unchecked")
    public static void recevoir(class_3222 joueur, class_8710.class_9154<?> id, class_9129 buf) {
        class_9139<? super class_9129, ? extends class_8710> c = PayloadTypeRegistry.playC2S().codec(id);
        if (c == null) throw new IllegalArgumentException("Paquet non enregistré (client → serveur) : " + id.comp_2242());
        class_8710 paquet = c.decode(buf);
        PlayPayloadHandler<class_8710> h = (PlayPayloadHandler<class_8710>) RECEPTEURS.get(id.comp_2242());
        if (h == null) return;
        h.receive(paquet, new Context() {
            @Override public class_3222 player() { return joueur; }
            @Override public MinecraftServer server() { return joueur.method_5682(); }
        });
    }
    public static boolean aRecepteur(class_2960 id) { return RECEPTEURS.containsKey(id); }

    @FunctionalInterface public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }
    public interface Context {
        class_3222 player();
        MinecraftServer server();
    }
}
