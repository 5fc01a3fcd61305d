// Stand-in de Minecraft (EntityNavigation) : retient la destination demandée, sans recherche de chemin.
package net.minecraft;

public class class_1408 {
    /** Destination en cours (x, y, z, vitesse) ou null à l'arrêt. */
    public double[] destination;

    public boolean method_6337(double x, double y, double z, double vitesse) { destination = new double[]{x, y, z, vitesse}; return true; }
    public void method_6340() { destination = null; }
    public boolean method_6357() { return destination == null; }
}
