// Stand-in de Minecraft (Entity) : UUID, monde, position, tags, nom (sans monture ni passagers).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

/**
 * Has no riding, velocity or dimensions, and height is a plain field defaulting to 1.8 for every
 * entity.
 */
public class class_1297 {
    protected class_1937 monde;
    protected UUID uuid = UUID.randomUUID();
    protected double x, y, z;
    protected float yaw, pitch;
    protected boolean retire;
    private final Set<String> tags = new HashSet<>();
    protected class_2561 nomPerso;
    public boolean brille;
    /** Sorte d'entité (« cow », « player »...), pour l'affichage. */
    public String espece = getClass().getSimpleName();
    public float hauteur = 1.8f;

    public class_1297(class_1937 monde) { this.monde = monde; }

    public UUID method_5667() { return uuid; }
    public class_1937 method_37908() { return monde; }
    public MinecraftServer method_5682() { return monde instanceof class_3218 s ? s.method_8503() : null; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public double method_23323(double part) { return y + hauteur * part; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public class_1923 method_31476() { return new class_1923(method_24515()); }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5808(double x, double y, double z, float yaw, float pitch) { method_5814(x, y, z); this.yaw = yaw; this.pitch = pitch; }
    public void method_5859(double x, double y, double z) { method_5814(x, y, z); }
    public double method_5858(class_1297 e) { return method_19538().method_1025(e.method_19538()); }

    public boolean method_31481() { return retire; }
    /** Retire l'entité du monde. */
    public void method_31472() {
        if (retire) return;
        retire = true;
        if (monde != null) monde.retirer(this);
    }
    public boolean method_5805() { return !retire; }
    public Set<String> method_5752() { return tags; }
    public boolean method_5780(String t) { return tags.size() < 1024 && tags.add(t); }
    public void method_5834(boolean b) { brille = b; }
    public void method_5880(boolean b) {}
    public void method_5665(class_2561 nom) { nomPerso = nom; }
    /**
     * Without a custom name, this gives the plain species string rather than Minecraft's
     * translated entity-type name.
     */
    public class_2561 method_5477() { return nomPerso != null ? nomPerso : class_2561.method_43470(espece); }
    /**
     * No entity can ride or be ridden here: there is never a vehicle, and dismounting does
     * nothing, unlike Minecraft entities.
     */
    public boolean method_5765() { return false; }
    public class_1297 method_5854() { return null; }
    public void method_5848() {}
    public void method_5772() {}
    /** Dégâts : sans effet sur une entité simple. */
    public boolean method_5643(class_1282 source, float montant) { return false; }
    @Override public String toString() {
        return espece + " " + method_5477().getString() + String.format(java.util.Locale.ROOT, " (%.1f, %.1f, %.1f)", x, y, z) + (retire ? " retirée" : "");
    }
}
