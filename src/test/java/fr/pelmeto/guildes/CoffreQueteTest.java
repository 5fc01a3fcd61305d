/*
 * Tests the shared guild chest, the daily quest and guild XP and levels by running console
 * sessions through Partie.jouer and checking their transcripts. Several tests play more than once
 * on the same world folder, so saved guild data carries over from one session to the next. Between
 * sessions some tests rewrite fields in guildes.json with Outils.modifier, which fixes the quest
 * type, target and progress so the following session is predictable.
 */
package fr.pelmeto.guildes;

import static fr.pelmeto.guildes.Partie.contient;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Le coffre partagé, la quête du jour, l'XP et les niveaux. */
class CoffreQueteTest {

    /**
     * A new temporary directory for each test; m always points at its "monde" subfolder.
     */
    @TempDir Path d;

    @Test @DisplayName("Coffre de guilde : membres seulement, partagé, rangées selon le niveau, gardé au redémarrage")
    void coffre() {
        Path m = d.resolve("monde");
        // carl has no guild and is refused twice, once by command and once by the raw open-chest
        // packet. bob opens the chest by packet after alice's deposit. After he is kicked and one
        // tick passes, his open container is gone.
        String s = Partie.jouer(m, "connecter alice", "connecter bob", "connecter carl", "cmd alice guilde creer Loups LOUP",
                "cmd alice guilde inviter bob", "cmd bob guilde rejoindre Loups", "cmd carl guilde coffre",
                "paquet carl guildes:ouvrir_coffre", "cmd alice guilde coffre", "donner alice diamond 5", "deposer alice",
                "paquet bob guildes:ouvrir_coffre", "voir bob", "cmd alice guilde exclure bob", "ticks 1", "voir bob",
                "console guilde admin niveau Loups 3");
        // "> voir bob\n" shows a voir output line with nothing after it, meaning bob has no open
        // container once he is kicked.
        contient(s, "[carl] Tu n'es dans aucune guilde.", "[carl] Tu n'es dans aucune guilde.", "bob : [LOUP] bob",
                "conteneur ouvert (1 rangées) : [0] 5 minecraft:diamond", "> voir bob\n");
        // Checks only the last "voir bob", taken after the kick.
        assertFalse(s.substring(s.lastIndexOf("> voir bob")).contains("conteneur ouvert"), s);
        // A second session on the same world: the level 3 set earlier gives 2 rows, and the 5
        // diamonds are still there.
        contient(Partie.jouer(m, "connecter alice", "cmd alice guilde coffre", "voir alice"),
                "conteneur ouvert (2 rangées) : [0] 5 minecraft:diamond");
    }

    @Test @DisplayName("Progrès de quête : monstres, minerais (débris antiques), bûches, cultures mûres ; chacun pour la sienne")
    void queteProgres() throws Exception {
        Path m = d.resolve("monde");
        Partie.jouer(m, "connecter alice", "cmd alice guilde creer Loups LOUP");
        // Each entry pairs a quest type as stored in guildes.json with the quest text expected in
        // chat, separated by ':'.
        for (String q : new String[]{"monstres:Tuer 2 monstres", "minerais:Miner 2 minerais", "buches:Couper 2 bûches",
                "cultures:Récolter 2 cultures mûres"}) {
            // Sets the quest type, a target of 2 and progress of 0 before each session, so every
            // loop pass starts from 0/2.
            Outils.modifier(m.resolve("guildes.json"), "\"type\": \"\\w*\"", "\"type\": \"" + q.split(":")[0] + "\"");
            Outils.modifier(m.resolve("guildes.json"), "\"objectif\": \\d+", "\"objectif\": 2");
            Outils.modifier(m.resolve("guildes.json"), "\"progression\": \\d+", "\"progression\": 0");
            // Each session does one action of every kind, plus unripe wheat (age 3) and an ore
            // broken in creative mode. Whatever the quest type, only one action may count, so each
            // pass must end at 1/2: ancient debris counts as an ore, while unripe wheat and
            // creative breaking count for nothing.
            contient(Partie.jouer(m, "connecter alice", "bloc 3 64 3 ancient_debris", "casser alice 3 64 3",
                            "bloc 3 64 4 oak_log", "casser alice 3 64 4", "bloc 3 64 5 wheat[age=7]", "casser alice 3 64 5",
                            "bloc 3 64 6 wheat[age=3]", "casser alice 3 64 6", "invoquer zombie 5 64 5", "tuer alice #1",
                            "mode alice creative", "bloc 3 64 7 iron_ore", "casser alice 3 64 7", "cmd alice guilde quete"),
                    "[alice · barre] ✎ Quête de guilde : 1/2", "[alice] ✎ Quête du jour : " + q.split(":")[1] + "  (1/2)");
        }
    }

