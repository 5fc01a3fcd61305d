// Stand-in de Minecraft (RegistryEntry) : une valeur tenue (effets, sons).
package net.minecraft;

public interface class_6880<T> {
    T comp_349();
    static <T> class_6880<T> method_40223(T valeur) { return new class_6881<>(valeur); }
    /** Direct. */
    record class_6881<T>(T comp_349) implements class_6880<T> {}
}
