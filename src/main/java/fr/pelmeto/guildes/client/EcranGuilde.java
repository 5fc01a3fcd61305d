/*
 * Renders a guild menu entirely from a JSON object sent by the server. Each button click sends a
 * text command through action(), and each tab change or 40-tick timer sends a menu request through
 * demander(). recevoir() stores the reply, shows its message for six seconds, and rebuilds widgets
 * only when signature() changes. Widget building (method_25426 and the init* methods) and painting
 * (method_25420 and the dessiner* methods) read the same donnees field, the per-tab scroll offsets
 * in defilement, and the text saved by sauverChamps, so a rebuild keeps the user's place. The map
 * tab adds a view centre in blocks, a static zoom index, a chunk-to-zone index rebuilt per reply,
 * and press/drag fields that tell a click from a pan.
 */
package fr.pelmeto.guildes.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fr.pelmeto.guildes.Reseau;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1068;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_640;
import net.minecraft.class_7532;
import net.minecraft.class_7919;

/**
 * Écran de guilde à onglets. Il ne se construit pas en local : chaque action envoie une requête
 * au serveur, et le serveur renvoie le menu à jour en JSON. L'écran n'est qu'un rendu de ce JSON.
 */
public class EcranGuilde extends class_437 {

    /** Les 6 onglets, dans l'ordre. Le coffre ouvre un écran d'inventaire : pas ici. */
    public static final String[] ONGLETS = {"accueil", "membres", "carte", "coffre", "guerre", "classement"};
    /**
     * Indexed in parallel with ONGLETS and ICONES: index i of each array describes the same tab,
     * so all three must keep the same length and order for titreOnglet, entete and the tab buttons
     * to agree.
     */
    private static final String[] NOMS = {"Accueil", "Membres", "Carte", "Coffre", "Guerre", "Classement"};
    /** Petits symboles de la rangée gauche, utilisés seuls quand la fenêtre est étroite. */
    private static final String[] ICONES = {"\u265C", "\u263A", "\u25A6", "\u25A3", "\u2694", "\u2605"};

    /** Palette du tag (pour le bouton « couleur »). */
    private static final String[] COULEURS = {
            "rouge", "rouge_fonce", "or", "jaune", "vert", "vert_fonce", "turquoise", "cyan",
            "bleu", "bleu_fonce", "rose", "violet", "blanc", "gris", "gris_fonce"};

    /** Le panneau central a toujours la même taille. */
    static final int W = 300;
    /**
     * The panel size feeds the map frame constants (MV_W = W − 16, MV_H = H − 76) and sets the
     * frame of every gx/gy offset below, so changing either value shifts every hard-coded position
     * in the panel.
     */
    static final int H = 214;

    /**
     * Colours are ARGB ints with alpha 0xFF, passed straight to the text and fill calls; the
     * translucent fills elsewhere use a lower alpha byte instead.
     */
    private static final int BLANC = 0xFFFFFFFF;
    private static final int GRIS = 0xFFAAAAAA;
    private static final int GRIS_FONCE = 0xFF777777;
    private static final int VERT = 0xFF55FF55;
    private static final int ROUGE = 0xFFFF5555;
    private static final int JAUNE = 0xFFFFFF55;
    private static final int OR = 0xFFFFAA00;
    private static final int AQUA = 0xFF55FFFF;
    private static final int ORANGE = 0xFFFF9933;

    /**
     * Row height and visible-row count pair up per list: members 8 × 16 = 128 px, war 7 × 18 = 126
     * px, ranking 11 × 14 = 154 px. Each list's maximum scroll offset is its size minus its
     * visible count, floored at 0.
     */
    private static final int LIGNE_MEMBRE = 16;
    private static final int VISIBLES_MEMBRES = 8;
    private static final int LIGNE_GUERRE = 18;
    private static final int VISIBLES_GUERRE = 7;
    private static final int LIGNE_CLASSEMENT = 14;
    private static final int VISIBLES_CLASSEMENT = 11;
    private static final int CASE = 10;

    /** Haut de la liste des autres guildes (onglet Guerre). */
    private static final int HAUT_GUERRE = 58;

    /**
     * Key of the shown tab, taken from ONGLETS. It also keys defilement and is sent with every
     * request and action. method_25426 may force it back to "accueil" when the data shows no
     * guild.
     */
    private String onglet;
    /**
     * Stays null until something has been received. Both method_25426 and method_25420 test it
     * before reading any field, and then show only the tab buttons or the loading text.
     */
    private JsonObject donnees;               // menu reçu du serveur
    /**
     * gx and gy are recomputed on every rebuild in method_25426, so the panel follows window
     * resizes. Every widget and drawing position is an offset from them.
     */
    private int gx;                           // bord gauche du panneau central
    private int gy;
    private int largeurOnglets;               // largeur de la colonne d'onglets
    /**
     * True when the window is narrower than 384 px. The tab buttons then show only their icon, and
     * the full name moves into a tooltip.
     */
    private boolean ongletsCourts;

    /**
     * Scroll de chaque onglet, conservé séparément. Partagé, on perdrait sa place dans la liste
     * des membres en consultant un instant les autres onglets.
     */
    private final Map<String, Integer> defilement = new HashMap<>();
    /**
     * Set either from a server reply (recevoir) or by local validation (the found button). It is
     * drawn under the panel only while the current time is before messageJusqua.
     */
    private String message;                    // dernier retour du serveur
    private boolean messageOk;
    private long messageJusqua;
    /**
     * Counts calls to method_25393. Every 40th call re-requests the menu, which keeps timers and
     * other guilds' states fresh without user input.
     */
    private int ticks;
    /** Signature des données : ne reconstruire les widgets que quand elles changent vraiment. */
    private String signature = "";

    /** Champs de saisie (gardés pour lire leur texte). */
    private class_342 fInvite;
    private class_342 fNom;
    private class_342 fTag;
    /**
     * Hold each input's text across rebuilds, because the class_342 widgets are recreated. focus
     * names the field that had focus so method_25426 can give it back.
     */
    private String txtInvite = "";
    private String txtNom = "";
    private String txtTag = "";
    private String focus = null;

    /** Bulle de la carte, dessinée en tout dernier par-dessus le reste. */
    private List<class_2561> bulle;

    /**
     * Opens on the requested tab with whatever data the client last cached. The signature is
     * computed at once so that a first reply identical to the cache does not rebuild the widgets.
     */
    public EcranGuilde(String onglet) {
        super(class_2561.method_43470("Guilde"));
        this.onglet = onglet;
        // May be null before any reply has arrived; the panel then shows the loading text until
        // recevoir fills it.
        this.donnees = GuildesClient.dernieres; // affichage immédiat avec les dernières données reçues
        this.signature = signature(donnees);
    }

    /**
     * Ouvre le panneau sur un onglet. Le coffre n'est pas une page de l'écran : il est demandé au
     * serveur. Si l'on sait déjà que le joueur n'a pas de guilde, on retombe sur l'accueil.
     */
    public static void ouvrir(String ongletVoulu) {
        // Decides between asking the server for the guild chest and opening this screen on a
        // normal tab.
        class_310 client = class_310.method_1551();
        // Unknown data (null) counts as having a guild, so the chest request still goes out and
        // the server decides. Only cached data that positively shows no guild redirects to the
        // home tab.
        boolean aGuilde = GuildesClient.dernieres == null || aGuilde(GuildesClient.dernieres);
        if ("coffre".equals(ongletVoulu) && aGuilde) {
            GuildesClient.dernierOnglet = "accueil"; // redevient « coffre » à l'ouverture du coffre (OngletsCoffre)
            ClientPlayNetworking.send(Reseau.OuvrirCoffre.INSTANCE);
        } else {
            // A guildless player asking for the chest gets the home tab instead, which offers
            // founding or joining.
            if ("coffre".equals(ongletVoulu)) ongletVoulu = "accueil";
            // The screen is shown at once with cached data, then fresh data for the same tab is
            // requested. The reply updates donnees later without blocking the open.
            client.method_1507(new EcranGuilde(ongletVoulu));
            // Demande tout de suite des données fraîches pour l'onglet ouvert.
            ClientPlayNetworking.send(new Reseau.DemandeMenu(ongletVoulu));
        }
    }

    static class_2561 titreOnglet(int index, boolean court) {
        // A short title is the icon alone; a long one is icon, space, name. For example, index 1
        // gives ICONES[1] followed by " Membres".
        return class_2561.method_43470(court ? ICONES[index] : ICONES[index] + " " + NOMS[index]);
    }

    static boolean aGuilde(JsonObject d) {
        // Needs "guilde" to be present and a JSON object. A missing key, a JSON null or any other
        // type all mean "no guild" throughout the screen.
        return d != null && d.has("guilde") && d.get("guilde").isJsonObject();
    }

    /** Appelé quand le serveur renvoie le menu à jour. */
    void recevoir(JsonObject nouvelles) {
        // Replaced wholesale on every reply. Drawing reads it each frame, so numbers and timers
        // update even when no rebuild happens.
        this.donnees = nouvelles;
        // The message only changes when the reply carries a message object. Otherwise the previous
        // text keeps its own deadline and fades normally.
        if (nouvelles.has("message") && nouvelles.get("message").isJsonObject()) {
            JsonObject m = nouvelles.getAsJsonObject("message");
            this.message = lireTexte(m, "texte");
            this.messageOk = lireBool(m, "ok");
            // Server messages stay for 6000 ms; the local validation message uses 4000 ms.
            this.messageJusqua = System.currentTimeMillis() + 6000;
        }
        // On ne reconstruit les widgets que si la structure a vraiment changé. Sinon, le renvoi
        // périodique calé sur le tick (~2 s) vaporiserait les boutons pile au moment du clic.
        String sig = signature(nouvelles);
        if (!sig.equals(this.signature)) {
            this.signature = sig;
            // Triggers the rebuild that ends in method_25426, which begins with sauverChamps, so
            // typed text and focus survive the refresh.
            this.method_41843();
        }
    }

    /** Tout ce dont la mise en page dépend. La carte n'y entre pas : elle est redessinée à chaque image. */
    private static String signature(JsonObject d) {
        // A null menu signs as "", the same as the field's initial value, so going from no data to
        // no data never triggers a rebuild.
        if (d == null) return "";
        StringBuilder s = new StringBuilder();
        // With a guild, the signature covers everything a widget depends on: rank, level, home
        // availability, whether a cooldown is running (a boolean, so the countdown itself never
        // rebuilds), colour, attack presence and raid state, bonus chunks, and the full members
        // and invitables JSON.
        if (aGuilde(d)) {
            JsonObject g = d.getAsJsonObject("guilde");
            // The home flag and the cooldown flag are appended with no separator between them,
            // giving forms such as "truefalse". The raid state likewise sits directly after the
            // attack flag.
            s.append(lireTexte(g, "monRang")).append('|')
                    .append(lireEntier(g, "niveau")).append('|').append(lireBool(g, "home"))
                    .append(lireEntier(g, "rechargeHome") > 0).append('|')
                    .append(lireTexte(g, "couleurNom")).append('|')
                    .append(g.has("attaque")).append(lireTexte(g.getAsJsonObject("raid"), "etat")).append('|')
                    .append(lireEntier(g, "chunksBonus")).append('|')
                    .append(g.get("membres")).append('|').append(g.get("invitables"));
        } else {
            // Without a guild, only the invitations list matters, because it alone decides which
            // join buttons exist.
            s.append("sans|").append(d.get("invitations"));
        }
        s.append('|');
        // Each other guild contributes its name and state, so an "Attaquer" button appears or
        // disappears when a guild becomes attackable. The ranking counts only by its size, since
        // it has no widgets.
        for (JsonElement e : arr(d, "autres")) {
            s.append(lireTexte(e.getAsJsonObject(), "nom"))
                    .append(lireTexte(e.getAsJsonObject(), "etat")).append(',');
        }
        s.append('|').append(arr(d, "classement").size());
        return s.toString();
    }

