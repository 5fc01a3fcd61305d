/*
 * Turns loaded chunks into a top-down colour map. Chunk loads and rafraichirAutour queue chunk
 * positions, and each client tick traiter paints up to 12 queued chunks into 512-pixel tiles, then
 * pushes changed tiles to their textures. Every 100 ticks one changed tile is written as a PNG.
 * Tiles live in a static map keyed by server, dimension and tile coordinates, are created lazily
 * from disk or blank, and are saved and released on disconnect. The queue belongs to one dimension
 * at a time, tracked in dimAFaire, and dessiner draws the stored tiles under a scale and
 * translation centred on a world point.
 */
package fr.pelmeto.guildes.client;

import fr.pelmeto.guildes.Guildes;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3620;
import net.minecraft.class_4587;
import net.minecraft.class_638;

/**
 * Carte du terrain : on calcule la couleur de chaque colonne des chunks chargés et on la peint
 * dans des tuiles d'image. Les tuiles sont enregistrées sur le disque, par serveur et par dimension.
 */
public final class CarteTerrain {

    /**
     * One map pixel per block column, so a tile covers 32 × 16 = 512 blocks on each side and TUILE
     * is both its pixel size and its width in blocks.
     */
    static final int TUILE_CHUNKS = 32;       // une tuile = 32x32 chunks = 512 px
    static final int TUILE = TUILE_CHUNKS * 16;

    private CarteTerrain() {
    }

    /** Une feuille de carte en mémoire. */
    private static final class Tuile {
        final class_2960 id;
        final class_1043 tex;
        final class_1011 img;
        final Path fichier;
        boolean sale = false;     // doit être écrite sur le disque
        boolean aEnvoyer = true;  // l'image doit être renvoyée à la texture

        /**
         * img is read back from the texture rather than passed in, so the tile draws into the
         * image that the texture uploads in traiter.
         */
        Tuile(class_2960 id, class_1043 tex, Path fichier) {
            this.id = id;
            this.tex = tex;
            this.img = tex.method_4525();
            this.fichier = fichier;
        }
    }

    /** clé "serveur/dim/tx/ty" -> tuile */
    private static final Map<String, Tuile> TUILES = new HashMap<>();
    /** tuiles connues comme inexistantes sur le disque, pour ne pas les rechercher à chaque image */
    private static final Set<String> ABSENTES = new HashSet<>();
    /** chunks en attente d'être peints */
    private static final Set<Long> A_FAIRE = new LinkedHashSet<>();
    /**
     * Dimension the queued chunks belong to; a chunk load or rafraichirAutour in another dimension
     * empties the queue first, and traiter does nothing while the current world differs.
     */
    private static String dimAFaire = null;
    private static int ticks = 0;
    /**
     * Suffix for texture ids, incremented for every created tile and not reset by vider, so each
     * registered id is distinct within the game session.
     */
    private static int compteur = 0;

    public static void init() {
        // A chaque fois qu'un chunk charge, on le met en attente d'impression.
        ClientChunkEvents.CHUNK_LOAD.register((world, chunk) -> {
            // Worlds whose dimension type has this flag set are never queued; the same test guards
            // rafraichirAutour and traiter.
            if (world.method_8597().comp_643()) {
                return;
            }
            String dim = dimKey(world);
            if (!dim.equals(dimAFaire)) {
                A_FAIRE.clear();
                dimAFaire = dim;
            }
            // Loads past 4000 queued chunks are dropped, not deferred; such chunks are only
            // painted if rafraichirAutour later queues them. The long key is turned back into a
            // chunk position in traiter.
            if (A_FAIRE.size() < 4000) {
                A_FAIRE.add(chunk.method_12004().method_8324());
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1687 == null) {
                return;
            }
            ticks++;
            // Budget of 12 queue entries per tick; an entry whose chunk has since unloaded still
            // uses one.
            traiter(client.field_1687, 12);
            // On sauvegarde de temps en temps, une feuille par passage.
            if (ticks % 100 == 0) {
                // Every 100th tick writes at most one dirty tile, spreading disk writes;
                // sauverTout or a disconnect writes the rest.
                sauverUne(false);
            }
        });

        // Disconnect saves every dirty tile and releases all textures, so the next connection
        // starts with empty state.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> vider());
    }

    /**
     * Turns the dimension id into a folder-safe name, e.g. "ns:path" becomes "ns_path"; it is used
     * both as a directory and inside tile keys.
     */
    static String dimKey(class_638 world) {
        return world.method_27983().method_29177().toString().replace(':', '_');
    }

