// Stand-in de Minecraft (HitResult) : ce que vise un joueur.
package net.minecraft;

public abstract class class_239 {
    public enum class_240 { field_1333, field_1332 }
}
