// Stand-in de Minecraft (Item) : un objet, par identifiant, et sa taille de pile.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1792 {
    /** Tous les objets créés, par identifiant. */
    static final Map<class_2960, class_1792> TOUS = new LinkedHashMap<>();
    public final class_2960 id;
    private final int max;
    public class_1792(String id, int max) {
        this.id = class_2960.method_60654(id); this.max = max;
        if (TOUS.putIfAbsent(this.id, this) != null) throw new IllegalStateException("Objet déjà créé : " + id);
    }
    public int method_7882() { return max; }
    @Override public String toString() { return id.toString(); }
}
