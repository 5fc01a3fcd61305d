/*
 * Claim protection built on Fabric event callbacks that veto block breaking, container use,
 * placement, bucket use, attacks on and use of animals and decoration entities, and damage from
 * players. Every veto goes through autorise, which allows unclaimed spots, members of the owning
 * guild, creative operators, and guilds in battle with the owner. refuser then tells the player
 * which guild owns the zone. Player-versus-player damage has its own rule in pvpPermis.
 * filtrerExplosion strips claimed blocks from an explosion's block list.
 */
package fr.pelmeto.guildes;

import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1530;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1755;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7265;
import net.minecraft.class_7923;

/** Empêche les non-membres d'interagir dans les zones de guilde. */
public final class Protection {

    private Protection() {
    }

    /**
     * Vrai si le joueur peut agir ici (aucun propriétaire, membre, bataille en
     * cours ou opérateur en créatif).
     */
    public static boolean autorise(class_1657 joueur, class_1937 monde, class_2338 pos) {
        // Checks run from cheapest to most specific: an unowned position or a member of the owner
        // returns immediately.
        Guilde proprio = Donnees.proprietaire(monde, pos);
        if (proprio == null || proprio.estMembre(joueur.method_5667())) {
            return true;
        }
        // Both conditions are required: creative mode (method_7337) together with permission level
        // 2.
        if (joueur.method_7337() && joueur.method_5687(2)) {
            return true;
        }
        // The player's own guild is passed as given, which is null for a player without a guild.
        return Raids.enBataille(Donnees.de(joueur.method_5667()), proprio);
    }

    private static void refuser(class_1657 joueur, class_1937 monde, class_2338 pos, String raison) {
        Guilde proprio = Donnees.proprietaire(monde, pos);
        // No message for unowned positions, since there is no guild name to show.
        if (proprio == null) {
            return;
        }
        // Sent with the overlay flag set.
        joueur.method_7353(class_2561.method_43470("⛨ " + raison + " : zone de la guilde ")
            .method_27692(class_124.field_1061).method_10852(proprio.texteNom()), true);
    }

    /** Le terminal est toujours traité comme un conteneur protégé. */
    private static final class_2960 TERMINAL =
        class_2960.method_60655("monde", "terminal");
    /** Le coffre de boutique reste libre d'accès. */
    private static final class_2960 COFFRE_BOUTIQUE =
        class_2960.method_60655("monde", "coffre_boutique");