    // ============================================================
    //  Aller-retour avec le serveur
    // ============================================================

    private void demander() {
        // The send is skipped when the channel cannot be used, so a request made while
        // disconnected is simply dropped.
        if (ClientPlayNetworking.canSend(Reseau.DemandeMenu.ID)) {
            ClientPlayNetworking.send(new Reseau.DemandeMenu(onglet));
        }
    }

    /**
     * Sends the command text together with the current tab and the text to show on success. A null
     * success text goes out as an empty string.
     */
    private void action(String action, String retourSucces) {
        if (ClientPlayNetworking.canSend(Reseau.ActionMenu.ID)) {
            ClientPlayNetworking.send(new Reseau.ActionMenu(onglet, action, retourSucces == null ? "" : retourSucces));
        }
    }

    /** Confirmation avant une action irréversible. */
    private void confirmer(String question, String details, Runnable ok) {
        // Replaces this screen with a yes/no dialog. The callback runs ok only on yes, then
        // reopens this same instance either way, so tab, scroll and view state are kept.
        class_310 client = class_310.method_1551();
        client.method_1507(new class_410(oui -> {
            if (oui) ok.run();
            client.method_1507(this);
        }, class_2561.method_43470(question), class_2561.method_43470(details)));
    }

    /**
     * sauverChamps runs first so text typed in the current tab survives the rebuild that follows.
     */
    private void changerOnglet(String nouvel) {
        sauverChamps();
        // The chest is not a page of this screen. The last tab is recorded as "coffre" and the
        // server is asked to open it, and onglet is left unchanged.
        if ("coffre".equals(nouvel)) {
            GuildesClient.dernierOnglet = "coffre";
            ClientPlayNetworking.send(Reseau.OuvrirCoffre.INSTANCE);
            return;
        }
        // Order matters here: the tab is set first, then widgets are rebuilt for it, then fresh
        // data for the new tab is requested.
        onglet = nouvel;
        GuildesClient.dernierOnglet = nouvel;
        method_41843();
        demander();
    }

    /** Garde le texte et la place de la saisie avant de reconstruire l'écran. */
    private void sauverChamps() {
        // focus is cleared and then set by whichever field currently has focus. If several
        // reported focus, the last one checked (tag) would win.
        focus = null;
        if (fInvite != null) { txtInvite = fInvite.method_1882(); if (fInvite.method_25370()) focus = "invite"; }
        if (fNom != null) { txtNom = fNom.method_1882(); if (fNom.method_25370()) focus = "nom"; }
        if (fTag != null) { txtTag = fTag.method_1882(); if (fTag.method_25370()) focus = "tag"; }
    }

    @Override
    protected void method_25426() {
        // Must run before the references are nulled, or the text of the fields about to be
        // discarded would be lost.
        sauverChamps();
        // After this line only the fields the new tab creates are non-null, and the key handler
        // and sauverChamps check for null before using them.
        fInvite = null; fNom = null; fTag = null;

        // Une seule rangée de boutons à gauche ; sous 384 px de large, seules les icônes restent.
        ongletsCourts = this.field_22789 < 384;
        // Tab column widths: 22 px for icons only, 78 px for icon and name.
        largeurOnglets = ongletsCourts ? 22 : 78;
        // Onglets et panneau forment un bloc centré d'un seul tenant.
        int largeurBloc = largeurOnglets + 2 + W;
        // Centres tabs and panel as one block. For example, a 500 px window gives a 78 + 2 + 300 =
        // 380 px block, so gx = (500 − 380) / 2 + 80 = 140.
        gx = (this.field_22789 - largeurBloc) / 2 + largeurOnglets + 2;
        // The 12 px reserved under the panel holds the server message drawn at gy + H + 3. The
        // minimum of 2 keeps the top visible in short windows; a 300 px window gives gy = (300 −
        // 214 − 12) / 2 = 37.
        gy = Math.max(2, (this.field_22790 - H - 12) / 2);

        boolean aGuilde = aGuilde(donnees);
        // Guild-only tabs fall back to home once data shows no guild. With null data the requested
        // tab is kept until a reply arrives.
        if (donnees != null && !aGuilde && (onglet.equals("membres") || onglet.equals("guerre") || onglet.equals("coffre"))) {
            onglet = "accueil";
        }

        // Rangée d'onglets à gauche.
        for (int i = 0; i < ONGLETS.length; i++) {
            final String o = ONGLETS[i];
            // Tab buttons are stacked 22 px apart, 20 px tall, with a 2 px gap to the left of the
            // panel.
            class_4185 b = method_37063(class_4185.method_46430(titreOnglet(i, ongletsCourts), x -> changerOnglet(o))
                    .method_46434(gx - largeurOnglets - 2, gy + 4 + i * 22, largeurOnglets, 20).method_46431());
            if (ongletsCourts) b.method_47400(class_7919.method_47407(class_2561.method_43470(NOMS[i])));
            // The current tab's button is disabled, which is how the selected tab is marked.
            if (o.equals(onglet)) b.field_22763 = false;
            // Without a guild, the members, chest and war tabs are disabled and carry a tooltip
            // explaining why.
            if (!aGuilde && donnees != null && (o.equals("membres") || o.equals("coffre") || o.equals("guerre"))) {
                b.field_22763 = false;
                b.method_47400(class_7919.method_47407(class_2561.method_43470(NOMS[i] + " : il faut être dans une guilde.")));
            }
        }

        // Without data only the tab column is built; the content widgets wait for the first reply.
        if (donnees == null) return;
        // The ranking has no widgets. The default branch covers "accueil" and any unknown tab key,
        // choosing the guild or guildless home.
        switch (onglet) {
            case "membres" -> initMembres();
            case "carte" -> initCarte();
            case "guerre" -> initGuerre();
            case "classement" -> { }
            default -> { if (aGuilde) initAccueil(); else initSansGuilde(); }
        }

        // Rend le focus au champ qu'on était en train de taper.
        if ("invite".equals(focus) && fInvite != null) method_25395(fInvite);
        if ("nom".equals(focus) && fNom != null) method_25395(fNom);
        if ("tag".equals(focus) && fTag != null) method_25395(fTag);
    }

    // ============================================================
    //  Quelques accesseurs
    // ============================================================

    private JsonObject g() { return donnees.getAsJsonObject("guilde"); }

    /**
     * Empty when there is no guild, so gere() is false and all management controls stay hidden.
     */
    private String monRang() { return aGuilde(donnees) ? lireTexte(g(), "monRang") : ""; }

    /**
     * True only for the ranks "CHEF" and "OFFICIER", which are the ones allowed to invite, attack
     * and claim.
     */
    private boolean gere() {
        String r = monRang();
        return r.equals("CHEF") || r.equals("OFFICIER");
    }

    // ============================================================
    //  Onglet Accueil
    // ============================================================

    private void initAccueil() {
        JsonObject g = g();

        // Les boutons du pied restent à une hauteur fixe, sous le contenu du panneau.
        int yPied = gy + H - 24;

        // The button sends the "home" command and then closes this screen through method_25419.
        class_4185 home = method_37063(class_4185.method_46430(class_2561.method_43470("\u2302 Home"), x -> {
            action("home", "Téléportation dans 3 s... ne bouge pas.");
            method_25419();
        }).method_46434(gx + 8, yPied, 70, 16).method_46431());
        // There are three cases: the home is not unlocked (disabled, with the level from
        // niveauBonus), a cooldown is running (disabled, with the remaining time), or it is ready
        // (enabled, with an explanatory tooltip).
        if (!lireBool(g, "home")) {
            home.field_22763 = false;
            home.method_47400(class_7919.method_47407(class_2561.method_43470("Le home se débloque au niveau "
                    + niveauBonus(g, "Home") + " de la guilde (et il faut une zone).")));
        } else if (lireEntier(g, "rechargeHome") > 0) {
            // Because only "cooldown > 0" is part of the signature, this button is rebuilt when
            // the cooldown starts or ends but not every second while it runs.
            home.field_22763 = false;
            home.method_47400(class_7919.method_47407(class_2561.method_43470("Recharge : encore " + Dessin.duree(lireEntier(g, "rechargeHome")))));
        } else {
            home.method_47400(class_7919.method_47407(class_2561.method_43470("Téléportation au home de la guilde après 3 s sans bouger.")));
        }

        // The chief gets the palette and dissolve buttons; every other rank gets "Quitter" in the
        // same right-hand slot.
        if (monRang().equals("CHEF")) {
            // Palette du tag : le bouton demande au serveur la couleur suivante de la palette.
            String couleur = lireTexte(g, "couleurNom");
            int idx = 0;
            // An unknown colour leaves idx at 0, so the next colour offered is COULEURS[1].
            for (int i = 0; i < COULEURS.length; i++) if (COULEURS[i].equals(couleur)) idx = i;
            // The index wraps around: "gris_fonce" at index 14 gives (14 + 1) % 15 = 0, that is
            // "rouge".
            String prochaine = COULEURS[(idx + 1) % COULEURS.length];
            class_4185 palette = method_37063(class_4185.method_46430(class_2561.method_43470("Couleur \u25B6"), x -> {
                // The next colour is fixed when the button is built. The server reply then changes
                // couleurNom, which is part of the signature, so the button is rebuilt offering
                // the colour after that.
                action("couleur " + prochaine, "Nouvelle couleur !");
            }).method_46434(gx + 82, yPied, 70, 16).method_46431());
            palette.method_47400(class_7919.method_47407(class_2561.method_43470("Couleur du tag : " + couleur.replace('_', ' ')
                    + "\nClique pour passer à : " + prochaine.replace('_', ' '))));

            // Dissolving goes through confirmer, so the command is sent only after the player
            // answers yes.
            method_37063(class_4185.method_46430(class_2561.method_43470("Dissoudre").method_27692(class_124.field_1061), x ->
                    confirmer("Dissoudre la guilde ?", "Les chunks sont libérés et le contenu du coffre de guilde te sera donné. C'est définitif.",
                            () -> action("dissoudre confirmer", "Guilde dissoute.")))
                    .method_46434(gx + W - 78, yPied, 70, 16).method_46431());
        } else {
            method_37063(class_4185.method_46430(class_2561.method_43470("Quitter").method_27692(class_124.field_1061), x ->
                    confirmer("Quitter la guilde ?", "Tu ne feras plus partie de " + lireTexte(g, "nom") + ".",
                            () -> action("quitter", "Tu as quitté la guilde.")))
                    .method_46434(gx + W - 78, yPied, 70, 16).method_46431());
        }
    }

    // ============================================================
    //  Sans guilde : créer ou accepter une invitation
    // ============================================================

