// Stand-in de Fabric API (Storage) : un stockage fait de cases (StorageView), avec insertion et extraction transactionnelles.
package net.fabricmc.fabric.api.transfer.v1.storage;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;

public interface Storage<T> extends Iterable<StorageView<T>> {
    long insert(T ressource, long max, Transaction tx);

    default long extract(T ressource, long max, Transaction tx) {
        long total = 0;
        for (StorageView<T> v : this) if (total < max) total += v.extract(ressource, max - total, tx);
        return total;
    }

    default Iterable<StorageView<T>> nonEmptyViews() {
        List<StorageView<T>> l = new ArrayList<>();
        for (StorageView<T> v : this) if (!v.isResourceBlank() && v.getAmount() > 0) l.add(v);
        return l;
    }
}
