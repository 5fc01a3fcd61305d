// Stand-in de Fabric API (ClientPlayNetworking) : paquets du client vers le serveur, réception de ceux du serveur.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEPTEURS = new HashMap<>();
    /** Console : le lien vers le serveur (null hors connexion). */
    public static BiConsumer<class_8710.class_9154<?>, class_9129> versServeur;

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> h) {
        if (PayloadTypeRegistry.playS2C().codec(id) == null) throw new IllegalArgumentException("Aucun type de paquet enregistré pour " + id.comp_2242());
        return RECEPTEURS.putIfAbsent(id.comp_2242(), h) == null;
    }
    /** Le serveur a-t-il un récepteur pour ce paquet ? */
    public static boolean canSend(class_8710.class_9154<?> id) { return versServeur != null && ServerPlayNetworking.aRecepteur(id.comp_2242()); }
    /** Encode avec le codec C2S enregistré (sinon IllegalArgumentException) et remet au serveur. */
    @SuppressWarnings("unchecked")
    public static void send(class_8710 paquet) {
        class_9139<? super class_9129, ? extends class_8710> c = PayloadTypeRegistry.playC2S().codec(paquet.method_56479());
        if (c == null) throw new IllegalArgumentException("Paquet non enregistré (client → serveur) : " + paquet.method_56479().comp_2242());
        if (versServeur == null) throw new IllegalStateException("Impossible d'envoyer un paquet hors d'une partie");
        class_9129 buf = new class_9129();
        ((class_9139<class_9129, class_8710>) c).encode(buf, paquet);
        versServeur.accept(paquet.method_56479(), buf);
    }
    /** Paquets reçus, traités par le fil du client à son prochain passage (comme le jeu). */
    private static final Deque<Runnable> RECUS = new ArrayDeque<>();
    /** Console : un paquet arrive du serveur ; décodé (codec S2C), puis remis au récepteur global par traiter(). */
    @SuppressWarnings("unchecked")
    public static void recevoir(class_8710.class_9154<?> id, class_9129 buf) {
        class_9139<? super class_9129, ? extends class_8710> c = PayloadTypeRegistry.playS2C().codec(id);
        if (c == null) throw new IllegalArgumentException("Paquet non enregistré (serveur → client) : " + id.comp_2242());
        class_8710 paquet = c.decode(buf);
        PlayPayloadHandler<class_8710> h = (PlayPayloadHandler<class_8710>) RECEPTEURS.get(id.comp_2242());
        if (h != null) RECUS.add(() -> h.receive(paquet, new Context(class_310.method_1551())));
    }
    /** Console : le client traite les paquets reçus. */
    public static void traiter() { for (Runnable r; (r = RECUS.poll()) != null; ) r.run(); }
    /** Console : les canaux que ce client écoute (vue vivante). */
    public static Set<class_2960> canaux() { return RECEPTEURS.keySet(); }

    @FunctionalInterface public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }
    public record Context(class_310 client) {}
}
