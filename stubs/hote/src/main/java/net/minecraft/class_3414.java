// Stand-in de Minecraft (SoundEvent) : un son, par identifiant.
package net.minecraft;

public class class_3414 {
    public final class_2960 id;
    public class_3414(String id) { this.id = class_2960.method_60654(id); }
    @Override public String toString() { return id.toString(); }
}
