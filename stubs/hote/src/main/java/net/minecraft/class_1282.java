// Stand-in de Minecraft (DamageSource) : l'entité responsable d'un dégât.
package net.minecraft;

public class class_1282 {
    private final class_1297 attaquant;
    public class_1282(class_1297 attaquant) { this.attaquant = attaquant; }
    public class_1297 method_5529() { return attaquant; }
}
