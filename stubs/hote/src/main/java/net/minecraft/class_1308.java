// Stand-in de Minecraft (MobEntity) : cible, persistance, équipement, attributs et navigation d'un mob (sans IA).
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1308 extends class_1309 {
    private final Map<class_5134, class_1324> attributs = new LinkedHashMap<>();
    private final class_1408 navigation = new class_1408();
    public final Map<class_1304, class_1799> equipement = new EnumMap<>(class_1304.class);
    protected class_1309 cible;
    public boolean persistant;

    public class_1308(class_1299<?> type, class_1937 monde) {
        super(monde);
        espece = type.id.substring(type.id.indexOf(':') + 1);
        for (class_5134 a : List.of(class_5134.field_23716, class_5134.field_23717))
            attributs.put(a, new class_1324(a, this::attributChange));
        attributs.get(class_5134.field_23716).method_6192(type.vie);
        vie = vieMax;
    }

    /** La vie maximale suit l'attribut ; la vie est ramenée sous le nouveau maximum. */
    private void attributChange(class_1324 a) {
        if (a.attribut != class_5134.field_23716) return;
        vieMax = (float) a.method_6194();
        if (vie > vieMax) vie = vieMax;
    }

    /** Préparation à l'apparition : pas de données de groupe. */
    public Object method_5943(class_3218 monde, class_1266 difficulte, class_3730 raison, Object donnees) { return donnees; }
    public class_1324 method_5996(class_5134 attribut) { return attributs.get(attribut); }
    public class_1408 method_5942() { return navigation; }
    public class_1309 method_5968() { return cible; }
    public void method_5980(class_1309 cible) { this.cible = cible; }
    public void method_5971() { persistant = true; }
    public void method_5952(boolean ramasse) {}
    public void method_5673(class_1304 place, class_1799 stack) { equipement.put(place, stack); }
    /** Pas de butin ici : la chance de lâcher l'équipement est ignorée. */
    public void method_5946(class_1304 place, float chance) {}

    @Override public String toString() {
        return super.toString() + (brille ? " brille" : "") + (persistant ? " persistant" : "")
                + (cible != null ? " cible " + cible.method_5477().getString() : "")
                + (method_5752().isEmpty() ? "" : " tags " + method_5752()) + (equipement.isEmpty() ? "" : " équipement " + equipement);
    }
}
