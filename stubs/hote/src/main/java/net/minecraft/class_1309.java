// Stand-in de Minecraft (LivingEntity) : vie, effets, dégâts (ALLOW_DAMAGE) et mort (AFTER_DEATH).
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    protected float vie, vieMax = 20;
    protected final Map<class_6880<class_1291>, class_1293> effets = new LinkedHashMap<>();

    public class_1309(class_1937 monde) { super(monde); vie = vieMax; }

    public float method_6032() { return vie; }
    public float method_6063() { return vieMax; }
    public void method_6033(float v) { vie = Math.max(0, Math.min(v, method_6063())); }
    @Override public boolean method_5805() { return !retire && vie > 0; }

    public class_1293 method_6112(class_6880<class_1291> e) { return effets.get(e); }
    public Collection<class_1293> method_6026() { return effets.values(); }
    /** Ajoute l'effet s'il est plus fort, ou aussi fort et plus long, que celui en cours. */
    public boolean method_6092(class_1293 e) {
        class_1293 a = effets.get(e.method_5579());
        boolean mieux = a == null || e.method_5578() > a.method_5578() || e.method_5578() == a.method_5578()
                && a.method_5584() != -1 && (e.method_5584() == -1 || e.method_5584() > a.method_5584());
        if (mieux) effets.put(e.method_5579(), e);
        return mieux;
    }

    /** Dégâts : ALLOW_DAMAGE peut refuser ; Résistance réduit de 20 % par niveau ; à 0 PV, mort. */
    @Override public boolean method_5643(class_1282 source, float montant) {
        if (!method_5805() || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, montant)) return false;
        class_1293 r = effets.get(class_1294.field_5907);
        if (r != null) montant *= Math.max(0, 1 - 0.2f * (r.method_5578() + 1));
        vie = Math.max(0, vie - montant);
        if (vie <= 0) mourir(source);
        return true;
    }
    /** Mort : AFTER_DEATH, puis l'entité est retirée. */
    protected void mourir(class_1282 source) {
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        method_31472();
    }
    /** Un tick : les effets s'écoulent. */
    public void avancer() { effets.values().removeIf(e -> !e.avancer()); }
    @Override public String toString() { return super.toString() + " " + vie + "/" + method_6063() + " PV" + (effets.isEmpty() ? "" : " " + effets.values()); }
}
