// Stand-in de Minecraft (ChestMinecartEntity) : un wagonnet avec un coffre de 27 cases.
package net.minecraft;

public class class_1694 extends class_1297 implements class_7265 {
    public final class_1277 contenu = new class_1277(27);
    public class_1694(class_1937 monde) { super(monde); espece = "chest_minecart"; hauteur = 0.7f; }
}