    /**
     * Computed afresh on each call, so tile keys and folders follow the current world or server;
     * any exception falls back to "inconnu".
     */
    private static String serveurKey() {
        class_310 mc = class_310.method_1551();
        String key;
        try {
            // en solo le nom du monde, sinon l'adresse du serveur
            if (mc.method_1576() != null) {
                key = "solo_" + mc.method_1576().method_27728().method_150();
            } else if (mc.method_1558() != null) {
                key = mc.method_1558().field_3761;
            } else {
                key = "inconnu";
            }
        } catch (Exception e) {
            key = "inconnu";
        }
        // Every character outside letters, digits, dot, underscore and hyphen becomes '_', e.g.
        // "host:25565" gives "host_25565".
        return key.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * Tiles are stored as gameDir/guildes_carte/<server>/<dim>/<tx>.<ty>.png.
     */
    private static Path dossier(String dim) {
        return FabricLoader.getInstance().getGameDir()
                .resolve("guildes_carte").resolve(serveurKey()).resolve(dim);
    }

    /**
     * Returns the cached tile, or null when it is missing and creer is false; with creer it loads
     * the PNG if present or starts blank, registers a texture under a fresh id and caches it.
     * Every caller in this class passes true.
     */
    private static Tuile tuile(String dim, int tx, int ty, boolean creer) {
        String cle = serveurKey() + "/" + dim + "/" + tx + "/" + ty;
        Tuile t = TUILES.get(cle);
        if (t == null && creer) {
            Path fichier = dossier(dim).resolve(tx + "." + ty + ".png");
            class_1011 img = null;
            if (Files.exists(fichier)) {
                try (InputStream in = Files.newInputStream(fichier)) {
                    img = class_1011.method_4309(in);
                    // A stored image of any size other than 512 × 512 is discarded and replaced by
                    // a blank one, as is a file that fails to read.
                    if (img.method_4307() != TUILE || img.method_4323() != TUILE) {
                        img.close();
                        img = null;
                    }
                } catch (IOException e) {
                    img = null;
                }
            }
            if (img == null) {
                img = new class_1011(class_1011.class_1012.field_4997, TUILE, TUILE, true);
            }
            class_1043 tex = new class_1043(img);
            // filtrage linéaire, sans mipmap
            tex.method_4527(true, false);
            // Ids run carte/t0, carte/t1 and so on under the mod namespace.
            class_2960 id = class_2960.method_60655(Guildes.ID, "carte/t" + (compteur++));
            class_310.method_1551().method_1531().method_4616(id, tex);
            t = new Tuile(id, tex, fichier);
            TUILES.put(cle, t);
        }
        return t;
    }

    /** Met "à faire" les chunks chargés autour d'un chunk central. */
    public static void rafraichirAutour(class_638 world, class_1923 centre, int rayon) {
        if (world.method_8597().comp_643()) {
            return;
        }
        String dim = dimKey(world);
        if (!dim.equals(dimAFaire)) {
            A_FAIRE.clear();
            dimAFaire = dim;
        }
        // Scans a (2·rayon+1)² square, e.g. rayon 2 checks 25 chunks, queuing only those currently
        // loaded; unlike chunk loads this path has no 4000-entry cap, and positions already queued
        // keep their place.
        for (int dx = -rayon; dx <= rayon; dx++) {
            for (int dz = -rayon; dz <= rayon; dz++) {
                if (world.method_2935().method_21730(centre.field_9181 + dx, centre.field_9180 + dz) != null) {
                    A_FAIRE.add(new class_1923(centre.field_9181 + dx, centre.field_9180 + dz).method_8324());
                }
            }
        }
    }

    /**
     * Consumes the queue in insertion order, at most budget entries per call, then uploads every
     * tile flagged since the last upload.
     */
    private static void traiter(class_638 world, int budget) {
        // A queue left from another dimension is kept but not processed until the player returns
        // or a chunk load in the current dimension clears it.
        if (A_FAIRE.isEmpty() || world.method_8597().comp_643() || !dimKey(world).equals(dimAFaire)) {
            return;
        }
        Iterator<Long> it = A_FAIRE.iterator();
        // hasNext is checked first so budget is only decremented when an entry exists; with budget
        // 12 the loop takes at most 12 entries.
        while (it.hasNext() && budget-- > 0) {
            long cle = it.next();
            // The entry is removed before drawing, so a chunk that throws in dessinerChunk is
            // dropped rather than retried each tick.
            it.remove();
            class_1923 pos = new class_1923(cle);
            class_2818 chunk = world.method_2935().method_21730(pos.field_9181, pos.field_9180);
            if (chunk == null) {
                continue;
            }
            try {
                dessinerChunk(world, chunk, pos);
            } catch (Exception e) {
                // chunk ignoré en cas d'erreur
            }
        }
        // on n'envoie les images modifiées aux textures qu'à la fin
        for (Tuile t : TUILES.values()) {
            // Uploads happen once per tile per call, however many of its chunks were painted in
            // this batch.
            if (t.aEnvoyer) {
                t.tex.method_4524();
                t.aEnvoyer = false;
            }
        }
    }

    /** Une colonne par bloc, 16x16 par chunk, avec un peu de relief selon l'altitude */
    private static void dessinerChunk(class_638 world, class_2818 chunk, class_1923 pos) {
        String dim = dimKey(world);
        // Floor division sends negative chunks to the right tile: chunk x = -1 gives tx = -1 and
        // offset ox = (-1 + 32) × 16 = 496, the tile's last 16 pixel columns.
        int tx = Math.floorDiv(pos.field_9181, TUILE_CHUNKS);
        int ty = Math.floorDiv(pos.field_9180, TUILE_CHUNKS);
        Tuile t = tuile(dim, tx, ty, true);
        int ox = (pos.field_9181 - tx * TUILE_CHUNKS) * 16;
        int oz = (pos.field_9180 - ty * TUILE_CHUNKS) * 16;

        class_2338.class_2339 cur = new class_2338.class_2339();
        // une ligne de plus au nord pour comparer la hauteur et choisir la luminosité
        int[] hauteurs = new int[16 * 17];
        for (int z = -1; z < 16; z++) {
            for (int x = 0; x < 16; x++) {
                hauteurs[(z + 1) * 16 + x] = z < 0 ? hauteurVoisine(world, chunk, pos, x)
                        : hauteur(world, chunk, x, z, cur);
            }
        }
        for (int z = 0; z < 16; z++) {
            for (int x = 0; x < 16; x++) {
                int hauteur = hauteurs[(z + 1) * 16 + x];
                int hauteurNord = hauteurs[z * 16 + x];
                // Heights are one above the first coloured block, so the surface block sits at
                // hauteur - 1; a column with no coloured block down to the bottom has hauteur
                // equal to the world bottom.
                cur.method_10103(pos.method_8326() + x, hauteur - 1, pos.method_8328() + z);
                class_2680 etat = chunk.method_8320(cur);
                class_3620 couleurBase = etat.method_26205(world, cur);
                int rgb;
                if (couleurBase == class_3620.field_16008) {
                    rgb = 0; // transparent
                } else {
                    class_3620.class_6594 variante;
                    // Non-fluid surfaces get one of three shade variants by comparing with the
                    // column to the north: higher, lower or equal; e.g. 65 against 64 to the north
                    // takes the first branch.
                    if (etat.method_26227().method_15769()) {
                        // sans fluide, la luminosité suit la pente vers le nord
                        variante = hauteur > hauteurNord ? class_3620.class_6594.field_34761
                                : hauteur < hauteurNord ? class_3620.class_6594.field_34759
                                : class_3620.class_6594.field_34760;
                    } else {
                        // dans un fluide, la luminosité suit la profondeur (au plus 20 blocs)
                        int depth = 0;
                        // Counting starts at the surface block itself and stops at the first
                        // non-fluid block, the world bottom or 20 steps, so depth is at most 20.
                        class_2338.class_2339 descente = new class_2338.class_2339(cur.method_10263(), cur.method_10264(), cur.method_10260());
                        while (descente.method_10264() > world.method_31607()
                                && !chunk.method_8320(descente).method_26227().method_15769()
                                && depth < 20) {
                            descente.method_10100(0, -1, 0);
                            depth++;
                        }
                        // Depth picks among four variants: 0–2, 3–5, 6–10 and over 10 blocks; e.g.
                        // depth 7 takes the third.
                        variante = depth <= 2 ? class_3620.class_6594.field_34761
                                : depth <= 5 ? class_3620.class_6594.field_34760
                                : depth <= 10 ? class_3620.class_6594.field_34759
                                : class_3620.class_6594.field_34762;
                    }
                    rgb = couleurBase.method_15820(variante);
                }
                // The pixel goes at the chunk's offset in the tile, with world z along the image's
                // vertical axis.
                t.img.method_4305(ox + x, oz + z, rgb);
            }
        }
        // Both flags are set even if every pixel came out transparent: the next traiter pass
        // uploads the tile and a later save writes it.
        t.aEnvoyer = true;
        t.sale = true;
    }

    private static int hauteur(class_638 world, class_2818 chunk, int x, int z, class_2338.class_2339 cur) {
        // Starts from the chunk's heightmap top for this local column and walks down past blocks
        // whose map colour is transparent; e.g. if the heightmap gives 70 and only the block at 68
        // has a colour, the loop returns 69.
        int y = chunk.method_12005(class_2902.class_2903.field_13202, x, z);
        int min = world.method_31607();
        // on descend jusqu'au premier bloc qui a une couleur de carte
        while (y > min) {
            cur.method_10103(chunk.method_12004().method_8326() + x, y - 1, chunk.method_12004().method_8328() + z);
            if (chunk.method_8320(cur).method_26205(world, cur) != class_3620.field_16008) {
                break;
            }
            y--;
        }
        return y;
    }

    /**
     * Gives the height at the same x in the row just north, z = 15 of the northern chunk; when
     * that chunk is not loaded it returns row 0 of this chunk, so the first row compares with
     * itself and gets the flat shade.
     */
    private static int hauteurVoisine(class_638 world, class_2818 chunk, class_1923 pos, int x) {
        // chunk au nord ; s'il n'est pas chargé on prend la première ligne du chunk lui-même
        class_2818 nord = world.method_2935().method_21730(pos.field_9181, pos.field_9180 - 1);
        if (nord == null) {
            return hauteur(world, chunk, x, 0, new class_2338.class_2339());
        }
        return hauteur(world, nord, x, 15, new class_2338.class_2339());
    }

    /**
     * Walks tiles in hash-map order and writes dirty ones; with toutes false it returns after the
     * first write attempt, so one call saves at most one tile. A failed write also clears sale, so
     * that tile is only written again once redrawn.
     */
    private static void sauverUne(boolean toutes) {
        for (Tuile t : TUILES.values()) {
            if (!t.sale) {
                continue;
            }
            try {
                Files.createDirectories(t.fichier.getParent());
                t.img.method_4314(t.fichier);
                t.sale = false;
            } catch (IOException e) {
                t.sale = false; // on ne retente pas
            }
            if (!toutes) {
                return;
            }
        }
    }

    public static void sauverTout() {
        sauverUne(true);
    }

    /**
     * Saving comes first while the tiles still hold their images; textures are then unregistered
     * by the ids given in tuile before the maps are cleared.
     */
    private static void vider() {
        sauverUne(true);
        class_310 mc = class_310.method_1551();
        for (Tuile t : TUILES.values()) {
            mc.method_1531().method_4615(t.id);
        }
        TUILES.clear();
        ABSENTES.clear();
        A_FAIRE.clear();
        dimAFaire = null;
    }

    /** Dessine la carte centrée sur un point du monde */
    public static void dessiner(class_332 ctx, class_638 world, int x, int y, int largeur, int hauteur,
                                double cx, double cy, float echelle) {
        String dim = dimKey(world);
        // demiL and demiH are half the visible span in blocks: a 200-pixel-wide area at echelle 2
        // shows 50 blocks on each side of cx.
        double demiL = largeur / 2.0 / echelle;
        double demiH = hauteur / 2.0 / echelle;
        // Tile range covering that span; with cx = 0 the 50-block example spans -50 to 50, giving
        // tx0 = floorDiv(-50, 512) = -1 and tx1 = 0, so two tile columns.
        int tx0 = Math.floorDiv((int) Math.floor(cx - demiL), TUILE);
        int tx1 = Math.floorDiv((int) Math.floor(cx + demiL), TUILE);
        int ty0 = Math.floorDiv((int) Math.floor(cy - demiH), TUILE);
        int ty1 = Math.floorDiv((int) Math.floor(cy + demiH), TUILE);

        // Drawing is clipped to the target rectangle; the matching call after the loop ends the
        // clip.
        ctx.method_44379(x, y, x + largeur, y + hauteur);
        class_4587 m = ctx.method_51448();
        // Push, move the origin to the rectangle's centre, scale, then shift by (-cx, -cy): a
        // block coordinate then lands at its screen position, so tiles are drawn at tx × 512, ty ×
        // 512 in block units.
        m.method_22903();
        m.method_46416(x + largeur / 2.0f, y + hauteur / 2.0f, 0);
        m.method_22905(echelle, echelle, 1);
        m.method_22904(-cx, -cy, 0);

        for (int tx = tx0; tx <= tx1; tx++) {
            for (int ty = ty0; ty <= ty1; ty++) {
                // Tiles not in memory are never created here: a known-missing key is skipped, a
                // missing file is recorded in ABSENTES so later frames skip the disk check until
                // vider clears it, and only an existing file is loaded.
                String cle = serveurKey() + "/" + dim + "/" + tx + "/" + ty;
                Tuile t = TUILES.get(cle);
                if (t == null) {
                    if (ABSENTES.contains(cle)) {
                        continue;
                    }
                    if (!Files.exists(dossier(dim).resolve(tx + "." + ty + ".png"))) {
                        ABSENTES.add(cle);
                        continue;
                    }
                    t = tuile(dim, tx, ty, true);
                }
                // The whole 512 × 512 texture is drawn at its block position, one texel per block
                // before scaling.
                ctx.method_25293(t.id, tx * TUILE, ty * TUILE, TUILE, TUILE, 0, 0, TUILE, TUILE, TUILE, TUILE);
            }
        }

        // Pops the matrix and ends the clip pushed above, in reverse order of setup.
        m.method_22909();
        ctx.method_44380();
    }
}
