// Stand-in de Minecraft (SoundEvent) : un son.
package net.minecraft;

public class class_3414 {}
