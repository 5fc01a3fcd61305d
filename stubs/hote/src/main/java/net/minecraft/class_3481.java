// Stand-in de Minecraft (BlockTags) : le tag des bûches.
package net.minecraft;

public final class class_3481 {
    private class_3481() {}
    public static final class_6862<class_2248> field_15475 = new class_6862<>(id -> id.method_12832().matches(".*_(log|wood|stem|hyphae)"));
}
