// Stand-in de Minecraft (Blocks) : les blocs connus (sol, minerais, bûches, cultures, conteneurs, fluides).
package net.minecraft;

public final class class_2246 {
    private class_2246() {}
    public static final class_2248 AIR = new class_2248("air", false, true, class_3610.VIDE, 0, 1);
    public static final class_2248 EAU = new class_2248("water", false, true, class_3610.EAU, 0, 1);
    public static final class_2248 LAVE = new class_2248("lava", false, true, class_3610.LAVE, 0, 1);
    public static final class_2248 field_22109 = solide("ancient_debris");
    static {
        for (String id : ("bedrock stone dirt grass_block cobblestone sand gravel netherrack end_stone obsidian glass oak_planks "
                + "coal_ore iron_ore gold_ore diamond_ore emerald_ore redstone_ore lapis_ore copper_ore deepslate_iron_ore "
                + "deepslate_diamond_ore nether_quartz_ore nether_gold_ore oak_log birch_log spruce_log oak_wood crimson_stem "
                + "tnt furnace crafting_table").split(" ")) solide(id);
        for (String id : "wheat carrots potatoes".split(" ")) new class_2302(id, 7);
        new class_2302("beetroots", 3);
        new class_2248("short_grass", false, true, class_3610.VIDE, 0, 1);
        new class_2248("chest", true, false, class_3610.VIDE, 27, 1);
        new class_2248("trapped_chest", true, false, class_3610.VIDE, 27, 1);
        new class_2248("barrel", true, false, class_3610.VIDE, 27, 1);
    }
    /**
     * Each block made here has a single state, unlike Minecraft, where logs, chests and barrels
     * also carry orientation properties.
     */
    private static class_2248 solide(String id) { return new class_2248(id, true, false, class_3610.VIDE, 0, 1); }

    /** Un bloc par identifiant (« stone », « minecraft:stone », « monde:terminal »...), ou null. */
    public static class_2248 par(String id) {
        class_2960 i = class_2960.method_12829(id);
        return i == null ? null : class_7923.field_41175.method_10223(i);
    }
}
