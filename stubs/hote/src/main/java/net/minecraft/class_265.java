// Stand-in de Minecraft (VoxelShape) : forme de collision, vide ou cube plein.
package net.minecraft;

public final class class_265 {
    public static final class_265 VIDE = new class_265(true), PLEIN = new class_265(false);
    private final boolean vide;
    private class_265(boolean vide) { this.vide = vide; }
    public boolean method_1110() { return vide; }
}
