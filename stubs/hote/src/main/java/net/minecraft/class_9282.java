// Stand-in de Minecraft (DyedColorComponent) : couleur de teinture d'un objet.
package net.minecraft;

public record class_9282(int couleur, boolean infobulle) {}
