// Stand-in de Minecraft (EntityAttributeInstance) : valeur de base d'un attribut sur une entité.
package net.minecraft;

import java.util.function.Consumer;

public class class_1324 {
    public final class_5134 attribut;
    private double base;
    private final Consumer<class_1324> surChangement;

    public class_1324(class_5134 attribut, Consumer<class_1324> surChangement) {
        this.attribut = attribut; this.base = attribut.defaut; this.surChangement = surChangement;
    }
    public double method_6201() { return base; }
    public void method_6192(double valeur) { base = valeur; if (surChangement != null) surChangement.accept(this); }
    /** Valeur effective (pas de modificateurs ici). */
    public double method_6194() { return base; }
}
