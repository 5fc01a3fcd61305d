package fr.pelmeto.guildes;

import static java.nio.charset.StandardCharsets.UTF_8;

import console.lanceur.Lanceur;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

/** Outils des tests : fichiers écrits avant une partie, partie jouée au fil de l'eau. */
final class Outils {

    private Outils() {}

    /** Écrit config/guildes.json à côté du monde, avant la partie. */
    static void config(Path dossier, String json) throws IOException {
        // A fresh temporary directory has no config folder yet.
        Files.createDirectories(dossier.resolve("config"));
        Files.writeString(dossier.resolve("config/guildes.json"), json);
    }

    /** Remplace dans un fichier (expression régulière). */
    static void modifier(Path f, String motif, String par) throws IOException {
        // motif is a regular expression and par a replacement string, so "$" and "\" in par are
        // special.
        Files.writeString(f, Files.readString(f).replaceAll(motif, par));
    }

    /** Une partie dont les verbes partent au fil de l'eau : on regarde les fichiers pendant que le serveur tourne. */
    static final class EnDirect implements AutoCloseable {
        private final PipedWriter entree = new PipedWriter();
        private final ByteArrayOutputStream sortie = new ByteArrayOutputStream();
        private final Thread fil;
        private int lots;

        EnDirect(Path monde) throws IOException {
            // A 64 KiB pipe (1 << 16 = 65536 chars) lets a large batch be written before the
            // server reads it; the writer blocks once the pipe is full.
            BufferedReader r = new BufferedReader(new PipedReader(entree, 1 << 16));
            PrintStream p = new PrintStream(sortie, true, UTF_8);
            // The server runs on its own thread so the test can read or edit files between
            // batches.
            fil = new Thread(() -> Lanceur.lancer(monde, r, p));
            fil.start();
        }

        /** Joue les verbes, attend qu'ils soient faits (repère : le verbe aide) et rend ce qu'ils ont affiché. */
        String jouer(String... verbes) throws Exception {
            // Only output printed after this point belongs to this batch.
            int debut = texte().length();
            // The trailing "aide" is a marker; its echo "> aide" shows that every verb before it
            // has run. The verbs themselves must not include a bare "aide" line, or the wait ends
            // early.
            entree.write(String.join("\n", verbes) + "\naide\n");
            entree.flush();
            lots++;
            // Splitting with limit -1 keeps the trailing piece, so n markers give n + 1 pieces.
            // After the first batch, lots = 1 and the loop waits for 2 pieces.
            while (texte().split("\n> aide\n", -1).length <= lots) {
                // Fails with the output so far instead of waiting forever on a dead server.
                if (!fil.isAlive()) throw new IllegalStateException("Serveur arrêté :\n" + texte());
                Thread.sleep(5);
            }
            return texte().substring(debut);
        }

        private String texte() { return sortie.toString(UTF_8); }

        @Override public void close() throws Exception {
            // Closing the writer gives the reader end of stream, and join waits for the server
            // thread to finish.
            entree.close();
            fil.join();
        }
    }
}
