// Stand-in de Fabric API (PacketSender) : envoie un paquet à l'autre côté.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;

@FunctionalInterface
public interface PacketSender { void sendPacket(class_8710 payload); }
