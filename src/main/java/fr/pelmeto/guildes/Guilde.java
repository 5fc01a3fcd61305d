/*
 * Holds the full state of one guild in public mutable fields and converts it to and from JSON.
 * Members keep their join order, and the first claimed chunk counts as the main one. Chunk keys
 * join a dimension and the chunk's long form with a '|'. The constructor hooks the chest so that
 * any change to it flags data for saving through Donnees.marquer. depuisJson rebuilds a guild with
 * defaults and range checks, and versJson writes it back out.
 */
package fr.pelmeto.guildes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1262;
import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2522;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Une guilde. Toutes les informations passent par ici :
 * membres et rangs, territoire (chunks), base (home), niveau et XP, coffre,
 * quête du jour, statistiques, minutes sans raid.
 */
public final class Guilde {

    /** Rang au sein d'une guilde. */
    public enum Rang {
        /**
         * Ranks are stored by constant name and read back with valueOf, so renaming a constant
         * makes saved members with that rank unreadable, and depuisJson then skips them.
         */
        MEMBRE("Membre"),
        OFFICIER("Officier"),
        CHEF("Chef");

        /**
         * Display label only; serialisation uses the constant name, not this field.
         */
        public final String nom;

        Rang(String nom) {
            this.nom = nom;
        }
    }

    public String nom;
    public String tag;
    public class_124 couleur = class_124.field_1065;

    /** Membres et leur rang (ordre d'adhésion conservé). */
    public final LinkedHashMap<UUID, Rang> membres = new LinkedHashMap<>();
    /** Derniers pseudos connus. */
    public final Map<UUID, String> noms = new HashMap<>();

    // ---- Progression
    public int niveau = 1;
    /**
     * Never negative after loading, since depuisJson clamps it at 0.
     */
    public long xp = 0L;
    /** Chunks possédés : "dimension|position". Le premier est le principal. */
    public final List<String> chunks = new ArrayList<>();
    /** Chunks supplémentaires accordés en bonus. */
    public int chunksBonus = 0;

    // ---- Base (home)
    public String homeDim;
    /**
     * These coordinates only count when homeDim is non-null, because versJson writes the home
     * block only in that case.
     */
    public double hx;
    public double hy;
    public double hz;
    public float hyaw;

    // ---- Coffre de guilde (54 cases)
    public final class_1277 coffre = new class_1277(54);

    // ---- Minutes écoulées sans raid
    public int minutesSansRaid = 0;
    /** Date jusqu'à laquelle ce territoire est protégé. */
    public long protegeJusqua = 0L;

    // ---- Invitations en attente (UUID de joueurs invités)
    public final Set<UUID> invitations = new HashSet<>();

    // ---- Quête quotidienne
    public long jourQuete = -1L;
    /**
     * These defaults match the fallbacks depuisJson uses when the quest object lacks a key.
     */
    public String typeQuete = "";
    public int objectifQuete = 0;
    public int progressionQuete = 0;
    public boolean queteFinie = false;

    // ---- Stats
    public int raidsGagnes = 0;
    public int raidsPerdus = 0;
    public int attaquesGagnees = 0;
    public int defensesReussies = 0;

    /** Niveaux de métier des membres. */
    public final Map<UUID, Integer> niveauxMetiers = new HashMap<>();
    /** Dernière utilisation du /guilde home par joueur. */
    public final Map<UUID, Long> dernierHome = new HashMap<>();

    /**
     * Every guild, including those rebuilt by depuisJson, goes through here, so every chest gets
     * the listener that flags data as modified.
     */
    public Guilde(String nom, String tag) {
        this.nom = nom;
        this.tag = tag;
        this.coffre.method_5489(c -> Donnees.marquer());
    }

    /** Identifiant interne (nom en minuscules). */
    public String id() {
        // Lowercasing uses the default locale, and two names that differ only by case give the
        // same id.
        return nom.toLowerCase();
    }

    /**
     * Returns null for a non-member.
     */
    public Rang rang(UUID u) {
        return membres.get(u);
    }

    public boolean estMembre(UUID u) {
        return membres.containsKey(u);
    }

    /**
     * A non-member's null rank matches neither constant, so the result is false.
     */
    public boolean peutGerer(UUID u) {
        Rang r = membres.get(u);
        return r == Rang.CHEF || r == Rang.OFFICIER;
    }

    /**
     * Returns the first CHEF in join order. With no CHEF it falls back to the earliest member, and
     * it returns null only when there are no members.
     */
    public UUID chef() {
        for (Map.Entry<UUID, Rang> e : membres.entrySet()) {
            if (e.getValue() == Rang.CHEF) return e.getKey();
        }
        return membres.isEmpty() ? null : membres.keySet().iterator().next();
    }

