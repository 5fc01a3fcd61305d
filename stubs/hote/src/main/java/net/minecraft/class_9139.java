// Stand-in de Minecraft (PacketCodec) : écrit une valeur dans un tampon et la relit.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * The encode of method_56431 ignores its value, whereas Minecraft's unit codec throws when that
 * value differs from the fixed one.
 */
public interface class_9139<B, V> {
    V decode(B buf);
    void encode(B buf, V valeur);

    static <B, V> class_9139<B, V> de(BiConsumer<B, V> ecrire, Function<B, V> lire) {
        return new class_9139<>() {
            @Override public V decode(B buf) { return lire.apply(buf); }
            @Override public void encode(B buf, V valeur) { ecrire.accept(buf, valeur); }
        };
    }
    /** Toujours la même valeur, rien d'écrit. */
    static <B, V> class_9139<B, V> method_56431(V valeur) { return de((b, v) -> {}, b -> valeur); }
    static <B, V, T1> class_9139<B, V> method_56434(class_9139<? super B, T1> c1, Function<V, T1> g1, Function<T1, V> f) {
        return de((b, v) -> c1.encode(b, g1.apply(v)), b -> f.apply(c1.decode(b)));
    }
    static <B, V, T1, T2, T3> class_9139<B, V> method_56436(class_9139<? super B, T1> c1, Function<V, T1> g1,
            class_9139<? super B, T2> c2, Function<V, T2> g2, class_9139<? super B, T3> c3, Function<V, T3> g3, Fonction3<T1, T2, T3, V> f) {
        return de((b, v) -> { c1.encode(b, g1.apply(v)); c2.encode(b, g2.apply(v)); c3.encode(b, g3.apply(v)); },
                b -> { T1 a = c1.decode(b); T2 c = c2.decode(b); return f.apply(a, c, c3.decode(b)); });
    }
    @FunctionalInterface interface Fonction3<A, B, C, R> { R apply(A a, B b, C c); }
}
