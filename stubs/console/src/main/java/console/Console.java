// La console du serveur : joue le rôle de Minecraft et de Fabric Loader pour Guildes (un verbe par ligne).
package console;

import com.google.gson.JsonParser;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.suggestion.Suggestion;
import console.lanceur.Lanceur;
import fr.pelmeto.metiers.MetiersMod;
import fr.pelmeto.monde.Banque;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/**
 * Acts as the server console, reading one verb per line. executer loads each mod's en_us and then
 * fr_fr language entries, runs the "main" entry points, starts a MinecraftServer on the world
 * folder and reads lines. Blank lines and lines starting with # are skipped, and the others are
 * echoed and dispatched by verbe. A RuntimeException is printed after "!" and reading goes on.
 * "arreter" or the end of input stops the server, after detaching any client. While a client is
 * attached, its verbs are tried first. Entities get 1-based numbers in order of first display,
 * which last until "redemarrer".
 */
public final class Console {

    static final String AIDE = """
            Verbes : connecter <nom> | deconnecter <nom> | cmd <nom> <commande sans /> | console <commande sans />
              tab <nom> <commande partielle> | op <nom> <niveau> | mode <nom> survival|creative|spectator
              aller <nom> <x> <y> <z> [dimension] | ticks <n> | bloc <x> <y> <z> <id>[age=N] [dimension]
              casser|utiliser|poser <nom> <x> <y> <z> | utiliser <nom> <n> | objet <nom> | donner <nom> <id> [n] | deposer <nom> [case]
              invoquer <type> <x> <y> <z> [dimension] [tags...] | entites | aller #<n> <x> <y> <z>
              frapper|tuer <nom> <n>|<joueur>|monstres [degats]
              exploser <x> <y> <z> [puissance] [dimension] | difficulte paisible|facile|normal|difficile
              pieces <nom> [montant] | metier <nom> <metier> <niveau> [prestige] | paquet <nom> [sans-mod] <id> [champ | champ...]
              voir <nom> | redemarrer | client <nom> (puis les verbes du client) | arreter""";

    private final Path monde;
    private final PrintStream sortie;
    private MinecraftServer serveur;
    private Client client;
    private final List<class_1297> numeros = new ArrayList<>();

    private Console(Path monde, PrintStream sortie) {
        this.monde = monde;
        this.sortie = sortie;
    }

