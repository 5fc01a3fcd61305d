/*
 * Checks guild zones end to end: claiming and releasing chunks, claim rules, bought chunks, the
 * ASCII map, the home teleport, zone effects and action-bar notices on entering a zone. Each test
 * sends a script of verbs to Partie.jouer, which plays it in a world under a fresh temporary
 * folder and returns the text produced. The test then checks fragments of that text with
 * Partie.contient.
 */
package fr.pelmeto.guildes;

import static fr.pelmeto.guildes.Partie.contient;

import java.nio.file.Path;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Les chunks de la guilde, sa carte, son home et ses effets. */
class ZonesTest {

    /**
     * JUnit gives each test method a new empty folder, so no world or configuration carries over
     * from one test to the next.
     */
    @TempDir Path d;

    /**
     * Outils.config receives d itself, and it is called before jouer wherever a test uses it.
     */
    private String jouer(String... verbes) { return Partie.jouer(d.resolve("monde"), verbes); }

    @Test @DisplayName("claim / unclaim : le premier chunk est le principal (home au centre), lâché en dernier")
    void claim() {
        // The first claim names chunk 1, 0, so that chunk becomes the principal one. The bare
        // claim then takes alice's chunk 0, 0, and 1, 0 can only be released last. After 60 ticks
        // (3 s) alice is at 24, 64, 8, the centre of chunk 1, 0, which spans x 16 to 31 and z 0 to
        // 15.
        contient(jouer("connecter alice", "cmd alice guilde creer Loups LOUP", "cmd alice guilde claim 1 0", "cmd alice guilde claim",
                        "cmd alice guilde unclaim 1 0", "cmd alice guilde unclaim", "console guilde admin niveau Loups 3",
                        "cmd alice guilde home", "ticks 60", "voir alice", "cmd alice guilde unclaim 1 0", "cmd alice guilde home"),
                "[alice] ⚑ alice a pris le chunk 1, 0 : c'est le chunk principal (le drapeau) ! (1/4)",
                "[alice] ⚑ alice a pris le chunk 0, 0 (2/4)", "[alice] C'est le chunk principal : lâche d'abord les autres.",
                "[alice] ⚐ alice a lâché le chunk 0, 0.", "alice : [LOUP] alice | minecraft:overworld 24, 64, 8 ",
                "[alice] ⚐ alice a lâché le chunk 1, 0.", "[alice] Ta guilde n'a pas encore de zone (/guilde claim).");
    }

