/*
 * Plays console games that check a guild zone against outsiders: breaking and placing blocks,
 * containers, buckets, entities, explosions and PvP, plus the guild tag shown in a member's name.
 * Alice's guild claims chunk 0, 0, so the coordinates 3 to 9 used below fall inside it. x 40 lies
 * in chunk 2 (40 / 16), outside the zone. Each test asserts with contient that the messages appear
 * in order.
 */
package fr.pelmeto.guildes;

import static fr.pelmeto.guildes.Partie.contient;

import java.nio.file.Path;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** La zone protégée des non-membres, des explosions ; le tag dans le nom (mixins appliqués par le chargeur). */
class ProtectionTest {

    /**
     * Fresh per test, so a config file written by one test never reaches another.
     */
    @TempDir Path d;

    private String jouer(String... verbes) { return Partie.jouer(d.resolve("monde"), verbes); }

    @Test @DisplayName("Protection des zones : casser, poser, coffres, seaux, animaux, décors ; membre et op créatif passent, pas l'op en survie")
    void protection() {
        // Outsiders are refused for blocks, chests, placing, the water bucket and entities.
        // Entities are numbered by spawn order, so #4 is the chest minecart. As a member, alice
        // may open and break. Bob is still refused as op 2 in survival and as a non-op in
        // creative, and breaks the block only as op 2 in creative. At x 40, outside the zone, carl
        // may break a block, but he may not hit alice inside it.
        contient(jouer("connecter alice", "connecter bob", "connecter carl", "cmd alice guilde creer Loups LOUP",
                        "cmd alice guilde claim", "bloc 3 64 3 stone", "casser bob 3 64 3", "bloc 4 64 4 chest", "utiliser bob 4 64 4",
                        "donner bob dirt", "poser bob 5 64 5", "aller carl 2.5 64 2.5", "donner carl water_bucket",
                        "utiliser carl 3 63 3", "objet carl", "invoquer cow 6 64 6", "frapper bob #1", "invoquer armor_stand 7 64 7",
                        "frapper bob #2", "invoquer item_frame 8 64 8", "frapper bob #3", "utiliser alice 4 64 4",
                        "casser alice 3 64 3", "bloc 3 64 3 stone", "op bob 2", "casser bob 3 64 3", "op bob 0",
                        "mode bob creative", "casser bob 3 64 3", "op bob 2", "casser bob 3 64 3", "bloc 40 64 8 stone", "casser carl 40 64 8", "frapper carl alice 2",
                        "invoquer chest_minecart 9 64 9", "utiliser carl 4"),
                "[bob · barre] ⛨ Impossible de casser : zone de la guilde [LOUP] Loups", "Bloc non cassé.",
                "[bob · barre] ⛨ Coffre protégé : zone de la guilde [LOUP] Loups", "Résultat : field_5814",
                "[bob · barre] ⛨ Impossible de poser : zone de la guilde [LOUP] Loups", "Résultat : field_5814",
                "[carl · barre] ⛨ Impossible de poser", "[carl · barre] ⛨ Impossible d'utiliser un seau : zone de la guilde [LOUP] Loups",
                "[bob · barre] ⛨ Animal protégé : zone de la guilde [LOUP] Loups", "#1 épargné",
                "[bob · barre] ⛨ Protégé : zone de la guilde [LOUP] Loups", "#2 épargné", "[bob · barre] ⛨ Protégé", "#3 épargné",
                "> utiliser alice 4 64 4\nRésultat : field_5812", "> casser alice 3 64 3\nBloc cassé.",
                "> casser bob 3 64 3\n[bob · barre] ⛨ Impossible de casser", "> casser bob 3 64 3\n[bob · barre] ⛨ Impossible de casser",
                "> casser bob 3 64 3\nBloc cassé.",
                "> casser carl 40 64 8\nBloc cassé.", "[carl · barre] ⛨ Pas de combat contre les membres dans leur zone",
                "alice épargné", "> utiliser carl 4\n[carl · barre] ⛨ Protégé", "Résultat : field_5814");
    }

    @Test @DisplayName("Blocs de Monde & Économie : le terminal est protégé, le coffre de boutique ouvert à tous")
    void blocsDeMonde() {
        // The terminal block is refused like a chest, while bob can open the shop chest, and voir
        // shows it open with three rows.
        contient(jouer("connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP", "cmd alice guilde claim",
                        "bloc 3 64 3 monde:terminal", "bloc 4 64 4 monde:coffre_boutique", "utiliser bob 3 64 3", "utiliser bob 4 64 4",
                        "voir bob"),
                "> utiliser bob 3 64 3\n[bob · barre] ⛨ Coffre protégé : zone de la guilde [LOUP] Loups", "Résultat : field_5814",
                "> utiliser bob 4 64 4\nRésultat : field_5812", "conteneur ouvert (3 rangées)");
    }

    @Test @DisplayName("PvP permis entre deux guildes en bataille, dans la zone du défenseur")
    void pvpEnBataille() throws Exception {
        // With no announcement delay, the battle starts as soon as Ours attacks.
        Outils.config(d, "{\"version\":1,\"raids_entre_guildes\":{\"minutes_annonce\":0}}");
        // Bob claims his own zone far away at 200, 200, then walks back to 8, 8 inside Loups' zone
        // to hit alice there.
        contient(jouer("connecter alice", "connecter bob", "cmd alice guilde creer Loups LOUP", "cmd alice guilde claim",
                        "cmd bob guilde creer Ours OURS", "aller bob 200 64 200", "cmd bob guilde claim", "aller bob 8 64 8",
                        "cmd bob guilde attaquer Loups", "frapper bob alice 2"),
                "La bataille commence : [OURS] contre [LOUP]", "> frapper bob alice 2\nalice touché");
    }

    @Test @DisplayName("Les explosions ne cassent pas les zones (ExplosionMixin appliqué par le chargeur)")
    void explosions() {
        // The same explosion destroys nothing at 8, 64, 8 inside the zone and 104 blocks at x 40
        // outside it.
        contient(jouer("connecter alice", "cmd alice guilde creer Loups LOUP", "cmd alice guilde claim", "exploser 8 64 8",
                        "exploser 40 64 8"),
                "> exploser 8 64 8\nExplosion : 0 bloc(s) détruit(s).", "> exploser 40 64 8\nExplosion : 104 bloc(s) détruit(s).");
    }

    @Test @DisplayName("Option explosions_ne_cassent_pas_les_zones coupée : la zone n'est plus épargnée")
    void explosionsOptionCoupee() throws Exception {
        // With the option set to false, the explosion inside the zone destroys 104 blocks, the
        // same count as outside the zone in the test above.
        Outils.config(d, "{\"version\":1,\"guildes\":{\"explosions_ne_cassent_pas_les_zones\":false}}");
        contient(jouer("connecter alice", "cmd alice guilde creer Loups LOUP", "cmd alice guilde claim", "exploser 8 64 8"),
                "Explosion : 104 bloc(s) détruit(s).");
    }

    @Test @DisplayName("Le nom affiché d'un membre porte le tag (PlayerEntityMixin appliqué par le chargeur)")
    void nomAffiche() {
        // Alice is looked at before and after founding Loups; only the second name carries the
        // [LOUP] prefix.
        contient(jouer("connecter alice", "voir alice", "cmd alice guilde creer Loups LOUP", "voir alice"),
                "alice : alice | ", "alice : [LOUP] alice | ");
    }
}
