// Stand-in de Minecraft (NativeImageBackedTexture) : une texture qui garde son image ; l'envoi à la carte graphique ne fait rien.
package net.minecraft;

public class class_1043 {
    private final class_1011 image;

    public class_1043(class_1011 image) { this.image = image; }
    public class_1011 method_4525() { return image; }
    public void method_4527(boolean lineaire, boolean mipmap) {}
    /** Pas de carte graphique : rien à envoyer. */
    public void method_4524() {}
}
