// Stand-in de Minecraft (ServerPlayerEntity) : joueur connecté ; messages au journal, source de commande, actions de la console.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;
import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 implements class_2165 {
    private static final class_1268 MAIN = class_1268.field_5808;
    private final MinecraftServer serveur;
    public final class_3244 field_13987 = new class_3244(this);
    /** Lien vers le client attaché (null sans client moddé) et les canaux qu'il écoute. */
    public BiConsumer<class_8710.class_9154<?>, class_9129> versClient;
    public Set<class_2960> canauxClient = new HashSet<>();

    public class_3222(MinecraftServer serveur, class_3218 monde, GameProfile profil) { super(monde, profil); this.serveur = serveur; }

    @Override public MinecraftServer method_5682() { return serveur; }
    public class_3218 method_51469() { return (class_3218) monde; }
    @Override public void method_7353(class_2561 texte, boolean barre) {
        serveur.journal.accept("[" + profil.getName() + (barre ? " · barre" : "") + "] " + texte.brut(true));
    }
    @Override public void method_43496(class_2561 texte) { method_7353(texte, false); }
    @Override public boolean method_9200() { return true; }
    @Override public boolean method_9202() { return true; }
    @Override public boolean method_9201() { return true; }
    public class_2168 method_5671() {
        return new class_2168(this, niveauOp, profil.getName(), serveur, this);
    }
    public void method_14251(class_3218 cible, double x, double y, double z, float yaw, float pitch) {
        if (cible != monde) { monde.retirer(this); monde = cible; cible.entites.add(this); }
        method_5808(x, y, z, yaw, pitch);
    }
    /** Pas de son ici. */
    public void method_17356(class_3414 son, class_3419 categorie, float volume, float hauteur) {}
    /** Mort : AFTER_DEATH, annonce, puis réapparition au point de départ du monde principal. */
    @Override protected void mourir(class_1282 source) {
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        serveur.method_3760().method_43514(class_2561.method_43470(profil.getName() + " est mort"
                + (source.method_5529() != null ? ", tué par " + source.method_5529().method_5477().getString() : "") + "."), false);
        effets.clear();
        vie = vieMax;
        method_7346();
        class_3218 s = serveur.method_30002();
        method_14251(s, 0.5, s.sol + 1, 0.5, 0, 0);
    }

    // ---- Actions de la console (comme le jeu les fait)
    public void deplacer(class_3218 cible, double x, double y, double z) { method_14251(cible, x, y, z, yaw, pitch); }
    /** Casse un bloc : BEFORE peut refuser ; sinon le bloc (et son conteneur) disparaît, puis AFTER. */
    public boolean casser(class_2338 pos) {
        class_2680 etat = monde.method_8320(pos);
        if (etat.method_26215() || !etat.method_26227().method_15769() || method_7325()) return false;
        class_2586 be = monde.method_8321(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(monde, this, pos, etat, be)) return false;
        monde.method_8650(pos, false);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(monde, this, pos, etat, be);
        return true;
    }
    /** Clic droit sur un bloc : UseBlockCallback ; puis conteneur ouvert, ou bloc en main posé, ou usage de l'objet. */
    public class_1269 utiliserBloc(class_2338 pos) { return cliquer(pos, false); }
    /** Pose le bloc en main en pos (si la place est libre, sinon contre la face tournée vers le joueur), accroupi. */
    public class_1269 poser(class_2338 pos) { return cliquer(pos, true); }
    private class_1269 cliquer(class_2338 pos, boolean accroupi) {
        viser(pos);
        class_2350 face = face(x - pos.x - 0.5, y + 1.62 - pos.y - 0.5, z - pos.z - 0.5);
        class_3965 impact = new class_3965(face, pos, false);
        class_1269 r = UseBlockCallback.EVENT.invoker().interact(this, monde, MAIN, impact);
        if (r != class_1269.field_5811 || method_7325()) return r;
        if (!accroupi && monde.method_8321(pos) instanceof class_1263 inv) {
            ouvrirConteneur(inv, class_2561.method_43470(monde.method_8320(pos).method_26204().id.method_12832()));
            return class_1269.field_5812;
        }
        class_1799 pile = method_5998(MAIN);
        if (!(pile.method_7909() instanceof class_1747 objet)) return utiliserObjet();
        class_2338 dest = monde.method_8320(pos).method_26166(new class_1750(this, MAIN, pile, impact)) ? pos : pos.method_10093(face);
        if (!monde.method_8320(dest).method_26204().remplacable) return class_1269.field_5814;
        monde.method_8501(dest, objet.method_7711().method_9564());
        if (!method_7337()) pile.method_7934(1);
        return class_1269.field_5812;
    }
    /** Clic droit dans le vide avec l'objet en main : UseItemCallback, puis l'effet d'un seau sur le bloc visé. */
    public class_1269 utiliserObjet() {
        class_1271<class_1799> r = UseItemCallback.EVENT.invoker().interact(this, monde, MAIN);
        if (r.method_5467() != class_1269.field_5811) return r.method_5467();
        class_1799 pile = method_5998(MAIN);
        if (!(pile.method_7909() instanceof class_1755 seau) || !(method_5745(method_55754(), 1, true) instanceof class_3965 impact)
                || impact.method_17783() != class_239.class_240.field_1332) return class_1269.field_5811;
        class_2338 p = impact.method_17777();
        if (seau.fluide == null) {
            class_2680 e = monde.method_8320(p);
            if (e.method_26227().method_15769()) return class_1269.field_5811;
            monde.method_8650(p, false);
            echanger(pile, e.method_27852(class_2246.EAU) ? class_1802.SEAU_EAU : class_1802.SEAU_LAVE);
        } else {
            if (!monde.method_8320(p).method_26204().remplacable) p = p.method_10093(impact.method_17780());
            if (!monde.method_8320(p).method_26204().remplacable) return class_1269.field_5814;
            monde.method_8501(p, seau.fluide.method_9564());
            echanger(pile, class_1802.SEAU);
        }
        return class_1269.field_5812;
    }
    private void echanger(class_1799 pile, class_1792 nouveau) {
        if (method_7337()) return;
        pile.method_7934(1);
        if (pile.method_7960()) inventaire.method_5447(inventaire.field_7545, new class_1799(nouveau));
        else inventaire.method_7398(new class_1799(nouveau));
    }
    /** Frappe : AttackEntityCallback peut refuser ; sinon dégâts (source : ce joueur). */
    public boolean attaquer(class_1297 cible, float degats) {
        if (method_7325() || AttackEntityCallback.EVENT.invoker().interact(this, monde, MAIN, cible, null) != class_1269.field_5811) return false;
        return cible.method_5643(new class_1282(this), degats);
    }
    /** Clic droit sur une entité : UseEntityCallback ; puis le coffre d'un wagonnet s'ouvre. */
    public class_1269 utiliserEntite(class_1297 cible) {
        class_1269 r = UseEntityCallback.EVENT.invoker().interact(this, monde, MAIN, cible, new class_3966());
        if (r != class_1269.field_5811 || !(cible instanceof class_1694 w)) return r;
        ouvrirConteneur(w.contenu, class_2561.method_43470(w.espece));
        return class_1269.field_5812;
    }
}
