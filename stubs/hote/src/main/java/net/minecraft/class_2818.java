// Stand-in de Minecraft (WorldChunk) : les blocs posés d'un chunk (le reste est le sol du monde) et ses entités de bloc.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2818 {
    protected final class_1937 monde;
    protected final class_1923 pos;
    protected final Map<Long, class_2680> blocs = new HashMap<>();
    protected final Map<class_2338, class_2586> entites = new LinkedHashMap<>();
    protected int haut = Integer.MIN_VALUE;

    public class_2818(class_1937 monde, class_1923 pos) { this.monde = monde; this.pos = pos; }

    public class_1923 method_12004() { return pos; }
    public class_2680 method_8320(class_2338 p) {
        class_2680 e = blocs.get(p.method_10063());
        return e != null ? e : monde.natif(p.method_10263(), p.method_10264(), p.method_10260());
    }
    public class_2586 method_8321(class_2338 p) { return entites.get(p); }
    public Map<class_2338, class_2586> method_12214() { return entites; }

    /** Pose un état ; crée ou retire l'entité de bloc. Renvoie l'ancien état, null si rien ne change. */
    public class_2680 method_12010(class_2338 p, class_2680 etat, boolean deplace) {
        // The deplace flag is ignored here. Minecraft passes it on to the block callbacks.
        class_2680 avant = method_8320(p);
        if (avant == etat) return null;
        class_2338 cle = p.method_10062();
        blocs.put(cle.method_10063(), etat);
        if (!etat.method_26215()) haut = Math.max(haut, cle.method_10264());
        if (avant.method_26204() != etat.method_26204()) {
            entites.remove(cle);
            class_2586 be = etat.method_26204().creerEntite(cle, etat);
            if (be != null) entites.put(cle, be);
        } else if (entites.get(cle) != null) entites.get(cle).etat = etat;
        return avant;
    }
    /** Carte des hauteurs d'une colonne (x, z locaux) : le Y au-dessus du premier bloc non-air. */
    public int method_12005(class_2902.class_2903 type, int x, int z) { return hauteur(x & 15, z & 15); }
    /** Y du premier bloc libre au-dessus de la colonne (x, z locaux 0-15). */
    public int hauteur(int x, int z) {
        class_2338.class_2339 p = new class_2338.class_2339();
        for (int y = Math.max(haut, monde.sol); y >= monde.method_31607(); y--)
            if (!method_8320(p.method_10103(pos.method_8326() + x, y, pos.method_8328() + z)).method_26215()) return y + 1;
        return monde.method_31607();
    }
}
