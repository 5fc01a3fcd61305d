// Stand-in de Minecraft (Inventory) : des cases d'objets.
package net.minecraft;

public interface class_1263 {
    int method_5439();
    boolean method_5442();
    class_1799 method_5438(int i);
    class_1799 method_5434(int i, int n);
    class_1799 method_5441(int i);
    void method_5447(int i, class_1799 s);
    void method_5431();
    void method_5448();
    /**
     * Lets every player use the inventory here, whereas Minecraft's Inventory leaves this check to
     * each implementation.
     */
    default boolean method_5443(class_1657 joueur) { return true; }
    default void method_5435(class_1657 joueur) {}
    default void method_5432(class_1657 joueur) {}
    default int method_5444() { return 99; }
    default int method_58350(class_1799 s) { return Math.min(method_5444(), s.method_7914()); }
}
