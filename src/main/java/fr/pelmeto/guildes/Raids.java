/*
 * Runs two guild threats on a clock driven by tick: monster raids, held one per guild in raids,
 * and guild-against-guild attacks, held in attaques. Ticks whose number is a multiple of 20 count
 * as one second and multiples of 1200 as one minute; minute raises each active guild's counter and
 * calls demarrerRaid, while each second moves every raid and attack through its countdown, then
 * its fight, and ends it with a win or loss handler. Raid monsters carry TAG and their UUIDs sit
 * in suivis, so chargement queues any tagged monster that is not tracked, and the next tick
 * removes it. Both losing outcomes call diviserCoffres to take half of the zone's containers; an
 * attacker win then passes that loot through donnerAuxAttaquants and ranger into the winner's
 * guild chest.
 */
package fr.pelmeto.guildes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1263;
import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5250;
import net.minecraft.class_5819;
import net.minecraft.class_9282;
import net.minecraft.class_9300;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Raids : les deux menaces d'une guilde.
 *
 *  - Raid de monstres (PVE) : après assez de minutes sans raid, avec des membres connectés,
 *    une alerte puis 3 vagues de monstres arrivent dans la zone. Si les vagues ne sont pas
 *    toutes tuées à temps, la guilde perd un chunk et la moitié de ce qu'il y a dans les
 *    coffres de la zone.
 *  - Attaque de guilde (PVP) : une guilde peut déclarer la guerre à une autre. Après la
 *    préparation, les attaquants gagnent s'ils tiennent assez longtemps le chunk principal
 *    sans défenseur (un chunk et la moitié des coffres), sinon la défense réussit. Dans les
 *    deux cas, les défenseurs sont ensuite protégés des attaques un moment.
 */
public final class Raids {

    /**
     * The class only has static members and state, so the constructor is private.
     */
    private Raids() {}

    /** Tag posé sur tous les monstres de raid. */
    public static final String TAG = "guildes_raid";

    /**
     * One shared generator serves wave picks, spawn angles and distances, the yaw of new monsters
     * and the coin flip in moitie.
     */
    private static final class_5819 RANDOM = class_5819.method_43047();

    /** Force le chargement de la zone où se passe le raid. */
    private static final class_3230<class_1923> TICKET =
            class_3230.method_20628("guildes_raid", Comparator.comparingLong(class_1923::method_8324), 100);

    /** Un raid de monstres d'une guilde, en alerte ou en cours. */
    public static final class RaidMonstres {
        public final Guilde guilde;
        /**
         * Chosen once at creation from the dimension of the principal chunk; every spawn, ticket
         * and check of this raid uses it.
         */
        public final class_3218 monde;
        /** Compte à rebours de l'arrivée des monstres. Redescend aussi pendant l'offensive. */
        public int secondes;
        /**
         * Denominator for the bar's progress: the alert length at first, then reset by
         * commencerVagues to minutesRaid * 60, so the bar refills when the fight starts.
         */
        public int secondesTotal;
        /** Les monstres n'ont pas encore attaqué. */
        public boolean alerte = true;
        /**
         * Stays 0 during the alert; lancerVague increments it before spawning, so during the fight
         * it runs 1 to 3, and an empty wave list with vague 3 means victory.
         */
        public int vague = 0;
        /** Secondes restantes avant la vague suivante. */
        public int pause = 0;
        /**
         * Null until commencerVagues sets it, which is why terminer checks it before releasing the
         * ticket for a raid stopped during its alert.
         */
        public class_2338 centre;
        /**
         * Holds the current wave's living monsters; seconde prunes dead or removed ones each
         * second, and an empty list starts the pause before the next wave.
         */
        public final List<class_1308> monstres = new ArrayList<>();
        /** Tous les monstres invoqués pendant ce raid : retirés des suivis à la fin. */
        public final Set<UUID> tous = new HashSet<>();
        /**
         * UUIDs of every member online during any fight second, even away from the zone;
         * gagnerRaid pays those who are still members at the end.
         */
        public final Set<UUID> participants = new HashSet<>();
        /**
         * Shown to the guild's online members through joueursBarre on each update and hidden by
         * terminer.
         */
        public final class_3213 barre = new class_3213(class_2561.method_43470("Raid"),
                class_1259.class_1260.field_5782, class_1259.class_1261.field_5791);

        /**
         * A new raid starts in its alert phase, with secondes and secondesTotal both equal to the
         * alert length.
         */
        RaidMonstres(Guilde guilde, class_3218 monde, int secondes) {
            this.guilde = guilde;
            this.monde = monde;
            this.secondes = this.secondesTotal = secondes;
        }
    }

    /** Une attaque d'une guilde contre une autre. */
    public static final class Attaque {
        public final Guilde attaquant;
        /**
         * Only the defender's principal chunk matters for capture, and only the defender can lose
         * a chunk and half its containers.
         */
        public final Guilde defenseur;
        /** Le temps de préparation est passé, l'heure est venue. */
        public boolean bataille = false;
        /**
         * Counts down the preparation, then commencerBataille resets it to minutesAttaque * 60;
         * reaching 0 during the battle means the defence succeeded.
         */
        public int secondes;
        /**
         * Only used for the bar during preparation; during the battle the bar shows capture
         * against secondesCapture instead.
         */
        public int secondesTotal;
        /** Secondes accumulées pendant lesquelles des attaquants occupent le chunk principal sans défenseur. */
        public int capture = 0;
        /** La capture avait lieu à la seconde précédente. */
        public boolean captureEnCours = false;
        /**
         * Its viewers are the online members of both guilds, rebuilt on each majBarre call.
         */
        public final class_3213 barre = new class_3213(class_2561.method_43470("Bataille"),
                class_1259.class_1260.field_5786, class_1259.class_1261.field_5795);

        /**
         * Starts in preparation; bataille turns true only through commencerBataille.
         */
        Attaque(Guilde attaquant, Guilde defenseur, int secondes) {
            this.attaquant = attaquant;
            this.defenseur = defenseur;
            this.secondes = this.secondesTotal = secondes;
        }
    }

    /** Un raid de monstres par guilde à la fois. */
    private static final Map<Guilde, RaidMonstres> raids = new LinkedHashMap<>();
    /**
     * attaquer refuses a guild that occupee reports as busy, so through that path a guild appears
     * in at most one attack, and attaqueDe can return the first match.
     */
    private static final List<Attaque> attaques = new ArrayList<>();

    /** Les monstres de raid suivis : les autres monstres tagués sont retirés au chargement. */
    private static final Set<UUID> suivis = new HashSet<>();
    /** Monstres de raid orphelins chargés : à retirer au prochain tick, hors chargement. */
    private static final List<class_1297> aRetirer = new ArrayList<>();

    // ---------------- Requêtes ----------------

    /** La guilde a attaque-t-elle la guilde b, bataille commencée ? */
    public static boolean enBataille(Guilde a, Guilde b) {
        // Null guilds and a guild paired with itself are never in battle.
        if (a == null || b == null || a == b) return false;
        for (Attaque att : attaques) {
            // Direction counts: this only matches a attacking b, and only once preparation is
            // over.
            if (att.bataille && att.attaquant == a && att.defenseur == b) return true;
        }
        return false;
    }

    /** La zone de cette guilde est-elle en pleine bataille (n'importe quel attaquant) ? */
    public static boolean zoneEnBataille(Guilde defenseur) {
        // Any attacker counts, but only once its preparation is over.
        for (Attaque a : attaques)
            if (a.bataille && a.defenseur == defenseur) return true;
        return false;
    }

