// Stand-in de Minecraft (PlayerSkinDrawer) : dessine la tête d'un joueur (la texture est seulement notée).
package net.minecraft;

public class class_7532 {
    public static void method_52722(class_332 ctx, class_8685 peau, int x, int y, int taille) {
        ctx.method_25293(peau.texture(), x, y, taille, taille, 8, 8, 8, 8, 64, 64);
    }
}
