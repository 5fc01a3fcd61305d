// Stand-in de Minecraft (ScreenHandler) : un écran d'inventaire ouvert par un joueur.
package net.minecraft;

public abstract class class_1703 {
    public final int field_7763;
    protected class_1703(int id) { field_7763 = id; }
    public boolean method_7597(class_1657 joueur) { return true; }
    public void method_7595(class_1657 joueur) {}
}
