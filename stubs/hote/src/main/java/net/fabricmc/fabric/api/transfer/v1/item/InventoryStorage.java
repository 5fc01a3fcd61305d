// Stand-in de Fabric API (InventoryStorage) : un inventaire (class_1263) vu comme un Storage<ItemVariant>, case par case.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2350;

public final class InventoryStorage implements Storage<ItemVariant> {
    private final class_1263 inv;

    private InventoryStorage(class_1263 inv) { this.inv = inv; }

    /**
     * The side is ignored here, while Fabric limits a SidedInventory to the slots reachable from
     * that side, and this stub offers only extraction, never insertion.
     */
    public static InventoryStorage of(class_1263 inv, class_2350 cote) { return new InventoryStorage(inv); }

    /** Garde la case telle qu'elle est, pour la remettre si la transaction est annulée. */
    private void retenir(int i, Transaction tx) {
        class_1799 avant = inv.method_5438(i).method_7972();
        tx.siAnnulee(() -> { inv.method_5447(i, avant); inv.method_5431(); });
        tx.siValidee(inv::method_5431);
    }

    @Override public Iterator<StorageView<ItemVariant>> iterator() {
        List<StorageView<ItemVariant>> vues = new ArrayList<>();
        for (int i = 0; i < inv.method_5439(); i++) vues.add(new Case(i));
        return vues.iterator();
    }

    /** Une case de l'inventaire. */
    private final class Case implements StorageView<ItemVariant> {
        private final int i;
        Case(int i) { this.i = i; }
        @Override public ItemVariant getResource() { return ItemVariant.of(inv.method_5438(i)); }
        @Override public boolean isResourceBlank() { return inv.method_5438(i).method_7960(); }
        @Override public long getAmount() { class_1799 s = inv.method_5438(i); return s.method_7960() ? 0 : s.method_7947(); }
        @Override public long extract(ItemVariant v, long max, Transaction tx) {
            class_1799 s = inv.method_5438(i);
            if (max <= 0 || s.method_7960() || !v.matches(s)) return 0;
            int n = (int) Math.min(max, s.method_7947());
            retenir(i, tx);
            inv.method_5434(i, n);
            return n;
        }
    }
}