    private void initSansGuilde() {
        // Le nom et le TAG sont sur deux lignes, avec leur exemple grisé à droite.
        fNom = method_37063(new class_342(field_22793, gx + 50, gy + 58, 150, 14, class_2561.method_43470("Nom")));
        // Input limits are 24 characters for the name and 5 for the tag; the grey placeholder
        // texts show the accepted ranges.
        fNom.method_1880(24);
        // Restores the text saved before the rebuild, so a periodic refresh does not wipe a
        // half-typed name.
        fNom.method_1852(txtNom);
        fNom.method_47404(class_2561.method_43470("3 à 24 caractères").method_27692(class_124.field_1063));

        fTag = method_37063(new class_342(field_22793, gx + 50, gy + 76, 60, 14, class_2561.method_43470("TAG")));
        fTag.method_1880(5);
        fTag.method_1852(txtTag);
        fTag.method_47404(class_2561.method_43470("2 à 5").method_27692(class_124.field_1063));

        method_37063(class_4185.method_46430(class_2561.method_43470("Fonder la guilde"), x -> {
                    // The name is trimmed and has double quotes and backslashes removed, because
                    // the command wraps it in quotes ("creer \"nom\" TAG"). The tag is only
                    // trimmed.
                    String nom = fNom.method_1882().trim().replace("\"", "").replace("\\", "");
                    String tag = fTag.method_1882().trim();
                    // Empty input is refused locally for 4 s and nothing is sent to the server.
                    if (nom.isEmpty() || tag.isEmpty()) {
                        message = "Choisis un nom et un TAG.";
                        messageOk = false;
                        messageJusqua = System.currentTimeMillis() + 4000;
                        return;
                    }
                    action("creer \"" + nom + "\" " + tag, "Guilde fondée !");
                })
                .method_46434(gx + 120, gy + 75, 100, 16).method_46431());

        // ---- Invitations (4 au plus) ----
        JsonArray inv = arr(donnees, "invitations");
        // At most four invitations get a join button, which matches the four rows
        // dessinerSansGuilde draws; buttons sit at gy + 120 + i × 18 beside rows drawn at gy + 124
        // + i × 18.
        for (int i = 0; i < inv.size() && i < 4; i++) {
            String nom = lireTexte(inv.get(i).getAsJsonObject(), "nom");
            method_37063(class_4185.method_46430(class_2561.method_43470("Rejoindre"), x ->
                            action("rejoindre " + nom, "Bienvenue dans " + nom + " !"))
                    .method_46434(gx + W - 80, gy + 120 + i * 18, 70, 16).method_46431());
        }
    }

    // ============================================================
    //  Membres
    // ============================================================

