/*
 * Drives the guild client screens through scripted console sessions: each test builds a text
 * script of verbs (players connecting, commands, key presses, clicks, map gestures, tick advances)
 * and passes it to Partie.jouer, which runs it against a world under the test's temporary
 * directory and returns one transcript string. Assertions then look for expected fragments with
 * Partie.contient, or slice the transcript with apres, indexOf or substring so a check applies
 * only to one stretch of the session. Most scripts start from the LOUPS prefix, so alice already
 * leads Loups before the client is attached. images pulls the texture names of the last drawn map
 * so two sessions can be compared.
 */
package fr.pelmeto.guildes;

import static fr.pelmeto.guildes.Partie.contient;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Les tâches du client : touche G, écran de guilde, carte, coffre, joués dans la console avec un client attaché. */
class ClientTest {

    /**
     * JUnit gives every test method a new empty directory here, so each test starts from a fresh
     * world and map cache.
     */
    @TempDir Path d;

    /** alice fonde Loups [LOUP]. */
    private static final String LOUPS = "connecter alice\ncmd alice guilde creer Loups LOUP\n";

    /**
     * The world always lives in the "monde" subfolder, which leaves the root of d free for other
     * output such as guildes_carte tiles.
     */
    private String jouer(String verbes) { return Partie.jouer(d.resolve("monde"), verbes); }

    /** Ce qui suit la dernière occurrence de l'ancre (souvent « > verbe »). */
    private static String apres(String s, String ancre) {
        // lastIndexOf, not indexOf, so the slice starts at the latest occurrence; with "> ecran"
        // that is the final screen dump of the session.
        int i = s.lastIndexOf(ancre);
        // Fails the test with the whole transcript in the message when the anchor never appears,
        // instead of letting substring throw on -1.
        assertTrue(i >= 0, ancre + " absent de :\n" + s);
        // The anchor itself is kept at the start of the returned text.
        return s.substring(i);
    }

    /**
     * Presses G three times to open, close and reopen the screen, checking that the reopen lands
     * on Classement rather than Accueil. Also checks that the panel refreshes its data every 40
     * ticks.
     */
    @Test @DisplayName("Touche G : ouvre, ferme, rouvre le dernier onglet ; données redemandées toutes les 40 ticks")
    void toucheG_ouvreFermeRouvreLeDernierOnglet_etRedemandeToutesLes40Ticks() {
        // The 250 XP is granted just before "ticks 39". After 39 ticks the screen still shows 0 /
        // 1 000, and only the 40th tick ("ticks 1") brings 250 / 1 000, which pins the refresh
        // period at exactly 40.
        String s = jouer(LOUPS + """
                op alice 2
                client alice
                touche G
                ecran
                clic Classement
                touche G
                ecran
                touche G
                ecran
                clic Accueil
                cmd alice guilde admin xp Loups 250
                ticks 39
                ecran
                ticks 1
                ecran
                """);
        contient(s, "Loups   Accueil · niv. 1", "> touche G", "Aucun écran ouvert.", "> touche G", "Loups   Classement · niv. 1",
                "> ticks 39", "Niveau 1   0 / 1\u00a0000 XP", "> ticks 1", "Niveau 1   250 / 1\u00a0000 XP");
    }

    /**
     * Tests the screen seen by a player with no guild: the found form rejects an empty TAG on the
     * client side, and a pending invitation can be accepted from the home tab.
     */
    @Test @DisplayName("Sans guilde : TAG vide refusé, invitation rejointe depuis l'accueil")
    void sansGuilde_champVideRefuse_etInvitationRejointe() {
        // Only field 1 (the name) is filled, so field 2, the TAG, stays empty when Fonder is
        // clicked.
        String s = jouer("""
                connecter alice
                connecter bob
                cmd bob guilde creer Loups LOUP
                cmd bob guilde inviter alice
                client alice
                touche G
                saisir 1 Renards
                clic Fonder
                ecran
                clic Rejoindre
                ecran
                """);
        // Before joining, the Coffre and Home buttons show as inactive with their reasons. After
        // joining, Home is still inactive because the guild is level 1.
        contient(s, "> clic Fonder", "Tu n'es dans aucune guilde.", "Ces guildes t'ont invité :", "[LOUP] Loups  niv. 1 · 1 membre",
                "Choisis un nom et un TAG. (rouge)", "[▣ Coffre] (50,92 78x20) inactif — Coffre : il faut être dans une guilde.",
                "bouton [Rejoindre]", "> clic Rejoindre", "♜ alice rejoint la guilde !",
                "[LOUP] Loups   Accueil", "Membres 2/20", "Bienvenue dans Loups ! (vert)",
                "[⌂ Home] (138,212 70x16) inactif — Le home se débloque au niveau 3 de la guilde (et il faut une zone).");
        // The red message comes from the client alone; no founding announcement appears anywhere
        // in the transcript.
        assertFalse(s.contains("alice fonde"), "rien ne part au serveur avec un TAG vide");
    }

