// Stand-in de Fabric API (KeyBindingHelper) : inscrit la touche d'un mod.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}
    /** Les touches se tiennent dans class_304.TOUTES dès leur création : on vérifie le doublon de nom. */
    public static class_304 registerKeyBinding(class_304 touche) {
        for (class_304 k : class_304.TOUTES)
            if (k != touche && k.nom.equals(touche.nom)) throw new IllegalArgumentException("Touche déjà inscrite : " + touche.nom);
        return touche;
    }
}
