// Stand-in de Minecraft (TagKey) : un tag, ici défini par une règle sur l'identifiant.
package net.minecraft;

import java.util.function.Predicate;

public final class class_6862<T> {
    public final class_2960 id;
    private final Predicate<class_2960> regle;
    public class_6862(class_2960 id, Predicate<class_2960> regle) { this.id = id; this.regle = regle; }
    public boolean contient(class_2960 x) { return regle.test(x); }
    @Override public String toString() { return "#" + id; }
}
