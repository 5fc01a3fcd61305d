/*
 * Builds the data behind the guild menu screen and runs the menu's clicks. A click goes through
 * `action`, which hands the text to `executer`. `executer` runs it as a `/guilde` subcommand for
 * the player and captures what the command says back. `envoyer` then sends a fresh snapshot to the
 * client. That snapshot comes from `donnees`, and its sections are the player's own guild or
 * pending invitations, a claim grid around the player, every guild's zones in the player's
 * dimension, the other guilds' states and the ranking. All state is read from the shared
 * `Donnees`, `Raids`, `Niveaux` and `Guildes.config` holders, and nothing here writes to them
 * directly.
 */
package fr.pelmeto.guildes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1923;
import net.minecraft.class_2165;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Le menu Guildes côté serveur : pas de logique nouvelle ici, seulement
 * l'assemblage des données envoyées à l'écran et l'exécution des clics.
 *
 * Chaque action du menu passe par la vraie branche /guilde correspondante :
 * un clic ne peut rien faire de plus qu'une commande tapée à la main, les
 * vérifications (rang, niveau, cooldown…) restent donc au seul endroit où elles
 * existent.
 */
public final class Menu {

    /**
     * Only static methods are used, so the class is never instantiated.
     */
    private Menu() {
    }

    /** Résultat d'une action : son message et s'il a réussi. */
    public record Resultat(String message, boolean ok) {
    }

    /** Exécute une action du menu, puis renvoie des données fraîches. */
    public static void action(class_3222 joueur, String onglet, String commande, String messageOk) {
        // A null result comes from a blank, null or over-long command, and in that case nothing is
        // sent back, not even a refresh.
        Resultat resultat = executer(joueur, commande, messageOk);
        if (resultat != null) {
            envoyer(joueur, onglet, resultat.message(), resultat.ok());
        }
    }

    /**
     * Exécute la commande d'action du joueur sur sa vraie branche /guilde, en
     * captant les messages qu'elle envoie. Le dernier message capté sert de
     * réponse ; à défaut, messageOk (ou un texte par défaut) si la commande a
     * réussi. Les commandes admin sont refusées. Renvoie null si la commande
     * est vide ou trop longue.
     */
    public static Resultat executer(class_3222 joueur, String commande, String messageOk) {
        // The 200-character cap applies to the raw text, including surrounding spaces that
        // `trim()` later removes.
        if (commande == null || commande.isBlank() || commande.length() > 200) {
            return null;
        }
        // The test is a prefix match on the trimmed, lowercased text, so "ADMIN reload" and any
        // word beginning with "admin" are both refused before reaching the dispatcher.
        if (commande.trim().toLowerCase().startsWith("admin")) {
            return new Resultat("Les commandes admin ne passent pas par le menu.", false);
        }
        // Collects, in order, every message the command sends through `sortie`, including the
        // error texts added by the catch blocks below.
        List<class_2561> capte = new ArrayList<>();
        // The output object only stores each incoming message in `capte`. Its three flag methods
        // answer fixed values: true, true, false.
        class_2165 sortie = new class_2165() {
            @Override
            public void method_43496(class_2561 texte) {
                capte.add(texte);
            }

            @Override
            public boolean method_9200() {
                return true;
            }

            @Override
            public boolean method_9202() {
                return true;
            }

            @Override
            public boolean method_9201() {
                return false;
            }
        };
        // The source comes from the player's own source with `sortie` passed in, so the command
        // keeps running as this player while its messages land in `capte`.
        class_2168 source = joueur.method_5671().method_36321(sortie);
        int code;
        try {
            // The Brigadier dispatcher returns the command's integer result. With commande "
            // quitter " the executed line is "guilde quitter", and a positive result is what marks
            // success below.
            code = joueur.method_5682().method_3734().method_9235()
                    .execute("guilde " + commande.trim(), source);
        } catch (CommandSyntaxException e) {
            // Le message d'origine suffit, on n'y ajoute rien.
            code = 0;
            // Styling added here does not reach the screen, because only the plain `getString()`
            // text of the last captured message is kept.
            capte.add(class_2561.method_43470(e.getRawMessage().getString()).method_27692(class_124.field_1061));
        } catch (Exception e) {
            code = 0;
            // Any other exception also counts as a failure. Its message is shown to the player and
            // the full exception text is logged as a warning.
            capte.add(class_2561.method_43470("Erreur : " + e.getMessage()).method_27692(class_124.field_1061));
            Guildes.LOGGER.warn("[Guildes] Action du menu « {} » : {}", commande, e.toString());
        }
        String message;
        // The last captured message always wins, even on success. A command that returns 0 but
        // prints something is shown with that text and ok false. With no message, success gives
        // `messageOk` or the default tick text, and failure gives "Impossible.".
        if (!capte.isEmpty()) {
            message = capte.get(capte.size() - 1).getString();
        } else if (code > 0) {
            message = messageOk == null || messageOk.isBlank() ? "✔ C'est fait." : messageOk;
        } else {
            message = "Impossible.";
        }
        return new Resultat(message, code > 0);
    }

