// Le démarrage, comme Fabric Loader : lit les fabric.mod.json, démarre Mixin, charge la console dans un chargeur du jeu.
package console.lanceur;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Path;
import java.util.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Lanceur {
    /** Un mod du class path : identifiant, points d'entrée "main" et "client", configurations Mixin. */
    public record Mod(String id, List<String> principal, List<String> client, List<String> mixins) {}

    private static List<Mod> mods;
    private static boolean demarre;

    private Lanceur() {}

    public static void main(String[] args) {
        Path monde = Path.of(args.length > 0 ? args[0] : "run/monde");
        PrintStream sortie = new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8);
        lancer(monde, new BufferedReader(new InputStreamReader(System.in, UTF_8)), sortie);
    }

    /** Pour les tests : un chargeur neuf, les verbes lus dans la chaîne ; rend ce que la console a écrit. */
    public static String executer(Path monde, String verbes) {
        ByteArrayOutputStream tampon = new ByteArrayOutputStream();
        try (PrintStream sortie = new PrintStream(tampon, true, UTF_8)) {
            lancer(monde, new BufferedReader(new StringReader(verbes)), sortie);
        }
        return tampon.toString(UTF_8);
    }

    /** Charge console.Console dans un chargeur neuf (FabricLoader préparé : jeu = parent du monde) et l'exécute. */
    public static void lancer(Path monde, BufferedReader entree, PrintStream sortie) {
        ClassLoader chargeur = nouveauChargeur();
        Thread fil = Thread.currentThread();
        ClassLoader avant = fil.getContextClassLoader();
        fil.setContextClassLoader(chargeur);
        try {
            Class<?> fabric = Class.forName("net.fabricmc.loader.api.FabricLoader", true, chargeur);
            Object instance = fabric.getMethod("getInstance").invoke(null);
            List<String> ids = mods().stream().map(Mod::id).toList();
            fabric.getMethod("preparer", Path.class, Collection.class).invoke(instance, monde.toAbsolutePath().getParent(), ids);
            Class.forName("console.Console", true, chargeur).getMethod("executer", Path.class, BufferedReader.class, PrintStream.class)
                .invoke(null, monde, entree, sortie);
        } catch (InvocationTargetException e) {
            throw relance(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            fil.setContextClassLoader(avant);
        }
    }

    /** Instancie les points d'entrée d'une sorte ("main" ou "client") de tous les mods, par le chargeur donné. */
    public static List<Object> entrees(ClassLoader chargeur, String sorte) {
        List<Object> liste = new ArrayList<>();
        for (Mod m : mods()) for (String classe : sorte.equals("client") ? m.client() : m.principal()) {
            try { liste.add(Class.forName(classe, true, chargeur).getDeclaredConstructor().newInstance()); }
            catch (InvocationTargetException e) { throw relance(e.getCause()); }
            catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        }
        return liste;
    }

    /** Un chargeur du jeu neuf (état statique neuf pour le mod), Mixin démarré au besoin. */
    public static ClassLoader nouveauChargeur() {
        demarrer();
        ChargeurJeu chargeur = new ChargeurJeu();
        ServiceMixin.courant = chargeur;
        return chargeur;
    }

    /** Les mods trouvés sur le class path (un fabric.mod.json chacun), dans l'ordre du class path. */
    public static synchronized List<Mod> mods() {
        if (mods != null) return mods;
        Map<String, Mod> tous = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(Lanceur.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader r = new InputStreamReader(url.openStream(), UTF_8)) {
                    JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                    JsonObject e = o.has("entrypoints") ? o.getAsJsonObject("entrypoints") : new JsonObject();
                    String id = o.get("id").getAsString();
                    tous.putIfAbsent(id, new Mod(id, noms(e.get("main"), "value"), noms(e.get("client"), "value"), noms(o.get("mixins"), "config")));
                }
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return mods = List.copyOf(tous.values());
    }

    // Liste de chaînes ou d'objets {champ: "..."} (forme longue de fabric.mod.json)
    private static List<String> noms(JsonElement t, String champ) {
        List<String> l = new ArrayList<>();
        if (t != null) for (JsonElement x : t.getAsJsonArray()) l.add((x.isJsonObject() ? x.getAsJsonObject().get(champ) : x).getAsString());
        return List.copyOf(l);
    }

    /** Démarre Mixin une fois par JVM : configurations des mods, puis phases INIT et DEFAULT. */
    public static synchronized void demarrer() {
        if (demarre) return;
        MixinBootstrap.init();
        for (Mod m : mods()) m.mixins().forEach(Mixins::addConfiguration);
        try {
            Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            phase.setAccessible(true);
            phase.invoke(null, MixinEnvironment.Phase.INIT);
            phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        if (ServiceMixin.transformeur == null) throw new IllegalStateException("Mixin n'a pas fourni de transformeur");
        demarre = true;
    }

    private static RuntimeException relance(Throwable t) {
        if (t instanceof Error e) throw e;
        return t instanceof RuntimeException r ? r : new RuntimeException(t);
    }
}