    /** Chunk principal (le premier revendiqué), ou null si aucun territoire. */
    public String principal() {
        return chunks.isEmpty() ? null : chunks.get(0);
    }

    // ---- Helpers de chunks
    public static String cle(String dim, class_1923 pos) {
        // Splitting at the last '|' in dimension and chunk means a dimension name that itself
        // contains '|' still round-trips.
        return dim + "|" + pos.method_8324();
    }

    public static String dimension(String cle) {
        // A key without '|' gives lastIndexOf -1, and substring then throws.
        return cle.substring(0, cle.lastIndexOf('|'));
    }

    public static class_1923 chunk(String cle) {
        // Throws NumberFormatException if the part after the last '|' is not a long.
        return new class_1923(Long.parseLong(cle.substring(cle.lastIndexOf('|') + 1)));
    }

    // ---- Texte
    public class_5250 texteTag() {
        return class_2561.method_43470("[" + tag + "]").method_27692(couleur);
    }

    public class_5250 texteNom() {
        // The tag keeps the guild colour, and the name that follows uses a fixed style.
        return texteTag().method_10852(class_2561.method_43470(" " + nom).method_27692(class_124.field_1068));
    }

    // ---- Diffusion à la guilde
    public List<class_3222> connectes(MinecraftServer server) {
        // Members not found in the player list are left out, and the rest stay in join order.
        List<class_3222> res = new ArrayList<>();
        for (UUID u : membres.keySet()) {
            class_3222 sp = server.method_3760().method_14602(u);
            if (sp != null) res.add(sp);
        }
        return res;
    }

    public void diffuser(MinecraftServer server, class_2561 msg, boolean actionBar) {
        for (class_3222 sp : connectes(server)) {
            // The actionBar flag is passed to each player unchanged.
            sp.method_7353(msg, actionBar);
        }
    }

    // ---- Taille du coffre selon le niveau
    public int rangees() {
        // Comes from the config for the current level; the chest itself is always 54 slots.
        return Guildes.config.rangeesCoffre(niveau);
    }

    // ---- Sérialisation
    public JsonObject versJson(class_7225.class_7874 reg) {
        JsonObject o = new JsonObject();
        o.addProperty("nom", nom);
        o.addProperty("tag", tag);
        o.addProperty("couleur", couleur.method_537());

        JsonObject m = new JsonObject();
        for (Map.Entry<UUID, Rang> e : membres.entrySet()) {
            JsonObject mo = new JsonObject();
            mo.addProperty("rang", e.getValue().name());
            // Members with no known name are written with "?".
            mo.addProperty("nom", noms.getOrDefault(e.getKey(), "?"));
            // A job level is written only when one is recorded, so a reload leaves absent entries
            // absent.
            if (niveauxMetiers.containsKey(e.getKey())) {
                mo.addProperty("niveaux_metiers", niveauxMetiers.get(e.getKey()));
            }
            m.add(e.getKey().toString(), mo);
        }
        o.add("membres", m);

        o.addProperty("niveau", niveau);
        o.addProperty("xp", xp);

        JsonArray ch = new JsonArray();
        for (String c : chunks) ch.add(c);
        o.add("chunks", ch);
        // Left out when zero; loading falls back to 0.
        if (chunksBonus > 0) o.addProperty("chunks_bonus", chunksBonus);

        if (homeDim != null) {
            JsonObject h = new JsonObject();
            h.addProperty("dim", homeDim);
            h.addProperty("x", hx);
            h.addProperty("y", hy);
            h.addProperty("z", hz);
            h.addProperty("yaw", hyaw);
            o.add("home", h);
        }

        try {
            // Copies every slot into a fixed-size list, encodes it as a compound, and stores that
            // as a string. If this fails, the error is logged and the "coffre" key is missing, so
            // the next load starts with an empty chest while every other field is still saved.
            class_2371<class_1799> items = class_2371.method_10213(coffre.method_5439(), class_1799.field_8037);
            for (int i = 0; i < coffre.method_5439(); i++) {
                items.set(i, coffre.method_5438(i));
            }
            class_2487 t = class_1262.method_5426(new class_2487(), items, reg);
            o.addProperty("coffre", t.method_10714());
        } catch (Exception e) {
            Guildes.LOGGER.error("[Guildes] Coffre de {} impossible à sauvegarder : {}", nom, e.toString());
        }

        o.addProperty("minutes_sans_raid", minutesSansRaid);
        o.addProperty("protege_jusqua", protegeJusqua);

        JsonObject q = new JsonObject();
        q.addProperty("jour", jourQuete);
        q.addProperty("type", typeQuete);
        q.addProperty("objectif", objectifQuete);
        q.addProperty("progression", progressionQuete);
        q.addProperty("finie", queteFinie);
        o.add("quete", q);

        JsonObject s = new JsonObject();
        s.addProperty("raids_gagnes", raidsGagnes);
        s.addProperty("raids_perdus", raidsPerdus);
        s.addProperty("attaques_gagnees", attaquesGagnees);
        s.addProperty("defenses_reussies", defensesReussies);
        o.add("stats", s);
        return o;
    }

