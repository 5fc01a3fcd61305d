/*
 * Wraps the return of the target's method_5476 so that, for a server player with a guild, the
 * returned text becomes the guild tag, a space, then the original text.
 */
package fr.pelmeto.guildes.mixin;

import fr.pelmeto.guildes.Donnees;
import fr.pelmeto.guildes.Guilde;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Préfixe le nom d'un joueur de guilde par le tag de sa guilde.
 */
@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {

    /**
     * cancellable = true is required for setReturnValue to replace the result.
     */
    @Inject(method = "method_5476()Lnet/minecraft/class_2561;", at = @At("RETURN"),
            cancellable = true, remap = false)
    private void guildes$tag(CallbackInfoReturnable<class_2561> cir) {
        // Any other subclass instance keeps its text unchanged.
        if (!((Object) this instanceof class_3222 joueur)) {
            return;
        }
        Guilde guilde = Donnees.de(joueur.method_5667());
        // No guild or a null original leaves the result as is.
        if (guilde == null || cir.getReturnValue() == null) {
            return;
        }
        // Starts from empty text and appends the tag, a space and the original text.
        cir.setReturnValue(class_2561.method_43473()
                .method_10852(guilde.texteTag())
                .method_27693(" ")
                .method_10852(cir.getReturnValue()));
    }
}
