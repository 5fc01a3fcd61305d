// Remplaçant du mod Métiers (de l'auteur) : seulement ce que Guildes appelle.
package fr.pelmeto.metiers;

public final class MetiersMod {

    public static final DonneesJoueurs donnees = new DonneesJoueurs();
    public static final Config config = new Config();

    private MetiersMod() {}

    public static final class Config {
        /** Niveau maximal d'un métier : un prestige vaut un palier de ce niveau. */
        public int niveauMax = 50;
    }
}
