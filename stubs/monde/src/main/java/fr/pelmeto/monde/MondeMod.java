// Remplaçant du mod Monde & Économie (de l'auteur) : son point d'entrée inscrit ses deux blocs que Guildes reconnaît.
package fr.pelmeto.monde;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2248;
import net.minecraft.class_3610;

public final class MondeMod implements ModInitializer {
    @Override public void onInitialize() {
        new class_2248("monde:terminal", true, false, class_3610.VIDE, 0, 1);
        new class_2248("monde:coffre_boutique", true, false, class_3610.VIDE, 27, 1); // un inventaire, comme un coffre
    }
}
