// Stand-in de Fabric API (PayloadTypeRegistry) : le codec de chaque paquet, dans chaque sens.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>(), S2C = new PayloadTypeRegistry<>();
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();
    private PayloadTypeRegistry() {}

    public static PayloadTypeRegistry<class_9129> playC2S() { return C2S; }
    public static PayloadTypeRegistry<class_9129> playS2C() { return S2C; }
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.comp_2242(), codec) != null) throw new IllegalArgumentException("Paquet déjà enregistré : " + id.comp_2242());
    }
    /** Le codec de ce paquet, null s'il n'est pas enregistré. */
    public class_9139<? super B, ? extends class_8710> codec(class_8710.class_9154<?> id) { return codecs.get(id.comp_2242()); }
}