    /** La guilde est-elle déjà engagée dans un raid ou une attaque ? Une à la fois, par guilde. */
    public static boolean occupee(Guilde guilde) {
        if (guilde == null) return false;
        // A raid counts from demarrerRaid onward, so a guild in its alert phase is already busy
        // and cannot attack or be attacked.
        if (raids.containsKey(guilde)) return true;
        for (Attaque a : attaques)
            if (a.attaquant == guilde || a.defenseur == guilde) return true;
        return false;
    }

    public static RaidMonstres raidDe(Guilde guilde) {
        // Null when the guild has no raid in alert or in progress.
        return raids.get(guilde);
    }

    /** L'attaque en cours impliquant cette guilde, en attaque ou en défense. */
    public static Attaque attaqueDe(Guilde guilde) {
        // Null when the guild is in no attack, on either side, including during preparation.
        for (Attaque a : attaques)
            if (a.attaquant == guilde || a.defenseur == guilde) return a;
        return null;
    }

    public static boolean estMonstreDeRaid(class_1309 entite) {
        // Matches the tag set by creerMonstre; chargement uses the same tag test on loaded
        // entities.
        return entite.method_5752().contains(TAG);
    }

    // ---------------- Cycle du serveur ----------------

    public static void tick(MinecraftServer server, int tick) {
        // Monstres orphelins chargés : on les retire maintenant, pas pendant le chargement.
        if (!aRetirer.isEmpty()) {
            // Entities queued by chargement are handled here; the method_31481 test is the same
            // one disparaitre uses to skip a monster before method_31472.
            for (class_1297 e : aRetirer) if (!e.method_31481()) e.method_31472();
            aRetirer.clear();
        }
        // Everything below runs only on ticks that are multiples of 20, one per second: tick 40
        // passes, tick 41 returns here.
        if (tick % 20 != 0) return;

        // minute runs before the seconds, so a raid it starts is already in raids and loses one
        // alert second in this same call.
        if (tick % 1200 == 0) minute(server); // = 60 s

        if (!raids.isEmpty()) {
            // removeIf on the values view deletes the map entry; terminer runs first to hide the
            // bar, untrack the monsters and release the ticket.
            raids.values().removeIf(r -> {
                boolean fini = seconde(server, r);
                if (fini) terminer(r);
                return fini;
            });
        }
        if (!attaques.isEmpty()) {
            // Win and loss effects already ran inside seconde; the end of an attack only needs its
            // bar hidden here.
            attaques.removeIf(a -> {
                boolean fini = seconde(server, a);
                if (fini) a.barre.method_14094();
                return fini;
            });
        }
    }

    /** Chaque minute : avance le compteur des guildes actives et lance un raid quand il est atteint. */
    private static void minute(MinecraftServer server) {
        GuildesConfig cfg = Guildes.config;
        // With monster raids disabled, counters stop advancing and no raid starts on its own.
        if (!cfg.raidsMonstres) return;

        for (Guilde g : new ArrayList<>(Donnees.toutes())) {
            // Guilds with no chunks, or already in a raid or an attack, are skipped, so their
            // counter stays frozen until they are free.
            if (g.chunks.isEmpty() || occupee(g)) continue;
            if (g.connectes(server).isEmpty()) continue; // les bases vides sont en sommeil

            // The counter stops at minutesEntreRaids rather than growing, and Donnees.marquer
            // records each change.
            if (g.minutesSansRaid < cfg.minutesEntreRaids) {
                g.minutesSansRaid++;
                Donnees.marquer();
            }
            // demarrerRaid sets the counter back to 0 only when it succeeds; if it refuses, for
            // example on the difficulty check, the counter stays at the threshold and another
            // start is tried each minute. With minutesEntreRaids at 30, the minute that takes the
            // counter from 29 to 30 also starts the raid.
            if (g.minutesSansRaid >= cfg.minutesEntreRaids)
                demarrerRaid(server, g, cfg.minutesAlerte * 60);
        }
    }

    /** Un monstre de raid orphelin chargé : à enlever. */
    public static void chargement(class_1297 entite) {
        // Only class_1308 entities are handled, the same type the raids spawn and track.
        if (!(entite instanceof class_1308)) return;
        // Tracked UUIDs belong to a running raid; a tagged entity outside suivis, such as one from
        // a raid whose end ran terminer, is an orphan.
        if (!entite.method_5752().contains(TAG) || suivis.contains(entite.method_5667())) return;
        // Queued for the next tick, where method_31472 is applied to it.
        aRetirer.add(entite);
    }

    /** Arrêt du serveur : on enlève les monstres de raid, ils ne doivent pas survivre à la sauvegarde. */
    public static void arret() {
        // Every monster of every raid goes through method_31472 and every bar is hidden before the
        // collections are emptied.
        for (RaidMonstres r : raids.values()) {
            for (class_1308 m : r.monstres) if (!m.method_31481()) m.method_31472();
            r.barre.method_14094();
        }
        for (Attaque a : attaques) a.barre.method_14094();
        // Clearing every collection means raids and attacks do not resume after a restart;
        // monsters found later with TAG are orphans for chargement.
        raids.clear();
        attaques.clear();
        suivis.clear();
        aRetirer.clear();
    }

    // ---------------- Raid de monstres ----------------

    /** Arrêt forcé par un administrateur. */
    public static boolean arreter(MinecraftServer server, Guilde guilde) {
        // True when a raid, an attack, or both were stopped for this guild.
        boolean ok = false;
        // Removed from the map before cleanup, so tick no longer processes it; no win or loss
        // handler runs and no stats change.
        RaidMonstres r = raids.remove(guilde);
        if (r != null) {
            // Each monster disappears with particles, then terminer hides the bar, untracks all
            // UUIDs of the raid and releases the ticket.
            for (class_1308 m : r.monstres) disparaitre(m);
            terminer(r);
            guilde.diffuser(server, class_2561.method_43470("Le raid de monstres a été arrêté par un administrateur.")
                    .method_27692(class_124.field_1080), false);
            ok = true;
        }
        // Iterates over a copy because attaques.remove runs inside the loop; both guilds get the
        // same message, and neither gets protection, XP or loot.
        for (Attaque a : new ArrayList<>(attaques)) {
            if (a.attaquant != guilde && a.defenseur != guilde) continue;
            attaques.remove(a);
            a.barre.method_14094();
            class_5250 msg = class_2561.method_43470("La bataille entre ").method_27692(class_124.field_1080)
                    .method_10852(a.attaquant.texteTag())
                    .method_10852(class_2561.method_43470(" et ").method_27692(class_124.field_1080))
                    .method_10852(a.defenseur.texteTag())
                    .method_10852(class_2561.method_43470(" a été arrêtée.").method_27692(class_124.field_1080));
            a.attaquant.diffuser(server, msg, false);
            a.defenseur.diffuser(server, msg, false);
            ok = true;
        }
        return ok;
    }

