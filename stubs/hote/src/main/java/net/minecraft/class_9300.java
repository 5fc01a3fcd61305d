// Stand-in de Minecraft (UnbreakableComponent) : objet incassable.
package net.minecraft;

public record class_9300(boolean infobulle) {}
