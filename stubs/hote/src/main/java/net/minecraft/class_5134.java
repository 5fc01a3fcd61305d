// Stand-in de Minecraft (EntityAttributes) : les attributs d'entité que Guildes lit, avec leur valeur par défaut.
package net.minecraft;

public final class class_5134 {
    public static final class_5134 field_23716 = new class_5134(20);
    public static final class_5134 field_23717 = new class_5134(32);

    public final double defaut;
    private class_5134(double defaut) { this.defaut = defaut; }
}
