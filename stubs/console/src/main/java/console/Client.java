// Console : le client d'un joueur (touche G, écrans, carte), relié au serveur en mémoire comme le ferait le jeu.
package console;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/**
 * Runs one player's game client in memory, wired straight to the server objects, much as the game
 * would. attacher creates the shared class_310 the first time it is called and runs the mods'
 * client entry points. It then hooks the player's packet, channel and screen-opening callbacks
 * into ClientPlayNetworking and the screen setter. tick and verbe then handle received packets,
 * track the chunks around the player, and pass keys, clicks, typed text and mouse moves to the
 * open screen. detacher fires DISCONNECT and clears that wiring.
 */
public final class Client {
    static final int LARGEUR = 480, HAUTEUR = 270, RAYON = 4;
    private static class_310 mc;
    private final class_3222 joueur;
    private final Consumer<String> sortie;
    private class_1923 centre;
    private double sourisX = -1, sourisY = -1;

    private Client(class_3222 joueur, Consumer<String> sortie) { this.joueur = joueur; this.sortie = sortie; }

    /** Construit le client (une fois par chargeur, comme un lancement du jeu), l'initialise et le connecte au serveur. */
    public static Client attacher(class_3222 joueur, Consumer<String> sortie) {
        Client c = new Client(joueur, sortie);
        if (mc == null) {
            mc = new class_310(LARGEUR, HAUTEUR);
            // Les points d'entrée « client » des mods, comme Fabric Loader au lancement du jeu.
            for (Object o : console.lanceur.Lanceur.entrees(Client.class.getClassLoader(), "client")) ((ClientModInitializer) o).onInitializeClient();
        }
        MinecraftServer serveur = joueur.method_5682();
        mc.serveur = new class_642("localhost");
        mc.reseau = new class_634(id -> {
            class_3222 p = serveur.method_3760().method_14602(id);
            return p == null ? null : new class_640(id);
        });
        ClientPlayNetworking.versServeur = (id, buf) -> ServerPlayNetworking.recevoir(joueur, id, buf);
        joueur.canauxClient = ClientPlayNetworking.canaux();
        joueur.versClient = ClientPlayNetworking::recevoir;
        joueur.surOuverture = (handler, titre) -> mc.method_1507(new class_476(handler, titre));
        mc.field_1724 = new class_746(mc, joueur, sortie);
        c.suivre();
        sortie.accept("Client attaché à " + joueur.method_7334().getName() + " (fenêtre " + LARGEUR + "x" + HAUTEUR + ")");
        return c;
    }

    /** Le monde du joueur (change avec la dimension) et les chunks chargés autour de lui. */
    private void suivre() {
        if (mc.field_1687 == null || mc.field_1687.serveur != joueur.method_37908()) {
            mc.field_1687 = new class_638(joueur.method_37908());
            centre = null;
        }
        class_1923 ici = joueur.method_31476();
        if (ici.equals(centre)) return;
        centre = ici;
        class_631 chunks = mc.field_1687.method_2935();
        // Chunks that leave the radius are only removed from charges, and no
        // ClientChunkEvents.CHUNK_UNLOAD is fired, unlike Fabric API, which fires it when the
        // client unloads a chunk.
        chunks.charges.removeIf(k -> { class_1923 p = new class_1923(k); return Math.abs(p.field_9181 - ici.field_9181) > RAYON + 1 || Math.abs(p.field_9180 - ici.field_9180) > RAYON + 1; });
        for (int dx = -RAYON; dx <= RAYON; dx++) for (int dz = -RAYON; dz <= RAYON; dz++) {
            class_1923 p = new class_1923(ici.field_9181 + dx, ici.field_9180 + dz);
            if (chunks.charges.add(p.method_8324()))
                ClientChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(mc.field_1687, chunks.method_21730(p.field_9181, p.field_9180));
        }
    }

    public class_3222 joueur() { return joueur; }

    /** Le client traite les paquets reçus ; un coffre que le serveur a fermé se ferme aussi à l'écran. */
    private void recevoir() {
        ClientPlayNetworking.traiter();
        if (mc.field_1755 instanceof class_476 c && c.method_17577() != joueur.field_7512) mc.method_1507(null);
    }

    /** Un tick du client : l'écran, puis END_CLIENT_TICK. */
    public void tick() {
        recevoir();
        suivre();
        if (mc.field_1755 != null) mc.field_1755.method_25393();
        // Only END_CLIENT_TICK is fired here, and START_CLIENT_TICK never is, unlike Fabric API,
        // which fires both on each client tick.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
    }

