// Stand-in de Minecraft (Identifier) : espace de noms et chemin, « ns:chemin ».
package net.minecraft;

public final class class_2960 {
    private final String ns, chemin;
    private class_2960(String ns, String chemin) { this.ns = ns; this.chemin = chemin; }

    private static boolean valide(String s, String permis) {
        for (char c : s.toCharArray()) if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || permis.indexOf(c) >= 0)) return false;
        return !s.isEmpty();
    }
    public static class_2960 method_60655(String ns, String chemin) {
        // Throws IllegalArgumentException, unlike Minecraft, which throws its
        // InvalidIdentifierException; both are runtime exceptions, so method_12829 still returns
        // null.
        if (!valide(ns, "_-.") || !valide(chemin, "_-./")) throw new IllegalArgumentException("Identifiant invalide : " + ns + ":" + chemin);
        return new class_2960(ns, chemin);
    }
    /** « ns:chemin », ou « chemin » dans minecraft. */
    public static class_2960 method_60654(String s) {
        int i = s.indexOf(':');
        return i < 0 ? method_60655("minecraft", s) : method_60655(i == 0 ? "minecraft" : s.substring(0, i), s.substring(i + 1));
    }
    public static class_2960 method_12829(String s) {
        try { return method_60654(s); } catch (RuntimeException e) { return null; }
    }
    public String method_12832() { return chemin; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.ns.equals(ns) && i.chemin.equals(chemin); }
    @Override public int hashCode() { return 31 * ns.hashCode() + chemin.hashCode(); }
    @Override public String toString() { return ns + ":" + chemin; }
}
