// Stand-in de Fabric API (ServerLivingEntityEvents) : dégâts permis ou non (le premier « non » l'emporte), mort.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

/**
 * Fabric API also has ALLOW_DEATH and MOB_CONVERSION events, which this stub lacks.
 */
public final class ServerLivingEntityEvents {
    private ServerLivingEntityEvents() {}
    public static final Event<AllowDamage> ALLOW_DAMAGE = Event.creer(l -> (e, s, m) -> {
        for (AllowDamage x : l) if (!x.allowDamage(e, s, m)) return false;
        return true;
    });
    public static final Event<AfterDeath> AFTER_DEATH = Event.creer(l -> (e, s) -> { for (AfterDeath x : l) x.afterDeath(e, s); });
    @FunctionalInterface public interface AllowDamage { boolean allowDamage(class_1309 entity, class_1282 source, float amount); }
    @FunctionalInterface public interface AfterDeath { void afterDeath(class_1309 entity, class_1282 damageSource); }
}
