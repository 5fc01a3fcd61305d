// Remplaçant du mod Monde & Économie (de l'auteur) : les comptes en pièces, seulement ce que Guildes appelle.
package fr.pelmeto.monde;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

public final class Banque {

    private static final Map<UUID, Long> COMPTES = new HashMap<>();

    private Banque() {}

    public static long fortune(class_3222 joueur) { return solde(joueur.method_5667()); }

    public static long solde(UUID joueur) { return COMPTES.getOrDefault(joueur, 0L); }

    /** Débite le joueur ; refusé (false) si le solde ne suffit pas. */
    public static boolean payer(class_3222 joueur, long montant) {
        long solde = fortune(joueur);
        if (montant < 0 || solde < montant) return false;
        COMPTES.put(joueur.method_5667(), solde - montant);
        return true;
    }

    /** Crédite (ou débite si négatif) le compte. */
    public static void ajouter(UUID joueur, long montant) { COMPTES.merge(joueur, montant, Long::sum); }
}
