/*
 * Guild progression, fed by game events: kills, block breaking, job levels and daily quest
 * completion all pass guild XP through ajouterXp. ajouterXp converts XP into levels and announces
 * each level reached. Each guild carries one quest per Minecraft day. verifierQuete draws it,
 * progresser advances it for the matching type and awards the XP bonus on completion, and
 * texteQuete formats its text from the QUETES table. metiers and effets walk players periodically,
 * turning job-level gains into XP and renewing zone effects for members standing in their own
 * guild's zone. Every change to guild state is followed by Donnees.marquer().
 */
package fr.pelmeto.guildes;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBlockTags;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_5250;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

/** Progression de niveau, quêtes et avantages de la guilde. */
public final class Niveaux {

    private Niveaux() {
    }

    /**
     * Used only to pick the daily quest row from QUETES.
     */
    private static final class_5819 RANDOM = class_5819.method_43047();

    /** Quêtes possibles : type, texte (avec l'objectif) et objectif de base. */
    private static final String[][] QUETES = {
        {"monstres", "Tuer %d monstres", "60"},
        {"minerais", "Miner %d minerais", "40"},
        {"buches", "Couper %d bûches", "64"},
        {"cultures", "Récolter %d cultures mûres", "120"}};

    /** Ajoute de l'XP à la guilde et monte autant de niveaux que possible. */
    public static void ajouterXp(MinecraftServer serveur, Guilde guilde, long montant) {
        // Non-positive amounts and maxed guilds return before touching xp, so they never mark the
        // data dirty.
        if (montant <= 0 || guilde.niveau >= GuildesConfig.NIVEAU_MAX) {
            return;
        }
        guilde.xp += montant;
        Donnees.marquer();
        // Several levels can be gained in one call. If xpPourNiveauSuivant returned 100 at every
        // level, xp 90 plus 250 gives 340, then 240 at the next level, then 140, then 40, for
        // three level-ups. The threshold is read again after each increment, so every level uses
        // its own cost.
        while (guilde.niveau < GuildesConfig.NIVEAU_MAX
            && guilde.xp >= Guildes.config.xpPourNiveauSuivant(guilde.niveau)) {
            guilde.xp -= Guildes.config.xpPourNiveauSuivant(guilde.niveau);
            guilde.niveau++;
            annoncerNiveau(serveur, guilde);
        }
        // Once the cap is reached, leftover XP is discarded rather than stored.
        if (guilde.niveau >= GuildesConfig.NIVEAU_MAX) {
            guilde.xp = 0;
        }
    }

    /**
     * Called once per level inside the loop of ajouterXp, so jumping two levels sends two
     * announcements, each for the level just reached.
     */
    private static void annoncerNiveau(MinecraftServer serveur, Guilde guilde) {
        GuildesConfig c = Guildes.config;
        class_5250 titre = class_2561.method_43470("♜ ").method_10852(guilde.texteTag())
            .method_10852(class_2561.method_43470(" La guilde passe niveau " + guilde.niveau + " !")
                .method_27695(class_124.field_1065, class_124.field_1067));
        List<String> gains = new ArrayList<>();
        // Capacities are compared with the previous level so only real increases are listed. If
        // chunksMax gave 9 at level 2 and 12 at level 3, reaching 3 adds "12 chunks", while an
        // unchanged value adds nothing.
        if (c.chunksMax(guilde.niveau) > c.chunksMax(guilde.niveau - 1)) {
            gains.add(c.chunksMax(guilde.niveau) + " chunks");
        }
        if (c.rangeesCoffre(guilde.niveau) > c.rangeesCoffre(guilde.niveau - 1)) {
            gains.add("coffre de " + c.rangeesCoffre(guilde.niveau) + " rangées");
        }
        // Single unlocks use equality, so they are listed only on the exact level where they open,
        // not on later ones.
        if (guilde.niveau == c.niveauHome) {
            gains.add("/guilde home");
        }
        if (guilde.niveau == c.niveauVitesse) {
            gains.add("Vitesse dans la zone");
        }
        if (guilde.niveau == c.niveauRegeneration) {
            gains.add("Régénération dans la zone");
        }
        if (guilde.niveau == c.niveauForce) {
            gains.add("Force dans la zone");
        }
        if (guilde.niveau == c.niveauResistance) {
            gains.add("Résistance dans la zone");
        }
        // Only connected members hear the announcement; the "Débloqué" line is skipped when
        // nothing was unlocked, and the sound plays at each member's own position.
        for (class_3222 membre : guilde.connectes(serveur)) {
            membre.method_7353(titre, false);
            if (!gains.isEmpty()) {
                membre.method_7353(class_2561.method_43470("   Débloqué : " + String.join(", ", gains))
                    .method_27692(class_124.field_1054), false);
            }
            membre.method_37908().method_8396(null, membre.method_24515(), class_3417.field_15195,
                class_3419.field_15248, 0.7F, 1.0F);
        }
    }

