// Stand-in de Minecraft (DataComponentTypes) : seulement ce que Guildes appelle.
package net.minecraft;

public final class class_9334 {
    private class_9334() {}
    public static final class_9331<class_9282> field_49644 = new class_9331<>("minecraft:dyed_color");
    public static final class_9331<class_9300> field_49630 = new class_9331<>("minecraft:unbreakable");
}
