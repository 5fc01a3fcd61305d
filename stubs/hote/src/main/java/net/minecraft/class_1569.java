// Stand-in de Minecraft (Monster) : marque les monstres hostiles.
package net.minecraft;

public interface class_1569 {}
