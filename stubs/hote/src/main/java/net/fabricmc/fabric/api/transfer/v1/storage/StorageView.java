// Stand-in de Fabric API (StorageView) : une case d'un stockage (ressource et quantité).
package net.fabricmc.fabric.api.transfer.v1.storage;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;

public interface StorageView<T> {
    /**
     * Fabric's extract takes any TransactionContext, not only a Transaction.
     */
    long extract(T ressource, long max, Transaction tx);
    boolean isResourceBlank();
    T getResource();
    long getAmount();
}
