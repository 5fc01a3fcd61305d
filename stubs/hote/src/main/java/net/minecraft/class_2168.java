// Stand-in de Minecraft (ServerCommandSource) : qui lance une commande (joueur ou console), avec quel niveau.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private static final SimpleCommandExceptionType JOUEUR_REQUIS =
            new SimpleCommandExceptionType(class_2561.method_43470("Un joueur est requis pour exécuter cette commande ici"));
    private final class_2165 sortie;
    private final int niveau;
    private final String nom;
    private final MinecraftServer serveur;
    private final class_1297 entite;

    public class_2168(class_2165 sortie, int niveau, String nom, MinecraftServer serveur, class_1297 entite) {
        this.sortie = sortie; this.niveau = niveau; this.nom = nom; this.serveur = serveur; this.entite = entite;
    }
    public class_2168 method_36321(class_2165 autre) { return new class_2168(autre, niveau, nom, serveur, entite); }
    public class_3222 method_9207() throws CommandSyntaxException {
        if (entite instanceof class_3222 j) return j;
        throw JOUEUR_REQUIS.create();
    }
    public class_3222 method_44023() { return entite instanceof class_3222 j ? j : null; }
    public MinecraftServer method_9211() { return serveur; }
    public boolean method_9259(int n) { return niveau >= n; }

    /** Retour à la source ; si diffuser, aussi aux autres ops connectés « [nom : texte] » et au journal. */
    public void method_9226(Supplier<class_2561> fournisseur, boolean diffuser) {
        // Unlike Minecraft, no game rule gates the copy sent to the ops or to the log, and any
        // player with permission level 2 or more counts as an op here instead of the server's ops
        // list.
        boolean pourMoi = sortie.method_9200(), pourOps = diffuser && sortie.method_9201();
        if (!pourMoi && !pourOps) return;
        class_2561 t = fournisseur.get();
        if (pourMoi) sortie.method_43496(t);
        if (!pourOps) return;
        class_2561 annonce = class_2561.method_43470("[" + nom + " : ").method_10852(t).method_27693("]").method_27695(class_124.field_1080, class_124.field_1056);
        for (class_3222 j : serveur.method_3760().method_14571()) if (j != sortie && j.method_5687(2)) j.method_7353(annonce, false);
        if (sortie != serveur) serveur.method_43496(annonce);
    }
    public void method_9213(class_2561 erreur) {
        if (sortie.method_9202()) sortie.method_43496(class_2561.method_43473().method_10852(erreur).method_27692(class_124.field_1061));
    }
}