    @Test @DisplayName("Règles du claim : rang, dimension interdite, distance, côté commun, maximum du niveau, chunk pris, raid")
    void claimRegles() throws Exception {
        // Level 1 allows 2 chunks and level 2 allows 3, which gives the (1/2), (2/2) and (3/3)
        // counters expected below.
        Outils.config(d, "{\"version\":1,\"guildes\":{\"chunks_par_niveau\":[2,3],\"dimensions_interdites\":[\"minecraft:the_nether\"]}}");
        // Refusals traced: no guild, then a plain member, then the nether. Chunk 13, 0 is too far
        // from x 0.5, 0, 0 is claimed twice, and 1, 1 touches the guild only at a corner. After
        // that, 0, 1 goes over the level-1 maximum, 5, 5 is not owned, and Ours asks for a Loups
        // chunk. During the raid, both claim and unclaim are refused.
        contient(jouer("connecter alice", "connecter bob", "connecter carl", "cmd alice guilde claim", "cmd alice guilde creer Loups LOUP",
                        "cmd alice guilde inviter bob", "cmd bob guilde rejoindre Loups", "cmd bob guilde claim",
                        "aller alice 0 64 0 the_nether", "cmd alice guilde claim", "aller alice 0.5 64 0.5 overworld",
                        "cmd alice guilde claim 13 0", "cmd alice guilde claim", "cmd alice guilde claim", "cmd alice guilde claim 1 1",
                        "aller alice 0.5 64 0.5 the_end", "cmd alice guilde claim 1 0", "aller alice 0.5 64 0.5 overworld",
                        "cmd alice guilde claim 1 0", "cmd alice guilde claim 0 1", "console guilde admin niveau Loups 2",
                        "cmd alice guilde claim 0 1", "cmd alice guilde unclaim 5 5", "cmd carl guilde creer Ours OURS",
                        "cmd carl guilde claim 1 0", "console guilde admin raid Loups", "cmd alice guilde claim -1 0",
                        "cmd alice guilde unclaim 0 1"),
                "[alice] Tu n'es dans aucune guilde.", "[bob] Seuls le chef et les officiers peuvent prendre des chunks.",
                "[alice] On ne peut pas prendre de chunk dans cette dimension.", "[alice] Ce chunk est trop loin de toi.",
                "[alice] ⚑ alice a pris le chunk 0, 0 : c'est le chunk principal (le drapeau) ! (1/2)",
                "[alice] Ce chunk est déjà à ta guilde.", "[alice] Le chunk doit toucher un chunk de ta guilde (sur un côté).",
                "[alice] Le chunk doit toucher un chunk de ta guilde", "(2/2)", "[alice] Ta guilde a déjà ses 2 chunks (niveau 1).",
                "(3/3)", "[alice] Ce chunk n'est pas à ta guilde.", "[carl] Ce chunk appartient déjà à [LOUP] Loups",
                "[alice] Impossible pendant un raid.", "[alice] Impossible pendant un raid.");
    }

    @Test @DisplayName("/guilde acheterchunk : au niveau 10, payé en pièces de Monde & Économie")
    void acheterChunk() {
        // 2 chunks cost 20 000 pieces, so alice, once given 25 000, keeps 5 000. Bought chunks
        // raise the maximum, not the count, which reads 0/26 with nothing claimed.
        contient(jouer("connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP", "cmd alice guilde inviter bob",
                        "cmd bob guilde rejoindre Loups", "cmd alice guilde acheterchunk", "console guilde admin niveau Loups 10",
                        "cmd bob guilde acheterchunk", "cmd alice guilde acheterchunk 2", "pieces alice 25000",
                        "cmd alice guilde acheterchunk 2", "pieces alice", "cmd alice guilde info"),
                "[alice] Les chunks en plus s'achètent une fois la guilde au niveau 10 (elle est niveau 1).",
                "[bob] Seuls le chef et les officiers peuvent acheter des chunks.", "[alice] Il te faut 20\u202f000 pièces (tu as 0).",
                "[bob] ⚑ alice a acheté 2 chunks pour 20\u202f000 pièces : 0/26 chunks.", "alice a 5000 pièce(s).",
                "Zone : 0 / 26 chunks");
    }

    @Test @DisplayName("/guilde carte : la carte ASCII autour du joueur et sa légende")
    void carte() {
        String s = jouer("connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP", "cmd alice guilde claim",
                "cmd alice guilde claim 1 0", "cmd alice guilde claim 0 1", "aller bob 40 64 8", "cmd bob guilde creer Ours OURS",
                "cmd bob guilde claim", "cmd alice guilde carte");
        // The map is 19 chunks wide with the player in the middle column. On alice's row, ✚ hides
        // her principal chunk 0, 0, ■ is 1, 0 and ★ is the Ours principal at 2, 0 (bob at x 40).
        // Chunk 0, 1 is the row below, since north is up.
        contient(s, "[alice] — Carte des zones (N en haut) —", "[alice]  ···················\n", "[alice]  ·········✚■★·······\n",
                "[alice]  ·········■·········\n", "[alice]  ✚ toi  · libre  ★ chunk principal");
        contient(s, "  ■ LOUP");
        contient(s, "  ■ OURS");
    }