    private List<JsonObject> membresTries() {
        // Builds a fresh sorted list on each call. initMembres and dessinerMembres both use it, so
        // each button row lines up with the drawn row as long as donnees has not changed in
        // between.
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(g(), "membres")) l.add(e.getAsJsonObject());
        // Chef, puis officiers, puis membres. À rang égal : connectés d'abord, puis alphabétique.
        l.sort((a, b) -> {
            int ra = ordreRang(lireTexte(a, "rang")), rb = ordreRang(lireTexte(b, "rang"));
            if (ra != rb) return Integer.compare(ra, rb);
            boolean ca = lireBool(a, "co"), cb = lireBool(b, "co");
            if (ca != cb) return ca ? -1 : 1;
            return lireTexte(a, "nom").compareToIgnoreCase(lireTexte(b, "nom"));
        });
        return l;
    }

    /**
     * Any rank other than CHEF or OFFICIER, including an empty string, sorts with the ordinary
     * members.
     */
    private static int ordreRang(String r) { return r.equals("CHEF") ? 0 : r.equals("OFFICIER") ? 1 : 2; }

    /** Le décalage de défilement, pincé entre 0 et le maximum. */
    private int defil(int max) {
        // Clamps the stored offset and writes it back, so it cannot drift past the end. For
        // example, with 12 members the maximum is 12 − 8 = 4, and a stored 7 becomes 4.
        int d = Math.max(0, Math.min(defilement.getOrDefault(onglet, 0), max));
        defilement.put(onglet, d);
        return d;
    }

    private void initMembres() {
        List<JsonObject> membres = membresTries();
        // With 8 or fewer members the maximum is 0, so no scrolling is possible.
        int max = Math.max(0, membres.size() - VISIBLES_MEMBRES);
        int debut = defil(max);

        // Gestion d'un membre :
        //  - le chef exclut n'importe qui, l'officier seulement les simples membres ;
        //  - le chef transmet son rôle, promeut officier ou rétrograde un officier.
        String moi = lireTexte(donnees, "moi");
        // The player's rank is read once for the whole loop; it decides which buttons every row
        // gets.
        String monRangFige = monRang();
        for (int i = debut; i < membres.size() && i < debut + VISIBLES_MEMBRES; i++) {
            JsonObject m = membres.get(i);
            String nom = lireTexte(m, "nom");
            String rang = lireTexte(m, "rang");
            // The player's own row gets no management buttons, though it still counts as a row for
            // positioning.
            if (nom.equals(moi)) continue;

            // Uses the same formula as dessinerMembres, so the buttons sit on the drawn member
            // line.
            int y = gy + 25 + (i - debut) * LIGNE_MEMBRE;
            // The first button sits 28 px from the right edge, and each next one moves 16 px left
            // (14 px wide plus 2 px gap).
            int xBouton = gx + W - 28;
            List<class_4185> gestion = new ArrayList<>();
            // The chief may exclude anyone; an officer may exclude only rank "MEMBRE".
            if (monRangFige.equals("CHEF") || (monRangFige.equals("OFFICIER") && rang.equals("MEMBRE"))) {
                gestion.add(petit("\u2716", "Exclure " + nom,
                        () -> confirmer("Exclure " + nom + " ?", nom + " ne fera plus partie de la guilde.",
                                () -> action("exclure " + nom, nom + " a été exclu."))));
            }
            if (monRangFige.equals("CHEF")) {
                gestion.add(petit("\u265B", "Donner le rôle de chef à " + nom,
                        () -> confirmer("Donner le rôle de chef à " + nom + " ?", "Tu deviendras officier.",
                                () -> action("chef " + nom, nom + " est le nouveau chef."))));
                // The chief sees either demote (for officers) or promote (for everyone else,
                // including an unrecognised rank).
                if (rang.equals("OFFICIER")) {
                    gestion.add(petit("\u25BC", "Rétrograder " + nom + " (redevient membre)",
                            () -> action("retrograder " + nom, nom + " redevient membre.")));
                } else {
                    gestion.add(petit("\u25B2", "Promouvoir " + nom + " officier",
                            () -> action("promouvoir " + nom, nom + " devient officier.")));
                }
            }
            // petit builds each button at 0,0; it is moved with method_48229 before being added,
            // in the order exclude, give chief, then promote or demote.
            for (class_4185 b : gestion) {
                // Les petits boutons s'alignent de droite à gauche sur la ligne du membre.
                b.method_48229(xBouton, y);
                xBouton -= 16;
                method_37063(b);
            }
        }

        // ---- Inviter un joueur ----
        if (!gere()) return;
        // The invite field exists only for managers, so fInvite stays null for ordinary members
        // and the key handler skips it.
        fInvite = method_37063(new class_342(field_22793, gx + 52, gy + 162, 110, 14, class_2561.method_43470("Inviter")));
        fInvite.method_1880(16);
        fInvite.method_1852(txtInvite);
        fInvite.method_47404(class_2561.method_43470("Pseudo du joueur").method_27692(class_124.field_1063));

        method_37063(class_4185.method_46430(class_2561.method_43470("Inviter"), x -> {
                    String nom = fInvite.method_1882().trim();
                    // A blank name sends nothing and leaves the field as it is.
                    if (nom.isEmpty()) return;
                    action("inviter " + nom, "Invitation envoyée à " + nom + ".");
                    // Both the field and its saved copy are cleared, so the next rebuild does not
                    // restore the name just sent.
                    fInvite.method_1852("");
                    txtInvite = "";
                })
                .method_46434(gx + 166, gy + 161, 50, 16).method_46431());

        // Les joueurs connectés qui n'ont pas de guilde : cliquables pour les inviter direct.
        // Largeur = pseudo + un peu de marge, pour tenir dans le panneau sans être trop large.
        JsonArray invit = arr(g(), "invitables");
        // Quick-invite buttons run left to right from gx + 52, 3 px apart. Each is as wide as its
        // label plus 10 px, capped at 80; a label 50 px wide gives a 60 px button.
        int xx = gx + 52;
        for (int i = 0; i < invit.size(); i++) {
            String nom = invit.get(i).getAsString();
            int larg = Math.min(80, field_22793.method_1727("+ " + nom) + 10);
            // The loop stops at the first button that would cross gx + W − 8, so later names are
            // not shown even if they are shorter.
            if (xx + larg > gx + W - 8) break;
            class_4185 bInv = method_37063(class_4185.method_46430(class_2561.method_43470("+ " + nom),
                            x -> action("inviter " + nom, "Invitation envoyée à " + nom + "."))
                    .method_46434(xx, gy + 181, larg, 16).method_46431());
            bInv.method_47400(class_7919.method_47407(class_2561.method_43470("Inviter " + nom + " (connecté, sans guilde)")));
            xx += larg + 3;
        }
    }

    /**
     * A 14 × 14 button whose tooltip carries the full description. Its position is set by the
     * caller.
     */
    private class_4185 petit(String txt, String infobulle, Runnable action) {
        class_4185 b = class_4185.method_46430(class_2561.method_43470(txt), x -> action.run()).method_46434(0, 0, 14, 14).method_46431();
        b.method_47400(class_7919.method_47407(class_2561.method_43470(infobulle)));
        return b;
    }

    // ============================================================
    //  Guerre
    // ============================================================

    private void initGuerre() {
        // Builds only the per-row attack buttons; the war tab's text is drawn by dessinerGuerre
        // with the same scroll offset.
        JsonArray autres = arr(donnees, "autres");
        int max = Math.max(0, autres.size() - VISIBLES_GUERRE);
        int debut = defil(max);

        // Un bouton « Attaquer » par ligne visible.
        int derniereLigne = Math.min(autres.size(), debut + VISIBLES_GUERRE);

        // Impossible d'attaquer pendant une bataille ou un raid de monstres en cours.
        boolean occupee = g().has("attaque")
                || !("attente".equals(lireTexte(g().getAsJsonObject("raid"), "etat"))
                    || "aucun".equals(lireTexte(g().getAsJsonObject("raid"), "etat")));
        // Iterates the visible rows only, from the clamped offset up to derniereLigne.
        for (int i = debut; i < derniereLigne; i++) {
            JsonObject autre = autres.get(i).getAsJsonObject();
            // For a non-manager the loop exits on its first pass, so no attack buttons are made.
            if (!gere()) break;
            // Only guilds whose state is "attaquable" get a button; the other rows are skipped but
            // still take their place.
            if (!"attaquable".equals(lireTexte(autre, "etat"))) continue;
            String nom = lireTexte(autre, "nom");
            // The y position is HAUT_GUERRE plus 4 plus the row height times the visible index,
            // which puts the button on the state column of the row drawn at gy + 58 + 3.
            class_4185 b = method_37063(class_4185.method_46430(class_2561.method_43470("Attaquer").method_27692(class_124.field_1061), x ->
                            confirmer("Attaquer " + nom + " ?",
                                    "Tout le serveur sera prévenu. La bataille commence dans 10 min et dure 20 min. Ta guilde perd sa protection.",
                                    () -> action("attaquer " + nom, "Guerre déclarée à " + nom + " !")))
                    .method_46434(gx + W - 64, gy + HAUT_GUERRE + 4 + (i - debut) * LIGNE_GUERRE, 54, 14).method_46431());
            // occupee is true when an attack exists or the raid state is neither "attente" nor
            // "aucun". A missing raid object reads as "" and therefore also counts as busy, which
            // disables the buttons.
            if (occupee) {
                b.field_22763 = false;
                b.method_47400(class_7919.method_47407(class_2561.method_43470("Ta guilde est déjà en raid ou en bataille.")));
            }
        }
    }

    // ============================================================
    //  Dessin
    // ============================================================

    @Override
    public void method_25420(class_332 ctx, int mx, int my, float delta) {
        // The parent background is drawn, then the panel frame. bulle is reset each frame so the
        // tooltip disappears when the mouse leaves the map or the tab changes.
        super.method_25420(ctx, mx, my, delta);
        Dessin.panneau(ctx, gx, gy, W, H);
        bulle = null;

        // With no data yet only the centred loading text is drawn.
        if (donnees == null) {
            ctx.method_25300(field_22793, "Chargement...", gx + W / 2, gy + H / 2 - 4, BLANC);
            return;
        }

        boolean aGuilde = aGuilde(donnees);
        entete(ctx, aGuilde);

        switch (onglet) {
            case "membres" -> dessinerMembres(ctx);
            // The map returns its tooltip lines so that method_25394 can draw them after the
            // widgets.
            case "carte" -> bulle = dessinerCarte(ctx, mx, my);
            case "guerre" -> dessinerGuerre(ctx);
            case "classement" -> dessinerClassement(ctx);
            default -> { if (aGuilde) dessinerAccueil(ctx); else dessinerSansGuilde(ctx); }
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        // The parent call draws the widgets, so the message and the map tooltip drawn afterwards
        // appear above them.
        super.method_25394(ctx, mx, my, delta);
        // Le message du serveur s'affiche sous le panneau, en vert ou en rouge.
        if (message != null && System.currentTimeMillis() < messageJusqua) {
            // The message is cut to the window width minus 10 and centred under the panel.
            String m = field_22793.method_27523(message, this.field_22789 - 10);
            ctx.method_25300(field_22793, m, gx + W / 2, gy + H + 3, messageOk ? VERT : ROUGE);
        }
        // La bulle de la carte est dessinée en dernier : elle passe par-dessus les boutons.
        if (bulle != null) ctx.method_51434(field_22793, bulle, mx, my);
    }

    // ---- Entête commun ----
    private void entete(class_332 ctx, boolean aGuilde) {
        // idx starts at NOMS.length as a "not found" marker, which makes the tab name empty for an
        // unknown tab key.
        int idx = NOMS.length;
        for (int i = 0; i < ONGLETS.length; i++) if (ONGLETS[i].equals(onglet)) idx = i;
        String nomOnglet = idx < NOMS.length ? NOMS[idx] : "";

        if (aGuilde) {
            JsonObject g = g();
            // Tag coloré à la couleur de la guilde, nom en blanc, sur un encart.
            class_5250 titre = class_2561.method_43470("[" + lireTexte(g, "tag") + "] ")
                    .method_27694(s -> s.method_36139(lireEntier(g, "couleur")))
                    .method_10852(class_2561.method_43470(lireTexte(g, "nom")).method_27692(class_124.field_1068));
            // The title box is the measured width of the coloured title plus 8 px of padding.
            int gl = field_22793.method_27525(titre) + 8;
            Dessin.encart(ctx, gx + 6, gy + 5, gl, 14);
            ctx.method_51439(field_22793, titre, gx + 10, gy + 8, BLANC, true);

            // On the members tab the right side shows "count/max membres", plus the invitation
            // count when it is above 0. Other tabs show the tab name and guild level.
            String droite = "membres".equals(onglet)
                    ? arr(g, "membres").size() + "/" + lireEntier(g, "membresMax") + " membres"
                      + (lireEntier(g, "invitations") > 0 ? " \u00B7 " + lireEntier(g, "invitations") + " invit." : "")
                    : nomOnglet + " \u00B7 niv. " + lireEntier(g, "niveau");
            // Right-aligned so that the text ends 8 px from the panel's right edge.
            ctx.method_51433(field_22793, droite, gx + W - 8 - field_22793.method_1727(droite), gy + 8, Dessin.TEXTE, false);
        } else {
            ctx.method_51433(field_22793, "Guildes \u00B7 " + nomOnglet, gx + 8, gy + 8, Dessin.TEXTE, false);
        }
    }

    // ---- Accueil ----
    private void dessinerAccueil(class_332 ctx) {
        JsonObject g = g();
        // Marge à droite de toutes les bandes.
        int x = gx + 7;
        // Every band is 14 px narrower than the panel, leaving 7 px on each side.
        int l = W - 14;

        // XP vers le niveau suivant.
        int y = gy + 22;
        Dessin.encart(ctx, x, y, l, 26);
        long xp = lireLong(g, "xp");
        long besoin = lireLong(g, "besoin");
        // A requirement of 0 or less means maximum level: "(maximum)" is shown, the XP text is
        // skipped and the bar is full.
        boolean max = besoin <= 0;
        ctx.method_51433(field_22793, "Niveau " + lireEntier(g, "niveau") + (max ? " (maximum)" : ""), x + 5, y + 4, OR, true);
        if (!max) {
            String texteXp = Dessin.nombre(xp) + " / " + Dessin.nombre(besoin) + " XP";
            ctx.method_51433(field_22793, texteXp, x + l - 5 - field_22793.method_1727(texteXp), y + 4, GRIS, false);
        }
        // Fill ratio is xp / besoin, with Math.max guarding against division by zero; 250 of 1000
        // XP fills a quarter.
        Dessin.barre(ctx, x + 4, y + 15, l - 8, 7, max ? 1.0f : (float) xp / Math.max(1, besoin), 0xFF3FBF3F);

        y = gy + 50;
        Dessin.encart(ctx, x, y, l, 24);
        JsonObject stats = g.getAsJsonObject("stats");
        // Chaque chiffre commence à une colonne fixe.
        int col2 = 100, col3 = 200, col4 = 150, col5 = 215;
        // Each stat is a grey label followed directly by a white value, through texte(). The
        // column offsets put two or three stats on each line.
        texte(ctx, x + 5, y + 4, "Zone ", GRIS, lireEntier(g, "chunks") + "/" + lireEntier(g, "chunksMax") + " chunks", BLANC);
        // "rangée" takes an "s" only above 1, so 0 and 1 are both singular.
        texte(ctx, x + col2, y + 4, "Coffre ", GRIS, lireEntier(g, "rangees") + " rang\u00E9e" + (lireEntier(g, "rangees") > 1 ? "s" : ""), BLANC);
        texte(ctx, x + col3, y + 4, "Membres ", GRIS, arr(g, "membres").size() + "/" + lireEntier(g, "membresMax"), BLANC);
        texte(ctx, x + 5, y + 14, "Raids ", GRIS, lireEntier(stats, "raidsGagnes") + " gagn\u00E9s \u00B7 " + lireEntier(stats, "raidsPerdus") + " perdus", BLANC);
        texte(ctx, x + col4, y + 14, "Attaques ", GRIS, String.valueOf(lireEntier(stats, "attaques")), BLANC);
        texte(ctx, x + col5, y + 14, "D\u00E9fenses ", GRIS, String.valueOf(lireEntier(stats, "defenses")), BLANC);

        // Les bonus de niveau.
        y = gy + 76;
        Dessin.encart(ctx, x, y, l, 42);
        ctx.method_51433(field_22793, "Bonus de niveau", x + 5, y + 4, OR, true);
        ctx.method_51433(field_22793, "(effets dans votre zone)", x + 10 + field_22793.method_1727("Bonus de niveau"), y + 4, GRIS_FONCE, false);
        JsonArray bonus = arr(g, "bonus");
        for (int i = 0; i < bonus.size(); i++) {
            JsonObject b = bonus.get(i).getAsJsonObject();
            // Bonuses flow in two columns 140 px apart and rows 9 px apart. For example, i = 3
            // lands in the right column of the second row.
            int colX = x + 5 + (i % 2) * 140;
            int ligneY = y + 15 + (i / 2) * 9;
            boolean ok = lireBool(b, "ok");
            // The bonus named "Home" is displayed as the command "/guilde home".
            String nom = lireTexte(b, "nom").equals("Home") ? "/guilde home" : lireTexte(b, "nom");
            ctx.method_51433(field_22793, (ok ? "\u2714 " : "\u2716 ") + nom, colX, ligneY, ok ? VERT : GRIS_FONCE, false);
            // An unmet bonus shows its required level right after its name, measured using the
            // unmet marker's width.
            if (!ok) ctx.method_51433(field_22793, "niv. " + lireEntier(b, "niveau"),
                    colX + 6 + field_22793.method_1727("\u2716 " + nom), ligneY, GRIS_FONCE, false);
        }

        // Quête du jour.
        y = gy + 120;
        Dessin.encart(ctx, x, y, l, 24);
        JsonObject q = g.getAsJsonObject("quete");
        boolean finie = lireBool(q, "finie");
        // Le ✔ suit directement le texte de la quête.
        texte(ctx, x + 5, y + 4, "Qu\u00EAte du jour : ", OR,
                lireTexte(q, "texte") + (finie ? "  \u2714" : ""), finie ? VERT : BLANC);

        // The quest bar's width shrinks by the width of this progress text, which is right-aligned
        // after it. The fill is prog / obj, with obj floored at 1.
        String texteQuete = lireEntier(q, "prog") + "/" + lireEntier(q, "obj") + "  (+" + lireEntier(q, "xp") + " XP)";
        Dessin.barre(ctx, x + 4, y + 14, l - 12 - field_22793.method_1727(texteQuete), 6,
                (float) lireEntier(q, "prog") / Math.max(1, lireEntier(q, "obj")), finie ? 0xFF3FBF3F : 0xFFD4A017);
        ctx.method_51433(field_22793, texteQuete, x + l - 5 - field_22793.method_1727(texteQuete), y + 13, GRIS, false);

        // État de la guerre et des raids, en bref.
        y = gy + 146;
        Dessin.encart(ctx, x, y, l, 36);
        etatGuerre(ctx, g, x, y, l);
    }

    /** L'état de la guerre ou du raid de monstres, commun aux onglets Accueil et Guerre. */
    private void etatGuerre(class_332 ctx, JsonObject g, int x, int y, int l) {
        // Only the first matching state is shown: an attack, then a raid alert, then running
        // waves, then the calm line followed by protection. The first three return early.
        JsonObject raid = g.getAsJsonObject("raid");
        String etat = lireTexte(raid, "etat");
        int ly = y + 4;

        if (g.has("attaque")) {
            JsonObject a = g.getAsJsonObject("attaque");
            // sens "attaque" means this guild is attacking; any other value is read as being
            // attacked.
            boolean moi = "attaque".equals(lireTexte(a, "sens"));
            class_5250 t = class_2561.method_43470("\u2694 ").method_27692(class_124.field_1061);
            class_5250 contre = class_2561.method_43470("[" + lireTexte(a, "contreTag") + "] " + lireTexte(a, "contre"))
                    .method_27694(s -> s.method_36139(lireEntier(a, "contreCouleur")));
            if (moi) t.method_10852(class_2561.method_43470("Vous attaquez ").method_27692(class_124.field_1061)).method_10852(contre);
            else t.method_10852(contre).method_10852(class_2561.method_43470(" vous attaque !").method_27692(class_124.field_1061));
            ctx.method_51439(field_22793, t, x + 5, ly, BLANC, true);
            // Before the battle starts a countdown is shown. During the battle the capture time
            // against its maximum and the remaining time are shown, with a bar.
            if (!lireBool(a, "bataille")) {
                ctx.method_51433(field_22793, "La bataille commence dans " + Dessin.duree(lireEntier(a, "secondes")),
                        x + 5, ly + 11, JAUNE, false);
            } else {
                String texteCapture = "Capture " + Dessin.duree(lireEntier(a, "capture")) + " / "
                        + Dessin.duree(lireEntier(a, "captureMax")) + " \u2014 reste " + Dessin.duree(lireEntier(a, "secondes"));
                ctx.method_51433(field_22793, texteCapture, x + 5, ly + 10,
                        lireBool(a, "captureEnCours") ? ROUGE : BLANC, false);
                // The capture bar is red while a capture is in progress and grey otherwise; its
                // fill is capture / captureMax.
                Dessin.barre(ctx, x + 4, ly + 20, l - 8, 6,
                        (float) lireEntier(a, "capture") / Math.max(1, lireEntier(a, "captureMax")),
                        lireBool(a, "captureEnCours") ? 0xFFD03030 : 0xFF909090);
            }
            // Returning here means the protection line is never shown during an attack.
            return;
        }

        // L'alerte : les monstres arrivent.
        if ("alerte".equals(etat)) {
            ctx.method_51433(field_22793, "\u26A0 Raid de monstres dans " + Dessin.duree(lireEntier(raid, "secondes")) + " !",
                    x + 5, ly, JAUNE, true);
            ctx.method_51433(field_22793, "Rentrez à la base : 3 vagues à tuer en 10 min.", x + 5, ly + 11, GRIS, false);
            return;
        }

        // Le raid en cours : vague, monstres restants, temps restant et barre.
        if ("vagues".equals(etat)) {
            ctx.method_51433(field_22793, "\u2694 Raid en cours : vague " + lireEntier(raid, "vague") + "/3 \u2014 "
                    + lireEntier(raid, "monstres") + " monstre" + (lireEntier(raid, "monstres") > 1 ? "s" : ""), x + 5, ly, ROUGE, true);
            ctx.method_51433(field_22793, "Reste " + Dessin.duree(lireEntier(raid, "secondes")), x + 5, ly + 10, BLANC, false);
            // The bar shows the remaining time over the total, so it shrinks as the raid goes on.
            Dessin.barre(ctx, x + 4, ly + 20, l - 8, 6,
                    (float) lireEntier(raid, "secondes") / Math.max(1, lireEntier(raid, "total")), 0xFFD03030);
            return;
        }

        // Calme plat : on dit ce qui vient.
        if ("attente".equals(etat)) {
            texte(ctx, x + 5, ly, "Prochain raid de monstres : ", GRIS,
                    "dans ~" + lireEntier(raid, "minutes") + " min de jeu", BLANC);
        } else {
            // Sans zone, aucun raid n'est prévu : on indique comment en prendre une.
            ctx.method_51433(field_22793,
                    aGuilde(donnees) && lireEntier(g, "chunks") == 0
                            ? "Pas encore de zone : prends un chunk dans l'onglet Carte."
                            : "Pas de raid de monstres.", x + 5, ly, GRIS, false);
        }
        // A positive protection value shows the remaining time in aqua; 0 or a missing value shows
        // the "no protection" line.
        long prot = lireLong(g, "protection");
        if (prot > 0) ctx.method_51433(field_22793, "\u26E8 Protégée des attaques encore " + Dessin.duree(prot),
                x + 5, ly + 11, AQUA, false);
        else ctx.method_51433(field_22793, "\u26E8 Pas de protection contre les attaques", x + 5, ly + 11, GRIS_FONCE, false);
    }

    // ---- Sans guilde ----
    private void dessinerSansGuilde(class_332 ctx) {
        // The labels line up with the inputs built in initSansGuilde: "Nom" at gy + 61 beside the
        // field at gy + 58, and "TAG" at gy + 79 beside the field at gy + 76.
        int x = gx + 7;
        int l = W - 14;
        Dessin.encart(ctx, x, gy + 22, l, 22);
        ctx.method_25300(field_22793, "Tu n'es dans aucune guilde.", gx + W / 2, gy + 29, BLANC);

        ctx.method_51433(field_22793, "Fonder une guilde", x + 2, gy + 48, Dessin.TEXTE, false);
        ctx.method_51433(field_22793, "Nom", gx + 12, gy + 61, Dessin.TEXTE, false);
        ctx.method_51433(field_22793, "TAG", gx + 12, gy + 79, Dessin.TEXTE, false);
        ctx.method_51433(field_22793, "ex. Les Loups", gx + 206, gy + 61, 0xFF6A6A6A, false);
        ctx.method_51433(field_22793, "ex. LOUP", gx + 226, gy + 79, 0xFF6A6A6A, false);

        ctx.method_51433(field_22793, "Invitations", x + 2, gy + 97, Dessin.TEXTE, false);
        JsonArray inv = arr(donnees, "invitations");
        Dessin.encart(ctx, x, gy + 107, l, 89);
        if (inv.isEmpty()) {
            ctx.method_51433(field_22793, "Aucune invitation pour l'instant.", x + 6, gy + 113, GRIS, false);
            ctx.method_51433(field_22793, "Demande à un chef ou un officier de t'inviter.", x + 6, gy + 125, GRIS_FONCE, false);
        } else {
            ctx.method_51433(field_22793, "Ces guildes t'ont invité :", x + 6, gy + 111, GRIS, false);
            // Caps the list at four entries, matching the four join buttons, with the same 18 px
            // spacing.
            for (int i = 0; i < inv.size() && i < 4; i++) {
                JsonObject o = inv.get(i).getAsJsonObject();
                int ligneY = gy + 124 + i * 18;
                class_5250 txt = class_2561.method_43470("[" + lireTexte(o, "tag") + "] ")
                        .method_27694(s -> s.method_36139(lireEntier(o, "couleur")))
                        .method_10852(class_2561.method_43470(lireTexte(o, "nom")).method_27692(class_124.field_1068))
                        .method_10852(class_2561.method_43470("  niv. " + lireEntier(o, "niveau") + " \u00B7 "
                                + lireEntier(o, "membres") + " membre" + (lireEntier(o, "membres") > 1 ? "s" : ""))
                                .method_27692(class_124.field_1080));
                ctx.method_51439(field_22793, txt, x + 6, ligneY, BLANC, false);
            }
        }
    }

    // ---- Membres ----
    private void dessinerMembres(class_332 ctx) {
        JsonObject g = g();
        int x = gx + 7;
        int l = W - 14;
        // The box is sized for the visible rows: 8 × 16 + 4 = 132 px.
        Dessin.encart(ctx, x, gy + 22, l, VISIBLES_MEMBRES * LIGNE_MEMBRE + 4);

        // The same sort and the same clamp as initMembres, so drawn rows and management buttons
        // stay aligned.
        List<JsonObject> membres = membresTries();
        int max = Math.max(0, membres.size() - VISIBLES_MEMBRES);
        int debut = defil(max);
        String moi = lireTexte(donnees, "moi");

        for (int i = debut; i < membres.size() && i < debut + VISIBLES_MEMBRES; i++) {
            JsonObject m = membres.get(i);
            int y = gy + 25 + (i - debut) * LIGNE_MEMBRE;
            boolean co = lireBool(m, "co");

            // Une ligne sur deux rayée, pour distinguer les lignes.
            if ((i - debut) % 2 == 1) ctx.method_25294(x + 1, y - 1, x + l - 1, y + LIGNE_MEMBRE - 1, 0x18FFFFFF);

            ctx.method_51433(field_22793, "\u25CF", x + 4, y + 3, co ? VERT : Dessin.SOMBRE, false);

            // Tête du joueur : son skin s'il est dans la liste des joueurs, le skin par défaut sinon.
            UUID uuid;
            // A missing or malformed uuid falls back to the all-zero UUID, so the default skin is
            // drawn rather than the screen failing.
            try { uuid = UUID.fromString(lireTexte(m, "uuid")); } catch (Exception e) { uuid = new UUID(0, 0); }
            // The entry comes from the client's player list, and is null when there is no network
            // handler or the player is not listed.
            class_640 entree = class_310.method_1551().method_1562() == null ? null
                    : class_310.method_1551().method_1562().method_2871(uuid);
            // Draws the listed skin when known, otherwise the default skin chosen from the UUID,
            // as a 12 px head.
            class_7532.method_52722(ctx, entree != null ? entree.method_52810() : class_1068.method_4648(uuid),
                    x + 12, y + 1, 12);

            String nom = lireTexte(m, "nom");
            // The name plus " (toi)" for the player is trimmed to 116 px, keeping clear of the
            // rank column at x + 150.
            ctx.method_51433(field_22793, field_22793.method_27523(nom + (nom.equals(moi) ? " (toi)" : ""), 116), x + 28, y + 3,
                    co ? BLANC : GRIS, false);

            String rang = lireTexte(m, "rang");
            String etiquette = rang.equals("CHEF") ? "\u265B Chef" : rang.equals("OFFICIER") ? "Officier" : "Membre";
            ctx.method_51433(field_22793, etiquette, x + 150, y + 3,
                    rang.equals("CHEF") ? OR : rang.equals("OFFICIER") ? AQUA : GRIS, false);
        }
        // The scrollbar appears only when the list overflows, and runs along the right edge of the
        // box.
        if (membres.size() > VISIBLES_MEMBRES) barreDefilement(ctx, x + l - 4, gy + 24, VISIBLES_MEMBRES * LIGNE_MEMBRE, debut, membres.size(), VISIBLES_MEMBRES);

        if (gere()) {
            ctx.method_51433(field_22793, "Inviter :", gx + 8, gy + 165, Dessin.TEXTE, false);
            if (arr(g, "invitables").isEmpty()) {
                ctx.method_51433(field_22793, "Personne sans guilde n'est connecté.", gx + 52, gy + 185, 0xFF6A6A6A, false);
            }
        } else {
            ctx.method_51433(field_22793, "Seuls le chef et les officiers peuvent inviter.", gx + 8, gy + 165, 0xFF6A6A6A, false);
        }
    }

    /**
     * The thumb is proportional but at least 10 px. For example, h = 128, 8 visible of 20 gives a
     * 51 px thumb; at offset 12 it moves (128 − 51) × 12 / 12 = 77 px, to the bottom.
     */
    private void barreDefilement(class_332 ctx, int x, int y, int h, int debut, int total, int visibles) {
        ctx.method_25294(x, y, x + 2, y + h, 0xFF1A1A1A);
        int taille = Math.max(10, h * visibles / total);
        int avance = (h - taille) * debut / Math.max(1, total - visibles);
        ctx.method_25294(x, y + avance, x + 2, y + avance + taille, 0xFF9A9A9A);
    }

    // ============================================================
    //  Carte des zones
    // ============================================================

    /** Échelles autorisées, en pixels d'écran par bloc. */
    private static final float[] ECHELLES = {0.25f, 0.375f, 0.5f, 0.75f, 1.0f};
    // Le zoom survit à la fermeture de l'écran (static).
    private static int zoomCarte = 2;            // l'écran revient là où le joueur l'avait laissé
    /** Cadre de la carte, relatif au panneau. */
    private static final int MV_X = 8, MV_Y = 24, MV_W = W - 16, MV_H = H - 76;
    /**
     * Block coordinates at the centre of the map view. They change by dragging, or by recentring
     * on the player.
     */
    private double carteX, carteZ;               // le bloc au centre de la vue
    /**
     * The view is centred on the player only on the first map frame; the "⌖" button sets this back
     * to false to recentre.
     */
    private boolean carteCentree = false;
    private double pressX, pressY;               // point du glissement
    private boolean pressDansCarte = false;
    /**
     * Set once the pointer has moved more than 4 px from the press; a release then pans instead of
     * claiming.
     */
    private boolean glisse = false;              // vrai dès qu'il s'agit d'un déplacement, pas d'un clic
    /**
     * Compared by reference. Each reply is a new object, so the index is rebuilt once per reply,
     * not once per frame.
     */
    private JsonObject carteCache = null;       // zones indexées, faites une fois par réponse serveur
    /**
     * Key built by cle(). If two zones list the same chunk, the later zone index overwrites the
     * earlier one.
     */
    private final Map<Long, Integer> proprios = new HashMap<>(); // chunk → index dans « zones »

    private void initCarte() {
        // Zoom and recentre buttons stack down the right edge of the map frame, 16 px apart.
        int bx = gx + MV_X + MV_W - 18;
        int by = gy + MV_Y + 2;
        method_37063(class_4185.method_46430(class_2561.method_43470("+"), x -> zoomer(1))
                .method_46434(bx, by, 16, 14).method_46436(class_7919.method_47407(class_2561.method_43470("Zoom (ou molette)"))).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("\u2212"), x -> zoomer(-1))
                .method_46434(bx, by + 16, 16, 14).method_46436(class_7919.method_47407(class_2561.method_43470("Dézoomer (ou molette)"))).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("\u2316"), x -> carteCentree = false)
                .method_46434(bx, by + 32, 16, 14).method_46436(class_7919.method_47407(class_2561.method_43470("Revenir sur toi"))).method_46431());

        // Achat d'un chunk en plus : le coût est dans l'infobulle et la confirmation.
        if (aGuilde(donnees) && gere() && lireBool(g(), "achatChunk")) {
            // The price is formatted with French grouping in both the confirmation and the
            // tooltip.
            long prix = g().get("prixChunk").getAsLong();
            class_4185 acheter = method_37063(class_4185.method_46430(class_2561.method_43470("+ chunk"), x ->
                            confirmer("Acheter un chunk ?",
                                    "Il coûte " + String.format(Locale.FRANCE, "%,d", prix)
                                            + " pièces, payées par toi (compte + pièces sur toi).",
                                    () -> action("acheterchunk 1", "Chunk acheté !")))
                    .method_46434(gx + 8 + 14, gy + 24 + 2, 46, 14).method_46431());
            acheter.method_47400(class_7919.method_47407(class_2561.method_43470("Acheter un chunk en plus : "
                    + String.format(Locale.FRANCE, "%,d", prix) + " pièces\n"
                    + "(" + lireEntier(g(), "chunksBonus") + " déjà achetés)")));
        }
        // Rafraîchit le terrain connu autour du joueur.
        class_310 mc = class_310.method_1551();
        // The terrain known around the player's chunk position is refreshed each time the map
        // widgets are built, which includes every rebuild on this tab.
        if (mc.field_1687 != null && mc.field_1724 != null)
            CarteTerrain.rafraichirAutour(mc.field_1687, mc.field_1724.method_31476(), 12);
    }

    private void zoomer(int cran) {
        // Clamped to the ECHELLES indices 0 to 4. The index is static, so the next map opened
        // starts at the same zoom.
        zoomCarte = Math.max(0, Math.min(ECHELLES.length - 1, zoomCarte + cran));
    }

    /**
     * A half-open rectangle, so the right and bottom edge pixels belong just outside the map.
     */
    private boolean dansCarte(double mx, double my) {
        return mx >= gx + MV_X && mx < gx + MV_X + MV_W && my >= gy + MV_Y && my < gy + MV_Y + MV_H;
    }

    /**
     * Inverse of ecranX: the screen offset from the view centre is divided by pixels per block. At
     * index 2 (0.5), a mouse 20 px right of centre is 40 blocks east of carteX.
     */
    private double blocX(double mx) { return carteX + (mx - (gx + MV_X + MV_W / 2.0)) / ECHELLES[zoomCarte]; }
    private double blocZ(double my) { return carteZ + (my - (gy + MV_Y + MV_H / 2.0)) / ECHELLES[zoomCarte]; }
    /**
     * Block-to-screen conversion, rounded to whole pixels, so adjacent chunks share edges.
     */
    private int ecranX(double bx) { return (int) Math.round(gx + MV_X + MV_W / 2.0 + (bx - carteX) * ECHELLES[zoomCarte]); }
    private int ecranZ(double bz) { return (int) Math.round(gy + MV_Y + MV_H / 2.0 + (bz - carteZ) * ECHELLES[zoomCarte]); }

    /** Reconstruit l'index chunk → zone quand (et seulement quand) le serveur renvoie une autre réponse. */
    private void indexerZones(JsonObject carte) {
        // A reply with the same object reference skips the rebuild; a new reply clears the index
        // and refills it.
        if (carteCache == carte) return;
        carteCache = carte;
        proprios.clear();
        JsonArray zones = arr(carte, "zones");
        for (int i = 0; i < zones.size(); i++) {
            JsonArray c = arr(zones.get(i).getAsJsonObject(), "c");
            // "c" is a flat list of cx, cz pairs. A trailing odd value is ignored by the j + 1 <
            // size test.
            for (int j = 0; j + 1 < c.size(); j += 2) {
                proprios.put(cle(c.get(j).getAsInt(), c.get(j + 1).getAsInt()), i);
            }
        }
    }

    /**
     * cx fills the low 32 bits, masked so that a negative cx does not spread into the high half,
     * and cz fills the high 32 bits. For example, cx = −1, cz = 2 gives 0x00000002FFFFFFFF.
     */
    private static long cle(int cx, int cz) { return cx & 0xffffffffL | ((long) cz << 32); }

    /** Rend la carte et renvoie la bulle du chunk sous la souris (dessinée en tout dernier). */
    private List<class_2561> dessinerCarte(class_332 ctx, int mx, int my) {
        JsonObject carte = donnees.getAsJsonObject("carte");
        indexerZones(carte);
        class_310 mc = class_310.method_1551();

        // Centré sur le joueur, mais seulement à l'arrivée : après, la vue est libre.
        if (!carteCentree && mc.field_1724 != null) {
            // The player's x and z become the view centre. Later frames leave it alone, so a pan
            // is not undone.
            carteX = mc.field_1724.method_23317();
            carteZ = mc.field_1724.method_23321();
            carteCentree = true;
        }

        int cx0 = gx + MV_X, cy0 = gy + MV_Y;
        float e = ECHELLES[zoomCarte];

        // Cadre et fond de la carte.
        Dessin.creux(ctx, cx0 - 2, cy0 - 2, MV_W + 4, MV_H + 4, 0xFF151515);
        ctx.method_25294(cx0, cy0, cx0 + MV_W, cy0 + MV_H, 0xFF1E1E1E);

        // Le terrain autour du joueur, puis les zones par-dessus.
        if (mc.field_1687 != null)
            CarteTerrain.dessiner(ctx, mc.field_1687, cx0, cy0, MV_W, MV_H,
                    carteX, carteZ, e);
        JsonArray zones = arr(carte, "zones");
        // Flips every 400 ms; chunks of a zone in battle alternate between a red and a normal
        // outline.
        boolean clignote = System.currentTimeMillis() / 400 % 2 == 0;
        ctx.method_44379(cx0, cy0, cx0 + MV_W, cy0 + MV_H); // rien ne dépasse du cadre
        for (int z = 0; z < zones.size(); z++) {
            JsonObject zone = zones.get(z).getAsJsonObject();
            boolean mienne = lireBool(zone, "mienne");
            // The player's own zone is always green; other zones use the server colour with any
            // alpha bits dropped.
            int rgb = mienne ? 0x2FD02F : lireEntier(zone, "couleur") & 0xFFFFFF;
            int remplissage = 0x66000000 | rgb;             // ~40 %
            int bord = 0xFF000000 | (mienne ? 0x55FF55 : rgb);

            JsonArray c = arr(zone, "c");
            for (int i = 0; i + 1 < c.size(); i += 2) {
                int cx = c.get(i).getAsInt(), cz = c.get(i + 1).getAsInt();
                // Chunk coordinates are multiplied by 16 to get blocks, and both edges are
                // projected so the square covers exactly one chunk.
                int sx = ecranX(cx * 16.0), sx2 = ecranX(cx * 16.0 + 16);
                int sz = ecranZ(cz * 16.0), sz2 = ecranZ(cz * 16.0 + 16);
                if (sx2 < cx0 || sx > cx0 + MV_W || sz2 < cy0 || sz > cy0 + MV_H) continue; // hors champ

                ctx.method_25294(sx, sz, sx2, sz2, remplissage);
                boolean enBataille = lireBool(zone, "bataille") && clignote;
                int contour = enBataille ? 0xFFFF3030 : bord; // rouge clignotant pendant une bataille

                // Contour uniquement sur les bords de la zone, pas autour de chaque chunk.
                if (!memeZone(cx, cz - 1, z)) ctx.method_25294(sx, sz, sx2, sz + 1, contour);
                if (!memeZone(cx, cz + 1, z)) ctx.method_25294(sx, sz2 - 1, sx2, sz2, contour);
                if (!memeZone(cx - 1, cz, z)) ctx.method_25294(sx, sz, sx + 1, sz2, contour);
                if (!memeZone(cx + 1, cz, z)) ctx.method_25294(sx2 - 1, sz, sx2, sz2, contour);

                // ★ sur le chunk principal, quand la case est assez grande.
                if (zone.has("px") && lireEntier(zone, "px") == cx && lireEntier(zone, "pz") == cz && sx2 - sx >= 7) {
                    // The star is drawn only when the chunk square is at least 7 px wide. At scale
                    // 0.25 a chunk is 4 px, so it is hidden.
                    ctx.method_51433(field_22793, "\u2605",
                            sx + (sx2 - sx) / 2 - 3, sz + (sz2 - sz) / 2 - 4, 0xFFFFFF80, true);
                }
            }
        }

        // Pointillés autour de la zone où l'on peut prendre ou lâcher des chunks.
        int rx = lireEntier(carte, "rx"), rz = lireEntier(carte, "rz");
        // cx and cz are the centre chunk of the area where the player may act; rx and rz are its
        // half-widths in chunks.
        int cx = lireEntier(carte, "cx"), cz = lireEntier(carte, "cz");
        // The dotted frame is shown only to managers, and not when the dimension forbids guild
        // zones.
        if (aGuilde(donnees) && gere() && !lireBool(carte, "interdite")) {
            // The area runs from cx − rx to cx + rx inclusive, hence the + 1. For cx = 10, rx = 2
            // it covers chunks 8 to 12, that is blocks 128 to 208.
            int ox = ecranX((cx - rx) * 16.0), ox2 = ecranX((cx + rx + 1) * 16.0);
            int oz = ecranZ((cz - rz) * 16.0), oz2 = ecranZ((cz + rz + 1) * 16.0);
            int pointille = 0xB0FFFFFF;
            // Dashes are 3 px long every 6 px, cut short at the far edge by Math.min.
            for (int xx = ox; xx < ox2; xx += 6) {
                ctx.method_25294(xx, oz, Math.min(xx + 3, ox2), oz + 1, pointille);
                ctx.method_25294(xx, oz2 - 1, Math.min(xx + 3, ox2), oz2, pointille);
            }
            for (int zq = oz; zq < oz2; zq += 6) {
                ctx.method_25294(ox, zq, ox + 1, Math.min(zq + 3, oz2), pointille);
                ctx.method_25294(ox2 - 1, zq, ox2, Math.min(zq + 3, oz2), pointille);
            }
        }

        // Toi.
        if (mc.field_1724 != null) {
            // The player marker is a 7 × 7 black square with a 5 × 5 white one inside, still
            // within the clipping.
            int px = ecranX(mc.field_1724.method_23317()), pz = ecranZ(mc.field_1724.method_23321());
            ctx.method_25294(px - 3, pz - 3, px + 4, pz + 4, Dessin.NOIR);
            ctx.method_25294(px - 2, pz - 2, px + 3, pz + 3, BLANC);
        }
        // Ends the clipping opened before the zones, so the hover highlight can open its own and
        // the legend can draw outside the frame.
        ctx.method_44380();

        // Le chunk sous la souris.
        List<class_2561> bulle = null;
        if (dansCarte(mx, my)) {
            // Math.floor keeps negative coordinates correct: block −5 is in chunk −1, not 0.
            int chunkX = (int) Math.floor(blocX(mx) / 16), chunkZ = (int) Math.floor(blocZ(my) / 16);
            int x1 = ecranX(chunkX * 16.0), x2 = ecranX(chunkX * 16.0 + 16);
            int z1 = ecranZ(chunkZ * 16.0), z2 = ecranZ(chunkZ * 16.0 + 16);
            // The hover highlight is clipped separately, so a chunk half outside the frame is only
            // half lit.
            ctx.method_44379(cx0, cy0, cx0 + MV_W, cy0 + MV_H);
            ctx.method_25294(x1, z1, x2, z2, 0x40FFFFFF);
            ctx.method_44380();

            Integer idx = proprios.get(cle(chunkX, chunkZ));
            // Guards against an index from an older reply that points past the current zones list.
            JsonObject zone = idx == null || idx >= zones.size() ? null : zones.get(idx).getAsJsonObject();

            bulle = new ArrayList<>();
            bulle.add(class_2561.method_43470("Chunk " + chunkX + ", " + chunkZ).method_27692(class_124.field_1068));
            bulle.add(class_2561.method_43470("Blocs x " + chunkX * 16 + " \u00E0 " + (chunkX * 16 + 15) +
                    ", z " + chunkZ * 16 + " \u00E0 " + (chunkZ * 16 + 15)).method_27692(class_124.field_1063));
            if (zone == null) {
                bulle.add(class_2561.method_43470("Libre").method_27692(class_124.field_1080));
            } else {
                bulle.add(class_2561.method_43470("[" + lireTexte(zone, "tag") + "] ")
                        .method_27694(s -> s.method_36139(lireEntier(zone, "couleur")))
                        .method_10852(class_2561.method_43470(lireTexte(zone, "nom")).method_27692(class_124.field_1068)));
                if (zone.has("px") && lireEntier(zone, "px") == chunkX && lireEntier(zone, "pz") == chunkZ)
                    bulle.add(class_2561.method_43470("\u2605 Chunk principal").method_27692(class_124.field_1054));
                if (lireBool(zone, "bataille"))
                    bulle.add(class_2561.method_43470("\u2694 Bataille en cours").method_27692(class_124.field_1061));
            }
            // Adds "Tu es ici" when the hovered chunk is the player's current chunk.
            if (mc.field_1724 != null && mc.field_1724.method_31476().field_9181 == chunkX && mc.field_1724.method_31476().field_9180 == chunkZ)
                bulle.add(class_2561.method_43470("\u271A Tu es ici").method_27692(class_124.field_1068));
            if (gere() && !lireBool(carte, "interdite")) {
                // Uses the same rectangle as the dotted frame. The hint matches what the server is
                // asked to do on a click.
                boolean accessible = Math.abs(chunkX - cx) <= rx && Math.abs(chunkZ - cz) <= rz;
                if (!accessible) {
                    bulle.add(class_2561.method_43470("Trop loin pour agir d'ici (rapproche-toi)").method_27692(class_124.field_1079));
                } else if (zone == null) {
                    bulle.add(class_2561.method_43470("Clic gauche : prendre ce chunk").method_27692(class_124.field_1060));
                } else if (lireBool(zone, "mienne")) {
                    bulle.add(class_2561.method_43470("Clic droit : l\u00E2cher ce chunk").method_27692(class_124.field_1065));
                }
            }
        }

        // Le nord.
        ctx.method_51433(field_22793, "N", cx0 + 3, cy0 + 3, BLANC, true);

        // A dark band with a red notice covers the middle of the map when guild zones are not
        // allowed in this dimension.
        if (lireBool(carte, "interdite")) {
            ctx.method_25294(cx0, cy0 + MV_H / 2 - 8, cx0 + MV_W, cy0 + MV_H / 2 + 8, 0xC0000000);
            ctx.method_25300(field_22793, "Pas de zone de guilde dans cette dimension",
                    gx + W / 2, cy0 + MV_H / 2 - 4, ROUGE);
        }

        // Légende sous la carte, puis l'aide en clair dessous.
        int ly = cy0 + MV_H + 5;
        // Each legend call returns the x position for the next entry, so the entries chain left to
        // right.
        int lx = legende(ctx, gx + 10, ly, 0xFF2FA82F, "Ta guilde");
        lx = legende(ctx, lx, ly, 0xFFB05050, "Autre guilde");
        ctx.method_51433(field_22793, "\u2605 principal", lx, ly, Dessin.TEXTE, false);
        int bx = lx + field_22793.method_1727("\u2605 principal") + 10;
        ctx.method_25294(bx, ly, bx + 8, ly + 9, BLANC);
        ctx.method_25294(bx + 1, ly + 1, bx + 7, ly + 8, Dessin.NOIR);
        ctx.method_51433(field_22793, "toi", bx + 11, ly, Dessin.TEXTE, false);

        String info;
        // The help line depends on membership and rank: guildless players are told to join,
        // managers see the click controls, and others see only pan and zoom, with the chunk count
        // for both guild cases.
        if (!aGuilde(donnees)) info = "Fonde ou rejoins une guilde pour prendre des chunks.";
        else if (gere()) info = "Clic : prendre \u00B7 Clic droit : l\u00E2cher \u00B7 glisser = d\u00E9placer \u00B7 "
                + lireEntier(g(), "chunks") + "/" + lireEntier(g(), "chunksMax") + " chunks";
        else info = "Glisser = d\u00E9placer \u00B7 molette = zoom \u00B7 " + lireEntier(g(), "chunks") + "/"
                + lireEntier(g(), "chunksMax") + " chunks";
        // Trimmed to the map width so it never runs past the frame.
        ctx.method_51433(field_22793, field_22793.method_27523(info, MV_W), gx + MV_X, ly + 12, 0xFF505050, false);
        return bulle;
    }

    /** Sauvegarde le terrain de la carte à la fermeture de l'écran. */
    @Override
    public void method_25432() {
        // The terrain is saved before the parent close logic runs.
        CarteTerrain.sauverTout();
        super.method_25432();
    }

    /**
     * True only when that chunk is indexed to the given zone; free chunks and chunks of other
     * zones both give false.
     */
    private boolean memeZone(int cx, int cz, int index) {
        Integer i = proprios.get(cle(cx, cz));
        return i != null && i == index;
    }

    /** Dessine une entrée de légende (carré coloré + libellé) et rend l'abscisse suivante. */
    private int legende(class_332 ctx, int x, int y, int couleur, String libelle) {
        ctx.method_25294(x, y + 1, x + 7, y + 8, couleur);
        ctx.method_51433(field_22793, libelle, x + 10, y, Dessin.TEXTE, false);
        // Returns the current x plus 10 px for the swatch, the label width, and 10 px of spacing.
        return x + 10 + field_22793.method_1727(libelle) + 10;
    }

    // ---- Guerre ----
    private void dessinerGuerre(class_332 ctx) {
        JsonObject g = g();
        // Marge à droite de toutes les bandes.
        int x = gx + 7;
        int l = W - 14;

        // Bandeau d'état.
        Dessin.encart(ctx, x, gy + 22, l, 34);
        // The same state block as on the home tab, in a shorter 34 px box.
        etatGuerre(ctx, g, x, gy + 22, l);

        // Les autres guildes.
        JsonArray autres = arr(donnees, "autres");
        // gy + 58 equals HAUT_GUERRE, the top initGuerre uses to place the attack buttons.
        int y = gy + 58;
        Dessin.encart(ctx, x, y, l, VISIBLES_GUERRE * LIGNE_GUERRE + 4);
        if (autres.isEmpty()) ctx.method_51433(field_22793, "Il n'y a pas d'autre guilde pour l'instant.", x + 6, y + 6, GRIS, false);

        int max = Math.max(0, autres.size() - VISIBLES_GUERRE);
        int debut = defil(max);
        for (int i = debut; i < autres.size() && i < debut + VISIBLES_GUERRE; i++) {
            JsonObject a = autres.get(i).getAsJsonObject();
            int ligneY = y + 3 + (i - debut) * LIGNE_GUERRE;

            if ((i - debut) % 2 == 1) ctx.method_25294(x + 1, ligneY - 1, x + l - 1, ligneY + LIGNE_GUERRE - 1, 0x18FFFFFF);

            // Tag coloré, nom tronqué pour tenir dans sa colonne.
            String prefixeTag = "[" + lireTexte(a, "tag") + "] ";
            String nom = lireTexte(a, "nom");
            // The name column is 140 px wide minus the tag. A longer name is trimmed to 6 px less
            // than that and given an ellipsis.
            int largeurNom = 140 - field_22793.method_1727(prefixeTag);
            if (field_22793.method_1727(nom) > largeurNom) nom = field_22793.method_27523(nom, largeurNom - 6) + "\u2026";
            ctx.method_51439(field_22793,
                    class_2561.method_43470(prefixeTag).method_27694(s -> s.method_36139(lireEntier(a, "couleur")))
                            .method_10852(class_2561.method_43470(nom).method_27692(class_124.field_1068)), x + 4, ligneY + 1, BLANC, false);

            ctx.method_51433(field_22793, "niv. " + lireEntier(a, "niveau") + " \u00B7 " + lireEntier(a, "co") + "/"
                    + lireEntier(a, "membres") + " en ligne \u00B7 " + lireEntier(a, "chunks") + " chunk"
                    + (lireEntier(a, "chunks") > 1 ? "s" : ""), x + 4, ligneY + 10, GRIS_FONCE, false);

            String etat;
            int couleur;
            // Maps each server state to a label and colour; only "protegee" adds a duration, read
            // from "secondes".
            switch (lireTexte(a, "etat")) {
                case "attaquable" -> { etat = "Attaquable"; couleur = VERT; }
                case "protegee" -> { etat = "Protégée " + Dessin.duree(lireLong(a, "secondes")); couleur = AQUA; }
                case "bataille" -> { etat = "En bataille"; couleur = ROUGE; }
                case "annonce" -> { etat = "Bataille annoncée"; couleur = ORANGE; }
                case "raid" -> { etat = "Raid de monstres"; couleur = JAUNE; }
                case "sans_zone" -> { etat = "Pas de zone"; couleur = GRIS_FONCE; }
                // Any state not listed, including an empty one, is shown as "Personne en ligne".
                default -> { etat = "Personne en ligne"; couleur = GRIS_FONCE; }
            }
            ctx.method_51433(field_22793, etat, x + 150, ligneY + 1, couleur, false);
        }
        if (autres.size() > VISIBLES_GUERRE) barreDefilement(ctx, x + l - 4, y + 2, VISIBLES_GUERRE * LIGNE_GUERRE, debut, autres.size(), VISIBLES_GUERRE);

        // Aide sous la liste.
        String aide = gere() ? "Victoire : tenir leur chunk \u2605 3 min au total."
                : "Seuls le chef et les officiers lancent les attaques.";
        // The help text sits 13 px above the panel bottom, trimmed to the panel width minus 16.
        ctx.method_51433(field_22793, field_22793.method_27523(aide, W - 16), gx + 8, gy + H - 13, 0xFF505050, false);
    }

    // ---- Classement ----
    private void dessinerClassement(class_332 ctx) {
        int x = gx + 7;
        int l = W - 14;
        Dessin.encart(ctx, x, gy + 22, l, 184);
        int entete = gy + 26;

        // Fixed column x positions, which pair index by index with the header titles.
        int[] cols = {x + 4, x + 20, x + 150, x + 172, x + 196, x + 224, x + 256};
        String[] titres = {"#", "Guilde", "Niv", "Mbr", "Zone", "Raids", "Vict"};
        for (int i = 0; i < titres.length; i++) ctx.method_51433(field_22793, titres[i], cols[i], entete, OR, false);
        ctx.method_25294(x + 2, entete + 10, x + l - 2, entete + 11, Dessin.SOMBRE);

        JsonArray classement = arr(donnees, "classement");
        if (classement.isEmpty()) ctx.method_51433(field_22793, "Aucune guilde pour l'instant.", x + 6, entete + 16, GRIS, false);

        int max = Math.max(0, classement.size() - VISIBLES_CLASSEMENT);
        int debut = defil(max);
        for (int i = debut; i < classement.size() && i < debut + VISIBLES_CLASSEMENT; i++) {
            JsonObject c = classement.get(i).getAsJsonObject();
            int ligneY = entete + 14 + (i - debut) * LIGNE_CLASSEMENT;

            // La ligne de ta guilde se détache d'un fond vert.
            if (lireBool(c, "mienne")) ctx.method_25294(x + 1, ligneY - 2, x + l - 1, ligneY + LIGNE_CLASSEMENT - 3, 0x3055FF55);

            // Ranks 1, 2 and 3 get their own colours; the rest are grey.
            int rang = lireEntier(c, "rang");
            ctx.method_51433(field_22793, String.valueOf(rang), cols[0], ligneY,
                    rang == 1 ? OR : rang == 2 ? 0xFFDDDDDD : rang == 3 ? 0xFFCD7F32 : GRIS, false);

            // Une ligne par guilde : le nom est tronqué pour tenir dans sa colonne.
            String prefixeG = "[" + lireTexte(c, "tag") + "] ";
            String nomG = lireTexte(c, "nom");
            // The available width runs from the guild column to the level column, less 6 px and
            // the tag. A longer name is trimmed with an ellipsis.
            int largeurDispo = cols[2] - cols[1] - 6 - field_22793.method_1727(prefixeG);
            if (field_22793.method_1727(nomG) > largeurDispo) nomG = field_22793.method_27523(nomG, largeurDispo - 6) + "\u2026";
            ctx.method_51439(field_22793, class_2561.method_43470(prefixeG)
                    .method_27694(s -> s.method_36139(lireEntier(c, "couleur")))
                    .method_10852(class_2561.method_43470(nomG).method_27692(class_124.field_1068)), cols[1], ligneY, BLANC, false);

            ctx.method_51433(field_22793, String.valueOf(lireEntier(c, "niveau")), cols[2], ligneY, BLANC, false);
            ctx.method_51433(field_22793, String.valueOf(lireEntier(c, "membres")), cols[3], ligneY, GRIS, false);
            ctx.method_51433(field_22793, String.valueOf(lireEntier(c, "chunks")), cols[4], ligneY, GRIS, false);
            ctx.method_51433(field_22793, String.valueOf(lireEntier(c, "raids")), cols[5], ligneY, GRIS, false);
            ctx.method_51433(field_22793, String.valueOf(lireEntier(c, "victoires")), cols[6], ligneY, GRIS, false);
        }
        if (classement.size() > VISIBLES_CLASSEMENT) barreDefilement(ctx, x + l - 4, entete + 13, VISIBLES_CLASSEMENT * LIGNE_CLASSEMENT, debut, classement.size(), VISIBLES_CLASSEMENT);
    }

    /**
     * Draws a label and then the value immediately after it, measured with the label's width, each
     * in its own colour.
     */
    private void texte(class_332 ctx, int x, int y, String label, int cLabel, String valeur, int cValeur) {
        ctx.method_51433(field_22793, label, x, y, cLabel, false);
        ctx.method_51433(field_22793, valeur, x + field_22793.method_1727(label), y, cValeur, false);
    }

    /** Niveau requis pour un bonus, pour le message « au niveau X » (3 si le bonus est introuvable). */
    private static int niveauBonus(JsonObject g, String nom) {
        for (JsonElement e : arr(g, "bonus")) {
            // Returns the first bonus whose name matches exactly.
            if (nom.equals(lireTexte(e.getAsJsonObject(), "nom"))) return lireEntier(e.getAsJsonObject(), "niveau");
        }
        return 3;
    }

    // ============================================================
    //  Commandes
    // ============================================================

    /** Un clic dans la carte commence un clic ou un glissement, tranché au relâchement. */
    @Override
    public boolean method_25402(double mx, double my, int bouton) {
        // Widgets get the click first; only a click they ignore can start a press on the map.
        if (super.method_25402(mx, my, bouton)) return true;
        // A press inside the map is only recorded here. Whether it becomes a claim or a pan is
        // decided on release.
        if (donnees != null && "carte".equals(onglet) && dansCarte(mx, my)) {
            pressX = mx;
            pressY = my;
            pressDansCarte = true;
            glisse = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mx, double my, int bouton, double dx, double dy) {
        if (pressDansCarte) {
            // Once the pointer is more than 4 px from the press point (|dx| + |dy|), the gesture
            // becomes a pan and cannot turn back into a click.
            if (!glisse && Math.abs(mx - pressX) + Math.abs(my - pressY) > 4) glisse = true;
            if (glisse) {
                // Screen deltas are divided by pixels per block and subtracted, so the map follows
                // the cursor. At scale 0.25, a 10 px drag moves the view by 40 blocks.
                carteX -= dx / ECHELLES[zoomCarte];
                carteZ -= dy / ECHELLES[zoomCarte];
            }
            return true;
        }
        return super.method_25403(mx, my, bouton, dx, dy);
    }

    @Override
    public boolean method_25406(double mx, double my, int bouton) {
        if (pressDansCarte) {
            pressDansCarte = false;
            // A claim is sent only for a press that never became a drag, released inside the map,
            // by a manager.
            if (!glisse && donnees != null && aGuilde(donnees) && gere() && dansCarte(mx, my)) {
                int cx = (int) Math.floor(blocX(mx) / 16), cz = (int) Math.floor(blocZ(my) / 16);
                // Button 0 claims and button 1 releases; any other button sends nothing.
                if (bouton == 0) action("claim " + cx + " " + cz, "Chunk " + cx + ", " + cz + " pris !");
                else if (bouton == 1) action("unclaim " + cx + " " + cz, "Chunk " + cx + ", " + cz + " lâché.");
            }
            glisse = false;
            return true;
        }
        return super.method_25406(mx, my, bouton);
    }

    @Override
    public boolean method_25401(double mx, double my, double h, double v) {
        // Scrolling with no vertical part is not handled.
        if (v == 0) return false;
        if ("carte".equals(onglet) && dansCarte(mx, my)) {
            zoomer(v > 0 ? 1 : -1);
            return true;
        }
        // Scrolling up (v > 0) lowers the offset by 1 and down raises it by 1. Only the lower
        // bound is enforced here; defil clamps the upper bound on the next rebuild or draw.
        int p = defilement.getOrDefault(onglet, 0);
        defilement.put(onglet, Math.max(0, p - (int) Math.signum(v)));
        // The widgets are rebuilt after a scroll so the per-row buttons move with the rows.
        sauverChamps();
        method_41843();
        return true;
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // La touche du mod ferme le panneau, sauf pendant une saisie.
        if (!(method_25399() instanceof class_342) && GuildesClient.touche != null && GuildesClient.touche.method_1417(key, scan)) {
            // Closes the screen through method_25419 when the mod key is pressed and no text field
            // has focus.
            method_25419();
            return true;
        }
        // Entrée valide l'invitation
        if (method_25399() == fInvite && fInvite != null && (key == 257 || key == 335) && !fInvite.method_1882().isBlank()) {
            String nom = fInvite.method_1882().trim();
            action("inviter " + nom, "Invitation envoyée à " + nom + ".");
            // Clearing the field is enough, because sauverChamps reads the field's text at the
            // next rebuild.
            fInvite.method_1852("");
            return true;
        }
        return super.method_25404(key, scan, mods);
    }

    // ---- Mise à jour périodique ----

    /** Redemande le menu au serveur toutes les 40 ticks (~2 s). */
    @Override
    public void method_25393() {
        super.method_25393();
        ticks++;
        // The first timed request comes 40 ticks after opening; ouvrir already asked for data at
        // the moment of opening.
        if (ticks % 40 == 0) demander();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    // ---- Lecture défensive des données ----
    // Un champ absent ou d'un mauvais type à un seul endroit ne doit pas faire tomber tout l'écran.

    static String lireTexte(JsonObject o, String champ) {
        // A missing key or a JSON null gives "" instead of throwing.
        return o != null && o.has(champ) && !o.get(champ).isJsonNull() ? o.get(champ).getAsString() : "";
    }

    static int lireEntier(JsonObject o, String champ) {
        // A missing field or one that cannot be read as a number gives 0. For example, "abc" reads
        // as 0.
        try { return o != null && o.has(champ) ? o.get(champ).getAsInt() : 0; } catch (Exception e) { return 0; }
    }

    static long lireLong(JsonObject o, String champ) {
        try { return o != null && o.has(champ) ? o.get(champ).getAsLong() : 0L; } catch (Exception e) { return 0L; }
    }

    static boolean lireBool(JsonObject o, String champ) {
        // A missing field or one that cannot be read as a boolean gives false, so optional flags
        // default to off.
        try { return o != null && o.has(champ) && o.get(champ).getAsBoolean(); } catch (Exception e) { return false; }
    }

    static JsonArray arr(JsonObject o, String champ) {
        // A missing or non-array field gives a fresh empty array, so callers can loop and call
        // size() without null checks.
        return o != null && o.has(champ) && o.get(champ).isJsonArray() ? o.getAsJsonArray(champ) : new JsonArray();
    }
}