    /**
     * Ce bloc contient-il des objets (coffre, tonneau, four…) ?
     * Détection générique : inventaire vanilla ou stockage d'objets de l'API Fabric.
     */
    public static boolean estConteneur(class_1937 monde, class_2338 pos,
            class_2680 etat, class_2586 entite) {
        // The registry id is tested before the block entity, so the terminal counts as a container
        // even without one.
        class_2960 id = class_7923.field_41175.method_10221(etat.method_26204());
        if (id.equals(TERMINAL)) {
            return true;
        }
        if (id.equals(COFFRE_BOUTIQUE)) {
            // The shop chest is checked ahead of the generic tests, so it is never treated as a
            // container even though it may hold items.
            return false; // transactions ouvertes
        }
        if (entite == null) {
            return false;
        }
        // Any block entity implementing class_1263 counts as a container without querying Fabric.
        if (entite instanceof class_1263) {
            return true;
        }
        // Stockage d'objets via l'API Fabric (mods tiers).
        try {
            // The lookup passes a null side. Any exception from a provider is treated as "not a
            // container" instead of failing the interaction.
            return ItemStorage.SIDED
                .find(monde, pos, etat, entite, null) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Registers every callback. Client-side worlds are let through unchecked, so protection is
     * decided only on the server.
     */
    public static void init() {
        // Casser un bloc dans une zone protégée
        PlayerBlockBreakEvents.BEFORE.register((monde, joueur, pos, etat, entite) -> {
            // Returning false cancels the break before it happens.
            if (autorise(joueur, monde, pos)) {
                return true;
            }
            refuser(joueur, monde, pos, "Impossible de casser");
            return false;
        });

        // Conteneurs protégés et pose : la destination est le bloc visé s'il
        // est remplaçable, sinon son voisin sur la face visée.
        UseBlockCallback.EVENT.register((joueur, monde, main, impact) -> {
            // Client worlds and players for whom method_7325 is true pass untouched.
            if (monde.method_8608() || joueur.method_7325()) {
                return class_1269.field_5811;
            }
            class_2338 pos = impact.method_17777();
            class_2680 etat = monde.method_8320(pos);
            // Using a block is refused only when it is a container, so doors, buttons and similar
            // blocks stay usable in foreign zones.
            if (!autorise(joueur, monde, pos)
                    && estConteneur(monde, pos, etat, monde.method_8321(pos))) {
                refuser(joueur, monde, pos, "Coffre protégé");
                return class_1269.field_5814;
            }
            class_1799 pile = joueur.method_5998(main);
            if (poseQuelqueChose(pile)) {
                // The placement context decides whether the clicked block would be replaced. If so
                // the target is the clicked block, otherwise its neighbour on the clicked face.
                class_2338 dest = etat.method_26166(new class_1750(
                    joueur, main, pile, impact)) ? pos : pos.method_10093(impact.method_17780());
                // Both the destination and the clicked block must be allowed, so building onto a
                // claim from a free neighbour is refused, and so is building out of a claim.
                if (!autorise(joueur, monde, dest) || !autorise(joueur, monde, pos)) {
                    refuser(joueur, monde, dest, "Impossible de poser");
                    return class_1269.field_5814;
                }
            }
            // Passing, instead of succeeding, lets vanilla and other handlers carry on with the
            // interaction.
            return class_1269.field_5811;
        });

        // Seaux : le bloc visé et son voisin sur la face visée doivent être autorisés.
        UseItemCallback.EVENT.register((joueur, monde, main) -> {
            class_1799 pile = joueur.method_5998(main);
            // Only class_1755 items are checked here; every other item passes.
            if (monde.method_8608() || !(pile.method_7909() instanceof class_1755)) {
                return class_1271.method_22430(pile);
            }
            // The ray uses the player's block interaction range and includes fluids, so aiming at
            // water or lava also counts as a hit.
            class_239 resultat = joueur.method_5745(joueur.method_55754(), 1.0F, true);
            // Only a block hit is checked, and both the hit block and its neighbour on the hit
            // face must be allowed, matching the placement rule for blocks.
            if (resultat instanceof class_3965 impact
                    && impact.method_17783() == class_239.class_240.field_1332
                    && (!autorise(joueur, monde, impact.method_17777())
                        || !autorise(joueur, monde, impact.method_17777().method_10093(impact.method_17780())))) {
                refuser(joueur, monde, impact.method_17777(), "Impossible d'utiliser un seau");
                return class_1271.method_22431(pile);
            }
            return class_1271.method_22430(pile);
        });

        // Frapper les animaux et les décors
        AttackEntityCallback.EVENT.register((joueur, monde, main, entite, impact) -> {
            if (monde.method_8608()) {
                return class_1269.field_5811;
            }
            // class_1429 entities are checked at the block where the entity stands, not at the
            // attacker's position.
            if (entite instanceof class_1429 && !autorise(joueur, monde, entite.method_24515())) {
                refuser(joueur, monde, entite.method_24515(), "Animal protégé");
                return class_1269.field_5814;
            }
            if (estDecor(entite)
                    && !autorise(joueur, monde, entite.method_24515())) {
                refuser(joueur, monde, entite.method_24515(), "Protégé");
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        UseEntityCallback.EVENT.register((joueur, monde, main, entite, impact) -> {
            if (monde.method_8608() || joueur.method_7325()) {
                return class_1269.field_5811;
            }
            // Use is checked for decoration entities and class_7265 entities; attacks on
            // class_7265 are not checked in the attack callback.
            if ((estDecor(entite) || entite instanceof class_7265)
                    && !autorise(joueur, monde, entite.method_24515())) {
                refuser(joueur, monde, entite.method_24515(), "Protégé");
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        // Dégâts causés par un joueur : animaux et supports d'armure protégés,
        // PvP limité dans les zones de guilde.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((cible, source, montant) -> {
            // Only damage whose source entity is a class_3222 is filtered; self-inflicted damage
            // is always allowed.
            class_1297 attaquant = source.method_5529();
            if (!(attaquant instanceof class_3222 joueur) || attaquant == cible) {
                return true;
            }
            class_1937 monde = cible.method_37908();
            // Returning false cancels the damage, which also covers damage that slips past the
            // attack callback.
            if (cible instanceof class_1429 || cible instanceof class_1531) {
                return autorise(joueur, monde, cible.method_24515());
            }
            if (cible instanceof class_3222 victime) {
                return pvpPermis(joueur, victime);
            }
            return true;
        });
    }

    /**
     * PvP interdit contre les membres quand ils sont dans la zone de leur guilde,
     * sauf pendant une bataille en cours.
     */
    public static boolean pvpPermis(class_3222 attaquant, class_3222 victime) {
        Guilde guildeVictime = Donnees.de(victime.method_5667());
        // Protection applies only while the victim stands in their own guild's zone; outside it,
        // or without a guild, combat is free.
        if (guildeVictime == null
                || Donnees.proprietaire(victime.method_37908(), victime.method_24515()) != guildeVictime) {
            return true;
        }
        // Members of the same guild may hit each other inside their zone.
        if (guildeVictime.estMembre(attaquant.method_5667())) {
            return true;
        }
        Guilde guildeAttaquant = Donnees.de(attaquant.method_5667());
        // A battle in either direction allows the fight. The attacker's guild can be null here and
        // is passed through as is.
        if (Raids.enBataille(guildeAttaquant, guildeVictime) || Raids.enBataille(guildeVictime, guildeAttaquant)) {
            return true;
        }
        attaquant.method_7353(class_2561.method_43470(
            "⛨ Pas de combat contre les membres dans leur zone (sauf pendant une attaque).")
            .method_27692(class_124.field_1061), true);
        return false;
    }

    /** Entités de décor protégées comme les blocs. */
    private static boolean estDecor(class_1297 entite) {
        // class_1531 is both decoration here and checked separately for damage in ALLOW_DAMAGE.
        return entite instanceof class_1530
            || entite instanceof class_1531;
    }

    /** L'objet en main peut-il poser ou modifier quelque chose à l'emplacement visé ? */
    private static boolean poseQuelqueChose(class_1799 pile) {
        // An empty hand never places anything, so clicking with nothing held skips the placement
        // check.
        if (pile.method_7960()) {
            return false;
        }
        // class_1747 and class_1755 items always count, before the item-by-item list below.
        if (pile.method_7909() instanceof class_1747 || pile.method_7909() instanceof class_1755) {
            return true;
        }
        return pile.method_31574(class_1802.field_8884)
            || pile.method_31574(class_1802.field_8814)
            || pile.method_31574(class_1802.field_8694)
            || pile.method_31574(class_1802.field_8143)
            || pile.method_31574(class_1802.field_28408)
            || pile.method_31574(class_1802.field_8892)
            || pile.method_31574(class_1802.field_8301)
            || pile.method_31574(class_1802.field_8324);
    }

    /**
     * Si l'option est active, retire des explosions les blocs des zones de
     * guilde, sauf pendant une bataille sur la zone.
     */
    public static void filtrerExplosion(class_1937 monde, List<class_2338> blocs) {
        // Nothing is filtered when the option is off, the list is empty, or the world is
        // client-side.
        if (!Guildes.config.creepersProteges || blocs.isEmpty() || monde.method_8608()) {
            return;
        }
        // Edits the caller's list in place, keeping unclaimed blocks and blocks of zones currently
        // in battle.
        blocs.removeIf(pos -> {
            Guilde proprio = Donnees.proprietaire(monde, pos);
            return proprio != null && !Raids.zoneEnBataille(proprio);
        });
    }
}