    public static Guilde depuisJson(JsonObject o, class_7225.class_7874 reg) {
        // A missing name or tag becomes "?".
        Guilde g = new Guilde(Fichiers.chaine(o, "nom", "?"), Fichiers.chaine(o, "tag", "?"));
        class_124 c = class_124.method_533(Fichiers.chaine(o, "couleur", "gold"));
        // The stored colour is used only when method_543 accepts it; otherwise the default stays.
        if (c != null && c.method_543()) g.couleur = c;

        JsonObject m = Fichiers.objet(o, "membres");
        // Each member is parsed separately, so a bad UUID or an unknown rank drops only that
        // entry.
        for (String key : m.keySet()) {
            try {
                UUID u = UUID.fromString(key);
                JsonObject mo = m.getAsJsonObject(key);
                g.membres.put(u, Rang.valueOf(Fichiers.chaine(mo, "rang", "MEMBRE")));
                g.noms.put(u, Fichiers.chaine(mo, "nom", "?"));
                if (mo.has("niveaux_metiers")) {
                    g.niveauxMetiers.put(u, Fichiers.entier(mo, "niveaux_metiers", 0));
                }
            } catch (Exception ignored) {
                // entrée illisible : ignorée.
            }
        }

        // Clamped to the range 1 to NIVEAU_MAX; a stored 0 loads as 1.
        g.niveau = Math.max(1, Math.min(GuildesConfig.NIVEAU_MAX, Fichiers.entier(o, "niveau", 1)));
        g.xp = Math.max(0L, Fichiers.lng(o, "xp", 0L));
        g.chunksBonus = Math.max(0, Fichiers.entier(o, "chunks_bonus", 0));

        if (o.has("chunks") && o.get("chunks").isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray("chunks")) {
                // Keys are added as stored, with no check that they parse.
                g.chunks.add(e.getAsString());
            }
        }

        if (o.has("home")) {
            JsonObject h = o.getAsJsonObject("home");
            // A missing "dim" leaves homeDim null, and the next versJson then drops the home.
            g.homeDim = Fichiers.chaine(h, "dim", null);
            g.hx = Fichiers.dbl(h, "x", 0);
            g.hy = Fichiers.dbl(h, "y", 0);
            g.hz = Fichiers.dbl(h, "z", 0);
            g.hyaw = (float) Fichiers.dbl(h, "yaw", 0);
        }

        // The items list is sized to the chest, so slots the saved data lacks stay empty. A parse
        // error is logged and leaves the whole chest empty.
        String cof = Fichiers.chaine(o, "coffre", null);
        if (cof != null) {
            try {
                class_2487 t = class_2522.method_10718(cof);
                class_2371<class_1799> items = class_2371.method_10213(g.coffre.method_5439(), class_1799.field_8037);
                class_1262.method_5429(t, items, reg);
                for (int i = 0; i < items.size(); i++) {
                    g.coffre.method_5447(i, items.get(i));
                }
            } catch (Exception e) {
                Guildes.LOGGER.error("[Guildes] Coffre de {} illisible : {}", g.nom, e.toString());
            }
        }

        // Unlike the level, these values are read without clamping.
        g.minutesSansRaid = Fichiers.entier(o, "minutes_sans_raid", 0);
        g.protegeJusqua = Fichiers.lng(o, "protege_jusqua", 0L);

        JsonObject q = Fichiers.objet(o, "quete");
        g.jourQuete = Fichiers.lng(q, "jour", -1L);
        g.typeQuete = Fichiers.chaine(q, "type", "");
        g.objectifQuete = Fichiers.entier(q, "objectif", 0);
        g.progressionQuete = Fichiers.entier(q, "progression", 0);
        g.queteFinie = Fichiers.bool(q, "finie", false);

        JsonObject s = Fichiers.objet(o, "stats");
        g.raidsGagnes = Fichiers.entier(s, "raids_gagnes", 0);
        g.raidsPerdus = Fichiers.entier(s, "raids_perdus", 0);
        g.attaquesGagnees = Fichiers.entier(s, "attaques_gagnees", 0);
        g.defensesReussies = Fichiers.entier(s, "defenses_reussies", 0);
        return g;
    }
}