    /**
     * Sends the complete menu snapshot plus the active tab, with an optional result message under
     * "message" holding "texte" and "ok". Players whose client cannot receive `DonneesMenu` get
     * nothing.
     */
    public static void envoyer(class_3222 joueur, String onglet, String message, boolean ok) {
        if (!ServerPlayNetworking.canSend(joueur, Reseau.DonneesMenu.ID)) {
            return;   // ce joueur n'a pas le mod : inutile de l'importuner
        }
        JsonObject donnees = donnees(joueur);
        // A null tab is sent as an empty string, so the client always finds the "onglet" key.
        donnees.addProperty("onglet", onglet == null ? "" : onglet);
        if (message != null) {
            JsonObject msg = new JsonObject();
            msg.addProperty("texte", message);
            msg.addProperty("ok", ok);
            donnees.add("message", msg);
        }
        // The whole JSON tree travels as one string inside a single `DonneesMenu` payload.
        ServerPlayNetworking.send(joueur, new Reseau.DonneesMenu(donnees.toString()));
    }

    /** Tout ce qui remplit le menu, pour un joueur donné. */
    public static JsonObject donnees(class_3222 joueur) {
        // One timestamp, `maintenant`, is shared by every protection and recharge computation
        // below, so all the countdowns in one snapshot agree.
        MinecraftServer serveur = joueur.method_5682();
        GuildesConfig config = Guildes.config;
        Guilde guilde = Donnees.de(joueur.method_5667());
        JsonObject racine = new JsonObject();
        racine.addProperty("moi", joueur.method_7334().getName());
        long maintenant = System.currentTimeMillis();

        if (guilde != null) {
            // Met la quête à jour avant de l'afficher.
            Niveaux.verifierQuete(serveur, guilde);
            JsonObject g = new JsonObject();
            g.addProperty("nom", guilde.nom);
            g.addProperty("tag", guilde.tag);
            g.addProperty("couleur", couleur(guilde.couleur));
            g.addProperty("couleurNom", nomCouleur(guilde.couleur));
            g.addProperty("niveau", guilde.niveau);
            g.addProperty("niveauMax", GuildesConfig.NIVEAU_MAX);
            g.addProperty("xp", guilde.xp);
            // At maximum level "besoin" is 0 instead of asking the config for the next level's
            // threshold.
            g.addProperty("besoin", guilde.niveau >= GuildesConfig.NIVEAU_MAX ? 0L : config.xpPourNiveauSuivant(guilde.niveau));
            g.addProperty("chunks", guilde.chunks.size());
            g.addProperty("chunksMax", config.chunksMax(guilde));
            g.addProperty("chunksBonus", guilde.chunksBonus);
            g.addProperty("prixChunk", config.prixChunkBonus);
            // L'achat de chunks bonus suppose le niveau maximal et la
            // compatibilité monde présente.
            g.addProperty("achatChunk", guilde.niveau >= GuildesConfig.NIVEAU_MAX && CompatMonde.present());
            g.addProperty("rangees", guilde.rangees());
            g.addProperty("membresMax", config.membresMax);
            g.addProperty("monRang", guilde.rang(joueur.method_5667()).name());

            // Bonus de la vue d'ensemble, débloqués selon le niveau de la guilde.
            JsonArray bonus = new JsonArray();
            bonus.add(bonus("Home", config.niveauHome, guilde.niveau));
            bonus.add(bonus("Vitesse", config.niveauVitesse, guilde.niveau));
            bonus.add(bonus("Régénération", config.niveauRegeneration, guilde.niveau));
            bonus.add(bonus("Force", config.niveauForce, guilde.niveau));
            bonus.add(bonus("Résistance", config.niveauResistance, guilde.niveau));
            g.add("bonus", bonus);

            JsonObject quete = new JsonObject();
            quete.addProperty("texte", Niveaux.texteQuete(guilde));
            quete.addProperty("prog", guilde.progressionQuete);
            quete.addProperty("obj", guilde.objectifQuete);
            quete.addProperty("finie", guilde.queteFinie);
            quete.addProperty("xp", config.xpQuete);
            g.add("quete", quete);

            JsonObject raid = new JsonObject();
            Raids.RaidMonstres monstres = Raids.raidDe(guilde);
            if (monstres != null) {
                // An active monster raid reports "alerte" or "vagues" with its timers and live
                // monster count. Otherwise the state is "aucun" when raids are disabled or the
                // guild holds no chunks, and "attente" in the remaining case.
                raid.addProperty("etat", monstres.alerte ? "alerte" : "vagues");
                raid.addProperty("secondes", monstres.secondes);
                raid.addProperty("total", monstres.secondesTotal);
                raid.addProperty("vague", monstres.vague);
                raid.addProperty("monstres", monstres.monstres.size());
            } else {
                raid.addProperty("etat", !config.raidsMonstres || guilde.chunks.isEmpty() ? "aucun" : "attente");
                // Minutes left are clamped to at least 1. With 60 minutes between raids and 75
                // minutes already elapsed, the client shows 1, not −15.
                raid.addProperty("minutes", Math.max(1, config.minutesEntreRaids - guilde.minutesSansRaid));
            }
            g.add("raid", raid);

            Raids.Attaque attaque = Raids.attaqueDe(guilde);
            if (attaque != null) {
                JsonObject att = new JsonObject();
                // The check compares references, so it relies on `Raids` holding the same `Guilde`
                // instances that `Donnees` hands out. "sens" tells whether this guild is the
                // attacker or the defender.
                boolean sens = attaque.attaquant == guilde;
                Guilde contre = sens ? attaque.defenseur : attaque.attaquant;
                att.addProperty("sens", sens ? "attaque" : "defense");
                att.addProperty("contre", contre.nom);
                att.addProperty("contreTag", contre.tag);
                att.addProperty("contreCouleur", couleur(contre.couleur));
                att.addProperty("bataille", attaque.bataille);
                att.addProperty("secondes", attaque.secondes);
                att.addProperty("total", attaque.secondesTotal);
                att.addProperty("capture", attaque.capture);
                att.addProperty("captureMax", config.secondesCapture);
                att.addProperty("captureEnCours", attaque.captureEnCours);
                g.add("attaque", att);
            }

            // Whole seconds, truncated: 2 500 ms left gives 2, and an expired protection gives 0.
            g.addProperty("protection", Math.max(0L, (guilde.protegeJusqua - maintenant) / 1000L));

            JsonObject stats = new JsonObject();
            stats.addProperty("raidsGagnes", guilde.raidsGagnes);
            stats.addProperty("raidsPerdus", guilde.raidsPerdus);
            stats.addProperty("attaques", guilde.attaquesGagnees);
            stats.addProperty("defenses", guilde.defensesReussies);
            g.add("stats", stats);

            // The home counts as available only when the level unlocks it and a home dimension is
            // set.
            g.addProperty("home", guilde.niveau >= config.niveauHome && guilde.homeDim != null);
            Long dernier = guilde.dernierHome.get(joueur.method_5667());
            long rechargeMs = config.rechargeHomeMinutes * 60_000L;
            // Seconds left are rounded up. With a 300 000 ms cooldown and 299 500 ms elapsed, (500
            // + 999) / 1000 gives 1. Once the cooldown is over the value drops to 0 or below and
            // is clamped to 0. A player who never used the home also gets 0.
            g.addProperty("rechargeHome", dernier == null ? 0L
                    : Math.max(0L, (rechargeMs - (maintenant - dernier) + 999L) / 1000L));

            JsonArray membres = new JsonArray();
            for (Map.Entry<UUID, Guilde.Rang> membre : guilde.membres.entrySet()) {
                JsonObject m = new JsonObject();
                m.addProperty("uuid", membre.getKey().toString());
                // Members with no stored name are sent as "?".
                m.addProperty("nom", guilde.noms.getOrDefault(membre.getKey(), "?"));
                m.addProperty("rang", membre.getValue().name());
                // "co" is true when the server's player list finds an entry for the member's UUID.
                m.addProperty("co", serveur.method_3760().method_14602(membre.getKey()) != null);
                membres.add(m);
            }
            g.add("membres", membres);

            JsonArray invitables = new JsonArray();
            // Only players currently listed by the server are scanned. Those who already belong to
            // a guild or already hold an invitation from this guild are left out.
            for (class_3222 autre : serveur.method_3760().method_14571()) {
                if (Donnees.de(autre.method_5667()) == null && !guilde.invitations.contains(autre.method_5667())) {
                    invitables.add(autre.method_7334().getName());
                }
            }
            g.add("invitables", invitables);
            g.addProperty("invitations", guilde.invitations.size());

            racine.add("guilde", g);
        } else {
            // Sans guilde : les invitations reçues par le joueur.
            JsonArray invitations = new JsonArray();
            // Every guild is scanned, and each one whose invitation set contains this player adds
            // its summary.
            for (Guilde autre : Donnees.toutes()) {
                if (!autre.invitations.contains(joueur.method_5667())) {
                    continue;
                }
                invitations.add(resume(serveur, autre, maintenant));
            }
            racine.add("invitations", invitations);
        }

        JsonObject carte = new JsonObject();
        // The grid is centred on the chunk the player stands in, and only the player's current
        // dimension is read.
        class_1923 centre = joueur.method_31476();
        String dimension = Donnees.dim(joueur.method_37908());
        carte.addProperty("cx", centre.field_9181);
        carte.addProperty("cz", centre.field_9180);
        int rx = Zones.PORTEE_X;
        int rz = Zones.PORTEE_Z;
        carte.addProperty("rx", rx);
        carte.addProperty("rz", rz);
        // "interdite" tells the client that claiming is blocked in this dimension by the config
        // list.
        carte.addProperty("interdite", config.dimensionsInterdites.contains(dimension));

        // Grille autour du joueur : pour chaque case, l'indice de la guilde
        // propriétaire dans « guildes » (-1 si libre), ligne par ligne.
        List<Guilde> presentes = new ArrayList<>();
        // "cases" holds (2·rx+1)·(2rz+1) entries, row by row from north (dz = −rz) to south, west
        // to east within a row. With rx = 2 and rz = 1 that makes 3 rows of 5, and the player's
        // own chunk lands at index 7.
        JsonArray cases = new JsonArray();
        // "principaux" holds grid indexes, in the same numbering as "cases", of the cells that are
        // a guild's main chunk.
        JsonArray ancres = new JsonArray();
        int index = 0;
        for (int dz = -rz; dz <= rz; dz++) {
            for (int dx = -rx; dx <= rx; dx++) {
                class_1923 pos = new class_1923(centre.field_9181 + dx, centre.field_9180 + dz);
                Guilde proprietaire = Donnees.proprietaire(dimension, pos);
                if (proprietaire == null) {
                    cases.add(-1);
                } else {
                    // Guilds are numbered in the order they are first met while scanning, so
                    // "guildes" lists exactly the guilds visible in the grid and each cell's
                    // number indexes into it.
                    int indice = presentes.indexOf(proprietaire);
                    if (indice < 0) {
                        presentes.add(proprietaire);
                        indice = presentes.size() - 1;
                    }
                    cases.add(indice);
                    // The cell's key is rebuilt in the same form the guild stores its main chunk.
                    // A guild without a main chunk simply never matches.
                    if (Guilde.cle(dimension, pos).equals(proprietaire.principal())) {
                        ancres.add(index);
                    }
                }
                // The counter advances for free cells too, so it always equals the cell's position
                // in "cases".
                index++;
            }
        }
        carte.add("cases", cases);
        carte.add("principaux", ancres);
        JsonArray noms = new JsonArray();
        for (Guilde presente : presentes) {
            JsonObject nom = new JsonObject();
            nom.addProperty("nom", presente.nom);
            nom.addProperty("tag", presente.tag);
            nom.addProperty("couleur", couleur(presente.couleur));
            nom.addProperty("mienne", presente == guilde);
            nom.addProperty("bataille", Raids.zoneEnBataille(presente));
            noms.add(nom);
        }
        carte.add("guildes", noms);

        // Toutes les guildes présentes sur la dimension, avec leurs chunks et
        // leur chunk principal, en coordonnées de chunk.
        JsonArray zones = new JsonArray();
        // Unlike the grid, this covers every claimed chunk in the player's dimension, not just the
        // nearby window.
        for (Guilde autre : Donnees.toutes()) {
            JsonArray contours = new JsonArray();
            // "c" is a flat list of chunk x/z pairs, such as [x0, z0, x1, z1, …]. Chunks in other
            // dimensions are skipped.
            for (String cle : autre.chunks) {
                if (!Guilde.dimension(cle).equals(dimension)) {
                    continue;
                }
                class_1923 dans = Guilde.chunk(cle);
                contours.add(dans.field_9181);
                contours.add(dans.field_9180);
            }
            // Guilds with no chunk in this dimension are left out of "zones" entirely.
            if (contours.isEmpty()) {
                continue;
            }
            JsonObject z = new JsonObject();
            z.addProperty("nom", autre.nom);
            z.addProperty("tag", autre.tag);
            z.addProperty("couleur", couleur(autre.couleur));
            z.addProperty("mienne", autre == guilde);
            z.addProperty("bataille", Raids.zoneEnBataille(autre));
            String ancre = autre.principal();
            // "px"/"pz" are omitted when the main chunk is missing or lies in another dimension.
            if (ancre != null && Guilde.dimension(ancre).equals(dimension)) {
                class_1923 dans = Guilde.chunk(ancre);
                z.addProperty("px", dans.field_9181);
                z.addProperty("pz", dans.field_9180);
            }
            z.add("c", contours);
            zones.add(z);
        }
        carte.add("zones", zones);
        racine.add("carte", carte);

        // Toutes les autres guildes, avec leur état.
        JsonArray autres = new JsonArray();
        // The player's own guild is skipped, so with no guild every guild appears here.
        for (Guilde autre : Donnees.toutes()) {
            if (autre == guilde) {
                continue;
            }
            JsonObject a = resume(serveur, autre, maintenant);
            long protectionSec = 0;
            String etat;
            // States are checked in priority order: an attack ("bataille" once fighting has begun
            // or the zone is in battle, otherwise "annonce"), a monster raid, no zone, protection,
            // no member online, and finally "attaquable".
            if (Raids.attaqueDe(autre) != null) {
                etat = Raids.zoneEnBataille(autre) || Raids.attaqueDe(autre).bataille ? "bataille" : "annonce";
            } else if (Raids.raidDe(autre) != null) {
                etat = "raid";
            } else if (autre.chunks.isEmpty()) {
                etat = "sans_zone";
            } else if (autre.protegeJusqua > maintenant) {
                etat = "protegee";
                // Only the "protegee" state carries a non-zero "secondes", truncated to whole
                // seconds.
                protectionSec = (autre.protegeJusqua - maintenant) / 1000;
            } else if (autre.connectes(serveur).isEmpty()) {
                etat = "personne";
            } else {
                etat = "attaquable";
            }
            a.addProperty("etat", etat);
            a.addProperty("secondes", protectionSec);
            autres.add(a);
        }
        racine.add("autres", autres);

        JsonArray classement = new JsonArray();
        // Ranks start at 1 and follow the order returned by `Donnees.classement()`. "mienne" marks
        // the player's own guild.
        int rang = 1;
        for (Guilde autre : Donnees.classement()) {
            JsonObject resume = resume(serveur, autre, maintenant);
            resume.addProperty("rang", rang++);
            resume.addProperty("mienne", autre == guilde);
            classement.add(resume);
        }
        racine.add("classement", classement);
        return racine;
    }

