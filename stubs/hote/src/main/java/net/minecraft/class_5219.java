// Stand-in de Minecraft (SaveProperties) : les propriétés d'un monde (son nom).
package net.minecraft;

public interface class_5219 { String method_150(); }
