// Stand-in de Fabric API (Transaction) : transaction extérieure ; fermée sans commit(), elle défait ce qui a été fait.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class Transaction implements AutoCloseable {
    private static Transaction ouverte;
    private final Deque<Runnable> annulations = new ArrayDeque<>();
    private final List<Runnable> validations = new ArrayList<>();
    private boolean finie;

    private Transaction() {}

    public static Transaction openOuter() {
        if (ouverte != null) throw new IllegalStateException("Une transaction est déjà ouverte.");
        return ouverte = new Transaction();
    }
    public void commit() { finir(true); }
    @Override public void close() { if (!finie) finir(false); }

    private void finir(boolean validee) {
        if (finie) throw new IllegalStateException("Transaction déjà terminée.");
        finie = true;
        ouverte = null;
        if (validee) validations.forEach(Runnable::run);
        else while (!annulations.isEmpty()) annulations.pop().run();
    }

    /** Ce qu'il faut faire pour défaire un changement si la transaction est annulée (dans l'ordre inverse). */
    public void siAnnulee(Runnable r) { enCours(); annulations.push(r); }
    /** Ce qu'il faut faire une fois la transaction validée. */
    public void siValidee(Runnable r) { enCours(); validations.add(r); }
    private void enCours() { if (finie) throw new IllegalStateException("Transaction terminée."); }
}
