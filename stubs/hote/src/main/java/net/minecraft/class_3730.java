// Stand-in de Minecraft (SpawnReason) : seulement ce que Guildes appelle.
package net.minecraft;

public enum class_3730 { field_16467 /* événement */ }
