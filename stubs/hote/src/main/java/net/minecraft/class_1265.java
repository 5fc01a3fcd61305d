// Stand-in de Minecraft (InventoryChangedListener) : prévenu quand un inventaire change.
package net.minecraft;

@FunctionalInterface
public interface class_1265 { void method_5453(class_1263 inventaire); }
