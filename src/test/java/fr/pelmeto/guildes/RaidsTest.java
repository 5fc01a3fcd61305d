/*
 * Plays console games for monster raids on a guild zone, wars between two guilds and the /guilde
 * admin subcommands. Tests that change timings first write config/guildes.json beside the world
 * through Outils.config, so the game reads it from the start. The admin test instead keeps the
 * server running with Outils.EnDirect, edits the file between two batches of verbs, then reloads
 * it. Time moves with ticks at the game's 20 per second, so 1200 ticks is one minute.
 */
package fr.pelmeto.guildes;

import static fr.pelmeto.guildes.Partie.contient;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Raids de monstres, guerres entre guildes, administration. */
class RaidsTest {

    /**
     * Fresh per test; config/guildes.json lives at d/config, beside the monde world folder.
     */
    @TempDir Path d;

    private String jouer(String... verbes) { return Partie.jouer(d.resolve("monde"), verbes); }

    @Test @DisplayName("Raid de monstres gagné : alerte, trois vagues menées sur les joueurs, XP et pièces aux présents")
    void raidGagne() {
        // The zombie tagged guildes_raid before any raid is gone after one tick, as the empty
        // entites output checked below shows. After the 10 s alert (200 ticks, here 220), the
        // waves come. Each tuer kills the monsters, and the following 120 ticks cover the 5 s
        // pause before the next wave.
        String s = jouer("connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP", "cmd alice guilde inviter bob",
                        "cmd bob guilde rejoindre Loups", "cmd alice guilde claim", "invoquer zombie 5 64 5 minecraft:overworld guildes_raid",
                        "ticks 1", "entites", "console guilde admin raid Loups", "cmd alice guilde info", "ticks 220", "entites",
                        "aller #2 300 64 300", "ticks 20", "voir alice", "entites", "tuer alice monstres", "ticks 120", "tuer alice monstres",
                        "ticks 120", "tuer alice monstres", "ticks 40", "pieces alice", "pieces bob", "cmd alice guilde info");
        assertFalse(s.contains("(300.0, 64.0, 300.0)"), s); // ramené près du centre
        // The first fragment requires entites to print nothing before the admin raid command is
        // echoed.
        contient(s,
                "> entites\n> console guilde admin raid Loups", "[bob] ⚠ Un raid de monstres approche de la zone de la guilde ! Il arrive dans 10 s.",
                "[console] Raid lancé sur Loups (dans 10 s).", "[alice] ⚠ Raid de monstres dans 10 s",
                "[bob] ⚔ Vague 1/3 : 7 monstres attaquent la zone ! (ils brillent)", " brille persistant cible ", "tags [guildes_raid]", "barre : ⚔ Raid : vague 1/3",
                "[bob] ✔ Vague 1 repoussée ! La suivante arrive dans 5 s...", "[bob] ⚔ Vague 2/3 : 8 monstres",
                "[bob] ⚔ Vague 3/3 : ", " et leur chef attaquent la zone !",
                "[bob] ★ Raid repoussé ! +300 XP de guilde et 30 pièces d'or pour chaque membre qui était là.",
                "alice a 30 pièce(s).", "bob a 30 pièce(s).", "300 / 1000 XP", "Raids de monstres : 1 gagnés, 0 perdus");
    }

    @Test @DisplayName("Raid perdu : lancé par le minuteur (membre en ligne, pas en Paisible), dernier chunk perdu, moitié des coffres détruite")
    void raidPerdu() throws Exception {
        // One minute until this guild's first raid, no alert, and two minutes to win before the
        // raid counts as lost.
        Outils.config(d, "{\"version\":1,\"raids_de_monstres\":{\"minutes_entre_raids\":5,\"minutes_alerte\":0,\"minutes_pour_gagner\":2}}");
        // No raid starts while alice is offline for the first 1200 ticks, nor while the difficulty
        // is Paisible, where the admin raid is also refused. Back in normal difficulty, the next
        // 1200 ticks start the raid. After 2400 more ticks, the two minutes to win, five monsters
        // remain and the raid is lost. The barrel's 10 diamonds drop to 5, and the later claim 1,
        // 0 is lost, leaving 1 of 4 chunks.
        String s = jouer("connecter alice", "cmd alice guilde creer Loups LOUP", "cmd alice guilde claim", "cmd alice guilde claim 1 0",
                "bloc 20 64 4 barrel", "utiliser alice 20 64 4", "donner alice diamond 10", "deposer alice",
                "console guilde admin prochainraid Loups 1", "deconnecter alice", "ticks 1200", "connecter alice",
                "difficulte paisible", "ticks 1200", "console guilde admin raid Loups", "difficulte normal", "ticks 1200",
                "ticks 2400", "utiliser alice 20 64 4", "voir alice", "entites", "cmd alice guilde info");
        // With no alert delay, the warning ends right after the exclamation mark, with no time
        // until arrival.
        contient(s, "[console] Prochain raid de Loups dans 1 min de jeu", "[console] Pas de raid de monstres en difficulté Paisible.",
                "[alice] ⚠ Un raid de monstres approche de la zone de la guilde !\n", "[alice] ⚔ Vague 1/3 : 5 monstres",
                "[alice] ☠ Raid perdu : il restait 5 monstres.",
                "[alice]    La guilde perd le chunk 1, 0. 5 objets ont été détruits dans les coffres de la zone.",
                "conteneur ouvert (3 rangées) : [0] 5 minecraft:diamond\n", "> entites\n> cmd alice guilde info",
                "Zone : 1 / 4 chunks", "Raids de monstres : 0 gagnés, 1 perdus");
    }

