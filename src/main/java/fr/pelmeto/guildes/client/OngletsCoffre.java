package fr.pelmeto.guildes.client;

import fr.pelmeto.guildes.Coffre;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_1707;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_476;
import net.minecraft.class_7919;

/**
 * Ajoute à gauche de l'écran du coffre de guilde les onglets menant aux autres pages de la guilde.
 */
public final class OngletsCoffre {
    private OngletsCoffre() {}

    static void init() {
        ScreenEvents.AFTER_INIT.register((client, screen, largeur, hauteur) -> {
            if (!(screen instanceof class_476 hs)) {
                return; // pas un écran de coffre
            }
            // Matched on the title's translation key, so other screens of the same type get no
            // tabs.
            if (!(hs.method_25440().method_10851() instanceof class_2588 titre)
                    || !Coffre.TITRE.equals(titre.method_11022())) {
                return; // pas le coffre de guilde
            }
            // 176 wide and 114 + 18 per row tall, like the chest screen, so the tabs line up with
            // its left edge. For example, 6 rows give a height of 222.
            int n = ((class_1707) hs.method_17577()).method_17388();
            int x = (largeur - 176) / 2;
            int y = (hauteur - (114 + n * 18)) / 2;
            // peu de place à gauche : onglets réduits, le nom passe en infobulle
            boolean etroit = x < 72;
            int lb = etroit ? 22 : 66;
            for (int i = 0; i < EcranGuilde.ONGLETS.length; i++) {
                String onglet = EcranGuilde.ONGLETS[i];
                // Closes the chest, then records the tab so the key reopens it.
                class_4185 bt = class_4185.method_46430(EcranGuilde.titreOnglet(i, etroit), b -> {
                    if (client.field_1724 != null) {
                        client.field_1724.method_7346(); // ferme le coffre
                    }
                    GuildesClient.dernierOnglet = onglet;
                    EcranGuilde.ouvrir(onglet);
                }).method_46434(x - lb - 2, y + 4 + i * 22, lb, 20).method_46431();
                if (etroit) {
                    // Capitalises the first letter, so the tab name must not be empty.
                    bt.method_47400(class_7919.method_47407(
                            class_2561.method_43470(onglet.substring(0, 1).toUpperCase() + onglet.substring(1))));
                }
                if (onglet.equals("coffre")) {
                    // The chest tab is disabled because that is the current page.
                    bt.field_22763 = false;
                }
                Screens.getButtons(screen).add(bt);
            }
            // Opening the chest makes the key reopen the chest tab.
            GuildesClient.dernierOnglet = "coffre";
        });
    }
}
