// Stand-in de Minecraft (Hand) : main principale ou secondaire.
package net.minecraft;

public enum class_1268 { field_5808 }
