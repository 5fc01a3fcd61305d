// Stand-in de Minecraft (DamageSource) : sorte de dégât et entité responsable.
package net.minecraft;

public class class_1282 {
    public final String type;
    private final class_1297 attaquant;
    public class_1282(String type, class_1297 attaquant) { this.type = type; this.attaquant = attaquant; }
    public class_1297 method_5529() { return attaquant; }
    @Override public String toString() { return type + (attaquant == null ? "" : " (" + attaquant.method_5477().getString() + ")"); }
}
