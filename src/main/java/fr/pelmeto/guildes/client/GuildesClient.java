/*
 * Client entry point: registers the menu key, keeps the latest menu data sent by the server and
 * passes it to an open EcranGuilde, and starts the chest tabs and the terrain map. Each tick it
 * turns key presses into opening the guild screen on the last tab, and disconnecting clears the
 * stored data.
 */
package fr.pelmeto.guildes.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.pelmeto.guildes.Reseau;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class GuildesClient implements ClientModInitializer {

    /**
     * 71 is the key code for G, the default binding registered below.
     */
    private static final int TOUCHE_G = 71;

    static class_304 touche;
    /** Dernier état reçu du serveur : un écran qu'on rouvre s'affiche de suite */
    static JsonObject dernieres;
    /** Le dernier onglet consulté, rouvert par la touche */
    static String dernierOnglet = "accueil";

    @Override
    public void onInitializeClient() {
        touche = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.guildes.menu", class_3675.class_307.field_1668, TOUCHE_G, "key.categories.guildes"));

        // A payload that is not a JSON object is ignored and leaves dernieres unchanged; otherwise
        // it is stored even when no guild screen is open, so the next one opened can show it at
        // once.
        ClientPlayNetworking.registerGlobalReceiver(Reseau.DonneesMenu.ID, (payload, ctx) -> {
            JsonObject donnees;
            try {
                donnees = JsonParser.parseString(payload.json()).getAsJsonObject();
            } catch (Exception e) {
                return;
            }
            dernieres = donnees;
            if (ctx.client().field_1755 instanceof EcranGuilde ecran) {
                ecran.recevoir(donnees);
            }
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> dernieres = null);

        // Ajoute les onglets de la guilde sur l'écran du coffre de guilde.
        OngletsCoffre.init();
        CarteTerrain.init();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops until every queued press is consumed; presses with no player or while any
            // screen is open are consumed and discarded by continue, so they do not fire later.
            while (touche.method_1436()) {
                if (client.field_1724 == null || client.field_1755 != null) {
                    continue;
                }
                // canSend is false when the server has not registered this channel, and the player
                // is then shown a message instead of an empty screen.
                if (!ClientPlayNetworking.canSend(Reseau.DemandeMenu.ID)) {
                    // Serveur sans le mod (ou version différente)
                    client.field_1724.method_7353(class_2561.method_43470(
                            "Le serveur n'a pas le mod Guildes (ou une ancienne version).").method_27692(class_124.field_1061), true);
                    continue;
                }
                EcranGuilde.ouvrir(dernierOnglet);
            }
        });
    }
}