    /**
     * Sets level 10, claims a chunk and sets the home first, so every home-tab feature is
     * unlocked. It then exercises the colour cycle, teleport, cooldown and confirmed dissolution.
     */
    @Test @DisplayName("Accueil : bonus, couleur, home, dissolution confirmée")
    void accueil_bonusCouleurHomeEtDissolution() {
        // Alice moves to 8 64 8 after sethome so the home teleport has somewhere else to bring
        // her. The 70 ticks cover the "3 s" countdown before G reopens the screen, and the
        // reopened screen shows the Home button on cooldown.
        String s = jouer(LOUPS + """
                op alice 2
                cmd alice guilde admin niveau Loups 10
                cmd alice guilde claim
                cmd alice guilde sethome
                aller alice 8 64 8
                client alice
                touche G
                ecran
                clic Couleur
                ecran
                clic Home
                ticks 70
                touche G
                ecran
                clic Dissoudre
                confirmer oui
                ecran
                """);
        // One Couleur click moves the tag colour from or to jaune, which is the next entry after
        // or in the palette listed by the /guilde couleur test.
        contient(s, "Niveau 10 (maximum)", "Zone 1/24 chunks Coffre 6 rangées Membres 1/20", "✔ /guilde home (vert)",
                "✔ Résistance (vert)", "Quête du jour : ", "Prochain raid de monstres : dans ~60 min de jeu",
                "⛨ Pas de protection contre les attaques", "[⌂ Home] (138,212 70x16) — Téléportation",
                "Couleur du tag : or", "bouton [Dissoudre]",
                "> clic Couleur", "Nouvelle couleur ! (vert)", "Couleur du tag : jaune",
                "> clic Home", "Téléportation dans 3 s", "Bienvenue au home de [LOUP] Loups",
                "> touche G", "[⌂ Home] (138,212 70x16) inactif — Recharge : encore ",
                "> clic Dissoudre", "> confirmer oui", "[LOUP] Loups a été dissoute.",
                "Tu n'es dans aucune guilde.", "Guilde dissoute. (vert)");
    }

    /**
     * Tests the members tab from the leader's view: list order, per-rank action buttons,
     * leader-only promote, kick with confirmation, and invites both from the typed field and from
     * the quick-invite buttons.
     */
    @Test @DisplayName("Membres : tri, boutons selon le rang, invitations")
    void membres_triBoutonsParRangEtInvitations() {
        // zoe is promoted to officer, anne is offline, and bob is a connected member. carl and
        // dave are online without a guild, so they appear as [+ name] quick-invite buttons.
        String s = jouer(LOUPS + """
                connecter zoe
                connecter anne
                connecter bob
                connecter carl
                connecter dave
                cmd alice guilde inviter zoe
                cmd zoe guilde rejoindre Loups
                cmd alice guilde inviter anne
                cmd anne guilde rejoindre Loups
                cmd alice guilde inviter bob
                cmd bob guilde rejoindre Loups
                cmd alice guilde promouvoir zoe
                deconnecter anne
                client alice
                touche G
                clic Membres
                ecran
                clic Promouvoir bob
                clic Exclure anne
                confirmer oui
                saisir 1 dave
                entree
                clic + carl
                ecran
                """);
        // Chef, officier, puis membres : connectés d'abord (bob avant anne malgré l'alphabet).
        contient(s, "4/20 membres", "alice (toi)   ♛ Chef", "zoe   Officier", "● (vert)   bob   Membre", "●   anne   Membre",
                "Rétrograder zoe (redevient membre)", "Promouvoir bob officier", "Exclure anne", "bouton [Inviter]",
                "[+ carl]", "[+ dave]", "champ 1 Inviter",
                "> clic Promouvoir bob", "bob devient officier.", "> confirmer oui", "anne a été exclu",
                "> entree", "alice a invité dave.", "> clic + carl", "alice a invité carl.",
                "3/20 membres · 2 invit.", "Invitation envoyée à carl. (vert)");
        // Once dave is invited, the last screen no longer offers him as a quick invite; carl was
        // invited the same way, and the footer counts 2 pending invitations.
        assertFalse(apres(s, "> ecran").contains("[+ dave]"));
    }

