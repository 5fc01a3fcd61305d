// Stand-in de Minecraft (EquipmentSlot) : seulement ce que Guildes appelle.
package net.minecraft;

public enum class_1304 {
    field_6173("main"), field_6169("tête");
    private final String nom;
    class_1304(String nom) { this.nom = nom; }
    @Override public String toString() { return nom; }
}
