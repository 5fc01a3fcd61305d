// Stand-in de Minecraft (EntityAttributes) : les attributs d'entité que Guildes lit, avec leur valeur par défaut.
package net.minecraft;

public final class class_5134 {
    public static final class_5134 field_23716 = new class_5134("generic.max_health", 20);
    public static final class_5134 field_23717 = new class_5134("generic.follow_range", 32);

    public final String id;
    public final double defaut;
    private class_5134(String id, double defaut) { this.id = id; this.defaut = defaut; }
    @Override public String toString() { return id; }
}
