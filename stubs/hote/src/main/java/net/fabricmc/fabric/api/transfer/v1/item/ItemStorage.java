// Stand-in de Fabric API (ItemStorage) : la recherche du stockage d'objets d'un bloc.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_1263;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class ItemStorage {
    private ItemStorage() {}

    /** La recherche par bloc et côté (BlockApiLookup). */
    public static final class Recherche {
        public Storage<ItemVariant> find(class_1937 monde, class_2338 pos, class_2680 etat, class_2586 entite, class_2350 cote) {
            // Only the block entity counts, unlike Fabric's provider lookup.
            return entite instanceof class_1263 inv ? InventoryStorage.of(inv, cote) : null;
        }
    }

    public static final Recherche SIDED = new Recherche();
}