    /** Appelé par le lanceur dans le chargeur du jeu : charge les mods, démarre le serveur, lit les verbes. */
    public static void executer(Path monde, BufferedReader entree, PrintStream sortie) throws Exception {
        Console c = new Console(monde, sortie);
        ClassLoader chargeur = Console.class.getClassLoader();
        // Comme le jeu : en_us d'abord, puis la langue choisie (le français) par-dessus.
        for (String langue : new String[] {"en_us", "fr_fr"}) for (Lanceur.Mod mod : Lanceur.mods()) {
            try (InputStream in = chargeur.getResourceAsStream("assets/" + mod.id() + "/lang/" + langue + ".json")) {
                if (in == null) continue;
                for (Map.Entry<String, com.google.gson.JsonElement> e :
                        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                    class_2588.LANGUE.put(e.getKey(), e.getValue().getAsString());
            }
        }
        // Only the "main" entry points run at startup here. The "client" ones run when the first
        // client is attached, whereas Fabric Loader on a game client runs both kinds at launch.
        for (Object o : Lanceur.entrees(chargeur, "main")) ((ModInitializer) o).onInitialize();
        c.demarrer();
        String ligne;
        while ((ligne = entree.readLine()) != null) {
            if (ligne.isBlank() || ligne.strip().startsWith("#")) continue;
            sortie.println("> " + ligne.strip());
            try {
                if (!c.verbe(ligne)) break;
            } catch (RuntimeException e) {
                sortie.println("! " + e);
            }
        }
        c.arreter();
    }

    private void demarrer() {
        serveur = new MinecraftServer(monde);
        serveur.journal = sortie::println;
        serveur.demarrer();
        sortie.println("Serveur démarré sur " + monde + " (aide : liste des verbes)");
    }

    private void arreter() {
        if (client != null) client.detacher();
        client = null;
        serveur.arreter();
        sortie.println("Serveur arrêté.");
    }

    private boolean verbe(String ligne) throws Exception {
        String brut = ligne.stripLeading();
        ligne = ligne.strip();
        if (client != null && client.verbe(ligne)) return true;
        String[] m = ligne.split("\\s+");
        switch (m[0]) {
            case "aide" -> sortie.println(AIDE);
            case "arreter" -> { return false; }
            case "redemarrer" -> { arreter(); numeros.clear(); demarrer(); }
            case "connecter" -> serveur.connecter(m[1]);
            case "deconnecter" -> {
                if (client != null && client.joueur() == joueur(m[1])) { client.detacher(); client = null; }
                serveur.deconnecter(joueur(m[1]));
            }
            case "cmd" -> serveur.method_3734().executer(joueur(m[1]).method_5671(), reste(ligne, 2));
            case "console" -> serveur.method_3734().executer(serveur.method_3739(), reste(ligne, 1));
            case "tab" -> {
                String partiel = reste(brut, 2);
                ParseResults<class_2168> p = serveur.method_3734().method_9235().parse(partiel, joueur(m[1]).method_5671());
                List<String> l = new ArrayList<>();
                for (Suggestion s : serveur.method_3734().method_9235().getCompletionSuggestions(p).get().getList())
                    l.add(s.getText());
                sortie.println("Suggestions : " + String.join(" | ", l));
            }
            case "op" -> joueur(m[1]).niveauOp = Integer.parseInt(m[2]);
            case "mode" -> joueur(m[1]).modeJeu = m[2];
            case "aller" -> {
                if (m[1].startsWith("#")) entite(m[1]).method_5814(d(m[2]), d(m[3]), d(m[4]));
                else joueur(m[1]).deplacer(m.length > 5 ? dimension(m[5]) : joueur(m[1]).method_51469(), d(m[2]), d(m[3]), d(m[4]));
            }
            case "ticks" -> {
                for (int i = Integer.parseInt(m[1]); i > 0; i--) {
                    serveur.avancer();
                    if (client != null) client.tick();
                }
            }
            case "bloc" -> dimension(m.length > 5 ? m[5] : null).poserBloc(pos(m, 1), m[4]);
            case "casser" -> sortie.println(joueur(m[1]).casser(pos(m, 2)) ? "Bloc cassé." : "Bloc non cassé.");
            case "utiliser" -> sortie.println("Résultat : " + (m.length == 3 ? joueur(m[1]).utiliserEntite(entite(m[2]))
                    : joueur(m[1]).utiliserBloc(pos(m, 2))));
            case "poser" -> sortie.println("Résultat : " + joueur(m[1]).poser(pos(m, 2)));
            case "objet" -> sortie.println("Résultat : " + joueur(m[1]).utiliserObjet());
            case "donner" -> joueur(m[1]).method_31548().method_7398(pile(m));
            case "deposer" -> {
                class_3222 j = joueur(m[1]);
                if (j.field_7512 instanceof class_1707 ouvert)
                    ouvert.deposer(m.length > 2 ? Integer.parseInt(m[2]) : j.method_31548().field_7545);
                else sortie.println("Aucun conteneur ouvert.");
            }
            case "invoquer" -> {
                class_3218 w = dimension(m.length > 5 ? m[5] : null);
                class_1297 e = w.invoquer(m[1], d(m[2]), d(m[3]), d(m[4]));
                if (e == null) e = class_1299.creer(m[1], w, d(m[2]), d(m[3]), d(m[4]), Arrays.copyOfRange(m, Math.min(m.length, 6), m.length));
                sortie.println(e == null ? "Entité inconnue : " + m[1] : "#" + numero(e) + " " + e);
            }
            case "entites" -> {
                for (class_3218 w : serveur.method_3738())
                    for (class_1297 e : w.entites) if (!(e instanceof class_3222)) sortie.println("#" + numero(e) + " " + e);
            }
            case "frapper", "tuer" -> {
                class_3222 j = joueur(m[1]);
                float degats = m[0].equals("tuer") ? 10000 : m.length > 3 ? Float.parseFloat(m[3]) : 1;
                List<class_1297> cibles = new ArrayList<>();
                if (m[2].equals("monstres")) {
                    for (class_1297 e : j.method_37908().entites) if (e instanceof class_1569) cibles.add(e);
                } else cibles.add(entite(m[2]));
                for (class_1297 e : cibles)
                    sortie.println((e instanceof class_3222 p ? p.method_7334().getName() : "#" + numero(e)) + (j.attaquer(e, degats) ? " touché" : " épargné")
                            + (e.method_5805() ? "" : ", mort"));
            }
            case "exploser" -> {
                class_1927 e = dimension(m.length > 5 ? m[5] : null)
                        .exploser(d(m[1]), d(m[2]), d(m[3]), m.length > 4 ? Float.parseFloat(m[4]) : 4);
                sortie.println("Explosion : " + e.method_8346().size() + " bloc(s) détruit(s).");
            }
            case "difficulte" -> serveur.difficulte(class_1267.deNom(m[1]));
            case "pieces" -> {
                class_3222 j = joueur(m[1]);
                if (m.length > 2) Banque.ajouter(j.method_5667(), Long.parseLong(m[2]));
                sortie.println(m[1] + " a " + Banque.fortune(j) + " pièce(s).");
            }
            case "metier" -> MetiersMod.donnees.profil(joueur(m[1]).method_5667())
                    .fixer(m[2], Integer.parseInt(m[3]), m.length > 4 ? Integer.parseInt(m[4]) : 0);
            case "paquet" -> {
                int i = m[2].equals("sans-mod") ? 3 : 2;
                paquet(joueur(m[1]), i == 2, m[i], m.length > i + 1 ? reste(ligne, i + 1) : null);
            }
            case "voir" -> voir(joueur(m[1]));
            case "client" -> {
                if (client != null) client.detacher();
                client = Client.attacher(joueur(m[1]), sortie::println);
            }
            default -> sortie.println("Verbe inconnu : " + m[0] + " (aide : liste des verbes)");
        }
        return true;
    }

    /** Un paquet du client de ce joueur (id, puis ses champs texte séparés par |), comme l'enverrait le mod ; la réponse s'affiche. */
    private void paquet(class_3222 j, boolean avecMod, String id, String champs) {
        var ancien = j.versClient;
        var anciensCanaux = j.canauxClient;
        if (ancien == null && avecMod) {
            j.canauxClient = new java.util.HashSet<>(Set.of(class_2960.method_60654("guildes:donnees_menu")));
            j.versClient = (canal, buf) -> sortie.println("[" + j.method_7334().getName() + " · réseau] "
                    + PayloadTypeRegistry.playS2C().codec(canal).decode(buf));
        }
        try {
            class_9129 buf = new class_9129();
            if (champs != null) for (String c : champs.split("\\|", -1)) class_9135.method_56364(1 << 20).encode(buf, c.strip());
            ServerPlayNetworking.recevoir(j, new class_8710.class_9154<>(class_2960.method_60654(id)), buf);
        } finally {
            j.versClient = ancien;
            j.canauxClient = anciensCanaux;
        }
    }

    private void voir(class_3222 j) {
        sortie.println(j.method_7334().getName() + " : " + j.method_5476().getString() + " | "
                + j.method_37908().method_27983().method_29177() + " " + j.method_24515() + " chunk " + j.method_31476()
                + " | vie " + j.method_6032() + "/" + j.method_6063() + " | " + j.modeJeu + " op " + j.niveauOp);
        sortie.println("  effets : " + j.method_6026());
        for (class_3213 barre : class_3213.barresDe(j)) sortie.println("  barre : " + barre.decrire());
        sortie.println("  inventaire : " + j.method_31548());
        if (j.field_7512 instanceof class_1707 h) {
            StringBuilder b = new StringBuilder("  conteneur ouvert (" + h.method_17388() + " rangées) :");
            for (int i = 0; i < h.method_7629().method_5439(); i++)
                if (!h.method_7629().method_5438(i).method_7960()) b.append(" [").append(i).append("] ").append(h.method_7629().method_5438(i));
            sortie.println(b);
        }
    }

    private class_3222 joueur(String nom) {
        class_3222 j = serveur.method_3760().method_14566(nom);
        if (j == null) throw new IllegalArgumentException("Joueur absent : " + nom);
        return j;
    }

    private class_3218 dimension(String nom) {
        if (nom == null) return serveur.method_30002();
        class_3218 w = serveur.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(nom)));
        if (w == null) throw new IllegalArgumentException("Dimension inconnue : " + nom);
        return w;
    }

    private int numero(class_1297 e) {
        int i = numeros.indexOf(e);
        if (i < 0) { numeros.add(e); i = numeros.size() - 1; }
        return i + 1;
    }

    /** Une entité par son numéro (#n), ou un joueur par son nom. */
    private class_1297 entite(String n) {
        return n.matches("#?\\d+") ? numeros.get(Integer.parseInt(n.replace("#", "")) - 1) : joueur(n);
    }

    private static class_1799 pile(String[] m) {
        return new class_1799(class_1802.objet(m[2]), m.length > 3 ? Integer.parseInt(m[3]) : 1);
    }

    private static class_2338 pos(String[] m, int i) {
        return new class_2338(Integer.parseInt(m[i]), Integer.parseInt(m[i + 1]), Integer.parseInt(m[i + 2]));
    }

    private static double d(String s) { return Double.parseDouble(s); }

    /** Le texte de la ligne à partir du mot n (0 = premier). */
    private static String reste(String ligne, int n) {
        return ligne.split("\\s+", n + 1)[n];
    }
}
