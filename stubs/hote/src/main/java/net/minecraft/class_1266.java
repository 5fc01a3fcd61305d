// Stand-in de Minecraft (LocalDifficulty) : la difficulté en un lieu.
package net.minecraft;

public class class_1266 {}
