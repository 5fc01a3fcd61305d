// Stand-in de Minecraft (Tooltip) : l'infobulle d'un widget, qui garde son texte.
package net.minecraft;

public final class class_7919 {
    private final class_2561 texte;
    private class_7919(class_2561 texte) { this.texte = texte; }
    public static class_7919 method_47407(class_2561 texte) { return new class_7919(texte); }
    public class_2561 texte() { return texte; }
}
