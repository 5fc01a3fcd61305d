// Service de Mixin pour la console : classes et octets lus sur le class path, transformeur remis au chargeur du jeu.
package console.lanceur;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

@SuppressWarnings("deprecation")
public final class ServiceMixin extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, ITransformerProvider, IClassTracker {
    static volatile IMixinTransformer transformeur; // donné par Mixin via offer()
    static volatile ClassLoader courant;            // dernier chargeur du jeu créé

    static ClassLoader parent() { return ServiceMixin.class.getClassLoader(); }

    @Override public String getName() { return "Console Guildes"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return this; }
    @Override public IClassTracker getClassTracker() { return this; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String nom) { return parent().getResourceAsStream(nom); }
    @Override public void offer(IMixinInternal interne) {
        super.offer(interne);
        if (interne instanceof IMixinTransformerFactory usine) transformeur = usine.createTransformer();
    }

    // Classes (greffons de configuration, agents)
    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String nom) throws ClassNotFoundException { return findClass(nom, true); }
    @Override public Class<?> findClass(String nom, boolean init) throws ClassNotFoundException {
        ClassLoader c = courant; return Class.forName(nom, init, c != null ? c : parent());
    }
    @Override public Class<?> findAgentClass(String nom, boolean init) throws ClassNotFoundException { return Class.forName(nom, init, parent()); }

    // Octets d'origine, lus sur le class path
    @Override public ClassNode getClassNode(String nom) throws ClassNotFoundException, IOException { return getClassNode(nom, true); }
    @Override public ClassNode getClassNode(String nom, boolean transformer) throws ClassNotFoundException, IOException {
        return getClassNode(nom, transformer, ClassReader.EXPAND_FRAMES);
    }
    /**
     * The transformer flag is ignored here: the node is always built from the untransformed
     * class-path bytes. Mixin's interface, by contrast, asks for the transformers to run when the
     * flag is true.
     */
    @Override public ClassNode getClassNode(String nom, boolean transformer, int drapeaux) throws ClassNotFoundException, IOException {
        byte[] octets = ChargeurJeu.lire(nom.replace('/', '.'));
        if (octets == null) throw new ClassNotFoundException(nom);
        ClassNode noeud = new ClassNode();
        new ClassReader(octets).accept(noeud, drapeaux);
        return noeud;
    }

    // Pas d'autres transformeurs ; une classe compte comme chargée dès qu'elle a été transformée
    @Override public Collection<ITransformer> getTransformers() { return List.of(); }
    @Override public Collection<ITransformer> getDelegatedTransformers() { return List.of(); }
    @Override public void addTransformerExclusion(String nom) {}
    @Override public void registerInvalidClass(String nom) {}
    @Override public boolean isClassLoaded(String nom) { return ChargeurJeu.CACHE.containsKey(nom.replace('/', '.')); }
    @Override public String getClassRestrictions(String nom) { return ""; }
}
