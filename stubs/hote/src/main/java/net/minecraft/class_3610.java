// Stand-in de Minecraft (FluidState) : le fluide d'un bloc (aucun, eau, lave).
package net.minecraft;

public class class_3610 {
    public static final class_3610 VIDE = new class_3610(null), EAU = new class_3610("water"), LAVE = new class_3610("lava");
    public final String fluide;
    public class_3610(String fluide) { this.fluide = fluide; }
    public boolean method_15769() { return fluide == null; }
}