    /** Lance un raid de monstres après une alerte de {@code secondesAlerte} secondes. @return erreur éventuelle. */
    public static class_2561 demarrerRaid(MinecraftServer server, Guilde guilde, int secondesAlerte) {
        // Checks run in order and the first failure is returned as a message; null means the raid
        // started.
        if (occupee(guilde)) return Zones.erreur("Cette guilde est déjà en raid ou en bataille.");
        if (guilde.chunks.isEmpty()) return Zones.erreur("Cette guilde n'a pas de zone.");
        // The raid happens in the dimension of the principal chunk; a missing world refuses the
        // start.
        class_3218 monde = Zones.monde(server, Guilde.dimension(guilde.principal()));
        if (monde == null) return Zones.erreur("La dimension de la zone est introuvable.");
        // As the message says, no raid in Peaceful; minute keeps retrying while this holds.
        if (monde.method_8407() == class_1267.field_5801)
            return Zones.erreur("Pas de raid de monstres en difficulté Paisible.");

        // A negative alert is treated as 0.
        RaidMonstres r = new RaidMonstres(guilde, monde, Math.max(0, secondesAlerte));
        raids.put(guilde, r);
        // Manual starts also reset the counter, so the next automatic raid waits a full
        // minutesEntreRaids.
        guilde.minutesSansRaid = 0;
        Donnees.marquer();

        // The arrival time is only added when there is a positive alert.
        guilde.diffuser(server, class_2561.method_43470("⚠ Un raid de monstres approche de la zone de la guilde !"
                + (secondesAlerte > 0 ? " Il arrive dans " + duree(secondesAlerte) + "." : ""))
                .method_27695(class_124.field_1065, class_124.field_1067), false);
        guilde.diffuser(server, class_2561.method_43470("   3 vagues à tuer en " + Guildes.config.minutesRaid
                + " min. Si vous n'y arrivez pas, la guilde perd un chunk et la moitié de ce qu'il y a dans les coffres de la zone.")
                .method_27692(class_124.field_1054), false);

        for (class_3222 p : guilde.connectes(server))
            p.method_17356(class_3417.field_19167, class_3419.field_15251, 1f, 1f);

        // With a zero alert the first wave spawns at once and the alert phase is never seen.
        if (r.secondes <= 0) commencerVagues(server, r);
        // The bar appears immediately rather than waiting for the next second.
        majBarre(server, r);
        return null;
    }

    /** Suite du raid de monstres, une fois par seconde. @return true si le raid est fini. */
    private static boolean seconde(MinecraftServer server, RaidMonstres r) {
        Guilde g = r.guilde;
        // A guild no longer in Donnees.toutes ends its raid with no result; returning true lets
        // tick run terminer.
        if (!Donnees.toutes().contains(g)) {
            for (class_1308 m : r.monstres) disparaitre(m);
            return true;
        }

        // During the alert only the countdown, announcements and bar advance; no monster exists
        // yet.
        if (r.alerte) {
            r.secondes--;
            // The countdown drops by one per second, so each of these marks is announced once when
            // the alert starts above it.
            if (r.secondes == 60 || r.secondes == 30 || r.secondes == 10)
                g.diffuser(server, class_2561.method_43470("⚠ Raid de monstres dans " + duree(r.secondes) + " !")
                        .method_27692(class_124.field_1065), false);
            // At 0 the fight begins in this same second, and majBarre already shows the first
            // wave.
            if (r.secondes <= 0) commencerVagues(server, r);
            majBarre(server, r);
            return false;
        }

        // The fight countdown runs even during pauses between waves.
        r.secondes--;
        // Tous les connectés participent.
        for (class_3222 p : g.connectes(server)) r.participants.add(p.method_5667());
        // The ticket at the centre chunk is requested again every second, with the same arguments
        // terminer uses to release it.
        r.monde.method_14178().method_17297(TICKET, new class_1923(r.centre), 5, new class_1923(r.centre));

        // On oublie les monstres morts ou retirés.
        r.monstres.removeIf(m -> {
            if (m.method_5805() && !m.method_31481()) return false;
            suivis.remove(m.method_5667());
            return true;
        });

        // Steering runs after pruning, so only monsters still in the list are moved or given a
        // target.
        diriger(server, r);

        // The first branch needs pause at 0, so a cleared wave starts exactly one pause, and the
        // third cleared wave wins at once.
        if (r.monstres.isEmpty() && r.pause <= 0) {
            if (r.vague >= 3) {
                gagnerRaid(server, r);
                return true;
            }
            r.pause = 5;
            g.diffuser(server, class_2561.method_43470("✔ Vague " + r.vague + " repoussée ! La suivante arrive dans 5 s...")
                    .method_27692(class_124.field_1060), false);
        } else if (r.pause > 0 && --r.pause == 0) {
            lancerVague(server, r);
        }

        // The win check above returns first, so clearing wave 3 in the final second wins; running
        // out of time during a pause still loses.
        if (r.secondes <= 0) {
            perdreRaid(server, r);
            return true;
        }
        majBarre(server, r);
        return false;
    }

    /** L'alerte est passée : la première vague arrive. */
    private static void commencerVagues(MinecraftServer server, RaidMonstres r) {
        // secondes and secondesTotal move from the alert length to the fight length, restarting
        // the bar at full.
        r.alerte = false;
        r.secondes = r.secondesTotal = Guildes.config.minutesRaid * 60;
        // The centre is fixed once here; spawns, steering and the ticket all use it until the end.
        r.centre = centreRaid(server, r.guilde, r.monde);
        r.monde.method_14178().method_17297(TICKET, new class_1923(r.centre), 5, new class_1923(r.centre));
        // Set to 0 so lancerVague increments it to 1.
        r.vague = 0;
        lancerVague(server, r);
    }

    /**
     * Le cœur du raid : la maison de la guilde si elle est dans sa zone, sinon le centre du
     * chunk principal. Dans une dimension à plafond, on y prend le premier espace libre entre
     * y 32 et 110.
     */
    private static class_2338 centreRaid(MinecraftServer server, Guilde g, class_3218 monde) {
        // The guild's home is used only when it lies in the principal chunk's dimension and
        // Donnees.proprietaire reports this guild as owner of that block.
        if (g.homeDim != null && g.homeDim.equals(Guilde.dimension(g.principal()))) {
            class_2338 maison = class_2338.method_49637(g.hx, g.hy, g.hz);
            if (Donnees.proprietaire(monde, maison) == g) return maison;
        }
        class_1923 cp = Guilde.chunk(g.principal());
        // In the ceiling case named above, the scan goes up the column given by method_33940 and
        // method_33942 of the principal chunk and takes the first y where that block and the one
        // above are libre and the one below is solide.
        if (monde.method_8597().comp_643()) {
            for (int y = 32; y < 110; y++) {
                class_2338 p = new class_2338(cp.method_33940(), y, cp.method_33942());
                if (libre(monde, p) && libre(monde, p.method_10084()) && solide(monde, p.method_10074()))
                    return p;
            }
            // No fitting height between 32 and 109 falls back to y 64 in the same column.
            return new class_2338(cp.method_33940(), 64, cp.method_33942());
        }
        class_2338 centre = Zones.centrePrincipal(server, g);
        // Elsewhere Zones.centrePrincipal picks the spot, with the same y 64 fallback when it
        // returns null.
        return centre != null ? centre : new class_2338(cp.method_33940(), 64, cp.method_33942());
    }

