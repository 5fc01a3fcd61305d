package fr.pelmeto.guildes;

import static fr.pelmeto.guildes.Partie.contient;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** config/guildes.json et <monde>/guildes.json, écrits, relus, mis de côté. */
class ChargementTest {

    /**
     * Each test gets its own temporary game folder, so the config and the world files start out
     * absent.
     */
    @TempDir Path d;

    @Test @DisplayName("Config écrite par défaut puis relue ; guildes.json relu au démarrage suivant")
    void chargementSauvegarde() throws Exception {
        Path m = d.resolve("monde"), cfg = d.resolve("config/guildes.json");
        String avant = Partie.jouer(m, "connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP",
                "cmd alice guilde claim 1 0", "cmd alice guilde inviter bob", "cmd bob guilde rejoindre Loups",
                "cmd alice guilde promouvoir bob", "cmd alice guilde couleur bleu", "console guilde admin xp Loups 3500");
        // The first start writes the default config: format version 1, at most 20 members, 60
        // minutes between raids.
        contient(Files.readString(cfg), "\"version\": 1", "\"membres_max\": 20", "\"minutes_entre_raids\": 60");
        // The quest picked on the first start is kept so the second start can check that it is
        // reloaded rather than redrawn.
        Matcher q = Pattern.compile("Nouvelle quête de guilde : (.*) \\(\\+").matcher(avant);
        assertTrue(q.find(), avant);
        // With alice and bob already in, a limit of 2 members makes the invitation to carl fail.
        Outils.modifier(cfg, "\"membres_max\": 20", "\"membres_max\": 2");
        // The 60 ticks cover the 3-second home delay at 20 ticks per second, so `voir` shows alice
        // at the home.
        String apres = Partie.jouer(m, "connecter alice", "connecter carl", "cmd alice guilde info",
                "cmd alice guilde inviter carl", "paquet alice guildes:demande_menu accueil",
                "cmd alice guilde home", "ticks 60", "voir alice");
        // 3500 XP from level 1: 1000 reach level 2, 1500 more reach level 3, and 1000 are left of
        // the 2000 needed next.
        contient(apres, "[alice] ♜ [LOUP] Loups — niveau 3 — quête du jour : " + q.group(1) + " (0/",
                "Niveau : 3  ■■■■■■■■■■  1000 / 2000 XP", "Zone : 1 / 8 chunks   Coffre : 2 rangées   Membres : 2 / 2",
                "Chef : ● alice", "Officiers : ○ bob", "[alice] La guilde est pleine (2 membres).",
                "\"couleurNom\":\"bleu\"", "alice : [LOUP] alice | minecraft:overworld 24, 64, 8 ");
        assertFalse(apres.contains("Nouvelle quête"), apres);
    }

    @Test @DisplayName("guildes.json réécrit chaque minute, seulement si quelque chose a changé")
    void sauvegardeChaqueMinute() throws Exception {
        Path f = d.resolve("monde/guildes.json");
        try (Outils.EnDirect p = new Outils.EnDirect(d.resolve("monde"))) {
            // 1200 ticks make one minute, so after 1199 ticks nothing is written yet.
            p.jouer("connecter alice", "cmd alice guilde creer Loups LOUP", "ticks 1199");
            assertFalse(Files.exists(f));
            p.jouer("ticks 1");
            contient(Files.readString(f), "\"nom\": \"Loups\"");
            // The next minute has no change, so the deleted file must stay absent.
            Files.delete(f);
            p.jouer("ticks 1200");
            assertFalse(Files.exists(f));
            p.jouer("cmd alice guilde couleur bleu", "ticks 1200");
            // The colour is typed as "bleu" but saved as "blue".
            contient(Files.readString(f), "\"couleur\": \"blue\"");
        }
    }

    @Test @DisplayName("Config d'une version plus ancienne : gardée de côté (.v0-ancienne), valeurs par défaut")
    void configAncienneVersion() throws Exception {
        // A config without "version" counts as version 0: it is moved aside and its limit of 1
        // member is ignored, so bob can join.
        Outils.config(d, "{\"guildes\":{\"membres_max\":1}}");
        contient(Partie.jouer(d.resolve("monde"), "connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP",
                "cmd alice guilde inviter bob", "cmd bob guilde rejoindre Loups"), "[alice] ♜ bob rejoint la guilde !");
        assertEquals("{\"guildes\":{\"membres_max\":1}}", Files.readString(d.resolve("config/guildes.json.v0-ancienne")));
        contient(Files.readString(d.resolve("config/guildes.json")), "\"version\": 1", "\"membres_max\": 20");
    }

    @Test @DisplayName("Fichiers illisibles : mis de côté (.illisible), le serveur démarre à neuf")
    void fichiersIllisibles() throws Exception {
        Outils.config(d, "{ cassé");
        Files.createDirectories(d.resolve("monde"));
        Files.writeString(d.resolve("monde/guildes.json"), "{ cassé aussi");
        contient(Partie.jouer(d.resolve("monde"), "connecter alice", "cmd alice guilde liste"),
                "[alice] Aucune guilde pour l'instant.");
        assertEquals("{ cassé", Files.readString(d.resolve("config/guildes.json.illisible")));
        assertEquals("{ cassé aussi", Files.readString(d.resolve("monde/guildes.json.illisible")));
        contient(Files.readString(d.resolve("config/guildes.json")), "\"version\": 1");
    }
}
