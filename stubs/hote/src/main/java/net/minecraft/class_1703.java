// Stand-in de Minecraft (ScreenHandler) : un écran d'inventaire ouvert par un joueur.
package net.minecraft;

public abstract class class_1703 {
    public final int field_7763;
    private final class_3917<?> type;
    /** Titre donné par la fabrique à l'ouverture. */
    public class_2561 titre;
    protected class_1703(class_3917<?> type, int id) { this.type = type; field_7763 = id; }
    public class_3917<?> method_17358() { return type; }
    public boolean method_7597(class_1657 joueur) { return true; }
    public void method_7595(class_1657 joueur) {}
}