    /**
     * Tests the map tab: hover tooltips, left click to claim, right click to release, out-of-range
     * chunks, and the PNG tiles written to disk.
     */
    @Test @DisplayName("Carte : bulle, clic pour prendre, clic droit pour lâcher, tuiles PNG")
    void carte_bulleClicGaucheDroitEtTuilesPng() throws Exception {
        // The map is drawn at 8 screen pixels per chunk: x 280 is chunk 0,0, 288 is chunk 1,0, and
        // 400 = 280 + 15 × 8 is chunk 15,0.
        String s = jouer(LOUPS + """
                client alice
                touche G
                clic Carte
                carte survol 280 115
                ecran
                carte clic 280 115
                carte clic 288 115
                carte survol 288 115
                ecran
                carte droit 288 115
                ecran
                carte survol 400 115
                ecran
                ticks 10
                fermer
                """);
        // The first claim becomes the main chunk; the second reports 2/4. The "  | ★" row is the
        // map line that marks the main chunk.
        contient(s, "Loups   Carte · niv. 1", "Clic : prendre · Clic droit : lâcher",
                "bulle : Chunk 0, 0", "bulle : Blocs x 0 à 15, z 0 à 15", "bulle : Libre", "bulle : ✚ Tu es ici",
                "bulle : Clic gauche : prendre ce chunk",
                "> carte clic 280 115", "alice a pris le chunk 0, 0 : c'est le chunk principal", "> carte clic 288 115",
                "alice a pris le chunk 1, 0 (2/4)", "  | ★\n", "Chunk 1, 0 pris ! (vert)", "bulle : Chunk 1, 0", "bulle : [LOUP] Loups",
                "bulle : Clic droit : lâcher ce chunk", "> carte droit 288 115", "alice a lâché le chunk 1, 0.",
                "Chunk 1, 0 lâché. (vert)", "bulle : Libre", "> carte survol 400 115", "bulle : Chunk 15, 0",
                "bulle : Trop loin pour agir d'ici (rapproche-toi)");
        // The chunk purchase button only appears from level 10, which the zoom test below reaches.
        assertFalse(s.contains("[+ chunk]"), "pas d'achat de chunk avant le niveau 10");
        // Le terrain est peint dans des tuiles de 32x32 chunks, en PNG sous <jeu>/guildes_carte/<serveur>/<dimension>/.
        BufferedImage tuile = ImageIO.read(d.resolve("guildes_carte/localhost/minecraft_overworld/0.0.png").toFile());
        // A tile holds 32 × 32 chunks in 512 pixels, so each chunk covers 16 × 16 pixels, one per
        // block.
        assertEquals(512, tuile.getWidth());
        // >>> 24 keeps the alpha byte. Pixel (8, 8) sits inside chunk 0,0's 0..15 square, so a
        // non-zero alpha shows that chunk was painted.
        assertNotEquals(0, tuile.getRGB(8, 8) >>> 24, "le chunk 0, 0 doit être peint");
    }

