// Stand-in de Minecraft (CropBlock) : culture d'âge 0 à 7, mûre à 7.
package net.minecraft;

public class class_2302 extends class_2248 {
    public class_2302(String id) { super(id, false, false, class_3610.VIDE, 0, 8); }
    public int method_9827() { return 7; }
    public boolean method_9825(class_2680 etat) { return etat.age >= method_9827(); }
}