    public void detacher() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(mc.reseau, mc);
        mc.method_1507(null);
        joueur.versClient = null; joueur.canauxClient = Set.of(); joueur.surOuverture = null;
        ClientPlayNetworking.versServeur = null;
        mc.field_1724 = null; mc.field_1687 = null; mc.reseau = null; mc.serveur = null;
        sortie.accept("Client détaché.");
    }

    private static int code(String t) {
        return switch (t.toLowerCase(Locale.ROOT)) {
            case "echap", "échap" -> 256; case "entree", "entrée" -> 257; case "tab" -> 258; case "retour" -> 259; case "espace" -> 32;
            default -> t.length() == 1 ? Character.toUpperCase(t.charAt(0)) : -1;
        };
    }

    /** Un verbe du client ; false si la ligne n'en est pas un. */
    public boolean verbe(String ligne) {
        String[] m = ligne.trim().split("\\s+");
        recevoir();
        class_437 e = mc.field_1755;
        try {
            switch (m[0]) {
                case "touche" -> {
                    int k = m.length > 1 ? code(m[1]) : -1;
                    if (k < 0) { sortie.accept("Touche inconnue. Ex. : touche G, touche echap"); return true; }
                    if (e != null) e.method_25404(k, 0, 0); else class_304.appuyer(k);
                    tick();
                }
                case "ecran" -> afficher();
                case "fermer" -> { if (e == null) sortie.accept("Aucun écran."); else e.method_25419(); }
                case "entree" -> { if (e != null) e.method_25404(257, 28, 0); }
                case "clic" -> cliquer(ligne.trim().substring(4).trim());
                case "confirmer" -> {
                    if (!(e instanceof class_410)) sortie.accept("Pas de confirmation à l'écran.");
                    else cliquer(m.length > 1 && m[1].equals("oui") ? "Oui" : "Non");
                }
                case "saisir" -> {
                    List<class_342> champs = champs(e);
                    int n = Integer.parseInt(m[1]);
                    if (n < 1 || n > champs.size()) { sortie.accept("Pas de champ n° " + n + " (" + champs.size() + " champ(s))."); return true; }
                    class_342 f = champs.get(n - 1);
                    String texte = ligne.trim().split("\\s+", 3).length > 2 ? ligne.trim().split("\\s+", 3)[2] : "";
                    e.method_25395(f);
                    f.method_1852("");
                    for (char ch : texte.toCharArray()) e.method_25400(ch, 0);
                    sortie.accept("Champ " + n + " : «" + f.method_1882() + "»");
                }
                case "carte" -> souris(m, e);
                default -> { return false; }
            }
            recevoir(); // une image passe : le client traite ce que le serveur a répondu
        } catch (RuntimeException ex) {
            if (ex instanceof NumberFormatException || ex instanceof ArrayIndexOutOfBoundsException) sortie.accept("Verbe du client mal formé : " + ligne);
            else throw ex;
        }
        return true;
    }

    private void souris(String[] m, class_437 e) {
        if (e == null) { sortie.accept("Aucun écran."); return; }
        double x = Double.parseDouble(m[2]), y = Double.parseDouble(m[3]);
        sourisX = x; sourisY = y;
        switch (m[1]) {
            case "clic", "droit" -> { int b = m[1].equals("clic") ? 0 : 1; e.method_25402(x, y, b); e.method_25406(x, y, b); }
            case "glisser" -> {
                double x2 = Double.parseDouble(m[4]), y2 = Double.parseDouble(m[5]), px = x, py = y;
                e.method_25402(x, y, 0);
                for (int i = 1; i <= 8; i++) {
                    double nx = x + (x2 - x) * i / 8, ny = y + (y2 - y) * i / 8;
                    e.method_25403(nx, ny, 0, nx - px, ny - py);
                    px = nx; py = ny;
                }
                e.method_25406(x2, y2, 0);
                sourisX = x2; sourisY = y2;
            }
            case "molette" -> e.method_25401(x, y, 0, Double.parseDouble(m[4]));
            case "survol" -> { }
            default -> { sortie.accept("carte clic|droit|survol <x> <y>, carte glisser <x1> <y1> <x2> <y2>, carte molette <x> <y> <delta>"); return; }
        }
        sortie.accept("Souris en " + (int) sourisX + "," + (int) sourisY);
    }

    private static List<class_342> champs(class_437 e) {
        List<class_342> l = new ArrayList<>();
        if (e != null) for (class_339 w : e.enfants) if (w instanceof class_342 f) l.add(f);
        return l;
    }

    private void cliquer(String libelle) {
        class_437 e = mc.field_1755;
        if (e == null) { sortie.accept("Aucun écran."); return; }
        // Libellé exact, sinon libellé qui le contient, sinon infobulle qui le contient (« Exclure Bob »).
        class_4185 choisi = null;
        int rang = 3;
        String cherche = libelle.toLowerCase(Locale.ROOT);
        for (class_339 w : e.enfants) if (w instanceof class_4185 b) {
            String s = b.method_25369().getString().toLowerCase(Locale.ROOT);
            int r = s.equals(cherche) ? 0 : s.contains(cherche) ? 1
                    : b.infobulle() != null && b.infobulle().texte().getString().toLowerCase(Locale.ROOT).contains(cherche) ? 2 : 3;
            if (r < rang) { rang = r; choisi = b; }
        }
        if (choisi == null) { sortie.accept("Aucun bouton « " + libelle + " »."); return; }
        int[] c = choisi.cadre();
        sortie.accept("Clic sur [" + choisi.method_25369().getString() + "]" + (choisi.field_22763 ? "" : " (inactif : rien ne se passe)"));
        double x = c[0] + c[2] / 2.0, y = c[1] + c[3] / 2.0;
        if (e.method_25402(x, y, 0)) e.method_25406(x, y, 0);
    }

    private void afficher() {
        class_437 e = mc.field_1755;
        if (e == null) { sortie.accept("Aucun écran ouvert."); return; }
        class_332 ctx = new class_332();
        e.method_25394(ctx, (int) sourisX, (int) sourisY, 0);
        sortie.accept("Écran « " + e.method_25440().getString() + " » (" + e.getClass().getSimpleName() + "), fenêtre "
                + LARGEUR + "x" + HAUTEUR + " (unités mises à l'échelle)");
        // Les morceaux tracés à la suite sur une même ligne forment une ligne ; doublons retirés.
        Set<String> textes = new LinkedHashSet<>(), bulle = new LinkedHashSet<>();
        StringBuilder l = new StringBuilder();
        class_332.Trace avant = null;
        for (class_332.Trace t : ctx.textes) {
            String s = t.texte() + (t.couleur() == 0xFF55FF55 ? " (vert)" : t.couleur() == 0xFFFF5555 ? " (rouge)" : "");
            if (avant != null && !t.bulle() && !avant.bulle() && t.y() == avant.y() && t.x() >= avant.fin() - 1)
                l.append(t.x() - avant.fin() <= 1 ? "" : t.x() - avant.fin() <= 12 ? " " : "   ").append(s);
            else {
                if (avant != null) (avant.bulle() ? bulle : textes).add(l.toString().strip());
                l.setLength(0);
                l.append(s);
            }
            avant = t;
        }
        if (avant != null) (avant.bulle() ? bulle : textes).add(l.toString().strip());
        if (e instanceof class_410 q) textes.add(q.message().getString());
        textes.forEach(t -> sortie.accept("  | " + t));
        bulle.forEach(t -> sortie.accept("  bulle : " + t));
        for (class_339 w : e.enfants) {
            int[] c = w.cadre();
            String pos = " (" + c[0] + "," + c[1] + " " + c[2] + "x" + c[3] + ")";
            String info = w.infobulle() == null ? "" : " — " + w.infobulle().texte().getString().replace("\n", " / ");
            if (w instanceof class_4185 b)
                sortie.accept("  bouton [" + b.method_25369().getString() + "]" + pos + (b.field_22763 ? "" : " inactif") + info);
        }
        List<class_342> champs = champs(e);
        for (int i = 0; i < champs.size(); i++) {
            class_342 f = champs.get(i);
            sortie.accept("  champ " + (i + 1) + " " + f.method_25369().getString() + " = «" + f.method_1882() + "»"
                    + (f.indice() != null && f.method_1882().isEmpty() ? " (" + f.indice().getString() + ")" : "")
                    + (f.method_25370() ? " [focus]" : ""));
        }
        if (e instanceof class_476 c && c.method_17577() instanceof class_1707 h) {
            List<String> piles = new ArrayList<>();
            for (int i = 0; i < h.method_17388() * 9 && i < h.method_7629().method_5439(); i++)
                if (!h.method_7629().method_5438(i).method_7960()) piles.add("case " + i + " : " + h.method_7629().method_5438(i));
            sortie.accept("  conteneur : " + h.method_17388() + " rangée(s)" + (piles.isEmpty() ? ", vide" : ""));
            piles.forEach(p -> sortie.accept("    " + p));
        }
        if (!ctx.textures.isEmpty()) sortie.accept("  images : " + new LinkedHashSet<>(ctx.textures));
    }
}
