// Chargeur de classes du jeu (comme celui de Fabric Loader) : chaque classe du class path passe par Mixin.
package console.lanceur;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ChargeurJeu extends ClassLoader {
    // Pris au chargeur parent, partagés entre la console et le jeu.
    static final String[] PARTAGES = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
        "org.objectweb.asm.", "com.google.", "org.slf4j.", "console.lanceur."};
    // Octets transformés, communs à tous les chargeurs : Mixin ne transforme chaque classe qu'une fois par JVM.
    static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    static { registerAsParallelCapable(); }

    ChargeurJeu() { super("jeu", ServiceMixin.parent()); }

    static boolean partage(String nom) {
        for (String p : PARTAGES) if (nom.startsWith(p)) return true;
        return false;
    }

    /** Octets d'origine d'une classe sur le class path, null si absente. */
    static byte[] lire(String nom) throws IOException {
        try (InputStream in = ServiceMixin.parent().getResourceAsStream(nom.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static byte[] transformee(String nom) {
        byte[] octets = CACHE.get(nom);
        if (octets != null) return octets;
        synchronized (CACHE) { // le transformeur de Mixin n'est pas réentrant
            if ((octets = CACHE.get(nom)) != null) return octets;
            try { octets = lire(nom); } catch (IOException e) { throw new UncheckedIOException(e); }
            if (octets == null) return null;
            octets = ServiceMixin.transformeur.transformClassBytes(nom, nom, octets);
            CACHE.put(nom, octets);
            return octets;
        }
    }

    @Override protected Class<?> loadClass(String nom, boolean resoudre) throws ClassNotFoundException {
        if (partage(nom)) return super.loadClass(nom, resoudre);
        synchronized (getClassLoadingLock(nom)) {
            Class<?> c = findLoadedClass(nom);
            if (c == null) {
                byte[] octets = transformee(nom);
                if (octets == null) return super.loadClass(nom, resoudre); // hors class path (modules du JDK...)
                c = defineClass(nom, octets, 0, octets.length);
            }
            if (resoudre) resolveClass(c);
            return c;
        }
    }
}
