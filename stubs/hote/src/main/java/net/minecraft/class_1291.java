// Stand-in de Minecraft (StatusEffect) : un effet (vitesse, force...).
package net.minecraft;

public class class_1291 {
    public final String id;
    public class_1291(String id) { this.id = id; }
    @Override public String toString() { return id; }
}
