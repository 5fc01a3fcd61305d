// Stand-in de Minecraft (EntityType) : une sorte d'entité, son identifiant et sa fabrique.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

public final class class_1299<T extends class_1297> {
    private static final Map<String, class_1299<?>> TYPES = new LinkedHashMap<>();

    public static final class_1299<class_1642> field_6051 = new class_1299<>("minecraft:zombie", 20, class_1642::new);
    public static final class_1299<class_1642> field_6071 = new class_1299<>("minecraft:husk", 20, class_1642::new);
    public static final class_1299<class_1588> field_6137 = new class_1299<>("minecraft:skeleton", 20, class_1588::new);
    public static final class_1299<class_1588> field_6098 = new class_1299<>("minecraft:stray", 20, class_1588::new);
    public static final class_1299<class_1588> field_6079 = new class_1299<>("minecraft:spider", 16, class_1588::new);
    public static final class_1299<class_1588> field_6046 = new class_1299<>("minecraft:creeper", 20, class_1588::new);
    public static final class_1299<class_1588> field_6117 = new class_1299<>("minecraft:vindicator", 24, class_1588::new);
    public static final class_1299<class_1588> field_6105 = new class_1299<>("minecraft:pillager", 24, class_1588::new);
    public static final class_1299<class_1588> field_6145 = new class_1299<>("minecraft:witch", 26, class_1588::new);

    public final String id;
    /** Vie maximale de base. */
    public final float vie;
    private final BiFunction<class_1299<T>, class_1937, T> fabrique;

    public class_1299(String id, float vie, BiFunction<class_1299<T>, class_1937, T> fabrique) {
        this.id = id; this.vie = vie; this.fabrique = fabrique;
        TYPES.put(id, this);
    }

    /** Crée l'entité (pas encore dans le monde). */
    public T method_5883(class_1937 monde) { return fabrique.apply(this, monde); }

    // ---- Pour la console
    /** Le type par identifiant (« zombie » ou « minecraft:zombie ») ; null si inconnu. */
    public static class_1299<?> parId(String id) { return TYPES.get(id.contains(":") ? id : "minecraft:" + id); }
    /** Crée une entité de ce type en x y z, lui pose les tags, puis l'ajoute au monde (ENTITY_LOAD). null si type inconnu. */
    public static class_1297 creer(String id, class_3218 monde, double x, double y, double z, String... tags) {
        class_1299<?> type = parId(id);
        if (type == null) return null;
        class_1297 e = type.method_5883(monde);
        e.method_5808(x, y, z, 0, 0);
        for (String t : tags) e.method_5780(t);
        monde.method_8649(e);
        return e;
    }
}
