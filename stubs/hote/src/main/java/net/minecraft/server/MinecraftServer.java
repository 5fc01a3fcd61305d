// Stand-in de Minecraft (MinecraftServer) : mondes, joueurs, commandes, dossier du monde ; la console le fait avancer.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.*;

public class MinecraftServer implements class_2165, Executor {
    /** Où s'impriment les messages des joueurs et de la console. */
    public Consumer<String> journal = System.out::println;
    private final Path dossier;
    private final Map<class_5321<class_1937>, class_3218> mondes = new LinkedHashMap<>();
    private final class_3324 joueurs = new class_3324(this);
    private final class_2170 commandes = new class_2170();
    private final class_7225.class_7874 registres = new class_7225.class_7874() {};
    private static final String TEMPS = "temps.txt";

    public MinecraftServer(Path dossierMonde) {
        dossier = dossierMonde.toAbsolutePath().normalize();
        mondes.put(class_1937.SURFACE, new class_3218(this, class_1937.SURFACE, class_2874.SURFACE));
        mondes.put(class_1937.ENFER, new class_3218(this, class_1937.ENFER, class_2874.ENFER));
        mondes.put(class_1937.FIN, new class_3218(this, class_1937.FIN, class_2874.FIN));
        // L'heure de chaque monde, gardée dans le dossier du monde (comme le jeu) : « id temps » par ligne.
        try {
            if (Files.exists(dossier.resolve(TEMPS))) for (String l : Files.readAllLines(dossier.resolve(TEMPS))) {
                String[] m = l.split(" ");
                method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(m[0]))).temps = Long.parseLong(m[1]);
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public class_3218 method_30002() { return mondes.get(class_1937.SURFACE); }
    public class_3218 method_3847(class_5321<class_1937> cle) { return mondes.get(cle); }
    public Iterable<class_3218> method_3738() { return mondes.values(); }
    public Path method_27050(class_5218 chemin) { return dossier.resolve(chemin.chemin).normalize(); }
    public class_7225.class_7874 method_30611() { return registres; }
    public class_3324 method_3760() { return joueurs; }
    public class_2170 method_3734() { return commandes; }
    /** La source des commandes tapées à la console (niveau 4). */
    public class_2168 method_3739() {
        return new class_2168(this, 4, "Server", this, null);
    }
    /** Serveur à un seul fil : la tâche s'exécute tout de suite. */
    @Override public void execute(Runnable tache) { tache.run(); }
    @Override public void method_43496(class_2561 texte) { journal.accept("[console] " + texte.getString()); }
    @Override public boolean method_9200() { return true; }
    @Override public boolean method_9202() { return true; }
    @Override public boolean method_9201() { return true; }

    // ---- Pilotage par la console
    /** Enregistre les commandes (CommandRegistrationCallback) puis déclenche SERVER_STARTED. */
    public void demarrer() {
        CommandRegistrationCallback.EVENT.invoker().register(commandes.method_9235(), new class_7157() {}, class_2170.class_5364.field_25421);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }
    /** Déclenche SERVER_STOPPING (comme le jeu, avant tout), déconnecte les joueurs, puis sauve l'heure des mondes. */
    public void arreter() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3222 j : new ArrayList<>(joueurs.method_14571())) deconnecter(j);
        StringBuilder s = new StringBuilder();
        for (class_3218 m : mondes.values()) s.append(m.method_27983().method_29177()).append(' ').append(m.temps).append('\n');
        try {
            Files.createDirectories(dossier);
            Files.writeString(dossier.resolve(TEMPS), s);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    /** La difficulté de tous les mondes. */
    public void difficulte(class_1267 d) { for (class_3218 m : mondes.values()) m.difficulte = d; }
    /** Un tick : l'heure de chaque monde avance, les êtres vivants avancent (effets), puis END_SERVER_TICK. */
    public void avancer() {
        for (class_3218 m : mondes.values()) {
            m.temps++;
            for (class_1297 e : new ArrayList<>(m.entites)) if (e instanceof class_1309 v && !v.method_31481()) v.avancer();
        }
        // Only END_SERVER_TICK fires, unlike Fabric on Minecraft, where START_SERVER_TICK and the
        // world tick events fire too.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
    /** Connecte un joueur (UUID hors ligne), au point de départ du monde principal ; déclenche ENTITY_LOAD puis JOIN. */
    public class_3222 connecter(String nom) {
        class_3222 deja = joueurs.method_14566(nom);
        // Returns the player already connected, unlike Minecraft, which disconnects a duplicate
        // login.
        if (deja != null) return deja;
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + nom).getBytes(StandardCharsets.UTF_8));
        class_3218 m = method_30002();
        class_3222 j = new class_3222(this, m, new GameProfile(id, nom));
        j.method_5808(0.5, m.sol + 1, 0.5, 0, 0);
        joueurs.method_14571().add(j);
        m.entites.add(j);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(j, m);
        journal.accept("[console] " + nom + " a rejoint la partie");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(j.field_13987, new PacketSender() {}, this);
        return j;
    }
    /** DISCONNECT, écran fermé, puis le joueur quitte la liste et son monde. */
    public void deconnecter(class_3222 j) {
        if (!joueurs.method_14571().contains(j)) return;
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(j.field_13987, this);
        j.method_7346();
        joueurs.method_14571().remove(j);
        j.method_37908().retirer(j);
        journal.accept("[console] " + j.method_7334().getName() + " a quitté la partie");
    }
}
