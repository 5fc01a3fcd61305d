// Stand-in de Fabric API (PacketSender) : l'envoyeur de paquets remis aux événements (le mod ne s'en sert pas).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {}
