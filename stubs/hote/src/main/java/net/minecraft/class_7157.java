// Stand-in de Minecraft (CommandRegistryAccess) : accès aux registres passé à l'enregistrement des commandes.
package net.minecraft;

public interface class_7157 {}
