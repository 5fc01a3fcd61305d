// Stand-in de Minecraft (ZombieEntity) : un zombie (ou husk).
package net.minecraft;

public class class_1642 extends class_1588 {
    public class_1642(class_1299<?> type, class_1937 monde) { super(type, monde); }
    public void method_7201(boolean casse) {}
}