    /**
     * Tests that the chest tab opens the guild chest container screen, which keeps the guild tab
     * buttons, and that another tab returns to the "Guilde" screen.
     */
    @Test @DisplayName("Coffre : écran du coffre de guilde avec les onglets de la guilde")
    void coffre_ecranDuCoffreAvecLesOngletsDeLaGuilde() {
        // Level 1 gives a one-row chest. "deposer alice 0" puts the three diamonds in slot 0, and
        // the open screen then lists them.
        String s = jouer(LOUPS + """
                donner alice minecraft:diamond 3
                client alice
                touche G
                clic Coffre
                ecran
                deposer alice 0
                ecran
                clic Classement
                ecran
                """);
        // On the chest screen its own Coffre button is inactive, because it is the current tab.
        contient(s, "> clic Coffre", "Écran « Coffre de guilde [LOUP] »", "bouton [♜ Accueil]", "bouton [▣ Coffre] (84,139 66x20) inactif",
                "bouton [★ Classement]", "conteneur : 1 rangée(s), vide", "> deposer", "case 0 : 3 minecraft:diamond",
                "> clic Classement", "Écran « Guilde »", "Loups   Classement · niv. 1");
    }

    /**
     * Tests the war tab: other guilds' status, attacking a guild that has a zone, cancelling or
     * confirming, and that a plain member gets no attack button.
     */
    @Test @DisplayName("Guerre : état des autres guildes, attaque confirmée, réservée au chef et aux officiers")
    void guerre_etatsDesGuildesEtAttaqueConfirmee() {
        // Cerfs claims nothing, so it shows "Pas de zone". bob claims at 100 64 100, so Ours has
        // one chunk and can be attacked. dora joins as a plain member to check the rank limit.
        String s = jouer(LOUPS + """
                connecter bob
                connecter carl
                connecter dora
                cmd alice guilde claim
                cmd alice guilde inviter dora
                cmd dora guilde rejoindre Loups
                cmd carl guilde creer Cerfs CERF
                cmd bob guilde creer Ours OURS
                aller bob 100 64 100
                cmd bob guilde claim
                client alice
                touche G
                clic Guerre
                ecran
                clic Attaquer
                ecran
                confirmer non
                clic Attaquer
                confirmer oui
                ecran
                client dora
                touche G
                ecran
                """);
        // The confirm dialog announces the battle in 10 min, and after confirmation the countdown
        // shows as 10:00.
        contient(s, "Loups   Guerre · niv. 1", "[CERF] Cerfs", "niv. 1 · 1/1 en ligne · 0 chunk", "Pas de zone",
                "[OURS] Ours", "niv. 1 · 1/1 en ligne · 1 chunk", "Attaquable (vert)", "bouton [Attaquer] (366,102 54x14)",
                "Écran « Attaquer Ours ? »", "La bataille commence dans 10 min", "> confirmer non", "> confirmer oui",
                "[LOUP] Loups déclare la guerre à [OURS] Ours !", "⚔ Vous attaquez [OURS] Ours", "La bataille commence dans 10:00",
                "Bataille annoncée", "Guerre déclarée à Ours ! (vert)",
                "> client dora", "Seuls le chef et les officiers lancent les attaques.");
        // Looks only at the text between the two confirmations, so the war declared by "oui" does
        // not count against "non".
        assertFalse(s.substring(s.indexOf("> confirmer non"), s.indexOf("> confirmer oui")).contains("guerre"), "« non » ne déclare rien");
        // apres cuts from the last "> client dora", so only dora's session is checked for the
        // button.
        assertFalse(apres(s, "> client dora").contains("[Attaquer]"));
    }

    /**
     * Tests that the ranking tab orders guilds by level.
     */
    @Test @DisplayName("Classement : par niveau")
    void classement_parNiveau() {
        // Ours is raised to level 5 while Loups stays at 1, so Ours must come first even though
        // Loups was founded first.
        String s = jouer(LOUPS + """
                connecter bob
                op alice 2
                cmd bob guilde creer Ours OURS
                cmd alice guilde admin niveau Ours 5
                client alice
                touche G
                clic Classement
                ecran
                """);
        // Columns are rank, guild, level, members, zone, raids and victories; both guilds have one
        // member and no zone.
        contient(s, "# Guilde   Niv Mbr Zone Raids Vict", "1 [OURS] Ours   5   1   0   0   0", "2 [LOUP] Loups   1   1   0   0   0");
    }

