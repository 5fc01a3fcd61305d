// Stand-in de Minecraft (InputUtil) : le type d'une touche (code clavier).
package net.minecraft;

public class class_3675 {
    public enum class_307 { field_1668 }
}
