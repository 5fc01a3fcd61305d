// Stand-in de Minecraft (EntityHitResult) : une entité visée.
package net.minecraft;

public class class_3966 extends class_239 {}
