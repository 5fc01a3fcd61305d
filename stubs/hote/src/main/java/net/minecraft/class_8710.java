// Stand-in de Minecraft (CustomPayload) : un paquet du mod et son identifiant.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();
    /** Id. */
    record class_9154<T extends class_8710>(class_2960 comp_2242) {}
}
