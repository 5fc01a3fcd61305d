// Stand-in de Fabric Loader (ModInitializer) : point d'entrée principal d'un mod.
package net.fabricmc.api;

public interface ModInitializer { void onInitialize(); }
