package fr.pelmeto.guildes;

import fr.pelmeto.monde.Banque;

import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

/**
 * Lien OPTIONNEL avec le système économique de Monde & Économie. On touche son
 * API UNIQUEMENT depuis la classe interne {@link Interne}, qui n'est chargée que
 * si le mod est présent.
 */
public final class CompatMonde {

    private static Boolean present = null;

    private CompatMonde() {}

    public static boolean present() {
        // Cached on the first call. Any caught failure below sets it to false until the process
        // ends.
        if (present == null) present = FabricLoader.getInstance().isModLoaded("monde");
        return present;
    }

    /**
     * Verse {@code montant} pièces sur le compte de {@code uuid}. Sans Monde
     * (ou {@code montant <= 0}) : no-op. Une erreur DÉSACTIVE la compat.
     */
    public static boolean payer(UUID uuid, long montant) {
        if (!present() || montant <= 0) return false;
        // True only means the call returned without throwing; nothing about the account is checked
        // here.
        try { Interne.payer(uuid, montant); return true; }
        catch (Throwable e) {
            Guildes.LOGGER.warn("[Guildes] Lien avec Monde & Économie impossible ({}).", e.toString());
            present = false;
            return false;
        }
    }

    /**
     * Solde du joueur, ou {@code -1} si inconnu (Monde absent ou lien cassé).
     * {@link Throwable} et non {@link Exception} : une erreur de linkage doit
     * aussi être avalée.
     */
    public static long fortune(class_3222 joueur) {
        if (!present()) return -1;
        try { return Interne.fortune(joueur); }
        catch (Throwable e) { present = false; return -1; }
    }

    /**
     * Débite {@code montant} du compte de {@code joueur} via Monde.
     * {@code false} si Monde est absent, si le paiement est refusé ou si le lien
     * est cassé (la compat est alors désactivée).
     */
    public static boolean depenser(class_3222 joueur, long montant) {
        if (!present()) return false;
        try { return Interne.depenser(joueur, montant); }
        catch (Throwable e) { present = false; return false; }
    }

    private static final class Interne {
        static long fortune(class_3222 joueur) {
            return Banque.fortune(joueur);
        }

        static boolean depenser(class_3222 joueur, long montant) {
            return Banque.payer(joueur, montant);
        }

        static void payer(UUID uuid, long montant) {
            Banque.ajouter(uuid, montant);
        }
    }
}
