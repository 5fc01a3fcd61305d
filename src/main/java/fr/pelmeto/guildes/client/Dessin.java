/*
 * Static helpers that draw the mod's interface from filled rectangles only: raised panels, sunken
 * frames and progress bars. They also shift ARGB colours and format durations and large numbers as
 * text. panneau, creux and barre layer rectangles in order, so later fills overpaint earlier ones,
 * and encart and barre reuse creux for their frame.
 */
package fr.pelmeto.guildes.client;

import net.minecraft.class_332;

/** Les petits outils de dessin de l'interface : pas de textures, juste des bords 3D à la
 * Minecraft et des aplats de couleur. */
public final class Dessin {

    public static final int FOND = 0xFFC6C6C6;
    public static final int CLAIR = 0xFFFFFFFF;
    public static final int SOMBRE = 0xFF555555;
    public static final int NOIR = 0xFF000000;
    public static final int TEXTE = 0xFF404040;
    public static final int CREUX = 0xFF8B8B8B;
    public static final int CREUX_HAUT = 0xFF373737;
    public static final int ENCART = 0xFF2B2B2E;

    private Dessin() {
    }

    /** Panneau en relief, le fond classique des écrans de coffre */
    public static void panneau(class_332 ctx, int x, int y, int w, int h) {
        // A one-pixel black outline with its corners left out, then the grey fill, then two-pixel
        // light strips on top and left and dark strips on bottom and right, leaving the top-right
        // and bottom-left bevel corners as plain fill.
        ctx.method_25294(x + 1, y, x + w - 1, y + 1, NOIR);
        ctx.method_25294(x + 1, y + h - 1, x + w - 1, y + h, NOIR);
        ctx.method_25294(x, y + 1, x + 1, y + h - 1, NOIR);
        ctx.method_25294(x + w - 1, y + 1, x + w, y + h - 1, NOIR);
        ctx.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, FOND);
        ctx.method_25294(x + 1, y + 1, x + w - 3, y + 3, CLAIR);
        ctx.method_25294(x + 1, y + 1, x + 3, y + h - 3, CLAIR);
        ctx.method_25294(x + 3, y + h - 3, x + w - 1, y + h - 1, SOMBRE);
        ctx.method_25294(x + w - 3, y + 3, x + w - 1, y + h - 1, SOMBRE);
    }

    /** Cadre en creux (l'encart d'un slot) */
    public static void creux(class_332 ctx, int x, int y, int w, int h, int fond) {
        // Fills first, then a one-pixel dark edge on top and left and a light edge on bottom and
        // right, which reads as sunk into the surface.
        ctx.method_25294(x, y, x + w, y + h, fond);
        ctx.method_25294(x, y, x + w - 1, y + 1, CREUX_HAUT);
        ctx.method_25294(x, y, x + 1, y + h - 1, CREUX_HAUT);
        ctx.method_25294(x + 1, y + h - 1, x + w, y + h, CLAIR);
        ctx.method_25294(x + w - 1, y + 1, x + w, y + h, CLAIR);
    }

    /** Petite zone foncée en creux pour ranger une famille d'informations */
    public static void encart(class_332 ctx, int x, int y, int w, int h) {
        creux(ctx, x, y, w, h, ENCART);
    }

    /** Barre de progression simple, bord en creux et remplissage plat */
    public static void barre(class_332 ctx, int x, int y, int w, int h, float ratio, int couleur) {
        creux(ctx, x, y, w, h, 0xFF1A1A1A);
        // ratio is clamped to 0–1 and applied to the inner width, e.g. w = 102 and ratio 0.5 fill
        // 50 pixels; a zero fill draws nothing, and the first inner row is redrawn lighter as a
        // highlight.
        int remplir = Math.round((w - 2) * Math.max(0, Math.min(1, ratio)));
        if (remplir > 0) {
            ctx.method_25294(x + 1, y + 1, x + 1 + remplir, y + h - 1, couleur);
            ctx.method_25294(x + 1, y + 1, x + 1 + remplir, y + 2, eclaircir(couleur));
        }
    }

    /**
     * Adds 50 to each colour channel, capped at 255, and keeps alpha: 0xFF3366CC becomes
     * 0xFF6598FE.
     */
    public static int eclaircir(int couleur) {
        return (couleur & 0xFF000000)
                | (Math.min(255, ((couleur >> 16) & 0xFF) + 50) << 16)
                | (Math.min(255, ((couleur >> 8) & 0xFF) + 50) << 8)
                | Math.min(255, (couleur & 0xFF) + 50);
    }

    /**
     * Multiplies each channel by facteur, truncating, and forces full opacity whatever the input
     * alpha; e.g. a channel of 0x80 at 0.5 gives 0x40.
     */
    public static int assombrir(int couleur, float facteur) {
        return 0xFF000000
                | ((int) (((couleur >> 16) & 0xFF) * facteur) << 16)
                | ((int) (((couleur >> 8) & 0xFF) * facteur) << 8)
                | (int) ((couleur & 0xFF) * facteur);
    }

    /** Une durée lisible : "8 s", "1:12", "6 h 04" */
    public static String duree(long secondes) {
        // Negative input counts as 0; 3725 gives "1 h 02", 72 gives "1:12", 59 gives "59 s".
        long s = Math.max(0, secondes);
        if (s >= 3600) {
            return (s / 3600) + " h " + String.format("%02d", (s % 3600) / 60);
        }
        if (s >= 60) {
            return (s / 60) + ":" + String.format("%02d", s % 60);
        }
        return s + " s";
    }

    /** Sépare les milliers par une espace insécable */
    public static String nombre(long n) {
        // Works on the digits of the absolute value, adding a separator before each digit that
        // starts a group of three from the right: 1234567 gets separators before i = 1 and i = 4,
        // giving "1 234 567"; the sign is added back at the end.
        String s = Long.toString(Math.abs(n));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i > 0 && (s.length() - i) % 3 == 0) {
                sb.append('\u00a0');
            }
            sb.append(s.charAt(i));
        }
        return (n < 0 ? "-" : "") + sb;
    }
}
