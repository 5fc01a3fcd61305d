// Stand-in de Minecraft (StatusEffects) : les effets que Guildes donne.
package net.minecraft;

/**
 * Only four effects exist here, unlike Minecraft's full list.
 */
public final class class_1294 {
    private class_1294() {}
    public static final class_6880<class_1291> field_5904 = effet("speed");
    public static final class_6880<class_1291> field_5924 = effet("regeneration");
    public static final class_6880<class_1291> field_5910 = effet("strength");
    public static final class_6880<class_1291> field_5907 = effet("resistance");
    private static class_6880<class_1291> effet(String id) { return class_6880.method_40223(new class_1291(id)); }
}
