/*
 * Opens a guild's shared chest as a chest screen for one of its members, sized to the guild's row
 * count. ouvrir looks up the player's guild, builds a Vue over the first rows*9 slots of
 * Guilde.coffre and picks the screen type that matches the row count. Vue passes every slot read
 * and write straight to that shared inventory, so members viewing at the same time see the same
 * items and each change lands in the guild itself.
 */
package fr.pelmeto.guildes;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3917;
import net.minecraft.class_747;

/**
 * Ouvre le coffre partagé de la guilde. Le coffre est réservé aux membres :
 * {@link #ouvrir} refuse proprement un joueur sans guilde.
 *
 * <p>Persistance : les objets vivent directement dans {@code Guilde.coffre}. Le
 * nombre de rangées affichées vient de {@code Guilde.rangees()}.
 */
public final class Coffre {

    /** Clé i18n du titre de l'écran — argument unique : le tag de la guilde. */
    public static final String TITRE = "guildes.coffre.titre";

    private Coffre() {}

    public static void ouvrir(class_3222 joueur) {
        Guilde g = Donnees.de(joueur.method_5667());
        // A player without a guild gets a red message and no screen.
        if (g == null) {
            joueur.method_7353(class_2561.method_43470("Tu n'es dans aucune guilde.").method_27692(class_124.field_1061), false);
            return;
        }
        int rangees = g.rangees();
        // Each row holds 9 slots, so 3 rows ask for 27; Vue may shrink this to the chest's real
        // size.
        Vue vue = new Vue(g, rangees * 9);
        class_3917 type = switch (rangees) {
            case 1 -> class_3917.field_18664;
            case 2 -> class_3917.field_18665;
            case 3 -> class_3917.field_17326;
            case 4 -> class_3917.field_18666;
            case 5 -> class_3917.field_18667;
            // Counts 1 to 5 have their own type; any other count, 6 or 0 included, falls to the
            // default type, while rangees still reaches the menu unchanged.
            default -> class_3917.field_17327;
        };
        joueur.method_17355(new class_747(
                (id, inv, j) -> new class_1707(type, id, inv, vue, rangees),
                class_2561.method_43469(TITRE, g.texteTag())));
    }

    /** Vue d'inventaire sur les emplacements du coffre de la guilde. */
    public static final class Vue implements class_1263 {
        private final Guilde g;
        private final int taille;

        Vue(Guilde g, int taille) {
            this.g = g;
            // Clamping keeps every forwarded index inside the guild inventory: a 6-row request on
            // a 27-slot chest gives 27.
            this.taille = Math.min(taille, g.coffre.method_5439());
        }

        @Override public int method_5439() { return taille; }

        @Override public boolean method_5442() {
            for (int i = 0; i < taille; i++) if (!g.coffre.method_5438(i).method_7960()) return false;
            return true;
        }

        @Override public class_1799 method_5438(int slot) {
            // Indices at or past taille never reach the guild inventory and read as the empty
            // stack.
            return slot < taille ? g.coffre.method_5438(slot) : class_1799.field_8037;
        }

        @Override public class_1799 method_5434(int slot, int qte) {
            return slot < taille ? g.coffre.method_5434(slot, qte) : class_1799.field_8037;
        }

        @Override public class_1799 method_5441(int slot) {
            return slot < taille ? g.coffre.method_5441(slot) : class_1799.field_8037;
        }

        @Override public void method_5447(int slot, class_1799 stack) {
            if (slot < taille) g.coffre.method_5447(slot, stack);
        }

        @Override public void method_5431() { g.coffre.method_5431(); }

        @Override public boolean method_5443(class_1657 j) {
            // Access holds only while the player's current guild is this very object, so leaving
            // or being removed from the guild ends it.
            return Donnees.de(j.method_5667()) == g;
        }

        @Override public void method_5435(class_1657 j) {
            j.method_37908().method_8396(null, j.method_24515(),
                    class_3417.field_14952, class_3419.field_15248, 0.5F, 1.0F);
        }

        @Override public void method_5432(class_1657 j) {
            j.method_37908().method_8396(null, j.method_24515(),
                    class_3417.field_15206, class_3419.field_15248, 0.5F, 1.0F);
        }

        @Override public void method_5448() {
            // Clears only the visible slots, directly in the shared guild inventory.
            for (int i = 0; i < taille; i++) g.coffre.method_5447(i, class_1799.field_8037);
        }
    }
}
