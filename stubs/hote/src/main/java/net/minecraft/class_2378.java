// Stand-in de Minecraft (Registry) : valeurs rangées par identifiant.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2378<T> {
    private final Map<class_2960, T> parId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    /**
     * Unlike Minecraft's registries, which are frozen after startup, this accepts registration at
     * any time.
     */
    public <V extends T> V inscrire(class_2960 id, V v) {
        if (parId.putIfAbsent(id, v) != null) throw new IllegalStateException("Déjà inscrit : " + id);
        ids.put(v, id);
        return v;
    }
    public class_2960 method_10221(T v) { return ids.get(v); }
    public T method_10223(class_2960 id) { return parId.get(id); }
    public Set<class_2960> method_10235() { return parId.keySet(); }
}
