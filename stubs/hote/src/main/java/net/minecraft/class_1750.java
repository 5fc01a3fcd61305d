// Stand-in de Minecraft (ItemPlacementContext) : qui pose quoi, où.
package net.minecraft;

public class class_1750 {
    public class_1750(class_1657 joueur, class_1268 main, class_1799 pile, class_3965 impact) {}
}