    @Test @DisplayName("La quête et son progrès restent au redémarrage et à une nouvelle partie (l'heure du monde est gardée)")
    void queteGardee() throws Exception {
        Path m = d.resolve("monde");
        // ticks 24000 in the first session advances the world clock by one day.
        Partie.jouer(m, "connecter alice", "cmd alice guilde creer Loups LOUP", "ticks 24000");
        // Fixes the quest as three ores from zero after the first session has saved.
        Outils.modifier(m.resolve("guildes.json"), "\"type\": \"\\w*\"", "\"type\": \"minerais\"");
        Outils.modifier(m.resolve("guildes.json"), "\"objectif\": \\d+", "\"objectif\": 3");
        Outils.modifier(m.resolve("guildes.json"), "\"progression\": \\d+", "\"progression\": 0");
        // One ore is broken, then the server restarts, and the quest is read after reconnecting.
        String s = Partie.jouer(m, "connecter alice", "bloc 3 64 3 iron_ore", "casser alice 3 64 3", "redemarrer",
                "connecter alice", "cmd alice guilde quete");
        // Progress 1/3 survives the restart.
        contient(s, "> cmd alice guilde quete\n[alice] ✎ Quête du jour : Miner 3 minerais  (1/3)");
        // No new quest is drawn, so the day counted in the first session is not counted again.
        assertFalse(s.contains("Nouvelle quête"), s);
    }

    @Test @DisplayName("Quête réussie (+XP), montrée à la connexion, nouvelle quête au jour suivant")
    void queteReussieNouveauJour() throws Exception {
        Path m = d.resolve("monde");
        // Founds the guild, then sets the quest to one ore before the next session.
        Partie.jouer(m, "connecter alice", "cmd alice guilde creer Loups LOUP");
        Outils.modifier(m.resolve("guildes.json"), "\"type\": \"\\w*\"", "\"type\": \"minerais\"");
        Outils.modifier(m.resolve("guildes.json"), "\"objectif\": \\d+", "\"objectif\": 1");
        // The first ore completes the quest for +400 XP. 404 / 1000 means the two broken ores
        // added 4 XP between them. The login line still shows 0/1, and after ticks 24000 a new
        // quest starts at 0.
        contient(Partie.jouer(m, "connecter alice", "bloc 3 64 3 iron_ore", "casser alice 3 64 3", "bloc 3 64 4 iron_ore",
                        "casser alice 3 64 4", "cmd alice guilde info", "ticks 24000", "cmd alice guilde quete"),
                "[alice] ♜ [LOUP] Loups — niveau 1 — quête du jour : Miner 1 minerais (0/1)",
                "[alice] ✎ Quête de guilde réussie : Miner 1 minerais (+400 XP de guilde)", "404 / 1000 XP",
                "[alice] Quête du jour : Miner 1 minerais ✔", "[alice] ✎ Nouvelle quête de guilde : ", "(0/");
    }

    @Test @DisplayName("XP de guilde : monstres, minerais, bûches, niveaux de métier ; rien en créatif ; montées de niveau")
    void xp() {
        // Outside creative mode, an ore, a log, a zombie kill and a job level give 80 XP; the two
        // blocks broken in creative add nothing. Adding 920 brings the total to 1000 and level 2.
        // Adding 4500 passes levels 3 and 4 and leaves 1000 of level 4's 2500. At level 10, adding
        // 50 leaves 0 XP.
        contient(Partie.jouer(d.resolve("monde"), "connecter alice", "cmd alice guilde creer Loups LOUP",
                        "bloc 3 64 3 iron_ore", "casser alice 3 64 3", "bloc 3 64 4 oak_log", "casser alice 3 64 4",
                        "invoquer zombie 5 64 5", "tuer alice #1", "metier alice mineur 3", "ticks 600", "mode alice creative",
                        "bloc 3 64 5 diamond_ore", "casser alice 3 64 5", "bloc 3 64 6 oak_log", "casser alice 3 64 6",
                        "cmd alice guilde info", "console guilde admin xp Loups 920", "console guilde admin xp Loups 4500",
                        "console guilde admin niveau Loups 10", "console guilde admin xp Loups 50"),
                "[alice] Niveau : 1  ■■■■■■■■■■  80 / 1000 XP", "[alice] ♜ [LOUP] La guilde passe niveau 2 !",
                "[alice]    Débloqué : 6 chunks, Vitesse dans la zone", "[alice] ♜ [LOUP] La guilde passe niveau 3 !",
                "[alice]    Débloqué : 8 chunks, coffre de 2 rangées, /guilde home", "[alice] ♜ [LOUP] La guilde passe niveau 4 !",
                "[alice]    Débloqué : 10 chunks, Régénération dans la zone", "[console] Loups : niveau 4, 1000 XP.",
                "[console] Loups : niveau 10, 0 XP.");
    }
}
