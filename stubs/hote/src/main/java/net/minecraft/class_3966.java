// Stand-in de Minecraft (EntityHitResult) : une entité visée.
package net.minecraft;

public class class_3966 extends class_239 {
    private final class_1297 entite;
    public class_3966(class_1297 entite) { super(entite.method_19538()); this.entite = entite; }
    public class_1297 method_17782() { return entite; }
    @Override public class_240 method_17783() { return class_240.field_1331; }
}