    /**
     * Builds the short guild card shared by the invitation, other-guild and ranking lists.
     * "victoires" adds won attacks to successful defences, and the leader is "?" when there is
     * none or their name is unknown.
     */
    private static JsonObject resume(MinecraftServer serveur, Guilde guilde, long maintenant) {
        JsonObject g = new JsonObject();
        g.addProperty("nom", guilde.nom);
        g.addProperty("tag", guilde.tag);
        g.addProperty("couleur", couleur(guilde.couleur));
        g.addProperty("niveau", guilde.niveau);
        g.addProperty("membres", guilde.membres.size());
        g.addProperty("co", guilde.connectes(serveur).size());
        g.addProperty("chunks", guilde.chunks.size());
        g.addProperty("raids", guilde.raidsGagnes);
        g.addProperty("victoires", guilde.attaquesGagnees + guilde.defensesReussies);
        UUID chef = guilde.chef();
        g.addProperty("chef", chef == null ? "?" : guilde.noms.getOrDefault(chef, "?"));
        return g;
    }

    /**
     * A bonus counts as unlocked when the guild's level is at least the required level. With
     * niveauHome 3, a level-3 guild gets ok true.
     */
    private static JsonObject bonus(String nom, int niveauRequis, int niveauGuilde) {
        JsonObject b = new JsonObject();
        b.addProperty("nom", nom);
        b.addProperty("niveau", niveauRequis);
        b.addProperty("ok", niveauGuilde >= niveauRequis);
        return b;
    }

    /** Teinte d'une couleur vanilla, en RVB (or si inconnue). */
    static int couleur(class_124 format) {
        // A null format and a format with no RGB value both fall back to the default tint.
        Integer couleur = format == null ? null : format.method_532();
        return couleur == null ? 0xFFAA00 : couleur;
    }

    /**
     * Returns the first `Commandes.COULEURS` key whose value is this exact format, or "or" when
     * none matches, including when format is null.
     */
    static String nomCouleur(class_124 format) {
        for (Map.Entry<String, class_124> entree : Commandes.COULEURS.entrySet()) {
            if (entree.getValue() == format) {
                return entree.getKey();
            }
        }
        return "or";
    }
}
