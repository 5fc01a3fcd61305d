// Stand-in de Minecraft (ItemStack) : un objet, une quantité et des composants.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.AIR, 0);
    private final class_1792 objet;
    private int nombre;
    private final Map<class_9331<?>, Object> composants = new LinkedHashMap<>();

    public class_1799(class_1792 objet) { this(objet, 1); }
    public class_1799(class_1792 objet, int nombre) { this.objet = objet == null ? class_1802.AIR : objet; this.nombre = nombre; }

    public class_1792 method_7909() { return method_7960() ? class_1802.AIR : objet; }
    public boolean method_7960() { return this == field_8037 || objet == class_1802.AIR || nombre <= 0; }
    public int method_7947() { return method_7960() ? 0 : nombre; }
    public void method_7939(int n) { if (this != field_8037) nombre = n; }
    public void method_7933(int n) { method_7939(nombre + n); }
    public void method_7934(int n) { method_7933(-n); }
    /**
     * Max stack size comes from the item alone in this stub, whereas Minecraft reads it from the
     * stack's components, so a component set on the stack never changes it here.
     */
    public int method_7914() { return objet.method_7882(); }
    public boolean method_31574(class_1792 o) { return method_7909() == o; }
    public class_1799 method_46651(int n) {
        if (method_7960()) return field_8037;
        class_1799 c = new class_1799(objet, n);
        c.composants.putAll(composants);
        return c;
    }
    public class_1799 method_7972() { return method_46651(nombre); }
    public class_1799 method_7971(int n) {
        int k = Math.min(n, method_7947());
        class_1799 c = method_46651(k);
        method_7934(k);
        return c;
    }
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T valeur) { return (T) composants.put(type, valeur); }
    /** Même objet et mêmes composants (quantités ignorées). */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        if (a.method_7909() != b.method_7909()) return false;
        return a.method_7960() && b.method_7960() || a.composants.equals(b.composants);
    }
    @Override public String toString() { return method_7960() ? "vide" : nombre + " " + objet + (composants.isEmpty() ? "" : " " + composants); }
}
