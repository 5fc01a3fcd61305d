// Stand-in de Minecraft (ServerBossBar) : barre de boss montrée à une liste de joueurs.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_3213 extends class_1259 {
    /** Les barres montrées en ce moment à au moins un joueur (pour la console). */
    public static final Set<class_3213> ACTIVES = new LinkedHashSet<>();
    private final Set<class_3222> joueurs = new LinkedHashSet<>();

    public class_3213(class_2561 nom, class_1259.class_1260 couleur, class_1259.class_1261 style) { super(nom, couleur, style); }

    /**
     * Sends nothing, unlike Minecraft, which shows the bar to the new player.
     */
    public void method_14088(class_3222 joueur) { if (joueurs.add(joueur)) ACTIVES.add(this); }
    public void method_14089(class_3222 joueur) { joueurs.remove(joueur); if (joueurs.isEmpty()) ACTIVES.remove(this); }
    public void method_14094() { joueurs.clear(); ACTIVES.remove(this); }
    public Collection<class_3222> method_14092() { return Collections.unmodifiableCollection(joueurs); }

    /** Les barres que voit ce joueur (pour la console). */
    public static List<class_3213> barresDe(class_3222 joueur) {
        List<class_3213> l = new ArrayList<>();
        for (class_3213 b : ACTIVES) if (b.joueurs.contains(joueur)) l.add(b);
        return l;
    }
}
