/*
 * Tests the guild lifecycle through /guilde commands run in console sessions: founding, the name
 * and TAG rules, invitations, joining, leaving, kicking, ranks, dissolution, info, ranking,
 * colour, guild chat and Tab suggestions. jouer runs its verbs against the "monde" folder in the
 * test's temporary directory and returns the transcript, and avecLoups puts the LOUPS setup in
 * front of a test's own verbs. Checks use Partie.contient on the transcript, with assertFalse
 * where a line must never appear.
 */
package fr.pelmeto.guildes;

import static fr.pelmeto.guildes.Partie.contient;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** La vie d'une guilde, de sa fondation à sa dissolution. */
class GuildeTest {

    /**
     * A new directory for each test method, so guilds never leak between tests.
     */
    @TempDir Path d;

    /**
     * Varargs, so each verb is its own array element and no newline joining is needed.
     */
    private String jouer(String... verbes) { return Partie.jouer(d.resolve("monde"), verbes); }

    /** alice fonde Loups, bob la rejoint. */
    private static final String[] LOUPS = {"connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP",
            "cmd alice guilde inviter bob", "cmd bob guilde rejoindre Loups"};

    /**
     * Builds one array with the five LOUPS verbs first and the caller's verbs after them, so every
     * script starts with alice as leader and bob as member.
     */
    private String avecLoups(String... verbes) {
        String[] v = new String[LOUPS.length + verbes.length];
        // The first copy fills positions 0 to 4 with LOUPS.
        System.arraycopy(LOUPS, 0, v, 0, LOUPS.length);
        // The second copy starts at LOUPS.length (5), right after the prefix.
        System.arraycopy(verbes, 0, v, LOUPS.length, verbes.length);
        return jouer(v);
    }

    @Test @DisplayName("/guilde aide : la liste des commandes")
    void aide() {
        contient(jouer("connecter alice", "cmd alice guilde aide"), "[alice] — Guildes & Raids —",
                "[alice] /guilde creer <nom> <TAG> : fonder une guilde", "[alice] /guilde home · sethome : téléportation au home (niveau 3)",
                "[alice] /g <message> : chat de guilde");
    }

    @Test @DisplayName("/guilde creer : nom nettoyé, TAG en majuscules, annonce à tous, première quête tirée")
    void creer() {
        // The name "  Les   Loups " comes out as "Les Loups" and the TAG "loup" as "LOUP". bob
        // sees the announcement, and the first quest is drawn at founding.
        contient(jouer("connecter alice", "connecter bob", "cmd alice guilde creer \"  Les   Loups \" loup", "cmd alice guilde quete"),
                "[alice] ✎ Nouvelle quête de guilde : ", "[bob] ♜ alice fonde la guilde [LOUP] Les Loups !",
                "[alice] Prochaine étape : va à l'endroit de ta base et fais /guilde claim", "[alice] ✎ Quête du jour : ");
    }

    @Test @DisplayName("Règles du nom et du TAG : longueur, lettres, unicité, une guilde par joueur")
    void nomEtTag() {
        // "Lo" is too short, and "L" is too short for a TAG. "Autre" is refused because alice
        // already leads Loups. bob's "LOUPS" is refused as a taken name despite the different
        // case, and "loup" as a taken TAG.
        contient(jouer("connecter alice", "connecter bob", "cmd alice guilde creer Lo LOUP", "cmd alice guilde creer Loups L",
                        "cmd alice guilde creer Loups LOUP", "cmd alice guilde creer Autre AUT",
                        "cmd bob guilde creer LOUPS OURS", "cmd bob guilde creer Ours loup"),
                "[alice] Nom de 3 à 24 caractères : lettres, chiffres, espaces, _ ' -",
                "[alice] Le TAG fait 2 à 5 lettres ou chiffres (ex : LOUP).", "fonde la guilde [LOUP] Loups !",
                "[alice] Tu es déjà dans une guilde (/guilde quitter).", "[bob] Ce nom est déjà pris.",
                "[bob] Ce TAG est déjà pris par Loups.");
    }

