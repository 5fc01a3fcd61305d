// Stand-in de Fabric API (ItemStorage) : la recherche du stockage d'objets d'un bloc.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_1263;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class ItemStorage {
    private ItemStorage() {}

    /** Donne le stockage d'un bloc, ou null. */
    @FunctionalInterface
    public interface Fournisseur {
        Storage<ItemVariant> trouver(class_1937 monde, class_2338 pos, class_2680 etat, class_2586 entite, class_2350 cote);
    }

    /** La recherche par bloc et côté (BlockApiLookup). */
    public static final class Recherche {
        private final List<Fournisseur> fournisseurs = new ArrayList<>();
        /** Ajoute un fournisseur (stockages de mods tiers : la console s'en sert). */
        public void enregistrer(Fournisseur f) { fournisseurs.add(f); }
        public Storage<ItemVariant> find(class_1937 monde, class_2338 pos, class_2680 etat, class_2586 entite, class_2350 cote) {
            for (Fournisseur f : fournisseurs) {
                Storage<ItemVariant> s = f.trouver(monde, pos, etat, entite, cote);
                if (s != null) return s;
            }
            return entite instanceof class_1263 inv ? InventoryStorage.of(inv, cote) : null;
        }
    }

    public static final Recherche SIDED = new Recherche();
}