    /** XP et quête « monstres » lorsqu'un joueur tue un monstre. */
    public static void monstreTue(class_1309 cible, class_1282 source) {
        // Counts only kills credited to a class_3222 whose target is a class_1569; anything else
        // gives neither XP nor quest progress.
        if (!(source.method_5529() instanceof class_3222 joueur) || !(cible instanceof class_1569)) {
            return;
        }
        if (Raids.estMonstreDeRaid(cible)) {
            return; // les monstres du raid ne comptent pas pour les quêtes
        }
        Guilde guilde = Donnees.de(joueur.method_5667());
        // Both XP and quest progress need the server to broadcast messages, so a player without
        // one is ignored.
        if (guilde == null || joueur.method_5682() == null) {
            return;
        }
        // XP comes before quest progress, and completing the quest inside progresser can add the
        // quest bonus in the same kill.
        ajouterXp(joueur.method_5682(), guilde, Guildes.config.xpMonstre);
        progresser(joueur.method_5682(), guilde, "monstres", 1);
    }

    /** Quêtes de récolte et XP lorsqu'un bloc est cassé. */
    public static void blocCasse(class_3222 joueur, class_2680 etat) {
        Guilde guilde = Donnees.de(joueur.method_5667());
        // Players in creative mode (method_7337) earn nothing from breaking blocks.
        if (guilde == null || joueur.method_5682() == null || joueur.method_7337()) {
            return;
        }
        MinecraftServer serveur = joueur.method_5682();
        // The branches are exclusive and checked in order, so a block that is both an ore and a
        // log counts only as an ore. Ripe crops advance the quest but give no XP.
        if (etat.method_26164(ConventionalBlockTags.ORES) || etat.method_27852(class_2246.field_22109)) {
            ajouterXp(serveur, guilde, Guildes.config.xpMinerai);
            progresser(serveur, guilde, "minerais", 1);
        } else if (etat.method_26164(class_3481.field_15475)) {
            ajouterXp(serveur, guilde, Guildes.config.xpBuche);
            progresser(serveur, guilde, "buches", 1);
        } else if (etat.method_26204() instanceof class_2302 crop && crop.method_9825(etat)) {
            progresser(serveur, guilde, "cultures", 1);
        }
    }

    /** Chaque point de métier gagné rapporte un bonus fixe d'XP à la guilde. */
    public static void metiers(MinecraftServer serveur) {
        if (!CompatMetiers.present()) {
            return;
        }
        for (Guilde guilde : Donnees.toutes()) {
            for (class_3222 joueur : guilde.connectes(serveur)) {
                // A negative sum is skipped without being stored, so the stored baseline stays
                // untouched.
                int total = CompatMetiers.sommeNiveaux(joueur.method_5667());
                if (total < 0) {
                    continue;
                }
                // put returns the previous sum. The first sum seen for a player only sets the
                // baseline and awards nothing, and a drop awards nothing. From a stored 10 to 13,
                // the guild gets 3 × xpNiveauMetier.
                Integer precedent = guilde.niveauxMetiers.put(joueur.method_5667(), total);
                int gagnes = (precedent == null ? 0 : Math.max(0, total - precedent));
                if (gagnes > 0) {
                    ajouterXp(serveur, guilde, (long) gagnes * Guildes.config.xpNiveauMetier);
                }
                // The map is saved whenever the stored value changes, including a first entry or a
                // decrease that gave no XP.
                if (precedent == null || precedent != total) {
                    Donnees.marquer();
                }
            }
        }
    }

    /** Numéro du jour Minecraft courant (heure du monde principal / 24000). */
    public static long jour(MinecraftServer serveur) {
        // floorDiv keeps negative times on the earlier day; a time of 50000 gives day 2.
        return Math.floorDiv(serveur.method_30002().method_8532(), 24000L);
    }

    /** Tire la quête du jour si elle n'existe pas encore et diffuse son annonce. */
    public static void verifierQuete(MinecraftServer serveur, Guilde guilde) {
        long jour = jour(serveur);
        // A quest is drawn at most once per day per guild; calls later the same day do nothing.
        if (guilde.jourQuete == jour) {
            return;
        }
        String[] quete = QUETES[RANDOM.method_43048(QUETES.length)];
        int objectifBase = Integer.parseInt(quete[2]);
        guilde.jourQuete = jour;
        guilde.typeQuete = quete[0];
        // +50 % d'objectif par membre au-delà du premier
        guilde.objectifQuete = (int) Math.round(objectifBase * (1.0 + 0.5 * (Math.max(1, guilde.membres.size()) - 1)));
        guilde.progressionQuete = 0;
        // Progress and completion are reset together with the new type, so nothing carries over
        // from the previous day's quest.
        guilde.queteFinie = false;
        Donnees.marquer();
        guilde.diffuser(serveur, class_2561.method_43470("✎ Nouvelle quête de guilde : ").method_27692(class_124.field_1065)
            .method_10852(class_2561.method_43470(texteQuete(guilde)).method_27692(class_124.field_1054))
            .method_10852(class_2561.method_43470(" (+" + Guildes.config.xpQuete + " XP de guilde)")
                .method_27692(class_124.field_1080)), false);
    }

