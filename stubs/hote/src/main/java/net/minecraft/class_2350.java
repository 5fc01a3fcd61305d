// Stand-in de Minecraft (Direction) : seulement ce que Guildes appelle.
package net.minecraft;

public enum class_2350 { field_11036 /* haut */,
    // Ajouts de l'hôte (faces visées, voisins) : bas, nord, sud, ouest, est, et leurs décalages.
    field_11033, field_11043, field_11035, field_11039, field_11034;
    public int method_10148() { return this == field_11034 ? 1 : this == field_11039 ? -1 : 0; }
    public int method_10164() { return this == field_11036 ? 1 : this == field_11033 ? -1 : 0; }
    public int method_10165() { return this == field_11035 ? 1 : this == field_11043 ? -1 : 0; }
}