    /** Déclenche la vague suivante : nombre de monstres selon les membres connectés et le niveau de la guilde. */
    private static void lancerVague(MinecraftServer server, RaidMonstres r) {
        r.vague++;
        Guilde g = r.guilde;
        // At least 1 member is counted so a wave is never smaller than its base plus 2.
        int membres = Math.max(1, g.connectes(server).size());
        int base = r.vague == 1 ? 3 : 4;
        // Integer division on the level. With 2 members online and level 7: wave 1 gives 3 + 4 +
        // 7/3 = 9, waves 2 and 3 give 4 + 4 + 7/2 = 11; no wave exceeds 30 before the leader.
        int nombre = Math.min(30, base + 2 * membres + g.niveau / (r.vague == 1 ? 3 : 2));

        // Each monster is drawn uniformly from the wave's table, so repeated entries weigh more.
        class_1299<?>[] table = r.vague == 1 ? VAGUE1 : r.vague == 2 ? VAGUE2 : VAGUE3;
        for (int i = 0; i < nombre; i++)
            creerMonstre(r, table[RANDOM.method_43048(table.length)], false);
        // Wave 3 adds one leader of type field_6117 on top of the drawn monsters.
        if (r.vague == 3) creerMonstre(r, class_1299.field_6117, true);

        // The count uses the list, which is empty when the wave starts, so it shows monsters
        // actually spawned, not nombre; the leader is subtracted on wave 3.
        g.diffuser(server, class_2561.method_43470("⚔ Vague " + r.vague + "/3 : " + (r.monstres.size() - (r.vague == 3 ? 1 : 0))
                + " monstres" + (r.vague == 3 ? " et leur chef" : "") + " attaquent la zone ! (ils brillent)")
                .method_27695(class_124.field_1061, class_124.field_1067), false);
        for (class_3222 p : g.connectes(server))
            p.method_17356(class_3417.field_17266.comp_349(), class_3419.field_15251, 2f, 1f);
    }

    /** Monstres possibles de chaque vague. */
    private static final class_1299<?>[] VAGUE1 = {class_1299.field_6051, class_1299.field_6051, class_1299.field_6137,
            class_1299.field_6079};
    /**
     * Duplicates weight the draw: in VAGUE3, field_6105 fills two of six slots, so each draw picks
     * it with chance one in three.
     */
    private static final class_1299<?>[] VAGUE2 = {class_1299.field_6051, class_1299.field_6071, class_1299.field_6137,
            class_1299.field_6098, class_1299.field_6079, class_1299.field_6046};
    private static final class_1299<?>[] VAGUE3 = {class_1299.field_6117, class_1299.field_6105, class_1299.field_6105,
            class_1299.field_6137, class_1299.field_6051, class_1299.field_6145};

    private static void creerMonstre(RaidMonstres r, class_1299<?> type, boolean chef) {
        class_3218 monde = r.monde;
        // The spawn point is chosen before the entity exists; placeApparition falls back to the
        // centre itself.
        class_2338 pos = placeApparition(monde, r.centre);
        class_1297 e = type.method_5883(monde);
        // A type that does not yield a class_1308 is passed to method_31472 if it was created, and
        // nothing is added, so a wave may come out smaller than planned.
        if (!(e instanceof class_1308 m)) {
            if (e != null) e.method_31472();
            return;
        }
        // Placed at the middle of the block with a random yaw between 0 and 360.
        m.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                RANDOM.method_43057() * 360f, 0);
        // Initialised with the world, the value method_8404 returns for the spawn position,
        // field_16467 and no extra data.
        m.method_5943(monde, monde.method_8404(pos), class_3730.field_16467, null);
        // Pas de monture : on la retire.
        if (m.method_5765()) {
            class_1297 monture = m.method_5854();
            m.method_5848();
            if (monture != null) monture.method_31472();
        }
        m.method_5772();
        m.method_5971();
        // TAG lets chargement find the monster again if it outlives its raid.
        m.method_5780(TAG);
        // Les monstres brillent pour être repérés.
        m.method_5834(true);
        m.method_5952(false);
        // Casque en cuir teint et incassable, qui ne tombe pas.
        class_1799 casque = new class_1799(class_1802.field_8267);
        casque.method_57379(class_9334.field_49644, new class_9282(9116186, false));
        casque.method_57379(class_9334.field_49630, new class_9300(false));
        // The helmet goes in slot field_6169 and method_5946 sets 0 for that slot, so it does not
        // drop, as noted above.
        m.method_5673(class_1304.field_6169, casque);
        m.method_5946(class_1304.field_6169, 0f);
        if (m instanceof class_1642 z) z.method_7201(false);

        // Raised to at least 48 when lower, the same distance diriger uses as its search radius
        // for players.
        class_1324 suivi = m.method_5996(class_5134.field_23717);
        if (suivi != null && suivi.method_6201() < 48) suivi.method_6192(48);

