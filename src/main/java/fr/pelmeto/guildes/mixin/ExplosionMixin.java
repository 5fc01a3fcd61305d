/*
 * Runs at the start of the target's method_8350 and hands its world field and the list from
 * method_8346 to Protection.filtrerExplosion, so that filtering happens before any of that
 * method's own body.
 */
package fr.pelmeto.guildes.mixin;

import fr.pelmeto.guildes.Protection;

import java.util.List;

import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Filtre les blocs touchés par une explosion selon les zones protégées. */
@Mixin(class_1927.class)
public abstract class ExplosionMixin {

    /**
     * The shadow gives access to the target's private final field; remap = false keeps this exact
     * name with no mapping lookup.
     */
    @Shadow(remap = false)
    @Final
    private class_1937 field_9187;

    @Shadow(remap = false)
    public abstract List<class_2338> method_8346();

    /**
     * HEAD injection fires whatever the boolean argument is; the hook ignores it.
     */
    @Inject(method = "method_8350(Z)V", at = @At("HEAD"), remap = false)
    private void guildes$proteger(boolean verifierGriefing, CallbackInfo info) {
        Protection.filtrerExplosion(field_9187, method_8346());
    }
}
