/*
 * Defines the mod's custom network payloads and their codecs: three sent from client to server
 * (open the chest, request a menu tab, run a menu action) and one from server to client carrying
 * the menu state as JSON. Each record exposes its type id through method_56479. init registers the
 * four payload types, then installs the server receivers. Each receiver defers its work to the
 * server thread through execute before calling Coffre or Menu.
 */
package fr.pelmeto.guildes;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Paquets réseau du coffre et du menu des guildes. */
public final class Reseau {

    private Reseau() {
    }

    /**
     * Every payload id lives in the Guildes.ID namespace under the given path.
     */
    private static <T extends class_8710> class_8710.class_9154<T> id(String chemin) {
        return new class_8710.class_9154<>(class_2960.method_60655(Guildes.ID, chemin));
    }

    /** Demande d'ouvrir le coffre de guilde. */
    public record OuvrirCoffre() implements class_8710 {
        /**
         * A single shared instance is enough because the record has no fields.
         */
        public static final OuvrirCoffre INSTANCE = new OuvrirCoffre();
        public static final class_8710.class_9154<OuvrirCoffre> ID = id("ouvrir_coffre");
        public static final class_9139<class_9129, OuvrirCoffre>
            CODEC = class_9139.method_56431(INSTANCE);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Demande l'envoi de l'onglet indiqué du menu. */
    public record DemandeMenu(String onglet) implements class_8710 {
        public static final class_8710.class_9154<DemandeMenu> ID = id("demande_menu");
        public static final class_9139<class_9129, DemandeMenu>
            CODEC = class_9139.method_56434(
                class_9135.method_56364(64), DemandeMenu::onglet, DemandeMenu::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Action du menu : onglet, commande et message de succès. */
    public record ActionMenu(String onglet, String commande, String succes) implements class_8710 {
        public static final class_8710.class_9154<ActionMenu> ID = id("action_menu");
        public static final class_9139<class_9129, ActionMenu>
            CODEC = class_9139.method_56436(
                class_9135.method_56364(64), ActionMenu::onglet,
                class_9135.method_56364(256), ActionMenu::commande,
                class_9135.method_56364(256), ActionMenu::succes, ActionMenu::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** État du menu envoyé au client (JSON). */
    public record DonneesMenu(String json) implements class_8710 {
        public static final class_8710.class_9154<DonneesMenu> ID = id("donnees_menu");
        public static final class_9139<class_9129, DonneesMenu>
            CODEC = class_9139.method_56434(
                class_9135.method_56364(1048576), DonneesMenu::json, DonneesMenu::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public static void init() {
        // Payload types are registered before the receivers that handle them.
        PayloadTypeRegistry.playC2S().register(OuvrirCoffre.ID, OuvrirCoffre.CODEC);
        PayloadTypeRegistry.playC2S().register(DemandeMenu.ID, DemandeMenu.CODEC);
        PayloadTypeRegistry.playC2S().register(ActionMenu.ID, ActionMenu.CODEC);
        PayloadTypeRegistry.playS2C().register(DonneesMenu.ID, DonneesMenu.CODEC);

        // Receivers run off the server thread, so the work is scheduled with execute, which lets
        // Coffre and Menu touch game state on the server thread.
        ServerPlayNetworking.registerGlobalReceiver(OuvrirCoffre.ID,
            (paquet, contexte) -> contexte.server().execute(() -> Coffre.ouvrir(contexte.player())));
        ServerPlayNetworking.registerGlobalReceiver(DemandeMenu.ID,
            (paquet, contexte) -> contexte.server().execute(
                () -> Menu.envoyer(contexte.player(), paquet.onglet(), null, true)));
        ServerPlayNetworking.registerGlobalReceiver(ActionMenu.ID,
            (paquet, contexte) -> contexte.server().execute(
                () -> Menu.action(contexte.player(), paquet.onglet(), paquet.commande(), paquet.succes())));
    }
}
