// Propriétés globales de Mixin (ce que le tableau noir du lanceur du jeu lui fournit) : une simple table.
package console.lanceur;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public final class ProprietesMixin implements IGlobalPropertyService {
    private record Cle(String nom) implements IPropertyKey { public String toString() { return nom; } }
    private final Map<IPropertyKey, Object> valeurs = new ConcurrentHashMap<>();

    @Override public IPropertyKey resolveKey(String nom) { return new Cle(nom); }
    @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey cle) { return (T) valeurs.get(cle); }
    @Override public <T> T getProperty(IPropertyKey cle, T defaut) { T v = getProperty(cle); return v == null ? defaut : v; }
    @Override public String getPropertyString(IPropertyKey cle, String defaut) { Object v = valeurs.get(cle); return v == null ? defaut : v.toString(); }
    @Override public void setProperty(IPropertyKey cle, Object valeur) { if (valeur == null) valeurs.remove(cle); else valeurs.put(cle, valeur); }
}
