// Stand-in de Minecraft (Items) : les objets connus ; chaque bloc solide a son objet.
package net.minecraft;

public final class class_1802 {
    private class_1802() {}
    public static final class_1792 AIR = new class_1792("air", 64);
    public static final class_1792 field_8884 = new class_1792("flint_and_steel", 1);
    public static final class_1792 field_8814 = new class_1792("fire_charge", 64);
    public static final class_1792 field_8694 = new class_1792("armor_stand", 16);
    public static final class_1792 field_8143 = new class_1792("item_frame", 64);
    public static final class_1792 field_28408 = new class_1792("glow_item_frame", 64);
    public static final class_1792 field_8892 = new class_1792("painting", 64);
    public static final class_1792 field_8301 = new class_1792("end_crystal", 64);
    public static final class_1792 field_8324 = new class_1792("bone_meal", 64);
    public static final class_1792 field_8267 = new class_1792("leather_helmet", 1);
    public static final class_1792 field_8556 = new class_1792("diamond_axe", 1);
    public static final class_1755 SEAU = new class_1755("bucket", null);
    public static final class_1755 SEAU_EAU = new class_1755("water_bucket", class_2246.EAU);
    public static final class_1755 SEAU_LAVE = new class_1755("lava_bucket", class_2246.LAVE);
    static {
        for (String id : "diamond iron_ingot gold_ingot coal emerald stick wheat bread apple rotten_flesh bone arrow string gunpowder".split(" "))
            new class_1792(id, 64);
        for (String id : "diamond_sword iron_sword bow shield".split(" ")) new class_1792(id, 1);
        new class_1747("wheat_seeds", class_2246.par("wheat"));
        // Only solid blocks get a block item here, beside the few items named above; Minecraft has
        // items for many more blocks and many more items.
        for (class_2960 id : class_7923.field_41175.method_10235()) {
            class_2248 b = class_7923.field_41175.method_10223(id);
            if (b.solide && !class_1792.TOUS.containsKey(id)) new class_1747(id.toString(), b);
        }
    }
    /** Un objet par identifiant (« stone », « minecraft:diamond »), ou null. */
    public static class_1792 objet(String id) {
        class_2960 i = class_2960.method_12829(id);
        return i == null ? null : class_1792.TOUS.get(i);
    }
}
