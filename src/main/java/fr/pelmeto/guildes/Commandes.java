/*
 * Builds the /guilde command tree and the /g guild chat, and carries out each command: founding
 * and membership, claims, raids, the shared chest, the daily quest and the tag colour. init hooks
 * enregistrer onto Fabric's command registration event. enregistrer then links every literal and
 * argument node to a handler here or to Zones, Raids, Coffre or Niveaux. Handlers fetch guilds
 * through Donnees, check the caller's rank and edit the Guilde fields, then report to the sender
 * or to the whole guild through diffuser. Handlers return 1 on success and 0 on a refusal, which
 * erreur and resultat produce so that each check can end with a single return.
 */
package fr.pelmeto.guildes;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/** Toutes les commandes /guilde */
public final class Commandes {

    /**
     * Every member is static; the private constructor keeps the class from being instantiated.
     */
    private Commandes() {}

    /** Couleurs disponibles pour le tag. */
    public static final Map<String, class_124> COULEURS = new LinkedHashMap<>();

    static {
        // The keys are the words that /guilde couleur accepts and suggests. The LinkedHashMap
        // keeps this insertion order both in the suggestions and in the error message that lists
        // the choices.
        COULEURS.put("rouge", class_124.field_1061);
        COULEURS.put("rouge_fonce", class_124.field_1079);
        COULEURS.put("or", class_124.field_1065);
        COULEURS.put("jaune", class_124.field_1054);
        COULEURS.put("vert", class_124.field_1060);
        COULEURS.put("vert_fonce", class_124.field_1077);
        COULEURS.put("turquoise", class_124.field_1075);
        COULEURS.put("cyan", class_124.field_1062);
        COULEURS.put("bleu", class_124.field_1078);
        COULEURS.put("bleu_fonce", class_124.field_1058);
        COULEURS.put("rose", class_124.field_1076);
        COULEURS.put("violet", class_124.field_1064);
        COULEURS.put("blanc", class_124.field_1068);
        COULEURS.put("gris", class_124.field_1080);
        COULEURS.put("gris_fonce", class_124.field_1063);
    }

    /**
     * Has to run before the server builds its command dispatcher, because Fabric fires the
     * callback at that point. The registration environment and build context are ignored, so the
     * commands are added in every environment.
     */
    public static void init() {
        CommandRegistrationCallback.EVENT.register((dispatcher, dst, env) -> enregistrer(dispatcher));
    }

    /**
     * Offers every guild name unchanged. It is used for greedyString arguments, which read the
     * rest of the line, so names containing spaces need no quotes.
     */
    private static final SuggestionProvider<class_2168> GUILDES = (ctx, b) -> {
        List<String> noms = new ArrayList<>();
        for (Guilde g : Donnees.toutes()) noms.add(g.nom);
        // method_9265 keeps only the candidates that match what the player has typed so far in the
        // builder b.
        return class_2172.method_9265(noms, b);
    };
    /** Version pour les noms avec espaces : mis entre guillemets. */
    private static final SuggestionProvider<class_2168> GUILDES_GUILLEMETS = (ctx, b) -> {
        // Used for admin arguments parsed with StringArgumentType.string(), where an unquoted word
        // stops at a space. A name such as Les Loups is therefore offered as "Les Loups" so it is
        // read back as one argument.
        List<String> noms = new ArrayList<>();
        for (Guilde g : Donnees.toutes()) {
            noms.add(g.nom.contains(" ") ? "\"" + g.nom + "\"" : g.nom);
        }
        return class_2172.method_9265(noms, b);
    };
    private static final SuggestionProvider<class_2168> AUTRES_GUILDES = (ctx, b) -> {
        // method_44023 yields null when the source is not a player, such as the console. mienne
        // then stays null, and the loop below offers every guild.
        Guilde mienne = ctx.getSource().method_44023() == null ? null
                : Donnees.de(ctx.getSource().method_44023().method_5667());
        List<String> noms = new ArrayList<>();
        // Compares against the Guilde instance returned by Donnees.de by identity, so only the
        // sender's own guild is left out of the attack targets.
        for (Guilde g : Donnees.toutes()) if (g != mienne) noms.add(g.nom);
        return class_2172.method_9265(noms, b);
    };
    private static final SuggestionProvider<class_2168> INVITATIONS = (ctx, b) -> {
        List<String> noms = new ArrayList<>();
        // A source that is not a player gets an empty list rather than an error.
        if (ctx.getSource().method_44023() != null) {
            UUID moi = ctx.getSource().method_44023().method_5667();
            // Keeps only guilds whose invitations contain the sender's UUID, which is the same
            // test rejoindre makes before letting a player in.
            for (Guilde g : Donnees.toutes()) if (g.invitations.contains(moi)) noms.add(g.nom);
        }
        return class_2172.method_9265(noms, b);
    };
    private static final SuggestionProvider<class_2168> SANS_GUILDE = (ctx, b) -> {
        List<String> noms = new ArrayList<>();
        // Walks the online player list and keeps players with no guild in Donnees, the same
        // condition inviter checks for its target. Offline players are never suggested.
        for (class_3222 j : ctx.getSource().method_9211().method_3760().method_14571()) {
            if (Donnees.de(j.method_5667()) == null) noms.add(j.method_7334().getName());
        }
        return class_2172.method_9265(noms, b);
    };
    private static final SuggestionProvider<class_2168> MEMBRES = (ctx, b) -> {
        Guilde g = ctx.getSource().method_44023() == null ? null
                : Donnees.de(ctx.getSource().method_44023().method_5667());
        // Offers the names stored in the sender's own guild, the sender included. With no player
        // source or no guild the list is empty.
        return class_2172.method_9265(g == null ? List.<String>of() : g.noms.values(), b);
    };

