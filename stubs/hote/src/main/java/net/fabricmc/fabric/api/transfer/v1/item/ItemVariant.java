// Stand-in de Fabric API (ItemVariant) : un objet avec ses composants, sans quantité.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public final class ItemVariant {
    private static final ItemVariant VIDE = new ItemVariant(class_1799.field_8037);
    /** Un exemplaire du stack (quantité 1). */
    private final class_1799 modele;

    private ItemVariant(class_1799 modele) { this.modele = modele; }

    public static ItemVariant of(class_1799 stack) { return stack.method_7960() ? VIDE : new ItemVariant(stack.method_7972().method_7971(1)); }

    public boolean isBlank() { return modele.method_7960(); }
    public class_1792 getItem() { return modele.method_7909(); }
    /** Même objet, mêmes composants que ce stack ? */
    public boolean matches(class_1799 stack) { return isBlank() ? stack.method_7960() : class_1799.method_31577(modele, stack); }
    public class_1799 toStack(int nombre) {
        if (isBlank() || nombre <= 0) return class_1799.field_8037;
        class_1799 s = modele.method_7972();
        s.method_7933(nombre - 1);
        return s;
    }
}
