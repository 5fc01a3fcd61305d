// Stand-in de Minecraft (BlockEntity) : données attachées à un bloc posé (conteneurs).
package net.minecraft;

public class class_2586 {
    protected final class_2338 pos;
    protected class_2680 etat;
    public class_2586(class_2338 pos, class_2680 etat) { this.pos = pos.method_10062(); this.etat = etat; }
    public class_2338 method_11016() { return pos; }
    public class_2680 method_11010() { return etat; }
}
