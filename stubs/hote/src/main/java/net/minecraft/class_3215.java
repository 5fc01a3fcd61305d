// Stand-in de Minecraft (ServerChunkManager) : les tickets de chargement (sans effet ici : rien ne se décharge).
package net.minecraft;

public class class_3215 {
    /**
     * Ignored here, unlike Minecraft, which adds a chunk loading ticket.
     */
    public <T> void method_17297(class_3230<T> type, class_1923 pos, int rayon, T arg) {}
    public <T> void method_17300(class_3230<T> type, class_1923 pos, int rayon, T arg) {}
}
