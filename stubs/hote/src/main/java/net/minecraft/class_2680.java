// Stand-in de Minecraft (BlockState) : un bloc et son âge (cultures).
package net.minecraft;

public class class_2680 {
    private final class_2248 bloc;
    public final int age;
    public class_2680(class_2248 bloc, int age) { this.bloc = bloc; this.age = age; }

    public class_2248 method_26204() { return bloc; }
    public boolean method_27852(class_2248 b) { return bloc == b; }
    public boolean method_26164(class_6862<class_2248> tag) { return tag.contient(bloc.id); }
    public boolean method_26215() { return bloc == class_2246.AIR; }
    public class_3610 method_26227() { return bloc.fluide; }
    public class_265 method_26220(class_1937 monde, class_2338 pos) { return bloc.solide ? class_265.PLEIN : class_265.VIDE; }
    public boolean method_26206(class_1937 monde, class_2338 pos, class_2350 face) { return bloc.solide; }
    /** La pose d'un objet peut-elle remplacer ce bloc ? */
    public boolean method_26166(class_1750 ctx) { return bloc.remplacable; }
    /** Couleur de carte du bloc (client). */
    public class_3620 method_26205(class_1937 monde, class_2338 pos) { return class_3620.pour(bloc.id.toString()); }
}
