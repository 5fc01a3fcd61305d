// Stand-in de Minecraft (CropBlock) : culture d'âge 0 à son âge mûr (7 ; 3 pour la betterave).
package net.minecraft;

public class class_2302 extends class_2248 {
    private final int ageMax;
    public class_2302(String id, int ageMax) { super(id, false, false, class_3610.VIDE, 0, ageMax + 1); this.ageMax = ageMax; }
    public int method_9827() { return ageMax; }
    public boolean method_9825(class_2680 etat) { return etat.age >= method_9827(); }
}