    @Test @DisplayName("/guilde inviter : [Rejoindre], invitation rappelée à la connexion")
    void inviter() {
        // bob reconnecting is reminded of the pending invitation.
        contient(jouer("connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP", "cmd alice guilde inviter bob",
                        "deconnecter bob", "connecter bob"),
                "[bob] ♜ alice t'invite dans la guilde [LOUP] Loups [Rejoindre] (/guilde rejoindre Loups)", "[alice] alice a invité bob.",
                "[bob] ♜ Tu as une invitation de la guilde [LOUP] Loups : /guilde rejoindre Loups");
    }

    @Test @DisplayName("Invitations refusées : joueur absent, simple membre, soi-même, déjà en guilde, sans guilde")
    void inviterRefus() {
        // Each refusal in order: zoe is not online, bob is a plain member, alice invites herself,
        // bob already has a guild, and carl has no guild.
        contient(avecLoups("connecter carl", "cmd alice guilde inviter zoe", "cmd bob guilde inviter carl",
                        "cmd alice guilde inviter alice", "cmd alice guilde inviter bob", "cmd carl guilde inviter bob"),
                "[alice] zoe n'est pas connecté (on ne peut inviter qu'un joueur en ligne).",
                "[bob] Seuls le chef et les officiers peuvent inviter.", "[alice] Tu es déjà dans ta guilde !",
                "[alice] bob est déjà dans une guilde.", "[carl] Tu n'es dans aucune guilde.");
    }

    @Test @DisplayName("/guilde rejoindre : avec invitation seulement, pas dans une guilde pleine")
    void rejoindre() throws Exception {
        // membres_max is set to 2, so after bob joins the guild is full for carl.
        Outils.config(d, "{\"version\":1,\"guildes\":{\"membres_max\":2}}");
        // bob's first join has no invitation. His second uses "loups" in lower case and still
        // works. carl has an invitation but the guild is full, and "Ours" does not exist.
        contient(jouer("connecter alice", "connecter bob", "connecter carl", "cmd alice guilde creer Loups LOUP",
                        "cmd bob guilde rejoindre Loups", "cmd alice guilde inviter bob", "cmd alice guilde inviter carl",
                        "cmd bob guilde rejoindre loups", "cmd carl guilde rejoindre Loups", "cmd carl guilde rejoindre Ours"),
                "[bob] Tu n'as pas d'invitation de cette guilde.", "[alice] ♜ bob rejoint la guilde !",
                "[carl] La guilde est pleine.", "[carl] Guilde introuvable.");
    }

    @Test @DisplayName("/guilde quitter : le chef ne peut pas")
    void quitter() {
        // Alice tries to leave twice: first as the only member, then as leader. bob leaves, and
        // his later /g is refused.
        contient(jouer("connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP", "cmd alice guilde quitter",
                        "cmd alice guilde inviter bob", "cmd bob guilde rejoindre Loups", "cmd alice guilde quitter",
                        "cmd bob guilde quitter", "cmd bob g encore là ?"),
                "[alice] Tu es le dernier membre : /guilde dissoudre pour supprimer la guilde.",
                "[alice] Tu es le chef : donne d'abord ce rôle avec /guilde chef <joueur> (ou /guilde dissoudre).",
                "[bob] Tu as quitté [LOUP] Loups", "[alice] bob a quitté la guilde.", "[bob] Tu n'es dans aucune guilde.");
    }

    @Test @DisplayName("/guilde exclure : l'officier n'exclut que les membres, personne n'exclut le chef")
    void exclure() {
        // carl, a plain member, may not kick. bob, an officer, may not kick the leader, the
        // officer dan or himself, and zoe is not a member; he may kick carl. Only alice can kick
        // dan.
        contient(avecLoups("connecter carl", "connecter dan", "cmd alice guilde inviter carl", "cmd alice guilde inviter dan",
                        "cmd carl guilde rejoindre Loups", "cmd dan guilde rejoindre Loups", "cmd alice guilde promouvoir bob",
                        "cmd alice guilde promouvoir dan", "cmd carl guilde exclure dan", "cmd bob guilde exclure alice",
                        "cmd bob guilde exclure dan", "cmd bob guilde exclure bob", "cmd bob guilde exclure zoe",
                        "cmd bob guilde exclure carl", "cmd alice guilde exclure dan", "cmd dan g toujours là ?"),
                "[carl] Seuls le chef et les officiers peuvent exclure.", "[bob] Tu ne peux pas exclure un chef.",
                "[bob] Tu ne peux pas exclure un officier.", "[bob] Utilise /guilde quitter.", "[bob] zoe n'est pas dans ta guilde.",
                "[alice] carl a été exclu par bob.", "[carl] Tu as été exclu de [LOUP] Loups", "[alice] dan a été exclu par alice.",
                "[dan] Tu as été exclu de [LOUP] Loups", "[dan] Tu n'es dans aucune guilde.");
    }

