// Stand-in de Minecraft (LocalDifficulty) : la difficulté en un lieu.
package net.minecraft;

public class class_1266 {
    private final class_1267 difficulte;
    public final long temps;
    public class_1266(class_1267 difficulte, long temps) { this.difficulte = difficulte; this.temps = temps; }
    public class_1267 method_5454() { return difficulte; }
}
