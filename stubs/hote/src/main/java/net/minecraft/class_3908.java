// Stand-in de Minecraft (NamedScreenHandlerFactory) : fabrique d'écran avec un titre.
package net.minecraft;

public interface class_3908 extends class_915 { class_2561 method_5476(); }
