// Stand-in de Minecraft (NativeImage) : des pixels ABGR en mémoire, lus et écrits en vrais fichiers PNG.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    public enum class_1012 { field_4997 }
    private final int largeur, hauteur;
    private int[] pixels;

    /**
     * The format and the flag are ignored and pixels live in a Java array that always starts at
     * zero, whereas the game allocates native memory and frees it on close.
     */
    public class_1011(class_1012 format, int largeur, int hauteur, boolean aZero) {
        this.largeur = largeur; this.hauteur = hauteur; pixels = new int[largeur * hauteur];
    }
    public int method_4307() { return largeur; }
    public int method_4323() { return hauteur; }
    private int[] px() { if (pixels == null) throw new IllegalStateException("Image fermée"); return pixels; }
    public void method_4305(int x, int y, int abgr) { verifier(x, y); px()[y * largeur + x] = abgr; }
    private void verifier(int x, int y) {
        if (x < 0 || y < 0 || x >= largeur || y >= hauteur) throw new IllegalArgumentException("Hors de l'image : " + x + "," + y);
    }
    // ABGR (mémoire de l'image) <-> ARGB (java.awt) : on échange rouge et bleu.
    private static int echanger(int c) { return (c & 0xFF00FF00) | (c >> 16 & 0xFF) | (c & 0xFF) << 16; }

    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage b = ImageIO.read(in);
        if (b == null) throw new IOException("Image illisible");
        class_1011 img = new class_1011(class_1012.field_4997, b.getWidth(), b.getHeight(), false);
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++) img.pixels[y * img.largeur + x] = echanger(b.getRGB(x, y));
        return img;
    }
    public void method_4314(Path fichier) throws IOException {
        BufferedImage b = new BufferedImage(largeur, hauteur, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < hauteur; y++) for (int x = 0; x < largeur; x++) b.setRGB(x, y, echanger(px()[y * largeur + x]));
        if (!ImageIO.write(b, "png", fichier.toFile())) throw new IOException("PNG impossible à écrire");
    }
    @Override public void close() { pixels = null; }
}