    @Test @DisplayName("Guerre gagnée : préparation, bataille, capture du chunk principal, butin, chunk pris, protection")
    void guerre() throws Exception {
        // Announcement 1 min, battle 2 min, 10 s on the main chunk to win, then 30 min of
        // protection.
        Outils.config(d, "{\"version\":1,\"raids_entre_guildes\":{\"minutes_annonce\":1,\"minutes_bataille\":2,"
                + "\"secondes_pour_tenir_le_chunk_principal\":10,\"minutes_protection_apres\":30}}");
        // After the 1200-tick announcement, bob stands on the main chunk at 8, 8 with no defender.
        // 100 ticks give 5 s of capture. Alice stepping onto the chunk stops it at 5 s / 10 s, and
        // once she leaves, 200 ticks complete the 10 s. During the battle, bob may break blocks
        // and the explosion inside the zone destroys 104 blocks. Half of the 10 diamonds, 5, go to
        // a one-row guild chest. Loups loses chunk 1, 0, and a new attack is refused during the
        // protection.
        contient(jouer("connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP", "cmd alice guilde claim",
                        "cmd alice guilde claim 1 0", "bloc 20 64 4 chest", "utiliser alice 20 64 4", "donner alice diamond 10",
                        "deposer alice", "aller bob 200 64 200", "cmd bob guilde creer Ours OURS", "cmd bob guilde claim",
                        "cmd bob guilde attaquer Loups", "cmd alice guilde info", "ticks 1200", "aller alice 20 64 4",
                        "aller bob 8 64 8", "bloc 4 64 4 stone", "casser bob 4 64 4", "exploser 12 64 12", "ticks 100",
                        "aller alice 4 64 4", "ticks 20", "aller alice 20 64 4", "ticks 200", "cmd bob guilde coffre", "voir bob",
                        "cmd alice guilde info", "cmd bob guilde attaquer Loups"),
                "[alice] ⚔ [OURS] Ours déclare la guerre à [LOUP] Loups ! La bataille commence dans 1:00.",
                "[alice]    Défendez votre chunk principal ★", "[bob]    Pour gagner : tenez le chunk principal ★ de Loups pendant 10 s",
                "[alice] ⚔ Bataille dans 1:00 : [OURS] → [LOUP]", "[bob] ⚔ Attaque de [LOUP] dans 30 s !",
                "[alice] ⚔ [OURS] attaque votre zone dans 10 s !", "[console] ⚔ La bataille commence : [OURS] contre [LOUP] (2 min) !",
                "> casser bob 4 64 4\nBloc cassé.", "Explosion : 104 bloc(s) détruit(s).",
                "[alice] ⚠ Les attaquants sont sur votre chunk principal ★ et il n'y a aucun défenseur !",
                "[bob] ⚑ Capture du chunk principal en cours...", "[bob] Capture arrêtée (5 s / 10 s).",
                "[console] ★ [OURS] Ours a pris le chunk principal de [LOUP] Loups !",
                "[bob]    Butin : 5 objets dans le coffre de guilde (/guilde coffre). +500 XP de guilde.",
                "[alice]    Vous perdez le chunk 1, 0 et la moitié de vos coffres. Votre guilde est protégée des attaques pendant 30:00.",
                "conteneur ouvert (1 rangées) : [0] 5 minecraft:diamond", "[alice] Zone : 1 / 4 chunks",
                "[alice] Protégée des attaques : encore ", "[bob] Cette guilde vient d'être attaquée : elle est protégée encore 30 min.");
    }

