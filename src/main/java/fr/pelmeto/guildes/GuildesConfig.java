/*
 * Holds every tunable setting of the guild mod, with built-in defaults, and loads them from
 * guildes.json in the loader's config directory. charger starts from the defaults, reads the file
 * through Fichiers, copies the values in with lireJson, then always writes the current values back
 * with versJson, so the file gains any keys it was missing. The level helpers turn a guild level
 * into the matching array entry, clamping both the index and, for chest rows, the value. Reading
 * and writing use the same section and key names, so the two must be changed together.
 */
package fr.pelmeto.guildes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Config du mod guildes : tout ce qui se cale (prix, limites, durées, gains d'XP...).
 * Fichier config/guildes.json, rechargeable à chaud via /guilde admin recharger.
 */
public final class GuildesConfig {

    /**
     * Format number written to the file; a file whose version is lower, or which has no version
     * key and so counts as 0, is set aside and not read.
     */
    public static final int VERSION = 1;
    public static final int NIVEAU_MAX = 10;

    /**
     * Raised to at least 1 on load.
     */
    public int membresMax = 20;

    /** Prix de chaque chunk supplémentaire (au-delà du max lié au niveau). */
    public long prixChunkBonus = 10000;

    /** Nombre de chunks réservables par niveau de guilde (index 0..9 = niveaux 1..10). */
    public int[] chunksParNiveau = {4, 6, 8, 10, 12, 14, 16, 18, 20, 24};

    /** Rangées du coffre de guilde selon le niveau (bornées entre 1 et 6). */
    public int[] rangeesCoffreParNiveau = {1, 1, 2, 2, 3, 3, 4, 4, 5, 6};

    /** Niveau de guilde requis pour le home. */
    public int niveauHome = 3;
    /** Recharge du home, en minutes. */
    public int rechargeHomeMinutes = 10;

    // Niveau de guilde qui débloque chaque effet pour les membres présents dans leur zone.
    public int niveauVitesse = 2;
    public int niveauRegeneration = 4;
    public int niveauForce = 6;
    public int niveauResistance = 8;

    /**
     * Kept as a mutable ArrayList because lireJson clears and refills it in place.
     */
    public List<String> dimensionsInterdites = new ArrayList<>(List.of("arsenal:arene"));
    public boolean creepersProteges = true;

    // XP de guilde
    public int xpBaseNiveau = 500;
    public int xpParNiveau = 500;  // nécessaire pour monter : base + par × niveau actuel

    public int xpMonstre = 2;
    public int xpMinerai = 2;
    public int xpBuche = 1;
    public int xpNiveauMetier = 25;
    public int xpRaidGagne = 300;
    public int xpAttaqueGagnee = 500;
    public int xpDefenseReussie = 300;
    public int xpQuete = 400;

    // Raids de monstres
    public boolean raidsMonstres = true;
    public int minutesEntreRaids = 60;  // minutes entre deux raids
    public int minutesAlerte = 5;       // alerte avant le raid
    public int minutesRaid = 10;        // durée à tenir pour gagner
    public int piecesParMembreRaidGagne = 30;

    // Raids entre guildes
    public int minutesPreparationAttaque = 10;
    public int minutesAttaque = 20;
    public int secondesCapture = 180;
    public int minutesProtectionApresAttaque = 120;

    /**
     * Built on each call from the loader's config directory, so charger and any other caller point
     * at the same file.
     */
    public static Path chemin() {
        return FabricLoader.getInstance().getConfigDir().resolve("guildes.json");
    }

    /**
     * A missing or unreadable file (lire returning null) leaves the defaults, and the file is then
     * written with them.
     */
    public static GuildesConfig charger() {
        GuildesConfig c = new GuildesConfig();
        Path fichier = chemin();
        JsonObject racine = Fichiers.lire(fichier);
        if (racine != null) {
            // For example, a file with no version key gives 0, so it is copied to
            // guildes.json.v0-ancienne. Its values are not loaded, and the file is then
            // overwritten with the defaults.
            if (Fichiers.entier(racine, "version", 0) < VERSION) {
                try {
                    // A failed copy is ignored, yet the overwrite below still goes ahead, so the
                    // old values are then lost.
                    Files.copy(fichier, fichier.resolveSibling("guildes.json.v" + Fichiers.entier(racine, "version", 0) + "-ancienne"),
                            StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception ignored) {
                }
            } else {
                c.lireJson(racine);
            }
        }
        // Runs in every case, so the file on disk always matches the values just returned,
        // including the bounds applied by lireJson.
        Fichiers.ecrire(fichier, c.versJson());
        return c;
    }

    // ---- accès aux valeurs selon le niveau de guilde (1..10, borné) ----

    public int chunksMax(Guilde guilde) {
        // Level-based quota plus the chunks bought separately by the guild.
        return chunksMax(guilde.niveau) + guilde.chunksBonus;
    }

    public int chunksMax(int niveau) {
        // The index is level minus 1, clamped to the array. Level 3 gives index 2, which is 8 with
        // the defaults. Level 0 or below uses index 0 (4), and level 12 uses index 9 (24).
        return chunksParNiveau[Math.max(0, Math.min(chunksParNiveau.length - 1, niveau - 1))];
    }

    public int rangeesCoffre(int niveau) {
        // The index is clamped as in chunksMax, then the value is forced into 1..6, since the file
        // may hold any non-negative number. A configured 0 becomes 1, and a 9 becomes 6.
        return Math.max(1, Math.min(6, rangeesCoffreParNiveau[Math.max(0, Math.min(rangeesCoffreParNiveau.length - 1, niveau - 1))]));
    }

    public long xpPourNiveauSuivant(int niveauActuel) {
        // The cast makes the product long before the addition, so large configured values cannot
        // overflow an int. With the defaults, going from level 3 to level 4 costs 500 + 500 × 3 =
        // 2000.
        return xpBaseNiveau + (long) xpParNiveau * niveauActuel;
    }

    // ---- lecture / écriture JSON ----

    private static int[] tableau(JsonObject racine, String cle, int[] defaut) {
        // A missing key or a non-array value keeps the whole default array.
        if (racine == null || !racine.has(cle) || !racine.get(cle).isJsonArray()) return defaut;
        JsonArray a = racine.getAsJsonArray(cle);
        // Starts from a copy of the defaults, so the length never changes. A shorter JSON array
        // keeps the default for the remaining levels, and entries past the end are ignored.
        int[] resultat = defaut.clone();
        for (int i = 0; i < Math.min(a.size(), resultat.length); i++) {
            try {
                // Negative numbers become 0. An entry that cannot be read as an int is skipped and
                // keeps its default.
                resultat[i] = Math.max(0, a.get(i).getAsInt());
            } catch (Exception ignored) {
            }
        }
        return resultat;
    }

    /**
     * Inverse of tableau; writes every entry in order, so index 0 is level 1.
     */
    private static JsonArray tab(int[] valeurs) {
        JsonArray a = new JsonArray();
        for (int v : valeurs) a.add(v);
        return a;
    }

    /**
     * Each read passes the current field as the fallback, so a missing key keeps the default. The
     * lower bounds applied here are what end up written back by charger.
     */
    private void lireJson(JsonObject r) {
        JsonObject guildes = Fichiers.objet(r, "guildes");
        membresMax = Math.max(1, Fichiers.entier(guildes, "membres_max", membresMax));
        chunksParNiveau = tableau(guildes, "chunks_par_niveau", chunksParNiveau);
        rangeesCoffreParNiveau = tableau(guildes, "rangees_coffre_par_niveau", rangeesCoffreParNiveau);
        // The reader works on int, so the long default is first capped at Integer.MAX_VALUE; a
        // loaded price can therefore never exceed the int range.
        prixChunkBonus = Math.max(0, Fichiers.entier(guildes, "prix_chunk_bonus", (int) Math.min(Integer.MAX_VALUE, prixChunkBonus)));
        niveauHome = Fichiers.entier(guildes, "niveau_home", niveauHome);
        rechargeHomeMinutes = Math.max(0, Fichiers.entier(guildes, "recharge_home_minutes", rechargeHomeMinutes));
        JsonObject effets = Fichiers.objet(guildes, "effets_dans_la_zone");
        // These unlock levels are stored as read, with no bounds.
        niveauVitesse = Fichiers.entier(effets, "vitesse", niveauVitesse);
        niveauRegeneration = Fichiers.entier(effets, "regeneration", niveauRegeneration);
        niveauForce = Fichiers.entier(effets, "force", niveauForce);
        niveauResistance = Fichiers.entier(effets, "resistance", niveauResistance);
        // The list is replaced only when the key holds an array; an empty array empties the list,
        // and any other value leaves the defaults.
        if (guildes.has("dimensions_interdites") && guildes.get("dimensions_interdites").isJsonArray()) {
            dimensionsInterdites.clear();
            for (var e : guildes.getAsJsonArray("dimensions_interdites")) dimensionsInterdites.add(e.getAsString());
        }
        creepersProteges = Fichiers.bool(guildes, "explosions_ne_cassent_pas_les_zones", creepersProteges);

        JsonObject xp = Fichiers.objet(r, "xp_de_guilde");
        // Kept at 1 or more so the XP needed for level 1 is never zero.
        xpBaseNiveau = Math.max(1, Fichiers.entier(xp, "xp_base_niveau", xpBaseNiveau));
        xpParNiveau = Math.max(0, Fichiers.entier(xp, "xp_par_niveau", xpParNiveau));
        xpMonstre = Fichiers.entier(xp, "monstre_tue", xpMonstre);
        xpMinerai = Fichiers.entier(xp, "minerai_mine", xpMinerai);
        xpBuche = Fichiers.entier(xp, "buche_coupee", xpBuche);
        xpNiveauMetier = Fichiers.entier(xp, "niveau_de_metier", xpNiveauMetier);
        xpRaidGagne = Fichiers.entier(xp, "raid_de_monstres_gagne", xpRaidGagne);
        xpAttaqueGagnee = Fichiers.entier(xp, "attaque_gagnee", xpAttaqueGagnee);
        xpDefenseReussie = Fichiers.entier(xp, "defense_reussie", xpDefenseReussie);
        xpQuete = Fichiers.entier(xp, "quete_du_jour", xpQuete);

        JsonObject raids = Fichiers.objet(r, "raids_de_monstres");
        raidsMonstres = Fichiers.bool(raids, "actifs", raidsMonstres);
        // At least 5 minutes between raids, at least 2 minutes of raid, and no negative warning
        // time or reward.
        minutesEntreRaids = Math.max(5, Fichiers.entier(raids, "minutes_entre_raids", minutesEntreRaids));
        minutesAlerte = Math.max(0, Fichiers.entier(raids, "minutes_alerte", minutesAlerte));
        minutesRaid = Math.max(2, Fichiers.entier(raids, "minutes_pour_gagner", minutesRaid));
        piecesParMembreRaidGagne = Math.max(0, Fichiers.entier(raids, "pieces_par_membre_si_gagne", piecesParMembreRaidGagne));

        JsonObject attaque = Fichiers.objet(r, "raids_entre_guildes");
        // Battle lasts at least 2 minutes and holding the main chunk takes at least 10 seconds;
        // the announce and protection times may be 0.
        minutesPreparationAttaque = Math.max(0, Fichiers.entier(attaque, "minutes_annonce", minutesPreparationAttaque));
        minutesAttaque = Math.max(2, Fichiers.entier(attaque, "minutes_bataille", minutesAttaque));
        secondesCapture = Math.max(10, Fichiers.entier(attaque, "secondes_pour_tenir_le_chunk_principal", secondesCapture));
        minutesProtectionApresAttaque = Math.max(0, Fichiers.entier(attaque, "minutes_protection_apres", minutesProtectionApresAttaque));
    }

    private JsonObject versJson() {
        JsonObject r = new JsonObject();
        r.addProperty("version", VERSION);
        // The _aide entries are only help text for whoever edits the file; lireJson never reads
        // them.
        r.addProperty("_aide", "Après une modification : /guilde admin recharger (ou relancer le serveur).");

        JsonObject guildes = new JsonObject();
        guildes.addProperty("membres_max", membresMax);
        // Matches the index-to-level mapping of chunksMax and rangeesCoffre.
        guildes.addProperty("_aide_niveaux", "Les tableaux donnent la valeur pour les niveaux 1 à 10.");
        guildes.add("chunks_par_niveau", tab(chunksParNiveau));
        guildes.add("rangees_coffre_par_niveau", tab(rangeesCoffreParNiveau));
        // Written as a long, but read back through the int reader, hence the cap applied in
        // lireJson.
        guildes.addProperty("prix_chunk_bonus", prixChunkBonus);
        guildes.addProperty("niveau_home", niveauHome);
        guildes.addProperty("recharge_home_minutes", rechargeHomeMinutes);
        JsonObject effets = new JsonObject();
        effets.addProperty("_aide", "Niveau de guilde qui débloque chaque effet (pour les membres dans leur zone).");
        effets.addProperty("vitesse", niveauVitesse);
        effets.addProperty("regeneration", niveauRegeneration);
        effets.addProperty("force", niveauForce);
        effets.addProperty("resistance", niveauResistance);
        guildes.add("effets_dans_la_zone", effets);
        JsonArray dims = new JsonArray();
        for (String d : dimensionsInterdites) dims.add(d);
        guildes.add("dimensions_interdites", dims);
        guildes.addProperty("explosions_ne_cassent_pas_les_zones", creepersProteges);
        r.add("guildes", guildes);

        JsonObject xp = new JsonObject();
        // Same formula as xpPourNiveauSuivant; change both together.
        xp.addProperty("_aide", "XP pour passer du niveau N au niveau N+1 = xp_base_niveau + xp_par_niveau × N.");
        xp.addProperty("xp_base_niveau", xpBaseNiveau);
        xp.addProperty("xp_par_niveau", xpParNiveau);
        xp.addProperty("monstre_tue", xpMonstre);
        xp.addProperty("minerai_mine", xpMinerai);
        xp.addProperty("buche_coupee", xpBuche);
        xp.addProperty("niveau_de_metier", xpNiveauMetier);
        xp.addProperty("raid_de_monstres_gagne", xpRaidGagne);
        xp.addProperty("attaque_gagnee", xpAttaqueGagnee);
        xp.addProperty("defense_reussie", xpDefenseReussie);
        xp.addProperty("quete_du_jour", xpQuete);
        r.add("xp_de_guilde", xp);

        JsonObject raids = new JsonObject();
        raids.addProperty("actifs", raidsMonstres);
        raids.addProperty("_aide", "Le compteur n'avance que quand au moins un membre est connecté.");
        raids.addProperty("minutes_entre_raids", minutesEntreRaids);
        raids.addProperty("minutes_alerte", minutesAlerte);
        raids.addProperty("minutes_pour_gagner", minutesRaid);
        raids.addProperty("pieces_par_membre_si_gagne", piecesParMembreRaidGagne);
        r.add("raids_de_monstres", raids);

        JsonObject attaque = new JsonObject();
        // Keys here must match the names read in lireJson, or edited values are silently replaced
        // by the defaults on the next load.
        attaque.addProperty("minutes_annonce", minutesPreparationAttaque);
        attaque.addProperty("minutes_bataille", minutesAttaque);
        attaque.addProperty("secondes_pour_tenir_le_chunk_principal", secondesCapture);
        attaque.addProperty("minutes_protection_apres", minutesProtectionApresAttaque);
        r.add("raids_entre_guildes", attaque);

        return r;
    }
}
