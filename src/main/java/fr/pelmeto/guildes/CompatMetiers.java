package fr.pelmeto.guildes;

import fr.pelmeto.metiers.DonneesJoueurs;
import fr.pelmeto.metiers.MetiersMod;

import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Lien OPTIONNEL avec Métiers : somme des niveaux de métiers (niveau + prestiges)
 * d'un joueur. Le calcul ne référence l'API Métiers que depuis la classe interne
 * {@link Interne}, chargée seulement si le mod est là. Sans Métiers : tout ce qui
 * suit est inerte.
 */
public final class CompatMetiers {

    private static Boolean present = null;

    private CompatMetiers() {}

    public static boolean present() {
        // Checked once, then cached. A caught failure later sets it to false for the rest of the
        // process, and the loader is not asked again.
        if (present == null) present = FabricLoader.getInstance().isModLoaded("metiers");
        return present;
    }

    /**
     * Somme des niveaux de métiers d'un joueur (un prestige vaut un palier de
     * niveau max en plus). {@code -1} quand Métiers est absent ou injoignable.
     * Une erreur DÉSACTIVE la compat.
     * {@link Throwable} et non {@link Exception} : une erreur de linkage
     * ({@link NoClassDefFoundError}) doit aussi être avalée.
     */
    public static int sommeNiveaux(UUID joueur) {
        if (!present()) return -1;
        try {
            // Interne is first loaded here, so a missing or changed API shows up as a linkage
            // error at this call and is caught below.
            return Interne.somme(joueur);
        } catch (Throwable e) {
            Guildes.LOGGER.warn("[Guildes] Lien avec Métiers impossible ({}).", e.toString());
            present = false;
            return -1;
        }
    }

    /** Seule classe qui touche l'API Métiers — chargée uniquement si présent. */
    private static final class Interne {
        static int somme(UUID joueur) {
            DonneesJoueurs.Profil p = MetiersMod.donnees.profilExistant(joueur);
            // This -1 is the same value as "mod absent", so callers cannot tell the two apart.
            if (p == null) return -1; // aucun profil métiers pour ce joueur
            int n = 0;
            for (DonneesJoueurs.Progression progression : p.metiers.values())
                n += progression.niveau + progression.prestige * MetiersMod.config.niveauMax;
            return n;
        }
    }
}
