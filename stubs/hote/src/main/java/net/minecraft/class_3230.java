// Stand-in de Minecraft (ChunkTicketType) : un type de ticket de chargement de chunks.
package net.minecraft;

import java.util.Comparator;

public record class_3230<T>(String nom) {
    public static <T> class_3230<T> method_20628(String nom, Comparator<T> ordre, int duree) { return new class_3230<>(nom); }
}
