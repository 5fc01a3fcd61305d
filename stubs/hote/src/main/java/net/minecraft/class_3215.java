// Stand-in de Minecraft (ServerChunkManager) : les tickets de chargement posés (un même ticket n'est gardé qu'une fois).
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_3215 {
    /** « type [x, z] rayon » de chaque ticket posé. */
    public final Set<String> tickets = new LinkedHashSet<>();
    private static String cle(class_3230<?> t, class_1923 p, int r) { return t.nom() + " " + p + " r" + r; }
    public <T> void method_17297(class_3230<T> type, class_1923 pos, int rayon, T arg) { tickets.add(cle(type, pos, rayon)); }
    public <T> void method_17300(class_3230<T> type, class_1923 pos, int rayon, T arg) { tickets.remove(cle(type, pos, rayon)); }
}
