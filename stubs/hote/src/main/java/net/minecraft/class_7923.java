// Stand-in de Minecraft (Registries) : le registre des blocs.
package net.minecraft;

public final class class_7923 {
    private class_7923() {}
    public static final class_2378<class_2248> field_41175 = new class_2378<>();
    static { class_2246.par("air"); } // inscrit tous les blocs
}
