// Stand-in de Minecraft (ScreenHandlerFactory) : fabrique l'écran d'inventaire.
package net.minecraft;

@FunctionalInterface
public interface class_915 { class_1703 createMenu(int id, class_1661 inventaire, class_1657 joueur); }