        // The leader's attribute becomes 60 + 10 × guild level, so 100 at level 4, before
        // method_6033 receives method_6063's value.
        if (chef) {
            if (m.method_5996(class_5134.field_23716) != null)
                m.method_5996(class_5134.field_23716).method_6192(60 + 10 * r.guilde.niveau);
            m.method_6033(m.method_6063());
            m.method_5665(class_2561.method_43470("Chef du raid")
                    .method_27695(class_124.field_1079, class_124.field_1067));
            m.method_5880(true);
            m.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8556));
            m.method_5946(class_1304.field_6173, 0f);
            m.method_6092(new class_1293(class_1294.field_5907, -1, 0));
        }

        // The UUID is in suivis before method_8649, so a chargement call for this entity finds it
        // tracked.
        suivis.add(m.method_5667());
        // tous keeps every UUID of the raid even after death, so terminer can untrack any that
        // survive.
        r.tous.add(m.method_5667());
        monde.method_8649(m);
        r.monstres.add(m);
    }

    /** Mène les monstres sur les joueurs les plus proches, ramène ceux qui ont traîné. */
    private static void diriger(MinecraftServer server, RaidMonstres r) {
        // Only members in the raid's world who pass the method_5805 check and neither the
        // method_7337 nor the method_7325 check can be chased.
        List<class_3222> joueurs = new ArrayList<>();
        for (class_3222 p : r.guilde.connectes(server))
            if (p.method_37908() == r.monde && p.method_5805() && !p.method_7337() && !p.method_7325())
                joueurs.add(p);

        // Distances are measured from the middle of the centre block, horizontally only.
        double cx = r.centre.method_10263() + 0.5, cz = r.centre.method_10260() + 0.5;
        for (class_1308 m : r.monstres) {
            double dx = m.method_23317() - cx, dz = m.method_23321() - cz;
            // Trop loin du centre ou sous le monde : on le replace près du centre.
            if (dx * dx + dz * dz > 1600 || m.method_23318() < r.monde.method_31607()) {
                class_2338 pos = placeApparition(r.monde, r.centre);
                // Navigation is stopped before moving the monster, so it does not resume a path
                // from its old place.
                m.method_5942().method_6340();
                m.method_5859(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
            }

            class_1309 cible = m.method_5968();
            // A monster already targeting a class_1657 that passes method_5805 keeps its target.
            if (cible instanceof class_1657 && cible.method_5805()) continue;

            class_3222 proche = null;
            // Starts at 48 squared, so only players nearer than 48 blocks can be chosen, and the
            // nearest one wins.
            double dist = 48 * 48;
            for (class_3222 p : joueurs) {
                double d = p.method_5858(m);
                if (d < dist) {
                    dist = d;
                    proche = p;
                }
            }
            // With no player in reach, a monster whose navigation reports method_6357 walks back
            // to the centre at speed 1.
            if (proche != null) m.method_5980(proche);
            else if (m.method_5942().method_6357())
                m.method_5942().method_6337(cx, r.centre.method_10264(), cz, 1);
        }
    }

    private static void gagnerRaid(MinecraftServer server, RaidMonstres r) {
        Guilde g = r.guilde;
        GuildesConfig cfg = Guildes.config;
        g.raidsGagnes++;

        // The coin bonus needs CompatMonde present and a positive amount; otherwise only XP is
        // given.
        var bonus = CompatMonde.present() && cfg.piecesParMembreRaidGagne > 0;
        class_5250 msg = class_2561.method_43470("★ Raid repoussé ! +" + cfg.xpRaidGagne + " XP de guilde")
                .method_27695(class_124.field_1060, class_124.field_1067);
        if (bonus) msg.method_10852(class_2561.method_43470(" et " + cfg.piecesParMembreRaidGagne
                + " pièces d'or pour chaque membre qui était là.").method_27692(class_124.field_1065));
        g.diffuser(server, msg, false);

        // Paid per participant still a member at the end, whether or not that player is online
        // now.
        if (bonus)
            for (UUID id : r.participants)
                if (g.estMembre(id)) CompatMonde.payer(id, cfg.piecesParMembreRaidGagne);
        for (class_3222 p : g.connectes(server))
            p.method_17356(class_3417.field_15195, class_3419.field_15248, 0.8f, 1f);
        // XP goes through Niveaux after the message, so the win message comes before anything
        // Niveaux sends.
        Niveaux.ajouterXp(server, g, cfg.xpRaidGagne);
        Donnees.marquer();
    }

    private static void perdreRaid(MinecraftServer server, RaidMonstres r) {
        Guilde g = r.guilde;
        g.raidsPerdus++;
        // Counted before removal, for the defeat message.
        int monstres = r.monstres.size();
        for (class_1308 m : r.monstres) disparaitre(m);
        r.monstres.clear();

        // La moitié de ce qu'il y a dans les coffres de la zone est détruite.
        List<class_1799> butin = diviserCoffres(server, g);
        int perdus = compter(butin);
        // Et la guilde perd un chunk.
        String victime = Zones.dernierChunkPerdable(g);
        if (victime != null) Donnees.lacher(g, victime);
        Donnees.marquer();

        g.diffuser(server, class_2561.method_43470("☠ Raid perdu : il restait " + monstres + " monstre" + (monstres > 1 ? "s" : "") + ".")
                .method_27695(class_124.field_1079, class_124.field_1067), false);
        g.diffuser(server, class_2561.method_43470("   " + (victime != null
                        ? "La guilde perd le chunk " + Guilde.chunk(victime).field_9181 + ", " + Guilde.chunk(victime).field_9180 + ". " : "")
                + perdus + " objet" + (perdus > 1 ? "s ont" : " a") + " été détruit" + (perdus > 1 ? "s" : "") + " dans les coffres de la zone.")
                .method_27692(class_124.field_1061), false);
        for (class_3222 p : g.connectes(server))
            p.method_17356(class_3417.field_14792, class_3419.field_15251, 0.5f, 1f);
    }

    /**
     * Every raid that leaves raids passes here, through tick or arreter.
     */
    private static void terminer(RaidMonstres r) {
        r.barre.method_14094();
        // Survivors are removed from suivis, so if one is loaded later chargement treats it as an
        // orphan and queues it.
        suivis.removeAll(r.tous);
        // A raid stopped during its alert never had a centre and so never requested a ticket.
        if (r.centre != null)
            r.monde.method_14178().method_17300(TICKET, new class_1923(r.centre), 5, new class_1923(r.centre));
    }

    private static void disparaitre(class_1308 m) {
        // Monsters passing the method_31481 test are skipped, so a monster already gone gets no
        // particles.
        if (m.method_31481()) return;
        // Eight particles at half the monster's height, only when its world is a class_3218.
        if (m.method_37908() instanceof class_3218 sl)
            sl.method_14199(class_2398.field_11203, m.method_23317(), m.method_23323(0.5), m.method_23321(), 8, 0.3, 0.5, 0.3, 0.02);
        m.method_31472();
    }

    /**
     * Three states: alert countdown, pause after a cleared wave, and a fight showing the monster
     * count.
     */
    private static void majBarre(MinecraftServer server, RaidMonstres r) {
        class_3213 b = r.barre;
        if (r.alerte) {
            b.method_5413(class_2561.method_43470("⚠ Raid de monstres dans " + duree(r.secondes)));
            b.method_5416(class_1259.class_1260.field_5782);
        } else if (r.pause > 0) {
            b.method_5413(class_2561.method_43470("⚔ Vague " + r.vague + "/3 repoussée ! La suivante dans " + r.pause
                    + " s — reste " + duree(r.secondes)));
            b.method_5416(class_1259.class_1260.field_5785);
        } else {
            b.method_5413(class_2561.method_43470("⚔ Raid : vague " + r.vague + "/3 — " + r.monstres.size() + " monstre"
                    + (r.monstres.size() > 1 ? "s" : "") + " — reste " + duree(r.secondes)));
            b.method_5416(class_1259.class_1260.field_5784);
        }
        // Fraction of time left, clamped to 0..1: 90 of 300 seconds gives 0.3; a total of 0, as
        // with minutesRaid at 0, gives 0 rather than dividing by zero.
        b.method_5408(r.secondesTotal <= 0 ? 0f : Math.max(0f, Math.min(1f, r.secondes / (float) r.secondesTotal)));
        // Viewers are rebuilt from the online members each time, so members who join see the bar
        // on the next update.
        joueursBarre(b, r.guilde.connectes(server));
    }

    // ---------------- Attaque de guilde ----------------

    /** Déclare la guerre à une autre guilde. @return erreur éventuelle. */
    public static class_2561 attaquer(class_3222 chef, Guilde cible) {
        MinecraftServer server = chef.method_5682();
        // The attacking guild is the caller's own; only members that peutGerer accepts may
        // declare.
        Guilde attaquant = Donnees.de(chef.method_5667());
        if (attaquant == null) return Zones.erreur("Tu n'es dans aucune guilde.");
        if (!attaquant.peutGerer(chef.method_5667())) return Zones.erreur("Seuls le chef et les officiers peuvent lancer une attaque.");
        if (cible == null) return Zones.erreur("Guilde introuvable.");
        if (cible == attaquant) return Zones.erreur("Tu ne peux pas attaquer ta propre guilde.");
        if (cible.chunks.isEmpty()) return Zones.erreur("Cette guilde n'a pas de zone à attaquer.");
        if (occupee(attaquant)) return Zones.erreur("Ta guilde est déjà en raid ou en bataille.");
        if (occupee(cible)) return Zones.erreur("Cette guilde est déjà en raid ou en bataille.");

        // protegeJusqua is in epoch milliseconds; the remaining time is rounded up to whole
        // minutes: 61 000 ms gives (61 000 + 59 999) / 60 000 = 2 min.
        long couvre = cible.protegeJusqua - System.currentTimeMillis();
        if (couvre > 0) return Zones.erreur("Cette guilde vient d'être attaquée : elle est protégée encore "
                + ((couvre + 59999) / 60000) + " min.");
        // At least one defender must be online when war is declared; later the battle runs even if
        // they log off.
        if (cible.connectes(server).isEmpty())
            return Zones.erreur("Aucun membre de cette guilde n'est connecté : il faut au moins un défenseur en ligne.");

        // Lancer une attaque lève la protection de la guilde attaquante.
        attaquant.protegeJusqua = 0;
        // Preparation lasts minutesPreparationAttaque minutes; occupee checks above keep both
        // guilds out of any other raid or attack.
        Attaque a = new Attaque(attaquant, cible, Guildes.config.minutesPreparationAttaque * 60);
        attaques.add(a);
        Donnees.marquer();

        String capture = duree(Guildes.config.secondesCapture);
        server.method_3760().method_43514(
                class_2561.method_43470("⚔ ").method_27692(class_124.field_1061)
                        .method_10852(attaquant.texteNom())
                        .method_10852(class_2561.method_43470(" déclare la guerre à ").method_27692(class_124.field_1061))
                        .method_10852(cible.texteNom())
                        .method_10852(class_2561.method_43470(" ! " + (a.secondes > 0 ? "La bataille commence dans " + duree(a.secondes) + "." : ""))
                                .method_27692(class_124.field_1061)), false);
        cible.diffuser(server, class_2561.method_43470("   Défendez votre chunk principal ★ (/guilde carte) : si les attaquants y restent "
                + capture + " au total sans aucun défenseur vivant dedans, vous perdez un chunk et la moitié de vos coffres.")
                .method_27692(class_124.field_1054), false);
        attaquant.diffuser(server, class_2561.method_43470("   Pour gagner : tenez le chunk principal ★ de " + cible.nom
                + " pendant " + capture + " au total, sans défenseur dedans. Pendant la bataille vous pouvez casser, ouvrir et frapper dans leur zone.")
                .method_27692(class_124.field_1054), false);
        for (class_3222 p : cible.connectes(server))
            p.method_17356(class_3417.field_19167, class_3419.field_15251, 1f, 1f);
        // With no preparation the battle starts at once, before the bar is first drawn.
        if (a.secondes <= 0) commencerBataille(server, a);
        majBarre(server, a);
        return null;
    }

    /** Suite d'une attaque, une fois par seconde. @return true si l'attaque est finie. */
    private static boolean seconde(MinecraftServer server, Attaque a) {
        // If either guild no longer exists the attack ends without result; tick only hides its
        // bar.
        if (!Donnees.toutes().contains(a.attaquant) || !Donnees.toutes().contains(a.defenseur)) return true;
        a.secondes--;

        if (!a.bataille) {
            // Same announcement marks as a raid alert, sent to both sides with each other's tag.
            if (a.secondes == 60 || a.secondes == 30 || a.secondes == 10) {
                a.attaquant.diffuser(server, class_2561.method_43470("⚔ Attaque de ").method_27692(class_124.field_1061)
                        .method_10852(a.defenseur.texteTag()).method_10852(class_2561.method_43470(" dans " + duree(a.secondes) + " !")
                                .method_27692(class_124.field_1061)), false);
                a.defenseur.diffuser(server, class_2561.method_43470("⚔ ").method_27692(class_124.field_1061)
                        .method_10852(a.attaquant.texteTag()).method_10852(class_2561.method_43470(" attaque votre zone dans " + duree(a.secondes)
                                + " !").method_27692(class_124.field_1061)), false);
            }
            if (a.secondes <= 0) commencerBataille(server, a);
            majBarre(server, a);
            return false;
        }

        // Des attaquants sans défenseur sur le chunk principal font avancer la capture.
        String principal = a.defenseur.principal();
        // A defender with no principal chunk ends the battle without result.
        if (principal == null) return true;
        int vivantsAtt = 0, vivantsDef = 0;
        // Players are counted only if vivantDans accepts them in the principal chunk; creative and
        // spectator players never count on either side.
        for (class_3222 p : a.attaquant.connectes(server)) if (vivantDans(p, principal)) vivantsAtt++;
        for (class_3222 p : a.defenseur.connectes(server)) if (vivantDans(p, principal)) vivantsDef++;

        // Capture needs at least one attacker and no defender; the counter is never reset when a
        // capture stops, so the seconds add up over the battle.
        boolean capture = vivantsAtt > 0 && vivantsDef == 0;
        if (capture) {
            a.capture++;
            // Warnings go out only on the second a capture begins, not every second it continues.
            if (!a.captureEnCours) {
                a.defenseur.diffuser(server, class_2561.method_43470("⚠ Les attaquants sont sur votre chunk principal ★ et il n'y a aucun défenseur !")
                        .method_27695(class_124.field_1061, class_124.field_1067), false);
                a.attaquant.diffuser(server, class_2561.method_43470("⚑ Capture du chunk principal en cours...")
                        .method_27692(class_124.field_1065), false);
            }
        } else if (a.captureEnCours) {
            class_5250 msg = class_2561.method_43470("Capture arrêtée (" + duree(a.capture) + " / "
                    + duree(Guildes.config.secondesCapture) + ").").method_27692(class_124.field_1054);
            a.defenseur.diffuser(server, msg, false);
            a.attaquant.diffuser(server, msg, false);
        }
        a.captureEnCours = capture;

        // Capture is checked before time runs out, so reaching secondesCapture in the final second
        // is an attacker win.
        if (a.capture >= Guildes.config.secondesCapture) {
            victoireAttaquants(server, a);
            return true;
        }
        if (a.secondes <= 0) {
            defenseReussie(server, a);
            return true;
        }
        majBarre(server, a);
        return false;
    }

    /** Ce joueur est-il vivant (ni spectateur ni créatif) dans ce chunk ? */
    private static boolean vivantDans(class_3222 p, String chunk) {
        // Checks life, spectator and creative state before asking Zones whether the player is in
        // the chunk.
        return p.method_5805() && !p.method_7325() && !p.method_7337() && Zones.dansChunk(p, chunk);
    }

    private static void commencerBataille(MinecraftServer server, Attaque a) {
        a.bataille = true;
        // The timer moves from preparation to battle length; from here the bar follows capture
        // instead.
        a.secondes = a.secondesTotal = Guildes.config.minutesAttaque * 60;
        // Capture starts at 0 for the battle.
        a.capture = 0;
        server.method_3760().method_43514(
                class_2561.method_43470("⚔ La bataille commence : ").method_27695(class_124.field_1061, class_124.field_1067)
                        .method_10852(a.attaquant.texteTag())
                        .method_10852(class_2561.method_43470(" contre ").method_27692(class_124.field_1061))
                        .method_10852(a.defenseur.texteTag())
                        .method_10852(class_2561.method_43470(" (" + Guildes.config.minutesAttaque + " min) !").method_27692(class_124.field_1061)), false);
        for (Guilde g : List.of(a.attaquant, a.defenseur))
            for (class_3222 p : g.connectes(server))
                p.method_17356(class_3417.field_17266.comp_349(), class_3419.field_15251, 2f, 1f);
    }

    /** Les attaquants ont tenu le chunk principal assez longtemps : ils ont gagné. */
    private static void victoireAttaquants(MinecraftServer server, Attaque a) {
        Guilde g = a.attaquant, def = a.defenseur;
        GuildesConfig cfg = Guildes.config;

        // La moitié des coffres du défenseur va aux attaquants.
        List<class_1799> butin = diviserCoffres(server, def);
        int partages = compter(butin);
        donnerAuxAttaquants(server, g, butin);

        // The defender loses one chunk if Zones finds one to give up; the attacker gains no chunk
        // here.
        String arrache = Zones.dernierChunkPerdable(def);
        if (arrache != null) Donnees.lacher(def, arrache);
        g.attaquesGagnees++;
        // Protection end in epoch milliseconds: 30 minutes gives now + 1 800 000; attaquer refuses
        // new attacks on this guild until then.
        def.protegeJusqua = System.currentTimeMillis() + cfg.minutesProtectionApresAttaque * 60000L;
        Donnees.marquer();

        server.method_3760().method_43514(
                class_2561.method_43470("★ ").method_27692(class_124.field_1065)
                        .method_10852(g.texteNom())
                        .method_10852(class_2561.method_43470(" a pris le chunk principal de ").method_27692(class_124.field_1065))
                        .method_10852(def.texteNom())
                        .method_10852(class_2561.method_43470(" !").method_27692(class_124.field_1065)), false);
        g.diffuser(server, class_2561.method_43470("   Butin : " + partages + " objet" + (partages > 1 ? "s" : "")
                + " dans le coffre de guilde (/guilde coffre). +" + cfg.xpAttaqueGagnee + " XP de guilde.")
                .method_27692(class_124.field_1060), false);
        def.diffuser(server, class_2561.method_43470("   " + (arrache != null
                        ? "Vous perdez le chunk " + Guilde.chunk(arrache).field_9181 + ", " + Guilde.chunk(arrache).field_9180 + " et"
                        : "Vous perdez") + " la moitié de vos coffres. Votre guilde est protégée des attaques pendant "
                        + duree(cfg.minutesProtectionApresAttaque * 60) + ".")
                .method_27692(class_124.field_1061), false);
        for (class_3222 p : g.connectes(server))
            p.method_17356(class_3417.field_15195, class_3419.field_15248, 0.8f, 1f);
        Niveaux.ajouterXp(server, g, cfg.xpAttaqueGagnee);
    }

    /** Les défenseurs ont tenu jusqu'au bout : stats, protection et XP. */
    private static void defenseReussie(MinecraftServer server, Attaque a) {
        Guilde g = a.attaquant, def = a.defenseur;
        GuildesConfig cfg = Guildes.config;
        def.defensesReussies++;
        // The same protection as after a defeat; the attacker loses nothing and gains nothing.
        def.protegeJusqua = System.currentTimeMillis() + cfg.minutesProtectionApresAttaque * 60000L;
        Donnees.marquer();

        server.method_3760().method_43514(
                class_2561.method_43470("⛨ ").method_27692(class_124.field_1075)
                        .method_10852(def.texteNom())
                        .method_10852(class_2561.method_43470(" a tenu bon face à ").method_27692(class_124.field_1075))
                        .method_10852(g.texteNom())
                        .method_10852(class_2561.method_43470(" !").method_27692(class_124.field_1075)), false);
        def.diffuser(server, class_2561.method_43470("   Défense réussie : +" + cfg.xpDefenseReussie
                + " XP de guilde. Protection contre les attaques pendant "
                + duree(cfg.minutesProtectionApresAttaque * 60) + ".").method_27692(class_124.field_1060), false);
        for (class_3222 p : def.connectes(server))
            p.method_17356(class_3417.field_15195, class_3419.field_15248, 0.8f, 1f);
        Niveaux.ajouterXp(server, def, cfg.xpDefenseReussie);
    }

    private static void majBarre(MinecraftServer server, Attaque a) {
        class_3213 b = a.barre;
        class_5250 nom = class_2561.method_43470("⚔ ").method_10852(a.attaquant.texteTag())
                .method_10852(class_2561.method_43470(" → ")).method_10852(a.defenseur.texteTag());
        // Preparation shows time left; the battle shows capture progress, its colour depending on
        // whether a capture ran this second.
        if (!a.bataille) {
            nom.method_10852(class_2561.method_43470(" : bataille dans " + duree(a.secondes)));
            b.method_5416(class_1259.class_1260.field_5782);
            b.method_5408(a.secondesTotal <= 0 ? 0f : Math.max(0f, Math.min(1f, a.secondes / (float) a.secondesTotal)));
        } else {
            nom.method_10852(class_2561.method_43470(" : capture " + duree(a.capture) + " / "
                    + duree(Guildes.config.secondesCapture) + " — reste " + duree(a.secondes)));
            b.method_5416(a.captureEnCours ? class_1259.class_1260.field_5784 : class_1259.class_1260.field_5786);
            // Math.max(1, …) keeps the division defined when secondesCapture is 0 or less.
            b.method_5408(Math.max(0f, Math.min(1f, a.capture / (float) Math.max(1, Guildes.config.secondesCapture))));
        }
        b.method_5413(nom);
        // Both guilds' online members see the same bar.
        List<class_3222> joueurs = new ArrayList<>(a.attaquant.connectes(server));
        joueurs.addAll(a.defenseur.connectes(server));
        joueursBarre(b, joueurs);
    }

    // ---------------- Butin / répartition ----------------

    /** Vide la moitié (arrondie au sort) de tous les conteneurs de la zone. Le reste reste sur place. */
    public static List<class_1799> diviserCoffres(MinecraftServer server, Guilde g) {
        List<class_1799> butin = new ArrayList<>();
        // Each chunk key gives its own dimension and coordinates; a missing world skips that
        // chunk.
        for (String cle : new ArrayList<>(g.chunks)) {
            class_3218 monde = Zones.monde(server, Guilde.dimension(cle));
            if (monde == null) continue;
            class_1923 cp = Guilde.chunk(cle);
            class_2818 chunk = monde.method_8497(cp.field_9181, cp.field_9180);
            // Both the chunk key set and the block entity values are copied before the loop, so
            // changes made while emptying do not disturb the iteration.
            for (class_2586 be : new ArrayList<>(chunk.method_12214().values())) {
                try {
                    // class_1263 containers are emptied slot by slot; any other block entity is
                    // tried through the Fabric ItemStorage lookup with no side.
                    if (be instanceof class_1263 c) {
                        for (int i = 0; i < c.method_5439(); i++) {
                            class_1799 s = c.method_5438(i);
                            if (s.method_7960()) continue;
                            // Each slot gives up half its count, rounded by chance: 5 gives 2 or
                            // 3, a lone item 0 or 1.
                            int part = (int) moitie(s.method_7947());
                            if (part > 0) butin.add(c.method_5434(i, part));
                        }
                        // method_5431 runs once per container, after all its slots.
                        c.method_5431();
                    } else {
                        class_2680 etat = be.method_11010();
                        Storage<ItemVariant> stockage = ItemStorage.SIDED.find(monde, be.method_11016(), etat, be, null);
                        if (stockage == null) continue;
                        // Views are copied into a list before extracting, so the loop does not
                        // walk views while they are changed.
                        List<StorageView<ItemVariant>> vues = new ArrayList<>();
                        for (StorageView<ItemVariant> v : stockage.nonEmptyViews()) vues.add(v);
                        // One outer Fabric transaction per block entity; extractions take effect
                        // on commit, and a transaction closed without commit after an exception is
                        // aborted.
                        try (Transaction tx = Transaction.openOuter()) {
                            for (StorageView<ItemVariant> v : vues) {
                                if (v.isResourceBlank() || v.getAmount() <= 0) continue;
                                ItemVariant variante = v.getResource();
                                // extract may return less than asked, so only what it returns
                                // becomes loot.
                                long extrait = v.extract(variante, moitie(v.getAmount()), tx);
                                while (extrait > 0) {
                                    // Splits the amount into stacks no larger than the item's
                                    // method_7882 value, never below 1: 150 with a limit of 64
                                    // gives 64, 64 and 22.
                                    int lot = (int) Math.min(extrait, Math.max(1, variante.getItem().method_7882()));
                                    butin.add(variante.toStack(lot));
                                    extrait -= lot;
                                }
                            }
                            tx.commit();
                        }
                    }
                } catch (Exception e) {
                    // A failing block entity is logged and skipped; for a class_1263, slots
                    // emptied before the failure stay emptied and their loot stays in the list.
                    Guildes.LOGGER.warn("[Guildes] Conteneur en {} ignoré : {}", be.method_11016(), e.toString());
                }
            }
        }
        return butin;
    }

    /** La moitié de n, arrondie au sort à l'entier supérieur ou inférieur. */
    private static long moitie(long n) {
        // Even counts split exactly; an odd count adds one on a coin flip: 7 gives 3 or 4.
        return n / 2 + (n % 2 == 1 && RANDOM.method_43056() ? 1 : 0);
    }

    private static int compter(List<class_1799> stacks) {
        int n = 0;
        // Totals item counts rather than stacks, for the messages.
        for (class_1799 s : stacks) n += s.method_7947();
        return n;
    }

    /** Range le butin dans les rangées débloquées du coffre de guilde, le surplus dans l'inventaire des membres connectés. */
    private static void donnerAuxAttaquants(MinecraftServer server, Guilde g, List<class_1799> butin) {
        List<class_3222> connectes = g.connectes(server);
        // Only the unlocked rows count, 9 slots each: 3 rows give 27 slots.
        int capacite = g.rangees() * 9;
        int i = 0;
        for (class_1799 s : butin) {
            // Each stack first fills the unlocked slots; anything left goes on.
            class_1799 reste = ranger(g.coffre, capacite, s);
            if (reste.method_7960()) continue;
            // Leftovers go round-robin to online members, i advancing only on leftovers; with no
            // one online the whole chest, locked rows included, is tried instead.
            if (!connectes.isEmpty()) {
                connectes.get(i++ % connectes.size()).method_31548().method_7398(reste);
            } else {
                // Personne en ligne : on essaie toutes les cases du coffre.
                ranger(g.coffre, g.coffre.method_5439(), reste);
            }
        }
    }

    /** Entasse un stack dans les {@code limite} premières cases d'un conteneur. @return ce qui n'a pas pu être rangé. */
    public static class_1799 ranger(class_1263 conteneur, int limite, class_1799 stack) {
        // Works on a copy, so the caller's stack is left as it was; the copy's remainder is
        // returned.
        class_1799 reste = stack.method_7972();
        // The limit cannot exceed the container's size.
        int max = Math.min(limite, conteneur.method_5439());
        // First pass tops up existing stacks that method_31577 reports as matching, before any
        // empty slot is used.
        for (int i = 0; i < max && !reste.method_7960(); i++) {
            class_1799 dest = conteneur.method_5438(i);
            if (dest.method_7960() || !class_1799.method_31577(dest, reste)) continue;
            // Room is the smaller of the stack's and the container's maximum, minus what the slot
            // already holds, and no more than what remains.
            int place = Math.min(Math.min(dest.method_7914(), conteneur.method_58350(dest)) - dest.method_7947(), reste.method_7947());
            if (place > 0) {
                dest.method_7933(place);
                reste.method_7934(place);
            }
        }
        // Second pass fills empty slots, splitting off up to the same maximum each time.
        for (int i = 0; i < max && !reste.method_7960(); i++) {
            if (!conteneur.method_5438(i).method_7960()) continue;
            int place = Math.min(reste.method_7947(), Math.min(reste.method_7914(), conteneur.method_58350(reste)));
            conteneur.method_5447(i, reste.method_7971(place));
        }
        // method_5431 runs even when nothing was moved.
        conteneur.method_5431();
        return reste;
    }

    // ---------------- Utilitaires ----------------

    private static void joueursBarre(class_3213 b, List<class_3222> joueurs) {
        // Iterates over a copy because players are removed from the bar inside the loop;
        // afterwards the bar's viewers match the list exactly.
        for (class_3222 p : new ArrayList<>(b.method_14092()))
            if (!joueurs.contains(p)) b.method_14089(p);
        for (class_3222 p : joueurs)
            if (!b.method_14092().contains(p)) b.method_14088(p);
    }

    /** Un point libre à 8–22 blocs du centre, à ciel ouvert de préférence dans les dimensions avec ciel. */
    private static class_2338 placeApparition(class_3218 monde, class_2338 centre) {
        // Sky is preferred only where comp_642 holds and comp_643 does not.
        boolean ciel = monde.method_8597().comp_642() && !monde.method_8597().comp_643();
        // Up to 40 random tries; none of them needs the world to already have room.
        for (int i = 0; i < 40; i++) {
            double angle = RANDOM.method_43058() * Math.PI * 2;
            // Angle anywhere on the circle, distance from 8 to 22 blocks, rounded to whole blocks.
            double distance = 8 + RANDOM.method_43058() * 14;
            class_2338 pos = sol(monde, centre.method_10263() + (int) Math.round(Math.cos(angle) * distance),
                    centre.method_10260() + (int) Math.round(Math.sin(angle) * distance), centre.method_10264());
            // A column without usable ground around the centre's height is dropped and another try
            // is made.
            if (pos == null) continue;
            // Après 25 essais, on accepte un point sans vue sur le ciel.
            if (i >= 25 || !ciel || monde.method_8311(pos)) return pos;
        }
        // After 40 failed tries monsters appear at the centre itself.
        return centre;
    }

    /** Le premier sol sûr en descendant de 8 blocs au-dessus de {@code centreY} à 12 en dessous. */
    private static class_2338 sol(class_3218 monde, int x, int z, int centreY) {
        // Scans 21 heights, from 8 above centreY down to 12 below, and keeps the highest that
        // fits.
        for (int dy = 8; dy >= -12; dy--) {
            int y = centreY + dy;
            // Skips heights at or below method_31607 and those whose y + 2 reaches method_31600.
            if (y <= monde.method_31607() || y + 2 >= monde.method_31600()) continue;
            class_2338 pos = new class_2338(x, y, z);
            // A spot needs room for two blocks of height and a solid block below.
            if (libre(monde, pos) && libre(monde, pos.method_10084()) && solide(monde, pos.method_10074())) return pos;
        }
        return null;
    }

    private static boolean libre(class_3218 monde, class_2338 pos) {
        class_2680 etat = monde.method_8320(pos);
        // Both the collision shape test and the fluid test must pass.
        return etat.method_26220(monde, pos).method_1110() && etat.method_26227().method_15769();
    }

    private static boolean solide(class_3218 monde, class_2338 pos) {
        // Tested on the face toward field_11036 of the block below a spot.
        return monde.method_8320(pos).method_26206(monde, pos, class_2350.field_11036);
    }

    /** Durée lisible : {@code 2:35} en dessous de l'heure, {@code 1 h 05} au-dessus. */
    public static String duree(int secondes) {
        // Negative durations are shown as 0 s.
        int s = Math.max(0, secondes);
        // From one hour: 3725 s gives "1 h 02"; below a minute 45 gives "45 s"; otherwise 155
        // gives "2:35".
        if (s >= 3600) return (s / 3600) + " h " + String.format("%02d", (s % 3600) / 60);
        if (s < 60) return s + " s";
        return (s / 60) + ":" + String.format("%02d", s % 60);
    }
}
