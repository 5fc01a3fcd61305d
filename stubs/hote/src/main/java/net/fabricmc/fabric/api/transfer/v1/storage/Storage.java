// Stand-in de Fabric API (Storage) : un stockage fait de cases (StorageView).
package net.fabricmc.fabric.api.transfer.v1.storage;

import java.util.ArrayList;
import java.util.List;

public interface Storage<T> extends Iterable<StorageView<T>> {
    default Iterable<StorageView<T>> nonEmptyViews() {
        List<StorageView<T>> l = new ArrayList<>();
        for (StorageView<T> v : this) if (!v.isResourceBlank() && v.getAmount() > 0) l.add(v);
        return l;
    }
}
