// Stand-in de Minecraft (Inventories) : écrit et relit une liste de piles en NBT {Items:[{Slot:0b,id:"...",count:N}]}.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes and reads only each slot's id and count, ignoring the registry lookup and dropping item
 * components, unlike Minecraft, which encodes the whole stack.
 */
public final class class_1262 {
    private class_1262() {}
    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> piles, class_7225.class_7874 reg) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < piles.size(); i++) {
            class_1799 s = piles.get(i);
            if (s.method_7960()) continue;
            class_2487 c = new class_2487();
            c.mettre("Slot", (byte) i);
            c.mettre("id", s.method_7909().id.toString());
            c.mettre("count", s.method_7947());
            l.add(c);
        }
        nbt.mettre("Items", l);
        return nbt;
    }
    public static void method_5429(class_2487 nbt, class_2371<class_1799> piles, class_7225.class_7874 reg) {
        if (!(nbt.lire("Items") instanceof List<?> l)) return;
        for (Object o : l) {
            if (!(o instanceof class_2487 c) || !(c.lire("Slot") instanceof Number n)) continue;
            int i = n.intValue() & 255;
            class_1792 objet = class_1802.objet(String.valueOf(c.lire("id")));
            if (i < piles.size() && objet != null && c.lire("count") instanceof Number q) piles.set(i, new class_1799(objet, q.intValue()));
        }
    }
}
