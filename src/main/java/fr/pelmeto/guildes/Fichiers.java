package fr.pelmeto.guildes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/** Lecture JSON tolérante + écriture sûre (tmp + rename atomique). */
public final class Fichiers {

    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private Fichiers() {}

    /** Lit un objet JSON. null si absent/vide. Fichier illisible → mis de côté (.illisible). */
    public static JsonObject lire(Path f) {
        if (f == null || !Files.exists(f)) return null;
        try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
            JsonElement e = JsonParser.parseReader(r);
            // An empty file, or valid JSON that is not an object, gives null just like a missing
            // file.
            return e == null || !e.isJsonObject() ? null : e.getAsJsonObject();
        } catch (Exception e) {
            Guildes.LOGGER.error("[Guildes] Fichier illisible {} : {}", f, e.toString());
            try {
                // The unreadable file is copied, not moved. Because null is returned, the caller
                // starts empty and its next write replaces the original, which leaves this copy as
                // the only trace. A later failure overwrites an earlier copy.
                Files.copy(f, f.resolveSibling(f.getFileName() + ".illisible"),
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception ignore) {}
            return null;
        }
    }

    public static boolean ecrire(Path f, JsonElement data) {
        if (f == null) return false;
        try {
            Files.createDirectories(f.getParent());
            // Writing to a sibling file first means a crash mid-write leaves the previous file
            // intact.
            Path tmp = f.resolveSibling(f.getFileName() + ".tmp");
            try (Writer w = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
                GSON.toJson(data, w);
            }
            try {
                Files.move(tmp, f, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (Exception e) {
                // Some file systems refuse an atomic move; a plain replacing move is used then.
                Files.move(tmp, f, StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (Exception e) {
            Guildes.LOGGER.error("[Guildes] Impossible d'écrire {} : {}", f, e.toString());
            return false;
        }
    }

    // ---- Lecture tolérante ------------------------------------------------

    public static JsonObject objet(JsonObject p, String k) {
        // A missing key or a wrong type gives a fresh empty object, never null, so lookups can be
        // chained.
        return p != null && p.has(k) && p.get(k).isJsonObject() ? p.getAsJsonObject(k) : new JsonObject();
    }

    public static long lng(JsonObject p, String k, long def) {
        // These helpers fall back to the default on a missing key or any conversion error and
        // never throw.
        try { return p != null && p.has(k) ? p.get(k).getAsLong() : def; } catch (Exception e) { return def; }
    }

    public static int entier(JsonObject p, String k, int def) {
        try { return p != null && p.has(k) ? p.get(k).getAsInt() : def; } catch (Exception e) { return def; }
    }

    public static double dbl(JsonObject p, String k, double def) {
        try { return p != null && p.has(k) ? p.get(k).getAsDouble() : def; } catch (Exception e) { return def; }
    }

    public static boolean bool(JsonObject p, String k, boolean def) {
        try { return p != null && p.has(k) ? p.get(k).getAsBoolean() : def; } catch (Exception e) { return def; }
    }

    public static String chaine(JsonObject p, String k, String def) {
        // An explicit JSON null also falls back to the default.
        try { return p != null && p.has(k) && !p.get(k).isJsonNull() ? p.get(k).getAsString() : def; }
        catch (Exception e) { return def; }
    }
}