    @Test @DisplayName("promouvoir, retrograder, chef : par le chef seulement")
    void rangs() {
        // Promoting bob twice and demoting him twice gets the "already" replies. Handing
        // leadership to bob makes alice an officer.
        contient(avecLoups("cmd bob guilde promouvoir bob", "cmd alice guilde retrograder bob", "cmd alice guilde promouvoir bob",
                        "cmd alice guilde promouvoir bob", "cmd alice guilde retrograder bob", "cmd alice guilde promouvoir alice",
                        "cmd alice guilde chef bob", "cmd bob guilde info"),
                "[bob] Seul le chef peut changer les rôles.", "[alice] bob est déjà simple membre.", "[bob] bob devient officier.",
                "[alice] bob est déjà officier.", "[bob] bob redevient membre.", "[alice] Tu es déjà le chef.",
                "[bob] ♛ bob est le nouveau chef de la guilde (alice devient officier).", "[bob] Chef : ● bob",
                "[bob] Officiers : ● alice");
    }

    @Test @DisplayName("/guilde dissoudre : confirmation, coffre rendu au chef, chunks libérés ; pas pendant un raid")
    void dissoudre() {
        // The order matters: the raid blocks dissolution, and bob is not the leader. The first
        // dissolve by alice only warns, and her inventory is still empty. The confirmed dissolve
        // gives the 3 diamonds back, and the freed chunk 0,0 can then be claimed by Ours.
        contient(avecLoups("cmd alice guilde claim", "cmd alice guilde coffre", "donner alice diamond 3", "deposer alice",
                        "console guilde admin raid Loups", "cmd alice guilde dissoudre", "console guilde admin arreter Loups",
                        "cmd bob guilde dissoudre", "cmd alice guilde dissoudre", "voir alice", "cmd alice guilde dissoudre confirmer",
                        "voir alice", "cmd bob guilde creer Ours OURS", "cmd bob guilde claim"),
                "[alice] Impossible pendant un raid ou une bataille.", "[bob] Seul le chef peut dissoudre la guilde.",
                "[alice] ⚠ Dissoudre Loups ? Les chunks sont libérés", "inventaire : (vide)", "[bob] La guilde Loups est dissoute.",
                "[bob] ♜ La guilde [LOUP] Loups a été dissoute.", "inventaire : 0*: 3 minecraft:diamond",
                "[bob] ⚑ bob a pris le chunk 0, 0 : c'est le chunk principal");
    }

    @Test @DisplayName("/guilde info : niveau, zone, coffre, membres, bonus, quête, raid, stats ; guilde inconnue")
    void info() {
        // bob disconnects so he shows as offline (○). Level 4 with 250 XP gives the 250 / 2500
        // bar, and carl, who has no guild, asks about Loups and then an unknown guild.
        String s = avecLoups("deconnecter bob", "connecter carl", "console guilde admin niveau Loups 4",
                "console guilde admin xp Loups 250", "cmd alice guilde claim", "cmd alice guilde", "cmd carl guilde info",
                "cmd carl guilde info Loups", "cmd carl guilde info Cerfs");
        contient(s, "[alice] ═══ [LOUP] Loups ═══", "[alice] Niveau : 4  ■■■■■■■■■■  250 / 2500 XP",
                "[alice] Zone : 1 / 10 chunks   Coffre : 2 rangées   Membres : 2 / 20", "[alice] Bonus : home, Vitesse, Régénération",
                "[alice] Chef : ● alice", "[alice] Membres : ○ bob", "[alice] Quête du jour : ",
                "[alice] Prochain raid de monstres : dans ~60 min de jeu",
                "[alice] Raids de monstres : 0 gagnés, 0 perdus   Attaques gagnées : 0   Défenses : 0",
                "[carl] Tu n'es dans aucune guilde. /guilde creer <nom> <TAG> pour en fonder une", "[carl] ═══ [LOUP] Loups ═══",
                "[carl] Raids de monstres", "[carl] Guilde introuvable : Cerfs");
        // Outsiders viewing another guild's info never see its daily quest.
        assertFalse(s.contains("[carl] Quête"), s);
    }

