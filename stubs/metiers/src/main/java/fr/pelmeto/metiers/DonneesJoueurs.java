// Remplaçant du mod Métiers (de l'auteur) : progression des métiers par joueur.
package fr.pelmeto.metiers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class DonneesJoueurs {

    private final Map<UUID, Profil> profils = new HashMap<>();

    /** Profil du joueur, null s'il n'a encore aucun métier. */
    public Profil profilExistant(UUID joueur) { return profils.get(joueur); }

    /** Profil du joueur, créé au besoin. */
    public Profil profil(UUID joueur) { return profils.computeIfAbsent(joueur, u -> new Profil()); }

    public static final class Profil {
        public final Map<String, Progression> metiers = new LinkedHashMap<>();

        /** Fixe niveau et prestige d'un métier. */
        public void fixer(String metier, int niveau, int prestige) {
            Progression p = metiers.computeIfAbsent(metier, m -> new Progression());
            p.niveau = niveau;
            p.prestige = prestige;
        }
    }

    public static final class Progression {
        public int niveau = 1;
        public int prestige = 0;
    }
}
