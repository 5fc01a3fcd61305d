// Stand-in de Minecraft (ServerWorld) : un monde du serveur, sa difficulté, ses entités et ses tickets de chunks.
package net.minecraft;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer serveur;
    private final class_3215 gestion = new class_3215();
    public class_1267 difficulte = class_1267.field_5802;

    public class_3218(MinecraftServer serveur, class_5321<class_1937> cle, class_2874 type) { super(cle, type, false); this.serveur = serveur; }

    public MinecraftServer method_8503() { return serveur; }
    public class_3215 method_14178() { return gestion; }
    public class_1267 method_8407() { return difficulte; }
    /**
     * Ignores the position, unlike Minecraft, whose local difficulty depends on the chunk and
     * world time.
     */
    public class_1266 method_8404(class_2338 p) { return new class_1266(); }
    /** Ajoute l'entité au monde et déclenche ServerEntityEvents.ENTITY_LOAD. */
    public boolean method_8649(class_1297 e) {
        if (e.method_31481() || entites.contains(e)) return false;
        e.monde = this;
        entites.add(e);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(e, this);
        return true;
    }
    /** Pas de particules ici. */
    public <T> int method_14199(T particule, double x, double y, double z, int n, double dx, double dy, double dz, double vitesse) { return 0; }

    /** Console : fait apparaître un animal (cow, pig...), armor_stand, item_frame, glow_item_frame, painting ou chest_minecart. */
    public class_1297 invoquer(String type, double x, double y, double z) {
        String t = class_2960.method_60654(type).method_12832();
        class_1297 e = switch (t) {
            case "armor_stand" -> new class_1531(this);
            case "item_frame", "glow_item_frame", "painting" -> new class_1530(this, t);
            case "chest_minecart" -> new class_1694(this);
            case "cow", "pig", "sheep", "chicken", "horse", "rabbit", "goat", "llama" -> new class_1429(this, t);
            default -> null;
        };
        if (e == null) return null;
        e.method_5808(x, y, z, 0, 0);
        method_8649(e);
        return e;
    }
}
