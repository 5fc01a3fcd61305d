// Stand-in de Minecraft (World) : blocs rangés par chunks sur un sol plat, entités, heure du jour.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Terrain here is a flat, layered ground computed per column rather than produced by Minecraft's
 * world generation.
 */
public class class_1937 {
    public static final class_5321<class_1937> SURFACE = cle("overworld"), ENFER = cle("the_nether"), FIN = cle("the_end");
    private static class_5321<class_1937> cle(String id) { return class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(id)); }

    protected final class_5321<class_1937> cle;
    protected final class_2874 type;
    protected final boolean client;
    protected final Map<Long, class_2818> chunks = new HashMap<>();
    public final List<class_1297> entites = new ArrayList<>();
    public long temps;
    /** Y du dessus du sol naturel : surface, 3 couches de sous-sol, roche, socle tout en bas. */
    public int sol = 63;
    protected class_2248 surface, sousSol, roche, socle = class_2246.par("bedrock");

    public class_1937(class_5321<class_1937> cle, class_2874 type, boolean client) {
        this.cle = cle; this.type = type; this.client = client;
        String p = cle.method_29177().method_12832();
        class_2248 n = class_2246.par(p.equals("the_nether") ? "netherrack" : p.equals("the_end") ? "end_stone" : "air");
        surface = n != class_2246.AIR ? n : class_2246.par("grass_block");
        sousSol = n != class_2246.AIR ? n : class_2246.par("dirt");
        roche = n != class_2246.AIR ? n : class_2246.par("stone");
    }
    /** Le bloc d'origine (jamais posé) en x y z. */
    public class_2680 natif(int x, int y, int z) {
        int bas = method_31607();
        if (y < bas || y > sol) return class_2246.AIR.method_9564();
        return (y == bas ? socle : y == sol ? surface : y >= sol - 3 ? sousSol : roche).method_9564();
    }

    public class_5321<class_1937> method_27983() { return cle; }
    public boolean method_8608() { return client; }
    public class_2874 method_8597() { return type; }
    public int method_31607() { return type.comp_651(); }
    public int method_31600() { return type.comp_651() + type.comp_652(); }
    public long method_8532() { return temps; }
    public class_2818 method_8497(int cx, int cz) {
        return chunks.computeIfAbsent(class_1923.method_8331(cx, cz), k -> new class_2818(this, new class_1923(cx, cz)));
    }
    public class_2818 method_8500(class_2338 p) { return method_8497(p.method_10263() >> 4, p.method_10260() >> 4); }
    public class_2680 method_8320(class_2338 p) { return method_8500(p).method_8320(p); }
    public class_2586 method_8321(class_2338 p) { return method_8500(p).method_8321(p); }
    /**
     * The flags are ignored, so no neighbour updates or client sync happen, unlike Minecraft.
     */
    public boolean method_8652(class_2338 p, class_2680 etat, int drapeaux) { return method_8500(p).method_12010(p, etat, false) != null; }
    public boolean method_8501(class_2338 p, class_2680 etat) { return method_8652(p, etat, 3); }
    /**
     * Always leaves air, even where Minecraft would leave the block's fluid behind.
     */
    public boolean method_8650(class_2338 p, boolean deplace) { return method_8501(p, class_2246.AIR.method_9564()); }
    /**
     * The heightmap type is ignored, so every type gives the same height, unlike Minecraft.
     */
    public int method_8624(class_2902.class_2903 type, int x, int z) { return method_8497(x >> 4, z >> 4).hauteur(x & 15, z & 15); }
    public boolean method_8311(class_2338 p) { return method_8624(class_2902.class_2903.field_13203, p.method_10263(), p.method_10260()) <= p.method_10264(); }
    /** Pas de son ici. */
    public void method_8396(class_1657 sauf, class_2338 pos, class_3414 son, class_3419 categorie, float volume, float hauteur) {}
    public void retirer(class_1297 e) { entites.remove(e); }

    // ---- Pour la console
    /** Pose un bloc par identifiant, « wheat[age=7] » pour une culture ; crée le conteneur d'un coffre ou tonneau. */
    public class_2680 poserBloc(class_2338 p, String id) {
        int age = 0, i = id.indexOf("[age=");
        if (i >= 0) { age = Integer.parseInt(id.substring(i + 5, id.indexOf(']', i))); id = id.substring(0, i); }
        class_2248 b = class_2246.par(id);
        if (b == null) throw new IllegalArgumentException("Bloc inconnu : " + id);
        method_8501(p, b.etat(age));
        return b.etat(age);
    }
    /** Explosion comme le jeu : liste des blocs (method_8348), puis effet (method_8350). */
    public class_1927 exploser(double x, double y, double z, float puissance) {
        class_1927 e = new class_1927(this, null, x, y, z, puissance);
        e.method_8348();
        e.method_8350(true);
        return e;
    }
}
