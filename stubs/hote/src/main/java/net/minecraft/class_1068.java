// Stand-in de Minecraft (DefaultSkinHelper) : la peau par défaut, choisie d'après l'UUID.
package net.minecraft;

import java.util.UUID;

public class class_1068 {
    private static final String[] PEAUX = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};
    public static class_8685 method_4648(UUID id) {
        String p = PEAUX[Math.floorMod(id.hashCode(), PEAUX.length)];
        return new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/" + p + ".png"));
    }
}
