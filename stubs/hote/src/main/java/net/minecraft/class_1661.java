// Stand-in de Minecraft (PlayerInventory) : les 36 cases d'un joueur, la case en main.
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public int field_7545;
    public class_1661(class_1657 joueur) { field_7546 = joueur; }

    public class_1799 method_7391() { return field_7547.get(field_7545); }
    /** Range la pile (elle garde ce qui n'a pas trouvé de place) ; vrai si tout est rangé. */
    public boolean method_7394(class_1799 s) { class_1277.ranger(this, s); return s.method_7960(); }
    /** Range la pile ; le reste tombe au sol (perdu ici, signalé au journal). */
    public void method_7398(class_1799 s) {
        if (!method_7394(s) && field_7546.method_5682() != null)
            field_7546.method_5682().journal.accept("[" + field_7546.method_5477().getString() + " · sol] " + s);
    }
    @Override public int method_5439() { return field_7547.size(); }
    @Override public boolean method_5442() { for (class_1799 s : field_7547) if (!s.method_7960()) return false; return true; }
    @Override public class_1799 method_5438(int i) { return i >= 0 && i < field_7547.size() ? field_7547.get(i) : class_1799.field_8037; }
    @Override public class_1799 method_5434(int i, int n) { return method_5438(i).method_7971(n); }
    @Override public class_1799 method_5441(int i) { class_1799 s = method_5438(i); if (!s.method_7960()) field_7547.set(i, class_1799.field_8037); return s; }
    @Override public void method_5447(int i, class_1799 s) { field_7547.set(i, s); }
    @Override public void method_5431() {}
    @Override public void method_5448() { for (int i = 0; i < field_7547.size(); i++) field_7547.set(i, class_1799.field_8037); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < field_7547.size(); i++) if (!field_7547.get(i).method_7960()) b.append(b.length() == 0 ? "" : ", ").append(i).append(i == field_7545 ? "*" : "").append(": ").append(field_7547.get(i));
        return b.length() == 0 ? "(vide)" : b.toString();
    }
}