    /**
     * Tests that a command refused by the server shows its reply under the panel, tagged red.
     */
    @Test @DisplayName("Réponse du serveur sous le panneau, en rouge pour un refus")
    void reponseDuServeurSousLePanneau_rougePourUnRefus() {
        // "inconnu" never connects, so the invite sent from the members tab is refused by the
        // server.
        String s = jouer(LOUPS + """
                client alice
                touche G
                clic Membres
                saisir 1 inconnu
                clic Inviter
                ecran
                """);
        // The reply is the same text that /guilde inviter gives in chat for an offline player,
        // shown here in red.
        contient(s, "> clic Inviter", "inconnu n'est pas connecté (on ne peut inviter qu'un joueur en ligne). (rouge)");
    }

    /**
     * Tests the found form: client-side name check, quotes stripped from the name, the TAG field
     * capped at five characters, and G ignored while typing.
     */
    @Test @DisplayName("Formulaire : nom sans guillemets avec espaces, TAG borné, refus du serveur, touche G inactive en saisie")
    void formulaire_nomSansGuillemetsAvecEspaces_tagBorne_refusDuServeur_toucheGInactiveEnSaisie() {
        // "Lo" is two characters, under the 3 to 24 rule, so the first Fonder is refused in red.
        // The second name has quotes and spaces; "LOUPSX" is six characters; and the G pressed
        // after it must leave the form open for the following click.
        String s = jouer("""
                connecter alice
                client alice
                touche G
                saisir 2 LOUP
                saisir 1 Lo
                clic Fonder
                ecran
                saisir 1 Les "Loups" Gris
                saisir 2 LOUPSX
                touche G
                clic Fonder
                ecran
                """);
        // The TAG field keeps only "LOUPS", the first five characters, and the founded name is
        // "Les Loups Gris" without the quotes.
        contient(s, "> clic Fonder",
                "Nom de 3 à 24 caractères : lettres, chiffres, espaces, _ ' - (rouge)", "Champ 2 : «LOUPS»",
                "alice fonde la guilde [LOUPS] Les Loups Gris !", "[LOUPS] Les Loups Gris   Accueil", "Guilde fondée ! (vert)");
    }

    /**
     * Tests that a confirmation dialog answered "non" leaves bob in the guild and returns to the
     * home tab, that "oui" makes him leave, and that a plain member never sees the colour control.
     */
    @Test @DisplayName("Confirmation : « non » ne change rien, « oui » quitte ; pas de couleur pour un membre")
    void confirmation_nonNeChangeRien_ouiQuitte_etPasDeCouleurPourUnMembre() {
        // bob joins as a plain member; the leader-only colour button must stay hidden from him.
        String s = jouer(LOUPS + """
                connecter bob
                cmd alice guilde inviter bob
                cmd bob guilde rejoindre Loups
                client bob
                touche G
                clic Quitter
                ecran
                confirmer non
                ecran
                clic Quitter
                confirmer oui
                ecran
                """);
        // After "non" the home tab reappears unchanged, still with 2 members and the Quitter
        // button.
        contient(s, "> clic Quitter", "Écran « Quitter la guilde ? »", "Tu ne feras plus partie de Loups.",
                "> confirmer non", "[LOUP] Loups   Accueil", "Membres 2/20", "bouton [Quitter]",
                "> confirmer oui", "Tu n'es dans aucune guilde.", "Tu as quitté la guilde. (vert)");
        // Everything before "oui" is checked: no leave message yet, and no "Couleur ▶" control at
        // any point of bob's view.
        String nonEtAvant = s.substring(0, s.indexOf("> confirmer oui"));
        assertFalse(nonEtAvant.contains("quitte la guilde") || nonEtAvant.contains("Couleur ▶"), nonEtAvant);
    }

