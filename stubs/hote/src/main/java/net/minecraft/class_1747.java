// Stand-in de Minecraft (BlockItem) : un objet qui pose un bloc.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 bloc;
    public class_1747(String id, class_2248 bloc) { super(id, 64); this.bloc = bloc; }
    public class_2248 method_7711() { return bloc; }
}
