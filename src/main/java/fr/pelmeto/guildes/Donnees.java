/*
 * Keeps all guilds in memory with two lookup indexes, by player and by claimed chunk, and saves
 * them to a JSON file. Each mutation updates the Guilde object and the matching index together,
 * then sets the modifie flag; sauverSiModifie writes only when that flag is set. demarrage must
 * run first: it resets the maps, binds the file and server and rebuilds both indexes from disk.
 * arret saves once more and unbinds them, so later saves do nothing.
 */
package fr.pelmeto.guildes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Référentiels en mémoire des guildes + persistance (guildes.json, dossier du
 * monde). Sauvegarde paresseuse : on n'écrit que si quelque chose a changé.
 */
public final class Donnees {

    /**
     * Keyed by Guilde.id() with insertion order kept, so toutes, saving and ties in classement
     * follow creation or load order.
     */
    private static final Map<String, Guilde> guildes = new LinkedHashMap<>();
    private static final Map<UUID, Guilde> parJoueur = new HashMap<>();
    /** Cache claims : clé de chunk → guilde. */
    private static final Map<String, Guilde> parChunk = new HashMap<>();

    private static Path fichier;
    private static boolean modifie;
    private static MinecraftServer serveur;

    private Donnees() {}

    public static void marquer() { modifie = true; }

    public static Collection<Guilde> toutes() { return guildes.values(); }

    public static Guilde parNom(String nom) {
        // The name is lowercased before lookup, so it only matches ids stored in lower case; a
        // null name yields null.
        return nom == null ? null : guildes.get(nom.toLowerCase());
    }

    public static Guilde de(UUID joueur) { return parJoueur.get(joueur); }

    public static Guilde proprietaire(String dim, class_1923 chunk) {
        return parChunk.get(Guilde.cle(dim, chunk));
    }

    /** Raccourci serveur. */
    public static Guilde proprietaire(class_1937 monde, class_2338 pos) {
        // Aucun chunk revendiqué : inutile de calculer la clé.
        if (parChunk.isEmpty()) return null;
        // The key joins the dimension text from dim with the chunk that holds pos, built by the
        // same Guilde.cle used for stored claims.
        return parChunk.get(Guilde.cle(dim(monde), new class_1923(pos)));
    }

    public static String dim(class_1937 monde) {
        return monde.method_27983().method_29177().toString();
    }

    // ---- Mutations (invalident la sauvegarde paresseuse) ------------------

    public static Guilde creer(String nom, String tag, UUID chef, String nomChef) {
        Guilde g = new Guilde(nom, tag);
        g.membres.put(chef, Guilde.Rang.CHEF);
        g.noms.put(chef, nomChef);
        // put replaces any guild already stored under the same id, so making sure the name is free
        // falls to the caller.
        guildes.put(g.id(), g);
        parJoueur.put(chef, g);
        modifie = true;
        return g;
    }

    public static void ajouterMembre(Guilde g, UUID joueur, String nom) {
        g.membres.put(joueur, Guilde.Rang.MEMBRE);
        g.noms.put(joueur, nom);
        // A pending invitation is dropped once the player joins.
        g.invitations.remove(joueur);
        parJoueur.put(joueur, g);
        modifie = true;
    }

    public static void retirerMembre(Guilde g, UUID joueur) {
        g.membres.remove(joueur);
        g.noms.remove(joueur);
        g.niveauxMetiers.remove(joueur);
        parJoueur.remove(joueur);
        modifie = true;
    }

    public static void supprimer(Guilde g) {
        // Only the indexes are cleared; the Guilde object keeps its own members and chunks.
        for (UUID m : new ArrayList<>(g.membres.keySet())) parJoueur.remove(m);
        for (String c : g.chunks) parChunk.remove(c);
        guildes.remove(g.id());
        modifie = true;
    }

    public static void prendre(Guilde g, String cle) {
        g.chunks.add(cle);
        parChunk.put(cle, g);
        modifie = true;
    }

    public static void lacher(Guilde g, String cle) {
        g.chunks.remove(cle);
        parChunk.remove(cle);
        modifie = true;
    }

    // ---- Cycle de vie serveur ---------------------------------------------

    public static void demarrage(MinecraftServer s) {
        serveur = s;
        guildes.clear();
        parJoueur.clear();
        parChunk.clear();
        fichier = s.method_27050(class_5218.field_24188).resolve("guildes.json");

        JsonObject root = Fichiers.lire(fichier);
        if (root != null && root.has("guildes") && root.get("guildes").isJsonArray()) {
            for (JsonElement e : root.getAsJsonArray("guildes")) {
                try {
                    Guilde g = Guilde.depuisJson(e.getAsJsonObject(), s.method_30611());
                    // An entry with no members is skipped and, since saving writes only the map,
                    // disappears from the file at the next save.
                    if (g.membres.isEmpty()) continue; // guilde sans membre : ignorée
                    guildes.put(g.id(), g);
                    for (UUID m : g.membres.keySet()) parJoueur.put(m, g);
                    for (String c : g.chunks) parChunk.put(c, g);
                } catch (Exception ex) {
                    Guildes.LOGGER.error("[Guildes] Guilde illisible : {}", ex.toString());
                }
            }
        }
        // Loading is not itself a change, so nothing is written until a real mutation.
        modifie = false;
    }

    public static void sauverSiModifie() { if (modifie) sauver(); }

    public static void sauver() {
        // Before demarrage or after arret there is no file or server, so the call returns without
        // writing.
        if (fichier == null || serveur == null) return;
        JsonObject root = new JsonObject();
        root.addProperty("_aide",
                "Données des guildes. Modifier plutôt avec /guilde admin (le fichier est réécrit par le serveur).");
        JsonArray arr = new JsonArray();
        for (Guilde g : guildes.values()) arr.add(g.versJson(serveur.method_30611()));
        root.add("guildes", arr);
        modifie = !Fichiers.ecrire(fichier, root); // en cas d'échec, réessayé à la sauvegarde suivante
    }

    public static void arret() {
        sauver();
        fichier = null;
        serveur = null;
    }

    /** Classement : niveau décroissant, puis xp décroissante. */
    public static List<Guilde> classement() {
        List<Guilde> l = new ArrayList<>(guildes.values());
        // Level decides first: level 5 beats level 4 whatever the xp, and two guilds at level 3
        // with 10 and 50 xp come out as 50 then 10.
        l.sort((a, b) -> a.niveau != b.niveau
                ? Integer.compare(b.niveau, a.niveau)
                : Long.compare(b.xp, a.xp));
        return l;
    }
}