    /**
     * Tests that the raid and the war state show while the war tab stays open: during a raid the
     * Attaquer button is greyed with a reason, and once the raid is stopped it becomes active
     * again. It also tests that an incoming attack shows on the home tab.
     */
    @Test @DisplayName("Raid et guerre : état affiché, Attaquer suit le raid sans changer d'onglet")
    void raidEtGuerre_etatALAccueil_attaquerGriseeQuandOccupee() {
        // The raid is started while the war tab is open. ticks 40 lets the panel refresh and shows
        // the warning; ticks 200 reaches wave 1. After the admin stop, another 40 ticks refresh
        // the button state.
        String s = jouer(LOUPS + """
                connecter bob
                op alice 2
                cmd alice guilde claim
                cmd bob guilde creer Ours OURS
                aller bob 100 64 100
                cmd bob guilde claim
                client alice
                touche G
                clic Guerre
                cmd alice guilde admin raid Loups
                ticks 40
                ecran
                ticks 200
                ecran
                cmd alice guilde admin arreter Loups
                ticks 40
                ecran
                cmd bob guilde attaquer Loups
                clic Accueil
                ecran
                """);
        // The "\n" right after the button size shows a line that ends without "inactif", so the
        // button is active again after the raid stops.
        contient(s, "⚠ Raid de monstres dans 8 s !", "Rentrez à la base : 3 vagues à tuer en 10 min.",
                "bouton [Attaquer] (366,84 54x14) inactif — Ta guilde est déjà en raid ou en bataille.",
                "> ticks 200", "⚔ Raid en cours : vague 1/3 — ", "Reste ",
                "> cmd alice guilde admin arreter Loups", "> ecran", "bouton [Attaquer] (366,84 54x14)\n",
                "> clic Accueil", "⚔ [OURS] Ours vous attaque !", "La bataille commence dans 10:00");
    }

    /**
     * Tests the members tab for an officer and for a plain member, and scrolling a list longer
     * than the panel.
     */
    @Test @DisplayName("Membres : droits de l'officier et du membre, défilement")
    void membres_droitsDeLOfficierEtDuMembre_defilement() {
        // Builds the script by hand because the nine players a1 to a9 each need a connect, an
        // invite and a join, for 10 members in all.
        StringBuilder v = new StringBuilder(LOUPS);
        // Each pass adds three lines for player ai, for example "connecter a3", "cmd alice guilde
        // inviter a3" and "cmd a3 guilde rejoindre Loups".
        for (int i = 1; i <= 9; i++)
            v.append("connecter a").append(i).append("\ncmd alice guilde inviter a").append(i)
                    .append("\ncmd a").append(i).append(" guilde rejoindre Loups\n");
        // a1 becomes the officer, and a2 stays a plain member for the last part of the session.
        String s = jouer(v + """
                cmd alice guilde promouvoir a1
                client a1
                touche G
                clic Membres
                ecran
                carte molette 200 100 -1
                carte molette 200 100 -1
                carte molette 200 100 -1
                ecran
                client a2
                touche G
                ecran
                """);
        // This slice covers a1's first screen, before any scrolling.
        String officier = s.substring(s.indexOf("> client a1"), s.indexOf("> carte molette"));
        // Unscrolled, the panel holds rows from alice down to a7. An officer can kick plain
        // members and can invite.
        contient(officier, "10/20 membres", "alice   ♛ Chef", "a1 (toi)   Officier", "a2   Membre", "a7   Membre",
                "Exclure a2", "Exclure a7", "bouton [Inviter]");
        // An officer may not kick the leader, promote anyone or hand over leadership, and a8 is
        // still below the visible rows.
        assertFalse(officier.contains("Exclure alice") || officier.contains("Promouvoir") || officier.contains("chef à")
                || officier.contains("a8   Membre"), officier);
        // This slice runs from the first scroll to the start of a2's session.
        String defile = s.substring(s.indexOf("> carte molette"), s.indexOf("> client a2"));
        // Three wheel steps of -1 scroll down until a9 and its kick button are visible.
        contient(defile, "a2   Membre", "a9   Membre", "Exclure a9");
        // The leader's row has scrolled off the top.
        assertFalse(defile.contains("♛ Chef"), defile);
        // a2 is a plain member; apres takes only the last session.
        String membre = apres(s, "> client a2");
        // The invite field is replaced by the refusal text.
        contient(membre, "Seuls le chef et les officiers peuvent inviter.");
        // A plain member gets no kick buttons and no input field.
        assertFalse(membre.contains("Exclure") || membre.contains("champ 1"), membre);
    }

