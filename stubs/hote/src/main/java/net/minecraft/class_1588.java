// Stand-in de Minecraft (HostileEntity) : un mob hostile, compté comme monstre.
package net.minecraft;

public class class_1588 extends class_1308 implements class_1569 {
    public class_1588(class_1299<?> type, class_1937 monde) { super(type, monde); }
}