    /**
     * Registers two roots: /guilde with all its subcommands, and /g for the chat. Brigadier runs
     * the executes of the deepest node matched, so bare /guilde and /guilde info without an
     * argument both show the sender's own guild.
     */
    private static void enregistrer(CommandDispatcher<class_2168> d) {
        // Argument types follow position. greedyString is only used for a final argument because
        // it takes the rest of the line. The nom argument of creer and the guilde argument of
        // admin xp, niveau and prochainraid use string(), since another argument follows them.
        // Handlers needing a player call method_9207, which throws CommandSyntaxException for a
        // non-player source and leaves Brigadier to report it.
        d.register(class_2170.method_9247("guilde")
                .executes(ctx -> info(ctx.getSource(), null))

                .then(class_2170.method_9247("aide").executes(ctx -> aide(ctx.getSource())))
                .then(class_2170.method_9247("creer")
                        .then(class_2170.method_9244("nom", StringArgumentType.string())
                                .then(class_2170.method_9244("tag", StringArgumentType.word())
                                        .executes(ctx -> creer(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "nom"),
                                                StringArgumentType.getString(ctx, "tag"))))))
                .then(class_2170.method_9247("inviter")
                        .then(class_2170.method_9244("joueur", StringArgumentType.word())
                                .suggests(SANS_GUILDE)
                                .executes(ctx -> inviter(ctx.getSource(), StringArgumentType.getString(ctx, "joueur")))))
                .then(class_2170.method_9247("rejoindre")
                        .then(class_2170.method_9244("guilde", StringArgumentType.greedyString())
                                .suggests(INVITATIONS)
                                .executes(ctx -> rejoindre(ctx.getSource(), StringArgumentType.getString(ctx, "guilde")))))
                .then(class_2170.method_9247("quitter").executes(ctx -> quitter(ctx.getSource())))
                .then(class_2170.method_9247("exclure")
                        .then(class_2170.method_9244("joueur", StringArgumentType.word())
                                .suggests(MEMBRES)
                                .executes(ctx -> exclure(ctx.getSource(), StringArgumentType.getString(ctx, "joueur")))))
                .then(class_2170.method_9247("promouvoir")
                        .then(class_2170.method_9244("joueur", StringArgumentType.word()).suggests(MEMBRES)
                                .executes(ctx -> rang(ctx.getSource(), StringArgumentType.getString(ctx, "joueur"), 1))))
                .then(class_2170.method_9247("retrograder")
                        .then(class_2170.method_9244("joueur", StringArgumentType.word()).suggests(MEMBRES)
                                .executes(ctx -> rang(ctx.getSource(), StringArgumentType.getString(ctx, "joueur"), -1))))
                .then(class_2170.method_9247("chef")
                        .then(class_2170.method_9244("joueur", StringArgumentType.word()).suggests(MEMBRES)
                                .executes(ctx -> rang(ctx.getSource(), StringArgumentType.getString(ctx, "joueur"), 2))))
                .then(class_2170.method_9247("dissoudre")
                        .executes(ctx -> dissoudre(ctx.getSource(), false))
                        .then(class_2170.method_9247("confirmer").executes(ctx -> dissoudre(ctx.getSource(), true))))

                .then(class_2170.method_9247("info")
                        .executes(ctx -> info(ctx.getSource(), null))
                        .then(class_2170.method_9244("guilde", StringArgumentType.greedyString())
                                .suggests(GUILDES)
                                .executes(ctx -> info(ctx.getSource(), StringArgumentType.getString(ctx, "guilde")))))
                .then(class_2170.method_9247("liste").executes(ctx -> liste(ctx.getSource())))

                .then(class_2170.method_9247("claim")
                        .executes(ctx -> resultat(ctx.getSource(),
                                Zones.claim(ctx.getSource().method_9207())))
                        .then(class_2170.method_9244("chunkX", IntegerArgumentType.integer())
                                .then(class_2170.method_9244("chunkZ", IntegerArgumentType.integer())
                                        .executes(ctx -> resultat(ctx.getSource(),
                                                Zones.claim(ctx.getSource().method_9207(),
                                                        new class_1923(IntegerArgumentType.getInteger(ctx, "chunkX"),
                                                                IntegerArgumentType.getInteger(ctx, "chunkZ"))))))))
                .then(class_2170.method_9247("unclaim")
                        .executes(ctx -> resultat(ctx.getSource(),
                                Zones.unclaim(ctx.getSource().method_9207())))
                        .then(class_2170.method_9244("chunkX", IntegerArgumentType.integer())
                                .then(class_2170.method_9244("chunkZ", IntegerArgumentType.integer())
                                        .executes(ctx -> resultat(ctx.getSource(),
                                                Zones.unclaim(ctx.getSource().method_9207(),
                                                        new class_1923(IntegerArgumentType.getInteger(ctx, "chunkX"),
                                                                IntegerArgumentType.getInteger(ctx, "chunkZ"))))))))
                .then(class_2170.method_9247("acheterchunk")
                        .executes(ctx -> resultat(ctx.getSource(),
                                Zones.acheterChunks(ctx.getSource().method_9207(), 1)))
                        .then(class_2170.method_9244("nombre", IntegerArgumentType.integer(1, 100))
                                .executes(ctx -> resultat(ctx.getSource(),
                                        Zones.acheterChunks(ctx.getSource().method_9207(),
                                                IntegerArgumentType.getInteger(ctx, "nombre"))))))
                .then(class_2170.method_9247("carte")
                        .executes(ctx -> { Zones.carte(ctx.getSource().method_9207()); return 1; }))
                .then(class_2170.method_9247("home")
                        .executes(ctx -> resultat(ctx.getSource(),
                                Zones.home(ctx.getSource().method_9207()))))
                .then(class_2170.method_9247("sethome")
                        .executes(ctx -> resultat(ctx.getSource(),
                                Zones.sethome(ctx.getSource().method_9207()))))

                .then(class_2170.method_9247("coffre")
                        .executes(ctx -> { Coffre.ouvrir(ctx.getSource().method_9207()); return 1; }))

                .then(class_2170.method_9247("quete")
                        .executes(ctx -> quete(ctx.getSource())))

                .then(class_2170.method_9247("attaquer")
                        .then(class_2170.method_9244("guilde", StringArgumentType.greedyString())
                                .suggests(AUTRES_GUILDES)
                                .executes(ctx -> resultat(ctx.getSource(), Raids.attaquer(
                                        ctx.getSource().method_9207(),
                                        Donnees.parNom(StringArgumentType.getString(ctx, "guilde")))))))

                .then(class_2170.method_9247("couleur")
                        .then(class_2170.method_9244("couleur", StringArgumentType.word())
                                .suggests((ctx, b) -> class_2172.method_9265(COULEURS.keySet(), b))
                                .executes(ctx -> couleur(ctx.getSource(), StringArgumentType.getString(ctx, "couleur")))))

                // ===== Administration (niveau 2) =====
                .then(class_2170.method_9247("admin")
                        .requires(s -> s.method_9259(2))
                        .then(class_2170.method_9247("recharger")
                                .executes(ctx -> {
                                    // Replaces the whole config object, so anything read from
                                    // Guildes.config afterwards (help text, limits, raid timers)
                                    // sees the new values.
                                    Guildes.config = GuildesConfig.charger();
                                    // Admin feedback passes true so other operators see it too;
                                    // player commands in this class pass false.
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(
                                            "Guildes : config rechargée.").method_27692(class_124.field_1060), true);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("raid")
                                .then(class_2170.method_9244("guilde", StringArgumentType.greedyString())
                                        .suggests(GUILDES)
                                        .executes(ctx -> {
                                            // guildeOuErreur has already told the sender when the
                                            // name matched no guild, so 0 is returned with no
                                            // second message.
                                            Guilde g = guildeOuErreur(ctx, "guilde");
                                            if (g == null) return 0;
                                            // Raids.demarrerRaid returns null on success, and the
                                            // three-argument resultat then shows the success text;
                                            // otherwise it shows the returned reason. The 10
                                            // passed here matches the "dans 10 s" of the message.
                                            return resultat(ctx.getSource(),
                                                    Raids.demarrerRaid(ctx.getSource().method_9211(), g, 10),
                                                    class_2561.method_43470("Raid lancé sur " + g.nom + " (dans 10 s).")
                                                            .method_27692(class_124.field_1060));
                                        })))
                        .then(class_2170.method_9247("arreter")
                                .then(class_2170.method_9244("guilde", StringArgumentType.greedyString())
                                        .suggests(GUILDES)
                                        .executes(ctx -> {
                                            Guilde g = guildeOuErreur(ctx, "guilde");
                                            if (g == null) return 0;
                                            // ok is true only when Raids.arreter found something
                                            // running, and the command result follows it, so a
                                            // stop with nothing to stop returns 0.
                                            boolean ok = Raids.arreter(ctx.getSource().method_9211(), g);
                                            ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                    ok ? "Raid / bataille arrêté." : "Rien en cours pour cette guilde.")
                                                    .method_27692(class_124.field_1054), true);
                                            return ok ? 1 : 0;
                                        })))
                        .then(class_2170.method_9247("xp")
                                .then(class_2170.method_9244("guilde", StringArgumentType.string())
                                        .suggests(GUILDES_GUILLEMETS)
                                        .then(class_2170.method_9244("xp", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    Guilde g = guildeOuErreur(ctx, "guilde");
                                                    if (g == null) return 0;
                                                    // Niveaux.ajouterXp may change both the level and
                                                    // the XP, so the message reads g.niveau and g.xp
                                                    // after the call to show the outcome.
                                                    Niveaux.ajouterXp(ctx.getSource().method_9211(), g,
                                                            IntegerArgumentType.getInteger(ctx, "xp"));
                                                    ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                            g.nom + " : niveau " + g.niveau + ", " + g.xp + " XP.")
                                                            .method_27692(class_124.field_1060), true);
                                                    return 1;
                                                }))))
                        .then(class_2170.method_9247("niveau")
                                .then(class_2170.method_9244("guilde", StringArgumentType.string())
                                        .suggests(GUILDES_GUILLEMETS)
                                        .then(class_2170.method_9244("niveau",
                                                IntegerArgumentType.integer(1, GuildesConfig.NIVEAU_MAX)).executes(ctx -> {
                                                    Guilde g = guildeOuErreur(ctx, "guilde");
                                                    if (g == null) return 0;
                                                    // The argument bounds of 1 to
                                                    // GuildesConfig.NIVEAU_MAX keep the level in range.
                                                    // XP is reset to 0 so progress restarts at the new
                                                    // level. Donnees.marquer follows this direct field
                                                    // edit, as it does after the other such edits in
                                                    // this class.
                                                    g.niveau = IntegerArgumentType.getInteger(ctx, "niveau");
                                                    g.xp = 0;
                                                    Donnees.marquer();
                                                    ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                            g.nom + " passe niveau " + g.niveau + ".")
                                                            .method_27692(class_124.field_1060), true);
                                                    return 1;
                                                }))))
                        // prochainraid <guilde> <minutes> : combien de minutes avant le prochain raid
                        .then(class_2170.method_9247("prochainraid")
                                .then(class_2170.method_9244("guilde", StringArgumentType.string())
                                        .suggests(GUILDES_GUILLEMETS)
                                        .then(class_2170.method_9244("minutes",
                                                IntegerArgumentType.integer(0)).executes(ctx -> {
                                                    Guilde g = guildeOuErreur(ctx, "guilde");
                                                    if (g == null) return 0;
                                                    int min = IntegerArgumentType.getInteger(ctx, "minutes");
                                                    // The countdown is stored as minutes already
                                                    // elapsed, so the requested delay becomes
                                                    // minutesSansRaid = minutesEntreRaids - min. With an
                                                    // interval of 60 and min 15 this gives 45, and the
                                                    // message shows 15. With min 90 it is clamped to 0,
                                                    // and the message shows 60, the full interval, not
                                                    // 90.
                                                    g.minutesSansRaid = Math.max(0,
                                                            Guildes.config.minutesEntreRaids - min);
                                                    Donnees.marquer();
                                                    ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                            "Prochain raid de " + g.nom + " dans "
                                                                    + (Guildes.config.minutesEntreRaids - g.minutesSansRaid)
                                                                    + " min de jeu (avec un membre connecté).")
                                                            .method_27692(class_124.field_1060), true);
                                                    return 1;
                                                }))))
                        .then(class_2170.method_9247("supprimer")
                                .then(class_2170.method_9244("guilde", StringArgumentType.greedyString())
                                        .suggests(GUILDES).executes(ctx -> {
                                            Guilde g = guildeOuErreur(ctx, "guilde");
                                            if (g == null) return 0;
                                            // Stops any raid or battle on the guild first, so
                                            // nothing keeps running on it once Donnees.supprimer
                                            // has removed it. The return value is ignored because
                                            // the deletion goes ahead either way.
                                            Raids.arreter(ctx.getSource().method_9211(), g);
                                            Donnees.supprimer(g);
                                            ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                    "Guilde " + g.nom + " supprimée.")
                                                    .method_27692(class_124.field_1054), true);
                                            return 1;
                                        }))))
        );

        // Chat de guilde
        d.register(class_2170.method_9247("g")
                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                        .executes(ctx -> chat(ctx.getSource(), StringArgumentType.getString(ctx, "message")))));
    }

    // ------------------------------------------------------------------ helpers

    private static int resultat(class_2168 src, class_2561 message) {
        // For calls that return an error text or null. Null means success: nothing is sent here
        // and the result is 1. Any text is shown to the sender only, and the command returns 0.
        if (message == null) return 1;
        src.method_9226(() -> message, false);
        return 0;
    }

    /**
     * Sends exactly one message: echec when present, otherwise succes. The result is 1 only when
     * echec is null.
     */
    private static int resultat(class_2168 src, class_2561 echec, class_2561 succes) {
        src.method_9226(() -> echec != null ? echec : succes, false);
        return echec == null ? 1 : 0;
    }

    /**
     * Shows the message to the sender only and returns 0, so a caller can refuse with a one-line
     * return erreur(...).
     */
    private static int erreur(class_2168 src, String message) {
        src.method_9226(() -> class_2561.method_43470(message)
                .method_27692(class_124.field_1061), false);
        return 0;
    }

    private static Guilde guildeOuErreur(CommandContext<class_2168> ctx, String arg) {
        // Donnees.parNom decides how names match. The raw argument is repeated in the error so the
        // admin sees exactly what was typed.
        Guilde g = Donnees.parNom(StringArgumentType.getString(ctx, arg));
        if (g == null) erreur(ctx.getSource(), "Guilde introuvable : " + StringArgumentType.getString(ctx, arg));
        return g;
    }

    /** UUID d'un membre donné par son nom (sauvegardé dans la fiche guilde). */
    private static UUID membreParNom(Guilde g, String nom) {
        // A linear, case-insensitive search over the names stored with the guild, so it also finds
        // offline members. The first match wins, and null means no member has that name.
        for (var e : g.noms.entrySet()) if (e.getValue().equalsIgnoreCase(nom)) return e.getKey();
        return null;
    }

    // ------------------------------------------------------------------ aide

    private static class_5250 ligne(String label, String valeur) {
        // Appends a label and a value, each with its own format, as siblings. info chains several
        // of these on a single line.
        return class_2561.method_43470(label).method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(valeur).method_27692(class_124.field_1068));
    }

    private static int aide(class_2168 src) {
        // Each row pairs a usage string with its description. The chunk price and home level are
        // read from Guildes.config on every call, so the text follows a reload. "%,d" inserts the
        // default locale's grouping separator; for example, 5000 shows as 5,000 under an English
        // locale.
        String[][] cmds = {
                {"/guilde creer <nom> <TAG>", "fonder une guilde (nom avec espaces : entre guillemets)"},
                {"/guilde inviter <joueur>", "inviter (chef, officiers)"},
                {"/guilde rejoindre <guilde>", "accepter une invitation"},
                {"/guilde quitter", "quitter la guilde"},
                {"/guilde info [guilde]", "niveau, membres, zone, quête..."},
                {"/guilde liste", "classement des guildes"},
                {"/guilde claim · unclaim", "prendre / lâcher le chunk où tu es"},
                {"/guilde carte", "carte des zones autour de toi"},
                {"/guilde acheterchunk [nombre]", "achète des chunks en plus (niveau max, "
                        + String.format("%,d", Guildes.config.prixChunkBonus) + " pièces l'un)"},
                {"/guilde home · sethome", "téléportation au home (niveau " + Guildes.config.niveauHome + ")"},
                {"/guilde coffre", "coffre commun (aussi avec la touche G)"},
                {"/guilde quete", "quête du jour"},
                {"/guilde attaquer <guilde>", "lancer un raid sur une autre guilde"},
                {"/guilde promouvoir · retrograder · chef · exclure <joueur>", "gérer les membres"},
                {"/guilde couleur <couleur>", "couleur du tag (chef)"},
                {"/guilde dissoudre", "supprimer la guilde (chef)"},
                {"/g <message>", "chat de guilde"},
        };
        src.method_9226(() -> class_2561.method_43470("— Guildes & Raids —")
                .method_27692(class_124.field_1065), false);
        for (String[] c : cmds) {
            // Each row goes out as its own chat message. c can be captured by the lambda because
            // the enhanced-for variable is effectively final.
            src.method_9226(() -> class_2561.method_43470(c[0]).method_27692(class_124.field_1054)
                    .method_10852(class_2561.method_43470(" : " + c[1])
                            .method_27692(class_124.field_1080)), false);
        }
        return 1;
    }

    // ------------------------------------------------------------------ gestion

    private static int creer(class_2168 src, String nom, String tag) throws CommandSyntaxException {
        // Membership is checked before any validation of the name or tag.
        class_3222 joueur = src.method_9207();
        if (Donnees.de(joueur.method_5667()) != null)
            return erreur(src, "Tu es déjà dans une guilde (/guilde quitter).");

        // Trims the name and collapses runs of whitespace into single spaces before validating.
        // For example, "  Les   Loups " becomes "Les Loups", 9 characters, which passes the 3 to
        // 24 rule. \p{L} accepts letters of any script, accented ones included.
        String nomPropre = nom.trim().replaceAll("\\s+", " ");
        if (nomPropre.length() < 3 || nomPropre.length() > 24 || !nomPropre.matches("[\\p{L}0-9 _'\\-]+"))
            return erreur(src, "Nom de 3 à 24 caractères : lettres, chiffres, espaces, _ ' -");
        // The tag is uppercased before matching, so "loup" is stored as "LOUP". Any character
        // still outside A-Z and 0-9 after that, such as an accented letter, is refused.
        String tagPropre = tag.toUpperCase();
        if (!tagPropre.matches("[A-Z0-9]{2,5}"))
            return erreur(src, "Le TAG fait 2 à 5 lettres ou chiffres (ex : LOUP).");
        // Name uniqueness follows Donnees.parNom's matching, while tag uniqueness is checked below
        // against every guild, ignoring case.
        if (Donnees.parNom(nomPropre) != null) return erreur(src, "Ce nom est déjà pris.");
        for (Guilde g : Donnees.toutes()) {
            if (g.tag.equalsIgnoreCase(tagPropre))
                return erreur(src, "Ce TAG est déjà pris par " + g.nom + ".");
        }

        // The founder's job level total is clamped to at least 0 and always stored. rejoindre
        // instead stores nothing when CompatMetiers returns a negative value.
        Guilde g = Donnees.creer(nomPropre, tagPropre, joueur.method_5667(), joueur.method_7334().getName());
        g.niveauxMetiers.put(joueur.method_5667(), Math.max(0, CompatMetiers.sommeNiveaux(joueur.method_5667())));
        // Runs the same quest check that info and quete run before reading quest fields, here
        // straight after creation.
        Niveaux.verifierQuete(src.method_9211(), g);

        // method_43514 sends the announcement to every player on the server, unlike diffuser,
        // which targets the guild.
        src.method_9211().method_3760().method_43514(class_2561.method_43470("♜ " + joueur.method_7334().getName()
                        + " fonde la guilde ").method_27692(class_124.field_1065)
                .method_10852(g.texteNom())
                .method_10852(class_2561.method_43470(" !").method_27692(class_124.field_1065)), false);
        joueur.method_7353(class_2561.method_43470("Prochaine étape : va à l'endroit de ta base "
                        + "et fais /guilde claim (le premier chunk est le chunk principal, le drapeau).")
                .method_27692(class_124.field_1054), false);
        return 1;
    }

    private static int inviter(class_2168 src, String nomJoueur) throws CommandSyntaxException {
        class_3222 joueur = src.method_9207();
        // Looks the target up among online players by name. This check comes before the sender's
        // own guild checks, so an offline or unknown name is refused first.
        class_3222 cible = src.method_9211().method_3760().method_14566(nomJoueur);
        if (cible == null)
            return erreur(src, nomJoueur + " n'est pas connecté (on ne peut inviter qu'un joueur en ligne).");

        Guilde g = Donnees.de(joueur.method_5667());
        if (g == null) return erreur(src, "Tu n'es dans aucune guilde.");
        // peutGerer decides who may invite, and the refusal names the chief and officers.
        if (!g.peutGerer(joueur.method_5667()))
            return erreur(src, "Seuls le chef et les officiers peuvent inviter.");
        // An identity comparison of the two player objects, so inviting yourself is refused.
        if (cible == joueur) return erreur(src, "Tu es déjà dans ta guilde !");
        if (Donnees.de(cible.method_5667()) != null)
            return erreur(src, cible.method_7334().getName() + " est déjà dans une guilde.");
        // Refuses when the guild is already at the configured maximum. rejoindre repeats the check
        // because other players can join between the invitation and its acceptance.
        if (g.membres.size() >= Guildes.config.membresMax)
            return erreur(src, "La guilde est pleine (" + Guildes.config.membresMax + " membres).");

        // rejoindre and the INVITATIONS suggestions both read this collection to decide who may
        // join.
        g.invitations.add(cible.method_5667());
        // Clicking [Rejoindre] sends /guilde rejoindre with the guild name unquoted. This works
        // because that argument is a greedyString. Hovering shows the same command.
        class_5250 lien = class_2561.method_43470("[Rejoindre]")
                .method_27695(class_124.field_1060, class_124.field_1067)
                .method_27694(s -> s.method_10958(new class_2558(class_2558.class_2559.field_11750,
                                "/guilde rejoindre " + g.nom))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                class_2561.method_43470("/guilde rejoindre " + g.nom))));
        cible.method_7353(class_2561.method_43470("♜ " + joueur.method_7334().getName()
                        + " t'invite dans la guilde ").method_27692(class_124.field_1065)
                .method_10852(g.texteNom()).method_10852(class_2561.method_43470(" ")).method_10852(lien), false);
        // The other guild members are told who was invited and by whom.
        g.diffuser(src.method_9211(), class_2561.method_43470(joueur.method_7334().getName()
                        + " a invité " + cible.method_7334().getName() + ".")
                .method_27692(class_124.field_1080), false);
        return 1;
    }

    private static int rejoindre(class_2168 src, String nomGuilde) throws CommandSyntaxException {
        class_3222 joueur = src.method_9207();
        // Each check returns early with its own message, in this order: already in a guild,
        // unknown guild, no invitation, guild full.
        if (Donnees.de(joueur.method_5667()) != null) return erreur(src, "Tu es déjà dans une guilde.");
        Guilde g = Donnees.parNom(nomGuilde);
        if (g == null) return erreur(src, "Guilde introuvable.");
        if (!g.invitations.contains(joueur.method_5667()))
            return erreur(src, "Tu n'as pas d'invitation de cette guilde.");
        // Repeats inviter's capacity check because the guild may have filled up since the
        // invitation was sent.
        if (g.membres.size() >= Guildes.config.membresMax) return erreur(src, "La guilde est pleine.");

        // The name is stored with the UUID, so membreParNom and info can still name the player
        // while offline.
        Donnees.ajouterMembre(g, joueur.method_5667(), joueur.method_7334().getName());
        // A negative job level total is skipped rather than stored for the new member.
        int nivMetiers = CompatMetiers.sommeNiveaux(joueur.method_5667());
        if (nivMetiers >= 0) g.niveauxMetiers.put(joueur.method_5667(), nivMetiers);
        g.diffuser(src.method_9211(), class_2561.method_43470("♜ " + joueur.method_7334().getName()
                        + " rejoint la guilde !").method_27692(class_124.field_1060), false);
        return 1;
    }

    private static int quitter(class_2168 src) throws CommandSyntaxException {
        class_3222 joueur = src.method_9207();
        Guilde g = Donnees.de(joueur.method_5667());
        if (g == null) return erreur(src, "Tu n'es dans aucune guilde.");
        // The chief cannot leave. With other members present, the role must first pass to someone
        // through /guilde chef; as the last member, the only way out is dissoudre. Both branches
        // return 0.
        if (g.rang(joueur.method_5667()) == Guilde.Rang.CHEF) {
            if (g.membres.size() > 1)
                return erreur(src, "Tu es le chef : donne d'abord ce rôle avec /guilde chef <joueur> (ou /guilde dissoudre).");
            return erreur(src, "Tu es le dernier membre : /guilde dissoudre pour supprimer la guilde.");
        }
        // The leaver gets a personal message, and the rest of the guild gets a broadcast after the
        // removal.
        Donnees.retirerMembre(g, joueur.method_5667());
        joueur.method_7353(class_2561.method_43470("Tu as quitté ").method_27692(class_124.field_1054)
                .method_10852(g.texteNom()), false);
        g.diffuser(src.method_9211(), class_2561.method_43470(joueur.method_7334().getName()
                + " a quitté la guilde.").method_27692(class_124.field_1054), false);
        return 1;
    }

    private static int exclure(class_2168 src, String nomJoueur) throws CommandSyntaxException {
        class_3222 joueur = src.method_9207();
        Guilde g = Donnees.de(joueur.method_5667());
        if (g == null) return erreur(src, "Tu n'es dans aucune guilde.");
        // Officers and the chief pass this check; the rank rule below narrows whom they may
        // remove.
        if (!g.peutGerer(joueur.method_5667()))
            return erreur(src, "Seuls le chef et les officiers peuvent exclure.");
        // Resolved through the guild's stored names, so offline members can be excluded too.
        UUID cible = membreParNom(g, nomJoueur);
        if (cible == null) return erreur(src, nomJoueur + " n'est pas dans ta guilde.");
        if (cible.equals(joueur.method_5667())) return erreur(src, "Utilise /guilde quitter.");
        Guilde.Rang rangCible = g.rang(cible);
        // A chief is never excluded, and an officer only by the chief. For example, an officer
        // targeting another officer is refused, while the chief targeting an officer passes.
        if (rangCible == Guilde.Rang.CHEF
                || (rangCible == Guilde.Rang.OFFICIER && g.rang(joueur.method_5667()) != Guilde.Rang.CHEF))
            return erreur(src, "Tu ne peux pas exclure un " + rangCible.nom.toLowerCase() + ".");
        // Read before the removal so the broadcast keeps the excluded player's name, whatever
        // retirerMembre does to noms.
        String nom = g.noms.get(cible);
        Donnees.retirerMembre(g, cible);
        g.diffuser(src.method_9211(), class_2561.method_43470(nom + " a été exclu par "
                + joueur.method_7334().getName() + ".").method_27692(class_124.field_1054), false);
        // The excluded player is told directly only if online at that moment.
        class_3222 exclu = src.method_9211().method_3760().method_14602(cible);
        if (exclu != null)
            exclu.method_7353(class_2561.method_43470("Tu as été exclu de ")
                    .method_27692(class_124.field_1061).method_10852(g.texteNom()), false);
        return 1;
    }

    /** Promeut (1), rétrograde (-1) ou nomme chef (2) */
    private static int rang(class_2168 src, String nomJoueur, int sens) throws CommandSyntaxException {
        class_3222 joueur = src.method_9207();
        Guilde g = Donnees.de(joueur.method_5667());
        if (g == null) return erreur(src, "Tu n'es dans aucune guilde.");
        // Only the chief changes ranks. Because the target must differ from the caller, promotion
        // and demotion never touch the chief.
        if (g.rang(joueur.method_5667()) != Guilde.Rang.CHEF)
            return erreur(src, "Seul le chef peut changer les rôles.");
        UUID cible = membreParNom(g, nomJoueur);
        if (cible == null) return erreur(src, nomJoueur + " n'est pas dans ta guilde.");
        if (cible.equals(joueur.method_5667())) return erreur(src, "Tu es déjà le chef.");
        String nom = g.noms.get(cible);
        String message;
        // sens 2 hands over leadership: the target becomes chief and the caller becomes officer,
        // so the guild keeps a single chief. The target's previous rank is not checked, so a
        // member or an officer can be named.
        if (sens == 2) {
            g.membres.put(cible, Guilde.Rang.CHEF);
            g.membres.put(joueur.method_5667(), Guilde.Rang.OFFICIER);
            message = "♛ " + nom + " est le nouveau chef de la guilde ("
                    + joueur.method_7334().getName() + " devient officier).";
        } else if (sens == 1) {
            // Promotion only goes from member to officer. A target who is already an officer is
            // refused with 0.
            if (g.rang(cible) == Guilde.Rang.OFFICIER) return erreur(src, nom + " est déjà officier.");
            g.membres.put(cible, Guilde.Rang.OFFICIER);
            message = nom + " devient officier.";
        } else {
            // Demotion only goes from officer to member. A simple member is refused.
            if (g.rang(cible) == Guilde.Rang.MEMBRE) return erreur(src, nom + " est déjà simple membre.");
            g.membres.put(cible, Guilde.Rang.MEMBRE);
            message = nom + " redevient membre.";
        }
        // Ranks were written straight into g.membres, so Donnees.marquer is called once to cover
        // all three branches.
        Donnees.marquer();
        g.diffuser(src.method_9211(), class_2561.method_43470(message).method_27692(class_124.field_1075), false);
        return 1;
    }

    private static int dissoudre(class_2168 src, boolean confirme) throws CommandSyntaxException {
        class_3222 joueur = src.method_9207();
        Guilde g = Donnees.de(joueur.method_5667());
        if (g == null) return erreur(src, "Tu n'es dans aucune guilde.");
        if (g.rang(joueur.method_5667()) != Guilde.Rang.CHEF)
            return erreur(src, "Seul le chef peut dissoudre la guilde.");
        // Refused while Raids.occupee reports a raid or battle on the guild, even with
        // confirmation.
        if (Raids.occupee(g)) return erreur(src, "Impossible pendant un raid ou une bataille.");
        // Without the confirmer literal nothing changes. The warning names the follow-up command
        // and still returns 1.
        if (!confirme) {
            src.method_9226(() -> class_2561.method_43470("⚠ Dissoudre " + g.nom
                            + " ? Les chunks sont libérés et le contenu du coffre de guilde te sera donné. Tape ")
                    .method_27692(class_124.field_1054)
                    .method_10852(class_2561.method_43470("/guilde dissoudre confirmer")
                            .method_27692(class_124.field_1061)), false);
            return 1;
        }
        MinecraftServer srv = src.method_9211();
        // Sent while the guild still exists, so its members get the notice before the removal.
        g.diffuser(srv, class_2561.method_43470("La guilde " + g.nom + " est dissoute.")
                .method_27692(class_124.field_1061), false);
        // Rend le contenu du coffre commun au chef
        for (int i = 0; i < g.coffre.method_5439(); i++) {
            // Each non-empty slot of the shared chest is handed to the chief's inventory through
            // method_7398 before Donnees.supprimer removes the guild.
            class_1799 stack = g.coffre.method_5441(i);
            if (!stack.method_7960()) joueur.method_31548().method_7398(stack);
        }
        Donnees.supprimer(g);
        // The server-wide notice builds its name from the Guilde object still held here after
        // deletion.
        srv.method_3760().method_43514(class_2561.method_43470("♜ La guilde ").method_27692(class_124.field_1080)
                .method_10852(g.texteNom())
                .method_10852(class_2561.method_43470(" a été dissoute.").method_27692(class_124.field_1080)), false);
        return 1;
    }

    // ------------------------------------------------------------------ info

    private static int info(class_2168 src, String nomGuilde) {
        // method_44023 returns null for a non-player source. The console can therefore view a
        // guild by name, but has no guild of its own.
        class_3222 joueur = src.method_44023();
        // An explicit name takes priority; without one, the sender's own guild is shown.
        Guilde g = nomGuilde != null ? Donnees.parNom(nomGuilde)
                : joueur == null ? null : Donnees.de(joueur.method_5667());
        if (g == null) {
            // A wrong name is an error returning 0, whereas having no guild only prints a hint and
            // returns 1.
            if (nomGuilde != null) return erreur(src, "Guilde introuvable : " + nomGuilde);
            src.method_9226(() -> class_2561.method_43470("Tu n'es dans aucune guilde. ")
                    .method_27692(class_124.field_1054)
                    .method_10852(class_2561.method_43470("/guilde creer <nom> <TAG>").method_27692(class_124.field_1065))
                    .method_10852(class_2561.method_43470(" pour en fonder une, ou /guilde aide.")
                            .method_27692(class_124.field_1054)), false);
            return 1;
        }
        MinecraftServer srv = src.method_9211();
        GuildesConfig cfg = Guildes.config;
        // Only members get the quest and raid lines further down; the rest of the sheet is shown
        // to anyone.
        boolean membre = joueur != null && g.estMembre(joueur.method_5667());
        List<class_2561> l = new ArrayList<>();

        l.add(class_2561.method_43470("═══ ").method_27692(class_124.field_1065)
                .method_10852(g.texteNom())
                .method_10852(class_2561.method_43470(" ═══").method_27692(class_124.field_1065)));

        // Niveau + barre de progression
        if (g.niveau >= GuildesConfig.NIVEAU_MAX) {
            l.add(ligne("Niveau : ", g.niveau + " (maximum)"));
        } else {
            long aFaire = cfg.xpPourNiveauSuivant(g.niveau);
            // The bar has 10 cells, and remplis is xp*10 / aFaire, truncated. For example, 350 XP
            // out of 1000 gives 3 filled and 7 empty. Math.max(1, …) avoids a division by zero,
            // and Math.min(10, …) caps the bar when XP exceeds the requirement.
            int remplis = (int) Math.min(10, g.xp * 10 / Math.max(1, aFaire));
            l.add(ligne("Niveau : ", g.niveau + "  ")
                    .method_10852(class_2561.method_43470("■".repeat(remplis)).method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43470("■".repeat(10 - remplis)).method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43470("  " + g.xp + " / " + aFaire + " XP")
                            .method_27692(class_124.field_1080)));
        }

        // chunksMax takes the guild as an argument, while membresMax is a single config value for
        // all guilds. The chest line adds an s from 2 rows up.
        l.add(ligne("Zone : ", g.chunks.size() + " / " + cfg.chunksMax(g) + " chunks")
                .method_10852(ligne("   Coffre : ", g.rangees() + " rangée" + (g.rangees() > 1 ? "s" : "")))
                .method_10852(ligne("   Membres : ", g.membres.size() + " / " + cfg.membresMax)));

        List<String> bonus = new ArrayList<>();
        // Each bonus is listed once the guild level reaches its configured threshold. The whole
        // line is skipped when none applies.
        if (g.niveau >= cfg.niveauHome) bonus.add("home");
        if (g.niveau >= cfg.niveauVitesse) bonus.add("Vitesse");
        if (g.niveau >= cfg.niveauRegeneration) bonus.add("Régénération");
        if (g.niveau >= cfg.niveauForce) bonus.add("Force");
        if (g.niveau >= cfg.niveauResistance) bonus.add("Résistance");
        if (!bonus.isEmpty()) l.add(ligne("Bonus : ", String.join(", ", bonus)));

        // Membres, chef en tête, ● = connecté
        for (Guilde.Rang rang : new Guilde.Rang[]{Guilde.Rang.CHEF, Guilde.Rang.OFFICIER, Guilde.Rang.MEMBRE}) {
            // One line per rank, in the order chief, officers, members. The rank name takes a
            // plural s except for the chief.
            class_5250 ligneRang = class_2561.method_43470(rang.nom
                    + (rang == Guilde.Rang.CHEF ? "" : "s") + " : ").method_27692(class_124.field_1080);
            boolean premier = true;
            // The whole member map is scanned again for each rank. A rank with no member adds no
            // line, because premier stays true.
            for (var e : g.membres.entrySet()) {
                if (e.getValue() != rang) continue;
                // ● marks members online right now and ○ the others. A member missing from noms is
                // shown as ?.
                boolean enLigne = srv.method_3760().method_14602(e.getKey()) != null;
                ligneRang.method_10852(class_2561.method_43470((premier ? "" : ", ")
                                + (enLigne ? "● " : "○ "))
                        .method_27692(enLigne ? class_124.field_1060 : class_124.field_1063))
                        .method_10852(class_2561.method_43470(g.noms.getOrDefault(e.getKey(), "?"))
                                .method_27692(class_124.field_1068));
                premier = false;
            }
            if (!premier) l.add(ligneRang);
        }

        if (membre) {
            // Refreshes the quest before reading texteQuete, queteFinie and the progress counters.
            Niveaux.verifierQuete(srv, g);
            l.add(ligne("Quête du jour : ", Niveaux.texteQuete(g)
                    + (g.queteFinie ? " ✔" : " (" + g.progressionQuete + "/" + g.objectifQuete + ")")));

            // Raid ou bataille en cours / planifiés
            Raids.RaidMonstres raid = Raids.raidDe(g);
            Raids.Attaque att = Raids.attaqueDe(g);
            // At most one line is shown. A monster raid takes precedence over an attack, and the
            // next-raid estimate appears only when neither exists, monster raids are enabled and
            // the guild holds at least one chunk.
            if (raid != null) {
                // raid.alerte separates the countdown before the raid from the waves in progress.
                l.add(class_2561.method_43470(raid.alerte
                                        ? "⚠ Raid de monstres dans " + Raids.duree(raid.secondes)
                                        : "⚔ RAID DE MONSTRES EN COURS (vague " + raid.vague + "/3)")
                                .method_27692(class_124.field_1061));
            } else if (att != null) {
                l.add(class_2561.method_43470("⚔ " + (att.bataille ? "BATAILLE EN COURS"
                                : "Bataille dans " + Raids.duree(att.secondes)) + " : ")
                        .method_27692(class_124.field_1061)
                        .method_10852(att.attaquant.texteTag())
                        .method_10852(class_2561.method_43470(" → ").method_27692(class_124.field_1061))
                        .method_10852(att.defenseur.texteTag()));
            } else if (cfg.raidsMonstres && !g.chunks.isEmpty()) {
                // The remaining time is the interval minus the minutes already counted, floored at
                // 1. For example, 60 - 58 gives 2, and an overdue 60 - 65 still shows 1.
                int dans = Math.max(1, cfg.minutesEntreRaids - g.minutesSansRaid);
                l.add(ligne("Prochain raid de monstres : ", "dans ~" + dans + " min de jeu"));
            }
        }

        // protegeJusqua is compared with wall-clock milliseconds. The remainder is turned into
        // whole seconds for Raids.duree, and nothing is shown once it has passed.
        long prot = g.protegeJusqua - System.currentTimeMillis();
        if (prot > 0) l.add(ligne("Protégée des attaques : ", "encore " + Raids.duree((int) (prot / 1000))));

        l.add(ligne("Raids de monstres : ", g.raidsGagnes + " gagnés, " + g.raidsPerdus + " perdus")
                .method_10852(ligne("   Attaques gagnées : ", "" + g.attaquesGagnees))
                .method_10852(ligne("   Défenses : ", "" + g.defensesReussies)));
        // Lines are built first, then sent in order at the end, one chat message each.
        for (class_2561 x : l) src.method_9226(() -> x, false);
        return 1;
    }

    private static int liste(class_2168 src) {
        // The ranking order comes entirely from Donnees.classement.
        List<Guilde> classement = Donnees.classement();
        // Having no guild at all is reported as an error that returns 0.
        if (classement.isEmpty())
            return erreur(src, "Aucune guilde pour l'instant. /guilde creer <nom> <TAG>");
        src.method_9226(() -> class_2561.method_43470("— Classement des guildes —")
                .method_27692(class_124.field_1065), false);
        int rang = 1;
        for (Guilde g : classement) {
            // r copies the counter for the lambda, which can only capture an effectively final
            // value. Positions start at 1.
            int r = rang++;
            src.method_9226(() -> class_2561.method_43470(r + ". ").method_27692(class_124.field_1080)
                    .method_10852(g.texteNom())
                    .method_10852(class_2561.method_43470(" — niv. " + g.niveau + " — "
                                    + g.membres.size() + " membre" + (g.membres.size() > 1 ? "s" : "") + " — "
                                    + g.chunks.size() + " chunk" + (g.chunks.size() > 1 ? "s" : ""))
                            .method_27692(class_124.field_1080)), false);
        }
        return 1;
    }

    private static int quete(class_2168 src) throws CommandSyntaxException {
        // Requires a player source. The quest is refreshed before display, as in info.
        Guilde g = Donnees.de(src.method_9207().method_5667());
        if (g == null) return erreur(src, "Tu n'es dans aucune guilde.");
        Niveaux.verifierQuete(src.method_9211(), g);
        // A finished quest shows a tick; otherwise the line shows progress and the XP reward read
        // from the config.
        src.method_9226(() -> class_2561.method_43470("✎ Quête du jour : ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(Niveaux.texteQuete(g)).method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(g.queteFinie ? "  ✔ réussie !"
                                : "  (" + g.progressionQuete + "/" + g.objectifQuete
                                + ") → +" + Guildes.config.xpQuete + " XP de guilde")
                        .method_27692(g.queteFinie ? class_124.field_1060 : class_124.field_1080)), false);
        return 1;
    }

    private static int couleur(class_2168 src, String nomCouleur) throws CommandSyntaxException {
        class_3222 joueur = src.method_9207();
        Guilde g = Donnees.de(joueur.method_5667());
        if (g == null) return erreur(src, "Tu n'es dans aucune guilde.");
        if (g.rang(joueur.method_5667()) != Guilde.Rang.CHEF)
            return erreur(src, "Seul le chef peut changer la couleur.");
        // The input is lowercased before lookup, so Rouge and ROUGE both match. An unknown word
        // gets the full list of keys.
        class_124 c = COULEURS.get(nomCouleur.toLowerCase());
        if (c == null) return erreur(src, "Couleurs : " + String.join(", ", COULEURS.keySet()));
        // Set before the guild broadcast, which includes g.texteNom(), and recorded through
        // Donnees.marquer.
        g.couleur = c;
        Donnees.marquer();
        g.diffuser(src.method_9211(), class_2561.method_43470("Nouvelle couleur : ")
                .method_27692(class_124.field_1080).method_10852(g.texteNom()), false);
        return 1;
    }

    private static int chat(class_2168 src, String message) throws CommandSyntaxException {
        class_3222 joueur = src.method_9207();
        Guilde g = Donnees.de(joueur.method_5667());
        if (g == null) return erreur(src, "Tu n'es dans aucune guilde.");
        // The prefix takes the guild's colour, then the sender's name and the message follow, each
        // with its own format.
        class_5250 texte = class_2561.method_43470("[Guilde] ").method_27692(g.couleur)
                .method_10852(class_2561.method_43470(joueur.method_7334().getName() + " : ")
                        .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(message).method_27692(class_124.field_1075));
        // Delivered only through diffuser to the guild, while a copy tagged with the guild's tag
        // goes to the server log.
        g.diffuser(src.method_9211(), texte, false);
        Guildes.LOGGER.info("[Guilde {}] {} : {}", g.tag, joueur.method_7334().getName(), message);
        return 1;
    }
}
