// Stand-in de Minecraft (ArmorStandEntity) : un support d'armure, cassé au premier coup accepté.
package net.minecraft;

public class class_1531 extends class_1309 {
    public class_1531(class_1937 monde) { super(monde); espece = "armor_stand"; }
    @Override public boolean method_5643(class_1282 source, float montant) {
        boolean ok = super.method_5643(source, montant);
        // This breaks on the first accepted hit. Minecraft's armor stand needs two quick punches
        // from a survival player.
        if (ok) method_31472();
        return ok;
    }
}
