// Stand-in de Minecraft (DimensionType) : ciel, plafond, hauteur minimale et hauteur totale d'une dimension.
package net.minecraft;

public record class_2874(boolean comp_642, boolean comp_643, int comp_651, int comp_652) {
    public static final class_2874 SURFACE = new class_2874(true, false, -64, 384);
    public static final class_2874 ENFER = new class_2874(false, true, 0, 256);
    public static final class_2874 FIN = new class_2874(false, false, 0, 256);
}