    @Test @DisplayName("/guilde liste : classement par niveau puis XP")
    void liste() {
        // The first /guilde liste runs before any guild exists. The ranking goes by level first
        // (Ours at level 2), then XP (Cerfs with 300 ahead of Loups with 100); Loups' claimed
        // chunk does not move it up.
        contient(jouer("connecter alice", "connecter bob", "connecter carl", "cmd alice guilde liste",
                        "cmd alice guilde creer Loups LOUP", "cmd bob guilde creer Ours OURS", "cmd carl guilde creer Cerfs CERF",
                        "console guilde admin xp Loups 100", "console guilde admin xp Cerfs 300", "console guilde admin niveau Ours 2",
                        "cmd alice guilde claim", "cmd alice guilde liste"),
                "[alice] Aucune guilde pour l'instant.", "[alice] — Classement des guildes —",
                "[alice] 1. [OURS] Ours — niv. 2 — 1 membre — 0 chunk", "[alice] 2. [CERF] Cerfs — niv. 1",
                "[alice] 3. [LOUP] Loups — niv. 1 — 1 membre — 1 chunk");
    }

    @Test @DisplayName("/guilde couleur : par le chef, palette donnée sur un nom inconnu")
    void couleur() {
        // "mauve" is not in the palette, so the list of valid colours is sent back, while "BLEU"
        // is accepted despite its case. The requested menu packet carries the colour value and its
        // name.
        contient(avecLoups("cmd bob guilde couleur rouge", "cmd alice guilde couleur mauve", "cmd alice guilde couleur BLEU",
                        "paquet alice guildes:demande_menu accueil"),
                "[bob] Seul le chef peut changer la couleur.",
                "[alice] Couleurs : rouge, rouge_fonce, or, jaune, vert, vert_fonce, turquoise, cyan, bleu, bleu_fonce, rose, violet, blanc, gris, gris_fonce",
                "[bob] Nouvelle couleur : [LOUP] Loups", "\"couleur\":5592575,\"couleurNom\":\"bleu\"");
    }

    @Test @DisplayName("/g : chat réservé à la guilde")
    void chat() {
        // carl has no guild, so his /g is refused and never reaches Loups.
        String s = avecLoups("connecter carl", "cmd bob g on attaque à l'aube", "cmd carl g coucou");
        contient(s, "[alice] [Guilde] bob : on attaque à l'aube", "[bob] [Guilde] bob : on attaque à l'aube",
                "[carl] Tu n'es dans aucune guilde.");
        assertFalse(s.contains("[carl] [Guilde]"), s);
    }

    @Test @DisplayName("Suggestions Tab : guildes (entre guillemets si espaces), autres guildes, invitations, joueurs, membres, couleurs")
    void suggestions() {
        // Guild names with spaces are quoted where more arguments follow (admin xp) but not for
        // info. attaquer offers only other guilds. rejoindre offers carl's invitations. inviter
        // offers guildless players, exclure offers members, and "ro" filters the colours to rose,
        // rouge and rouge_fonce.
        contient(jouer("connecter alice", "connecter bob", "connecter carl", "op alice 2",
                        "cmd alice guilde creer \"Les Loups\" LOUP", "cmd bob guilde creer Ours OURS", "cmd alice guilde inviter carl",
                        "tab alice guilde admin xp ", "tab alice guilde info ", "tab alice guilde attaquer ",
                        "tab carl guilde rejoindre ", "tab alice guilde inviter ", "tab bob guilde exclure ", "tab alice guilde couleur ro"),
                "Suggestions : \"Les Loups\" | Ours\n", "Suggestions : Les Loups | Ours\n", "Suggestions : Ours\n",
                "Suggestions : Les Loups\n", "Suggestions : carl\n", "Suggestions : bob\n", "Suggestions : rose | rouge | rouge_fonce\n");
    }
}
