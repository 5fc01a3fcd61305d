// Stand-in de Minecraft (Explosion) : blocs touchés dans une sphère, puis retirés ; dégâts aux entités proches.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class class_1927 {
    private static final Set<String> RESISTANTS = Set.of("minecraft:bedrock", "minecraft:obsidian");
    private final class_1937 field_9187;
    private final class_1297 source;
    private final double x, y, z;
    private final float puissance;
    private final List<class_2338> blocs = new ArrayList<>();

    public class_1927(class_1937 monde, class_1297 source, double x, double y, double z, float puissance) {
        field_9187 = monde; this.source = source; this.x = x; this.y = y; this.z = z; this.puissance = puissance;
    }
    /** Les blocs touchés (liste modifiable). */
    public List<class_2338> method_8346() { return blocs; }

    /** Les blocs non vides, hors fluides et blocs résistants, dans la sphère de rayon puissance. */
    public void method_8348() {
        blocs.clear();
        int r = (int) Math.ceil(puissance);
        class_2338 c = class_2338.method_49637(x, y, z);
        for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
            if (dx * dx + dy * dy + dz * dz > puissance * puissance) continue;
            class_2338 p = c.method_10069(dx, dy, dz);
            class_2680 e = field_9187.method_8320(p);
            if (!e.method_26215() && e.method_26227().method_15769() && !RESISTANTS.contains(e.method_26204().id.toString())) blocs.add(p);
        }
    }
    /** Retire les blocs de la liste, puis blesse les entités à moins de 2 × puissance. */
    public void method_8350(boolean particules) {
        for (class_2338 p : blocs) field_9187.method_8650(p, false);
        double portee = 2 * puissance;
        for (class_1297 e : new ArrayList<>(field_9187.entites)) {
            double d = Math.sqrt(e.method_19538().method_1025(new class_243(x, y, z)));
            if (d > portee || e == source) continue;
            double impact = 1 - d / portee;
            e.method_5643(new class_1282(source), (float) ((impact * impact + impact) / 2 * 7 * portee + 1));
        }
    }
}
