// Stand-in de Minecraft (VehicleInventory) : un véhicule qui contient des objets (wagonnet, bateau à coffre).
package net.minecraft;

public interface class_7265 {}
