// Stand-in de Minecraft (ClientChunkManager) : les chunks que le client a chargés autour du joueur.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_631 {
    private final class_638 monde;
    /** Clés (ChunkPos.toLong) des chunks chargés ; la console les tient. */
    public final Set<Long> charges = new HashSet<>();

    class_631(class_638 monde) { this.monde = monde; }
    /** Le chunk s'il est chargé, sinon null. */
    public class_2818 method_21730(int cx, int cz) {
        return charges.contains(class_1923.method_8331(cx, cz)) ? monde.method_8497(cx, cz) : null;
    }
}
