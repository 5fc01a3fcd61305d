/*
 * Entry point of the mod. It loads the config, initialises the other modules, and wires server
 * events to them: start and stop, each tick, player join and leave, deaths, block breaks and
 * entity loads. A single tick counter, reset on each server start, schedules the periodic work by
 * modulo.
 */
package fr.pelmeto.guildes;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Guildes implements ModInitializer {

    public static final String ID = "guildes";
    public static final Logger LOGGER = LoggerFactory.getLogger("Guildes");

    /**
     * Replaced by the loaded config in onInitialize; other code reads it from here, for example
     * Guilde.rangees.
     */
    public static GuildesConfig config = new GuildesConfig();

    /**
     * Counts ticks since the last server start; the schedules in tick test it by modulo.
     */
    private static int ticks = 0;

    @Override
    public void onInitialize() {
        config = GuildesConfig.charger();

        Reseau.init();
        Protection.init();
        Commandes.init();

        // ---- Cycle de vie du serveur
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Resetting here makes the schedules count from each server start, not from the first
            // one.
            ticks = 0;
            Donnees.demarrage(server);
            LOGGER.info("[Guildes] {} guilde(s) chargée(s).", Donnees.toutes().size());
        });
        // Raids are stopped before the data shuts down.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            Raids.arret();
            Donnees.arret();
        });

        // ---- Horloge du mod (1 tick = 1/20 s)
        ServerTickEvents.END_SERVER_TICK.register(Guildes::tick);

        // ---- Connexion : message d'accueil ; déconnexion : nettoyage des zones
        ServerPlayConnectionEvents.JOIN.register(
                (handler, sender, server) -> server.execute(() -> rejoint(server, handler.method_32311())));
        // Only the leaving player's UUID is passed on, for zone cleanup.
        ServerPlayConnectionEvents.DISCONNECT.register(
                (handler, server) -> Zones.deconnexion(handler.method_32311().method_5667()));

        // ---- XP de guilde : monstres tués
        ServerLivingEntityEvents.AFTER_DEATH.register(Niveaux::monstreTue);

        // ---- XP de métier : blocs cassés
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            // Only server players gain job XP from breaking blocks.
            if (player instanceof class_3222 sp) {
                Niveaux.blocCasse(sp, state);
            }
        });

        // ---- Chargement d'entité : suivi des raids
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> Raids.chargement(entity));
    }

    /**
     * Zones and Raids get the count on every tick. The other tasks run on multiples of it: 40,
     * 600, 200 and 1200 ticks. At tick 1200 all four conditions are true, so effects, jobs, quests
     * and saving all run on that one tick.
     */
    private static void tick(MinecraftServer server) {
        ticks++;
        Zones.tick(server, ticks);
        Raids.tick(server, ticks);

        // Effets de guilde — toutes les 2 s.
        if (ticks % 40 == 0) {
            Niveaux.effets(server);
        }
        // XP de métier — toutes les 30 s.
        if (ticks % 600 == 0) {
            Niveaux.metiers(server);
        }
        // Quête du jour des guildes ayant un membre en ligne — toutes les 10 s.
        if (ticks % 200 == 0) {
            for (Guilde g : Donnees.toutes()) {
                // Guilds with no member online skip the quest check.
                if (!g.connectes(server).isEmpty()) {
                    Niveaux.verifierQuete(server, g);
                }
            }
        }
        // Sauvegarde périodique si modifié — toutes les minutes.
        if (ticks % 1200 == 0) {
            Donnees.sauverSiModifie();
        }
    }

    /** Connexion : invitations en attente, ou état de la guilde du joueur. */
    private static void rejoint(MinecraftServer server, class_3222 p) {
        // Runs through server.execute from the join handler, so it happens on the server thread.
        Guilde g = Donnees.de(p.method_5667());
        if (g == null) {
            // Invitations en attente : commande pour rejoindre.
            for (Guilde en : Donnees.toutes()) {
                if (en.invitations.contains(p.method_5667())) {
                    p.method_7353(class_2561.method_43470("♜ Tu as une invitation de la guilde ")
                            .method_27692(class_124.field_1065)
                            .method_10852(en.texteNom())
                            .method_10852(class_2561.method_43470(" : /guilde rejoindre " + en.nom)
                                    .method_27692(class_124.field_1054)), false);
                }
            }
            return;
        }
        // Mise à jour du pseudo si changé.
        String actuel = p.method_7334().getName();
        // A changed name is recorded and marked for the next periodic save.
        if (!actuel.equals(g.noms.get(p.method_5667()))) {
            g.noms.put(p.method_5667(), actuel);
            Donnees.marquer();
        }
        // The quest is checked before the message is built, so the progress shown is up to date.
        Niveaux.verifierQuete(server, g);
        p.method_7353(class_2561.method_43470("♜ ").method_27692(class_124.field_1065)
                .method_10852(g.texteNom())
                .method_10852(class_2561.method_43470(" — niveau " + g.niveau
                        + " — quête du jour : " + Niveaux.texteQuete(g)
                        + (g.queteFinie ? " ✔" : " (" + g.progressionQuete + "/" + g.objectifQuete + ")"))
                        .method_27692(class_124.field_1080)), false);
    }
}
