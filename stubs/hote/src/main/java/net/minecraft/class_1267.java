// Stand-in de Minecraft (Difficulty) : les quatre difficultés.
package net.minecraft;

public enum class_1267 {
    field_5801("paisible"), field_5805("facile"), field_5802("normal"), field_5807("difficile");
    public final String nom;
    class_1267(String nom) { this.nom = nom; }
    /** Par nom français (console) ; null si inconnu. */
    public static class_1267 deNom(String nom) {
        for (class_1267 d : values()) if (d.nom.equalsIgnoreCase(nom)) return d;
        return null;
    }
}
