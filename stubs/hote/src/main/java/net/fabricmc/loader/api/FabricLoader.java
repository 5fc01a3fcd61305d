// Stand-in de Fabric Loader (FabricLoader) : dossiers du jeu et mods présents, un par chargeur de jeu.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path jeu = Path.of("").toAbsolutePath();
    private Set<String> mods = Set.of();

    public static FabricLoader getInstance() { return INSTANCE; }
    public Path getGameDir() { return jeu; }
    public boolean isModLoaded(String id) { return mods.contains(id); }
    public Path getConfigDir() {
        try { return Files.createDirectories(jeu.resolve("config")); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    /** Le lanceur : dossier du jeu (config/ dedans) et identifiants des mods présents. */
    public void preparer(Path dossierJeu, Collection<String> ids) { jeu = dossierJeu.toAbsolutePath().normalize(); mods = Set.copyOf(ids); getConfigDir(); }
}
