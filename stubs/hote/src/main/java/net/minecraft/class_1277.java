// Stand-in de Minecraft (SimpleInventory) : cases d'objets qui préviennent leurs écouteurs quand elles changent.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_1277 implements class_1263 {
    private final class_1799[] cases;
    private final List<class_1265> ecouteurs = new ArrayList<>();
    public class_1277(int n) { cases = new class_1799[n]; Arrays.fill(cases, class_1799.field_8037); }

    public void method_5489(class_1265 e) { ecouteurs.add(e); }
    @Override public int method_5439() { return cases.length; }
    @Override public boolean method_5442() { for (class_1799 s : cases) if (!s.method_7960()) return false; return true; }
    @Override public class_1799 method_5438(int i) { return i >= 0 && i < cases.length ? cases[i] : class_1799.field_8037; }
    @Override public class_1799 method_5434(int i, int n) {
        class_1799 r = method_5438(i).method_7971(n);
        if (!r.method_7960()) method_5431();
        return r;
    }
    @Override public class_1799 method_5441(int i) {
        class_1799 s = method_5438(i);
        if (s.method_7960()) return class_1799.field_8037;
        cases[i] = class_1799.field_8037;
        return s;
    }
    @Override public void method_5447(int i, class_1799 s) {
        cases[i] = s;
        if (!s.method_7960() && s.method_7947() > method_58350(s)) s.method_7939(method_58350(s));
        method_5431();
    }
    @Override public void method_5431() { for (class_1265 e : ecouteurs) e.method_5453(this); }
    @Override public void method_5448() { Arrays.fill(cases, class_1799.field_8037); method_5431(); }

    /** Range une pile dans un inventaire : d'abord sur les piles pareilles, puis dans les cases vides ; la pile garde le reste. */
    public static void ranger(class_1263 inv, class_1799 pile) {
        for (int i = 0; i < inv.method_5439() && !pile.method_7960(); i++) {
            class_1799 c = inv.method_5438(i);
            if (c.method_7960() || !class_1799.method_31577(c, pile)) continue;
            // Example: a pile of 10 meets a matching slot holding 60 with a cap of 64, so k =
            // min(10, 4) = 4. The slot grows to 64 and the pile keeps 6 for the empty-slot pass.
            int k = Math.min(pile.method_7947(), inv.method_58350(c) - c.method_7947());
            if (k > 0) { c.method_7933(k); pile.method_7934(k); }
        }
        for (int i = 0; i < inv.method_5439() && !pile.method_7960(); i++)
            if (inv.method_5438(i).method_7960()) inv.method_5447(i, pile.method_7971(inv.method_58350(pile)));
        inv.method_5431();
    }
}
