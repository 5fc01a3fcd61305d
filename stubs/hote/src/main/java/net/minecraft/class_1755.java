// Stand-in de Minecraft (BucketItem) : un seau, vide (fluide null) ou plein d'eau ou de lave.
package net.minecraft;

public class class_1755 extends class_1792 {
    public final class_2248 fluide;
    public class_1755(String id, class_2248 fluide) { super(id, fluide == null ? 16 : 1); this.fluide = fluide; }
}