    @Test @DisplayName("Guerre : attaques refusées, défense réussie (XP, protection)")
    void guerreDefendue() throws Exception {
        // No announcement, so the battle starts on the attack itself and lasts 2 min, which is
        // 2400 ticks.
        Outils.config(d, "{\"version\":1,\"raids_entre_guildes\":{\"minutes_annonce\":0,\"minutes_bataille\":2}}");
        // Refusals come in order: Loups has no zone yet, carl is a plain member, bob targets his
        // own guild, Cerfs does not exist, and no Loups member is online. Once alice is back, the
        // attack starts, and alice cannot attack while her guild is in battle. After 2400 ticks,
        // Loups holds and gains 300 XP and 2 h of protection, shown to bob as 120 min.
        contient(jouer("connecter alice", "connecter bob", "connecter carl", "cmd alice guilde creer Loups LOUP",
                        "cmd alice guilde inviter carl", "cmd carl guilde rejoindre Loups", "cmd bob guilde creer Ours OURS",
                        "cmd bob guilde attaquer Loups", "cmd alice guilde claim", "aller bob 200 64 200", "cmd bob guilde claim",
                        "cmd carl guilde attaquer Ours", "cmd bob guilde attaquer Ours", "cmd bob guilde attaquer Cerfs",
                        "deconnecter alice", "deconnecter carl", "cmd bob guilde attaquer Loups", "connecter alice",
                        "cmd bob guilde attaquer Loups", "cmd alice guilde attaquer Ours", "cmd alice guilde info", "ticks 2400",
                        "cmd alice guilde info", "cmd bob guilde attaquer Loups"),
                "[bob] Cette guilde n'a pas de zone à attaquer.", "[carl] Seuls le chef et les officiers peuvent lancer une attaque.",
                "[bob] Tu ne peux pas attaquer ta propre guilde.", "[bob] Guilde introuvable.",
                "[bob] Aucun membre de cette guilde n'est connecté : il faut au moins un défenseur en ligne.",
                "[console] ⚔ La bataille commence : [OURS] contre [LOUP] (2 min) !",
                "[alice] Ta guilde est déjà en raid ou en bataille.", "[alice] ⚔ BATAILLE EN COURS : [OURS] → [LOUP]",
                "[console] ⛨ [LOUP] Loups a tenu bon face à [OURS] Ours !",
                "[alice]    Défense réussie : +300 XP de guilde. Protection contre les attaques pendant 2 h 00.",
                "300 / 1000 XP", "Défenses : 1", "[bob] Cette guilde vient d'être attaquée : elle est protégée encore 120 min.");
    }

    @Test @DisplayName("/guilde admin (op 2) : recharger, raid, arreter, xp, niveau, prochainraid, supprimer")
    void admin() throws Exception {
        // No config is written first, so the game must create this file with "membres_max": 20
        // during the first batch, or the replace below changes nothing.
        Path cfg = d.resolve("config/guildes.json");
        String s;
        // EnDirect keeps one server running across both batches; closing it ends the input and
        // waits for the server thread.
        try (Outils.EnDirect p = new Outils.EnDirect(d.resolve("monde"))) {
            // Bob's first admin command fails because he is not yet op 2. Then the level, XP and
            // next-raid time are set, and a raid is launched and stopped. A second stop finds
            // nothing, Cerfs is unknown, and deleting Loups leaves alice guildless.
            s = p.jouer("connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP", "cmd alice guilde claim",
                    "cmd bob guilde admin niveau Loups 5", "op bob 2", "cmd bob guilde admin niveau Loups 5",
                    "cmd bob guilde admin xp Loups 100", "cmd bob guilde admin prochainraid Loups 3", "cmd alice guilde info",
                    "cmd bob guilde admin raid Loups", "cmd bob guilde admin arreter Loups", "cmd bob guilde admin arreter Loups",
                    "cmd bob guilde admin supprimer Cerfs", "cmd bob guilde admin supprimer Loups", "cmd alice guilde info");
            // The file is edited while the server runs, so the limit of 1 takes effect only after
            // recharger.
            Files.writeString(cfg, Files.readString(cfg).replace("\"membres_max\": 20", "\"membres_max\": 1"));
            // Ours is created before the reload. With the limit at 1, bob alone fills the guild,
            // so inviting alice is refused.
            s += p.jouer("cmd bob guilde creer Ours OURS", "cmd bob guilde admin recharger", "cmd bob guilde inviter alice");
        }
        contient(s, "> cmd bob guilde admin niveau Loups 5\n[bob] Argument incorrect", "[bob] Loups passe niveau 5.",
                "[bob] Loups : niveau 5, 100 XP.", "[bob] Prochain raid de Loups dans 3 min de jeu (avec un membre connecté).",
                "[alice] Prochain raid de monstres : dans ~3 min de jeu", "[alice] ⚠ Un raid de monstres approche",
                "[bob] Raid lancé sur Loups (dans 10 s).", "[alice] Le raid de monstres a été arrêté par un administrateur.",
                "[bob] Raid / bataille arrêté.", "[bob] Rien en cours pour cette guilde.", "[bob] Guilde introuvable : Cerfs",
                "[bob] Guilde Loups supprimée.", "[alice] Tu n'es dans aucune guilde.", "[bob] Guildes : config rechargée.",
                "[bob] La guilde est pleine (1 membres).");
        // The raid was stopped before any ticks passed, so it never reached a wave.
        assertFalse(s.contains("[alice] ⚔ Vague"), s);
    }
}
