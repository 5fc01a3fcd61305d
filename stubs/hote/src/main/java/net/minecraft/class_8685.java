// Stand-in de Minecraft (SkinTextures) : la texture de peau d'un joueur.
package net.minecraft;

public record class_8685(class_2960 texture) {}