    @Test @DisplayName("sethome / home : dans la zone, 3 s immobile, annulé si on bouge ou prend un coup, recharge, niveau")
    void home() {
        // The level check comes before the zone check. The first wait is cancelled by a move and
        // the second by the explosion's hit. In the third, alice stays still for 59 ticks, and the
        // 60th tick brings her to the home at 5, 64, 5. The next home command hits the recharge.
        contient(jouer("connecter alice", "cmd alice guilde creer Loups LOUP", "cmd alice guilde home", "cmd alice guilde claim",
                        "console guilde admin niveau Loups 3", "aller alice 100 64 100", "cmd alice guilde sethome",
                        "aller alice 5.5 64 5.5", "cmd alice guilde sethome", "aller alice 100.5 64 100.5", "cmd alice guilde home",
                        "ticks 20", "aller alice 102 64 100", "ticks 1", "cmd alice guilde home", "exploser 102 64 103 2", "ticks 1",
                        "cmd alice guilde home", "ticks 59", "voir alice", "ticks 1", "voir alice", "cmd alice guilde home"),
                "[alice] /guilde home se débloque au niveau 3 de la guilde.", "[alice] Le home doit être dans la zone de ta guilde.",
                "[alice] ♜ Home de la guilde placé ici.", "[alice · barre] ♜ Téléportation dans 3 s... ne bouge pas.",
                "[alice · barre] Téléportation annulée (tu as bougé ou pris un coup).", "[alice · barre] ♜ Téléportation dans 3 s",
                "[alice · barre] Téléportation annulée", "[alice · barre] ♜ Téléportation dans 3 s", "alice : [LOUP] alice | minecraft:overworld 102, 64, 100 ",
                "[alice · barre] ♜ Bienvenue au home de [LOUP] Loups", "alice : [LOUP] alice | minecraft:overworld 5, 64, 5 ",
                "[alice] Recharge : encore ");
    }

    @Test @DisplayName("Effets de zone selon le niveau, pour les membres dans leur zone, renouvelés toutes les 2 s")
    void effets() {
        // Effects last 80 ticks and are refreshed every 40 (2 s). Bob, in no guild, gets none, and
        // 80 ticks after alice leaves the zone, hers have run out.
        contient(jouer("connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP", "cmd alice guilde claim", "ticks 40",
                        "voir alice", "console guilde admin niveau Loups 4", "ticks 40", "voir alice", "console guilde admin niveau Loups 8",
                        "ticks 80", "voir alice", "voir bob", "aller alice 100 64 100", "ticks 80", "voir alice"),
                "effets : []", "effets : [speed 1 (80 ticks), regeneration 1 (80 ticks)]\n",
                "effets : [speed 1 (80 ticks), regeneration 1 (80 ticks), strength 1 (80 ticks), resistance 1 (80 ticks)]",
                "bob : bob", "effets : []", "alice : ", "effets : []");
    }

    @Test @DisplayName("Entrée et sortie de zone dans la barre d'action, « BATAILLE EN COURS »")
    void entreeSortie() throws Exception {
        // With minutes_annonce at 0 the attack starts at once, so bob's re-entry into the Loups
        // chunk shows the battle.
        Outils.config(d, "{\"version\":1,\"raids_entre_guildes\":{\"minutes_annonce\":0}}");
        // 8, 64, 8 lies in the Loups chunk 0, 0, and 40, 64, 8 lies in the free chunk 2, 0.
        contient(jouer("connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP", "cmd alice guilde claim",
                        "aller bob 200 64 200", "cmd bob guilde creer Ours OURS", "cmd bob guilde claim", "ticks 10",
                        "aller bob 8 64 8", "ticks 10", "aller bob 40 64 8", "ticks 10", "cmd bob guilde attaquer Loups",
                        "aller bob 8 64 8", "ticks 10"),
                "[bob · barre] ⚑ Zone de [LOUP] Loups\n", "[bob · barre] ⚐ Zone libre\n",
                "[bob · barre] ⚑ Zone de [LOUP] Loups  ⚔ BATAILLE EN COURS\n");
    }
}
