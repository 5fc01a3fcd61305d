// Stand-in de Minecraft (RegistryKey) : clé d'une valeur dans un registre (mondes...), unique par (registre, id).
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps only the value id, unlike Minecraft's key, which also holds its registry.
 */
public final class class_5321<T> {
    private static final Map<String, class_5321<?>> CLES = new ConcurrentHashMap<>();
    private final class_2960 valeur;
    private class_5321(class_2960 valeur) { this.valeur = valeur; }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> de(class_2960 registre, class_2960 valeur) {
        return (class_5321<T>) CLES.computeIfAbsent(registre + " / " + valeur, k -> new class_5321<>(valeur));
    }
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registre, class_2960 id) { return de(registre.valeur, id); }
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 id) { return de(class_2960.method_60654("root"), id); }
    public class_2960 method_29177() { return valeur; }
}
