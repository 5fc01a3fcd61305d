/*
 * Plays whole console games to check the menu packets. A guildes:demande_menu packet is answered
 * with a DonneesMenu JSON for the sender. A guildes:action_menu packet runs a /guilde subcommand,
 * and the data returned carries that subcommand's last message. Each test checks with contient
 * that the expected fragments appear in that order.
 */
package fr.pelmeto.guildes;

import static fr.pelmeto.guildes.Partie.contient;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Le réseau du menu (DemandeMenu → DonneesMenu, ActionMenu → la vraie branche /guilde). */
class MenuTest {

    /**
     * JUnit gives each test a fresh temporary directory, so no guild or world state carries over
     * between tests.
     */
    @TempDir Path d;

    /**
     * Each call plays one complete game on d/monde, ending with stop and save, and returns all
     * console output.
     */
    private String jouer(String... verbes) { return Partie.jouer(d.resolve("monde"), verbes); }

    @Test @DisplayName("DemandeMenu rend les données ; ActionMenu joue /guilde et rend son dernier message")
    void menu() {
        // Promoting bob fails because he is only invited, not a member, so that reply carries ok
        // false. The claim raises the chunk count to 1. The unknown subcommand xyz comes back as
        // an argument error.
        contient(jouer("connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP",
                        "paquet alice guildes:demande_menu accueil",
                        "paquet alice guildes:action_menu membres | inviter bob | Invitation envoyée",
                        "paquet bob guildes:demande_menu accueil", "paquet alice guildes:action_menu membres | promouvoir bob | ok",
                        "paquet alice guildes:action_menu carte | claim | ", "paquet alice guildes:action_menu accueil | xyz | ok"),
                "[alice · réseau] DonneesMenu[json={\"moi\":\"alice\",\"guilde\":{\"nom\":\"Loups\",\"tag\":\"LOUP\"",
                "\"monRang\":\"CHEF\"", "\"invitables\":[\"bob\"]", "\"onglet\":\"accueil\"}]",
                "[bob] ♜ alice t'invite dans la guilde [LOUP] Loups",
                "\"onglet\":\"membres\",\"message\":{\"texte\":\"Invitation envoyée\",\"ok\":true}}]",
                "[bob · réseau] DonneesMenu[json={\"moi\":\"bob\",\"invitations\":[{\"nom\":\"Loups\",\"tag\":\"LOUP\"",
                "\"message\":{\"texte\":\"bob n'est pas dans ta guilde.\",\"ok\":false}",
                "[alice] ⚑ alice a pris le chunk 0, 0", "\"chunks\":1,", "\"onglet\":\"carte\",\"message\":{\"texte\":\"✔ C'est fait.\",\"ok\":true}",
                "\"message\":{\"texte\":\"Argument incorrect pour la commande\",\"ok\":false}");
    }

    @Test @DisplayName("Menu : commandes admin refusées (même op), commande vide ou trop longue ignorée")
    void menuRefus() {
        // 5 + 196 gives a 201-character command, which this test expects to be dropped as too
        // long.
        String longue = "info " + "x".repeat(196);
        String s = jouer("connecter alice", "op alice 4", "cmd alice guilde creer Loups LOUP",
                "paquet alice guildes:action_menu accueil | admin niveau Loups 10 | ok",
                "paquet alice guildes:action_menu accueil |    | ok", "paquet alice guildes:action_menu accueil | " + longue + " | ok",
                "paquet alice sans-mod guildes:demande_menu accueil", "cmd alice guilde info");
        // The fragments holding two echoed verbs check that nothing was printed between those
        // verbs. So the blank command, the long command and the packet from a player marked
        // sans-mod all produce no output.
        contient(s, "\"message\":{\"texte\":\"Les commandes admin ne passent pas par le menu.\",\"ok\":false}",
                "> paquet alice guildes:action_menu accueil |    | ok\n> paquet", longue + " | ok\n> paquet alice sans-mod guildes:demande_menu accueil\n> cmd alice guilde info",
                "[alice] Niveau : 1 ");
        // Together with Level 1 above, this shows the op's admin command sent through the menu
        // never ran.
        assertFalse(s.contains("passe niveau 10"), s);
    }
}
