// Stand-in de Minecraft (SoundCategory) : catégorie d'un son.
package net.minecraft;

public enum class_3419 { field_15248, field_15251 }
