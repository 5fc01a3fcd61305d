// Stand-in de Minecraft (IntegratedServer) : le serveur d'une partie solo ; la console joue un serveur distant.
package net.minecraft;

public interface class_1132 { class_5219 method_27728(); }
