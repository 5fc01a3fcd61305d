// Stand-in de Minecraft (AnimalEntity) : un animal (vache, cochon...).
package net.minecraft;

public class class_1429 extends class_1309 {
    /**
     * Every animal gets 10 health here. In Minecraft it varies by species; a chicken has 4.
     */
    public class_1429(class_1937 monde, String espece) { super(monde); this.espece = espece; vie = vieMax = 10; }
}
