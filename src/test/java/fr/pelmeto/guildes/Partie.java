package fr.pelmeto.guildes;

import static org.junit.jupiter.api.Assertions.assertTrue;

import console.lanceur.Lanceur;

import java.nio.file.Path;

/** Une partie jouée dans la console : le mod chargé comme par Fabric (mixins compris), un verbe par ligne. */
final class Partie {

    private Partie() {}

    /** Joue les verbes sur le monde donné (arrêt et sauvegarde à la fin) et rend tout ce que la console affiche. */
    static String jouer(Path monde, String... verbes) {
        // All verbs go to the console as a single script, one per line.
        return Lanceur.executer(monde, String.join("\n", verbes));
    }

    /** Vérifie que la sortie contient chaque texte attendu, dans l'ordre. */
    static void contient(String sortie, String... attendus) {
        // Each search starts after the previous match, so the texts must appear in order and must
        // not overlap. The same text listed twice needs two occurrences.
        int depuis = 0;
        for (String a : attendus) {
            int i = sortie.indexOf(a, depuis);
            assertTrue(i >= 0, "« " + a + " » absent (après la position " + depuis + ") de :\n" + sortie);
            depuis = i + a.length();
        }
    }
}
