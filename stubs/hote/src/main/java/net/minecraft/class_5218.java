// Stand-in de Minecraft (WorldSavePath) : chemin relatif dans le dossier du monde.
package net.minecraft;

public final class class_5218 {
    public static final class_5218 field_24188 = new class_5218(".");
    public final String chemin;
    public class_5218(String chemin) { this.chemin = chemin; }
}
