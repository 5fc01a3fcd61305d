// Stand-in de Minecraft (AbstractDecorationEntity) : cadre ou tableau accroché, cassé au premier coup.
package net.minecraft;

public class class_1530 extends class_1297 {
    public class_1530(class_1937 monde, String espece) { super(monde); this.espece = espece; hauteur = 0.5f; }
    @Override public boolean method_5643(class_1282 source, float montant) { method_31472(); return true; }
}
