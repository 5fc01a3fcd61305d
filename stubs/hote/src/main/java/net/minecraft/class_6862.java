// Stand-in de Minecraft (TagKey) : un tag, ici défini par une règle sur l'identifiant.
package net.minecraft;

import java.util.function.Predicate;

public final class class_6862<T> {
    private final Predicate<class_2960> regle;
    public class_6862(Predicate<class_2960> regle) { this.regle = regle; }
    public boolean contient(class_2960 x) { return regle.test(x); }
}