    /**
     * Tests the map gestures (drag, recenter, wheel zoom and the minus button) and buying a chunk
     * at level 10.
     */
    @Test @DisplayName("Carte : glisser ne prend rien, recentrer, zoom, achat de chunk au niveau 10 compté dans l'infobulle")
    void carte_glisserNePrendRien_recentrer_zoom_etAchatDeChunkAuNiveau10() {
        // A 25 000 coin balance is given so the purchase can succeed. Alice has 15 000 afterwards,
        // so one chunk cost 10 000.
        String s = jouer(LOUPS + """
                op alice 2
                cmd alice guilde admin niveau Loups 10
                pieces alice 25000
                client alice
                touche G
                clic Carte
                ecran
                carte glisser 280 115 296 115
                carte survol 296 115
                ecran
                clic ⌖
                carte survol 288 115
                ecran
                carte molette 280 115 1
                carte survol 288 115
                ecran
                clic −
                ecran
                clic + chunk
                ecran
                confirmer oui
                ecran
                pieces alice
                """);
        // The drag from 280 to 296 ends on a map button, yet no claim message appears anywhere.
        assertFalse(s.contains("a pris le chunk"), "un glissement ne prend pas de chunk");
        // Dragging 16 pixels (two chunks at 8 px each) moves chunk 0,0 under x 296. ⌖ recenters,
        // so 288 is chunk 1,0 again. Wheel +1 zooms so that 288 falls on chunk 0,0, and the −
        // button restores chunk 1,0. The tooltip count goes from 0 to 1 bought chunk.
        contient(s, "> carte survol 296 115", "bulle : Chunk 0, 0", "> clic ⌖", "bulle : Chunk 1, 0",
                "> carte molette", "bulle : Chunk 0, 0", "> clic −", "bulle : Chunk 1, 0",
                "[+ chunk] (152,48 46x14) — Acheter un chunk en plus : 10", "(0 déjà achetés)",
                "Écran « Acheter un chunk ? »", "> confirmer oui", "alice a acheté 1 chunk pour 10", "pièces : 0/25 chunks.", "Chunk acheté ! (vert)",
                "(1 déjà achetés)", "alice a 15000 pièce(s).");
    }

    /**
     * Tests that a dimension listed in dimensions_interdites refuses claims, and that the Nether,
     * which has a ceiling, gets no map tiles.
     */
    @Test @DisplayName("Carte : dimension interdite, pas de tuile sous un plafond")
    void carte_dimensionInterdite_etPasDeTuileSousUnPlafond() throws Exception {
        // Writes a config that lists minecraft:the_end as forbidden before the world is started.
        Outils.config(d, "{\"version\":1,\"guildes\":{\"dimensions_interdites\":[\"minecraft:the_end\"]}}");
        // Alice hovers and clicks in the End, then moves to the Nether and waits 20 ticks before
        // closing, so any Nether painting would have had time to run.
        String s = jouer(LOUPS + """
                client alice
                aller alice 0.5 64 0.5 minecraft:the_end
                touche G
                clic Carte
                carte survol 280 115
                ecran
                carte clic 280 115
                aller alice 0.5 64 0.5 minecraft:the_nether
                ticks 20
                fermer
                """);
        // The forbidden dimension shows a red notice, but the tooltip still names the chunk.
        contient(s, "Pas de zone de guilde dans cette dimension (rouge)", "bulle : Chunk 0, 0");
        // Only the text after the last hover is checked.
        String bout = apres(s, "> carte survol 280 115");
        // There is no claim hint in the tooltip, and the click claims nothing.
        assertFalse(bout.contains("Clic gauche") || bout.contains("a pris le chunk"), bout);
        // The End is still painted even though claims are forbidden there.
        assertTrue(Files.isDirectory(d.resolve("guildes_carte/localhost/minecraft_the_end")));
        // The Nether tile folder must not exist at all.
        assertFalse(Files.exists(d.resolve("guildes_carte/localhost/minecraft_the_nether")), "le Nether (plafond) n'est pas peint");
    }

