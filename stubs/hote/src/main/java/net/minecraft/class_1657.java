// Stand-in de Minecraft (PlayerEntity) : profil, inventaire, mode de jeu, niveau d'op, visée, écran ouvert.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import java.util.function.BiConsumer;

public class class_1657 extends class_1309 {
    private static final class_3917<?>[] COFFRES = {class_3917.field_18664, class_3917.field_18665, class_3917.field_17326,
            class_3917.field_18666, class_3917.field_18667, class_3917.field_17327};
    protected final GameProfile profil;
    protected final class_1661 inventaire = new class_1661(this);
    /** Niveau d'opérateur (0 à 4). */
    public int niveauOp;
    /** survival, creative, adventure ou spectator. */
    public String modeJeu = "survival";
    /** L'écran d'inventaire ouvert, ou null. */
    public class_1703 field_7512;
    /** Appelé à l'ouverture d'un écran, avec son titre (le client attaché s'en sert). */
    public BiConsumer<class_1703, class_2561> surOuverture;
    private int dernierEcran;

    public class_1657(class_1937 monde, GameProfile profil) { super(monde); this.profil = profil; uuid = profil.getId(); espece = "player"; }

    public GameProfile method_7334() { return profil; }
    public class_1661 method_31548() { return inventaire; }
    public boolean method_7337() { return modeJeu.equals("creative"); }
    public boolean method_7325() { return modeJeu.equals("spectator"); }
    public boolean method_5687(int niveau) { return niveauOp >= niveau; }
    @Override public class_2561 method_5477() { return class_2561.method_43470(profil.getName()); }
    public class_2561 method_5476() { return method_5477(); }
    /** Message au joueur (chat, ou barre d'action). */
    public void method_7353(class_2561 texte, boolean barre) {}
    public class_1799 method_5998(class_1268 main) { return inventaire.method_7391(); }
    public double method_55754() { return 4.5; }

    /** Le premier bloc (ou fluide) dans l'axe du regard, depuis les yeux. */
    public class_239 method_5745(double portee, float delta, boolean fluides) {
        double ry = Math.toRadians(yaw), rp = Math.toRadians(pitch);
        double dx = -Math.sin(ry) * Math.cos(rp), dy = -Math.sin(rp), dz = Math.cos(ry) * Math.cos(rp), oy = y + 1.62;
        class_2338 avant = class_2338.method_49637(x, oy, z);
        for (double t = 0; t <= portee; t += 0.01) {
            class_2338 p = class_2338.method_49637(x + dx * t, oy + dy * t, z + dz * t);
            if (p.equals(avant)) continue;
            class_2680 e = monde.method_8320(p);
            if (!e.method_26215() && (fluides || e.method_26227().method_15769()))
                return new class_3965(face(avant.x - p.x, avant.y - p.y, avant.z - p.z), p, false);
            avant = p;
        }
        class_243 fin = new class_243(x + dx * portee, oy + dy * portee, z + dz * portee);
        return class_3965.rate(face(-dx, -dy, -dz), class_2338.method_49637(fin.field_1352, fin.field_1351, fin.field_1350));
    }
    /** La direction dominante d'un vecteur. */
    static class_2350 face(double dx, double dy, double dz) {
        double ax = Math.abs(dx), ay = Math.abs(dy), az = Math.abs(dz);
        int ox = ax >= ay && ax >= az ? (int) Math.signum(dx) : 0;
        int oy = ox == 0 && ay >= az ? (int) Math.signum(dy) : 0;
        int oz = ox == 0 && oy == 0 ? (int) Math.signum(dz) : 0;
        for (class_2350 d : class_2350.values())
            if (d.method_10148() == ox && d.method_10164() == oy && d.method_10165() == oz) return d;
        return class_2350.field_11036;
    }

    /** Ouvre un écran : la fabrique le crée, il devient field_7512, puis surOuverture est prévenu. */
    public OptionalInt method_17355(class_3908 fabrique) {
        if (fabrique == null) return OptionalInt.empty();
        method_7346();
        dernierEcran = dernierEcran % 100 + 1;
        class_1703 h = fabrique.createMenu(dernierEcran, inventaire, this);
        if (h == null) return OptionalInt.empty();
        field_7512 = h;
        if (surOuverture != null) surOuverture.accept(h, fabrique.method_5476());
        return OptionalInt.of(h.field_7763);
    }
    public void method_7346() {
        class_1703 h = field_7512;
        if (h == null) return;
        field_7512 = null;
        h.method_7595(this);
    }
    /** Ouvre un conteneur dans un écran de coffre (rangées selon sa taille). */
    public void ouvrirConteneur(class_1263 inv, class_2561 titre) {
        int rangees = Math.max(1, Math.min(6, inv.method_5439() / 9));
        method_17355(new class_747((id, invJ, j) -> new class_1707(COFFRES[rangees - 1], id, invJ, inv, rangees), titre));
    }
    /** Créatif et spectateur ne prennent pas de dégâts. */
    @Override public boolean method_5643(class_1282 source, float montant) { return !method_7337() && !method_7325() && super.method_5643(source, montant); }
    /** Un tick : effets ; l'écran se ferme si le conteneur n'est plus permis. */
    @Override public void avancer() {
        super.avancer();
        if (field_7512 != null && !field_7512.method_7597(this)) method_7346();
    }
    /** Console : tourne le regard vers le centre d'un bloc. */
    public void viser(class_2338 p) {
        double dx = p.x + 0.5 - x, dy = p.y + 0.5 - (y + 1.62), dz = p.z + 0.5 - z;
        yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        pitch = (float) Math.toDegrees(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }
}
