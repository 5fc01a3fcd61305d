// Stand-in de Minecraft (Heightmap) : les sortes de carte des hauteurs (ici toutes : premier bloc non-air).
package net.minecraft;

public class class_2902 {
    public enum class_2903 { field_13202, field_13203 }
}