    /** Texte de la quête du jour avec son objectif. */
    public static String texteQuete(Guilde guilde) {
        for (String[] q : QUETES) {
            if (q[0].equals(guilde.typeQuete)) {
                return String.format(q[1], guilde.objectifQuete);
            }
        }
        return "?";
    }

    /** Fait avancer la quête du jour si ce type est celui demandé. */
    public static void progresser(MinecraftServer serveur, Guilde guilde, String type, int quantite) {
        // A quest drawn on an earlier day is frozen until verifierQuete replaces it, and a
        // finished quest ignores further progress.
        if (guilde.queteFinie || !type.equals(guilde.typeQuete) || guilde.jourQuete != jour(serveur)) {
            return;
        }
        guilde.progressionQuete += quantite;
        Donnees.marquer();
        // Progress is clamped to the objective and completion is announced once. Below the
        // objective, progress is announced when it is a multiple of a quarter. For an objective of
        // 120 that happens at 30, 60 and 90; for an objective of 3 the quarter rounds to 0, the
        // divisor becomes 1 and every step is announced.
        if (guilde.progressionQuete >= guilde.objectifQuete) {
            guilde.progressionQuete = guilde.objectifQuete;
            guilde.queteFinie = true;
            guilde.diffuser(serveur, class_2561.method_43470("✎ Quête de guilde réussie : ").method_27692(class_124.field_1060)
                .method_10852(class_2561.method_43470(texteQuete(guilde)).method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(" (+" + Guildes.config.xpQuete + " XP de guilde)")
                    .method_27692(class_124.field_1080)), false);
            // Granted after the success message, so any level-up announcement from this XP follows
            // it.
            ajouterXp(serveur, guilde, Guildes.config.xpQuete);
        } else if (guilde.progressionQuete % Math.max(1, guilde.objectifQuete / 4) == 0) {
            // annonce à chaque quart de l'objectif
            guilde.diffuser(serveur, class_2561.method_43470("✎ Quête de guilde : "
                    + guilde.progressionQuete + "/" + guilde.objectifQuete).method_27692(class_124.field_1065), true);
        }
    }

    /** Applique les effets de zone aux membres connectés dans la zone de leur guilde. */
    public static void effets(MinecraftServer serveur) {
        GuildesConfig config = Guildes.config;
        for (class_3222 joueur : serveur.method_3760().method_14571()) {
            Guilde guilde = Donnees.de(joueur.method_5667());
            // Guilds below the lowest of the four effect levels are skipped before the zone
            // lookup.
            if (guilde == null || guilde.niveau < Math.min(Math.min(config.niveauVitesse, config.niveauRegeneration),
                    Math.min(config.niveauForce, config.niveauResistance))) {
                continue;
            }
            // Effects apply only in the player's own guild zone, compared by identity with the
            // zone owner.
            if (Donnees.proprietaire(joueur.method_37908(), joueur.method_24515()) != guilde) {
                continue;
            }
            // Each effect is checked against its own level, so a guild can hold some effects and
            // not others.
            donner(joueur, guilde.niveau >= config.niveauVitesse, class_1294.field_5904);
            donner(joueur, guilde.niveau >= config.niveauRegeneration, class_1294.field_5924);
            donner(joueur, guilde.niveau >= config.niveauForce, class_1294.field_5910);
            donner(joueur, guilde.niveau >= config.niveauResistance, class_1294.field_5907);
        }
    }

    /** Renouvelle l'effet sans écraser un effet plus fort ou plus long. */
    private static void donner(class_3222 joueur, boolean actif, class_6880<class_1291> effet) {
        if (!actif) {
            return;
        }
        class_1293 actuel = joueur.method_6112(effet);
        // The effect is replaced only if it is absent, or has amplifier 0 or less and at most 80
        // remaining. A stronger or longer copy from elsewhere is left as it is. Renewing at 80
        // keeps the effect running while the player stays in the zone and effets keeps being
        // called.
        if (actuel == null || actuel.method_5578() <= 0 && actuel.method_5584() <= 80) {
            joueur.method_6092(new class_1293(effet, 80, 0, true, false, true));
        }
    }

    private static boolean membre(class_1657 joueur, UUID uuid) {
        return joueur.method_5667().equals(uuid);
    }
}