    /**
     * Tests that the members tab rebuilds its buttons when the roster changes while the tab is
     * open.
     */
    @Test @DisplayName("Rafraîchissement : les boutons sont refaits quand les membres changent")
    void rafraichissement_lesBoutonsSontRefaitsQuandLesMembresChangent() {
        // bob joins after the tab is already showing; the 40 ticks let the panel fetch fresh data.
        String s = jouer(LOUPS + """
                connecter bob
                client alice
                touche G
                clic Membres
                cmd alice guilde inviter bob
                cmd bob guilde rejoindre Loups
                ticks 40
                ecran
                """);
        // bob's new row brings a kick button at a fixed position and a promote button, so buttons
        // are rebuilt and not just relabelled.
        contient(apres(s, "> ticks 40"), "2/20 membres", "bob   Membre", "bouton [✖] (402,63 14x14) — Exclure bob",
                "Promouvoir bob officier");
    }

    /**
     * Tests a G press whose last tab is the chest after the player has lost the guild: the first
     * press is refused and opens nothing, and the next press falls back to the found form.
     */
    @Test @DisplayName("Coffre refusé (guilde perdue, le coffre pour dernier onglet) : la touche G suivante rouvre l'accueil")
    void coffreRefuse_toucheGRouvreLAccueil() {
        // bob closes the chest screen, then is kicked while no screen is open, so the following G
        // tries to reopen the chest.
        String s = jouer(LOUPS + """
                connecter bob
                cmd alice guilde inviter bob
                cmd bob guilde rejoindre Loups
                client bob
                touche G
                clic Coffre
                fermer
                cmd alice guilde exclure bob
                touche G
                ecran
                touche G
                ecran
                """);
        // The first G after the kick only yields the server's refusal and no screen; the second
        // opens the "Guilde" screen with the found form.
        contient(s, "> touche G", "[bob] Tu n'es dans aucune guilde.", "Aucun écran ouvert.", "> touche G",
                "Écran « Guilde »", "Fonder une guilde", "bouton [Fonder la guilde]");
    }

    /**
     * Tests that leaving the server clears the client's guild data and tile textures, while the
     * last tab is still remembered.
     */
    @Test @DisplayName("Quitter le serveur vide les données et les tuiles en cache ; G rouvre le coffre, dernier onglet")
    void quitterLeServeur_videLesDonneesEtLesTuilesEnCache() {
        // Each "client alice" line starts a new client attachment. The first session sees no
        // guild. The second founds Loups and opens the chest by command, then G and the Carte tab
        // draw a map. The third session presses G again.
        String s = jouer("""
                connecter alice
                client alice
                touche G
                fermer
                client alice
                cmd alice guilde creer Loups LOUP
                cmd alice guilde coffre
                fermer
                touche G
                ecran
                clic Carte
                ticks 10
                ecran
                client alice
                touche G
                ecran
                """);
        // Sans guilde à la première connexion ; les données oubliées au départ, G rouvre le coffre (dernier onglet).
        contient(s, "> cmd alice guilde coffre", "> touche G", "Écran « Coffre de guilde [LOUP] »");
        // Les tuiles sont relues du disque avec de nouvelles textures après être reparti.
        Set<String> avant = images(s.substring(0, s.lastIndexOf("> client alice"))), ensuite = images(s);
        // The first map view uses four tile textures.
        assertEquals(4, avant.size());
        // The map viewed after reconnecting also uses four.
        assertEquals(4, ensuite.size(), s);
        // No texture name is reused, so the tiles were reloaded rather than kept from the earlier
        // session.
        assertTrue(Collections.disjoint(avant, ensuite), s);
    }

    /** Les textures de la dernière carte affichée. */
    private static Set<String> images(String s) {
        // "images : [" is 10 characters long, so the + 10 starts the slice right after the
        // bracket. lastIndexOf picks the latest map dump in s.
        String l = s.substring(s.lastIndexOf("images : [") + 10);
        // The list text runs up to the first ']'. For example "a, b, c, d]" splits on ", " into
        // the set {a, b, c, d}.
        return new HashSet<>(List.of(l.substring(0, l.indexOf(']')).split(", ")));
    }
}
