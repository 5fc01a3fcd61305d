// Stand-in de Brigadier (CommandDispatcher) : remplacement maison, tient l'arbre, analyse, exécute et suggère.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import static com.mojang.brigadier.exceptions.CommandSyntaxException.BUILT_IN_EXCEPTIONS;

/**
 * Unlike Brigadier, this stub follows no redirects or forks and calls no result consumer, so
 * execute runs the one parsed command and returns that command's own result.
 */
public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';
    private final RootCommandNode<S> root;

    public CommandDispatcher() { this(new RootCommandNode<>()); }
    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

    /** Lance la commande analysée ; erreur si la saisie n'est pas entièrement reconnue ou si le dernier nœud n'exécute rien. */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            if (parse.getContext().getRange().isEmpty()) throw BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(reader);
            throw BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().createWithContext(reader);
        }
        Command<S> command = parse.getContext().getCommand();
        if (command == null) throw BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(reader);
        return command.run(parse.getContext().build());
    }

    public ParseResults<S> parse(String command, S source) { return parse(new StringReader(command), source); }
    public ParseResults<S> parse(StringReader command, S source) {
        StringReader reader = new StringReader(command);
        return parseNodes(root, reader, new CommandContextBuilder<>(source, root, reader.getCursor()));
    }

    /** Essaie chaque enfant pertinent et permis ; garde la branche qui va le plus loin (entièrement lue, sans erreur). */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> contexte) {
        Map<CommandNode<S>, CommandSyntaxException> erreurs = new LinkedHashMap<>();
        ParseResults<S> meilleur = null;
        for (CommandNode<S> enfant : node.getRelevantNodes(original)) {
            if (!enfant.canUse(contexte.getSource())) continue;
            CommandContextBuilder<S> ctx = contexte.copy();
            StringReader reader = new StringReader(original);
            try {
                // A RuntimeException thrown while a node parses propagates from here, whereas
                // Brigadier catches it and throws a dispatcher parse exception carrying its
                // message.
                enfant.parse(reader, ctx);
                if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR_CHAR)
                    throw BUILT_IN_EXCEPTIONS.dispatcherExpectedArgumentSeparator().createWithContext(reader);
            } catch (CommandSyntaxException e) {
                erreurs.put(enfant, e);
                continue;
            }
            ctx.withCommand(enfant.getCommand());
            ParseResults<S> r;
            // Two readable characters are always required before descending, since redirects are
            // not followed here, while Brigadier needs only one after a redirecting node.
            if (reader.canRead(2)) { reader.skip(); r = parseNodes(enfant, reader, ctx); }
            else r = new ParseResults<>(ctx, reader, Map.of());
            if (meilleur == null || rang(r) < rang(meilleur)) meilleur = r;
        }
        return meilleur != null ? meilleur : new ParseResults<>(contexte, original, erreurs);
    }

    private static int rang(ParseResults<?> r) { return (r.getReader().canRead() ? 2 : 0) + (r.getExceptions().isEmpty() ? 0 : 1); }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        return getCompletionSuggestions(parse, parse.getReader().getTotalLength());
    }

    /** Suggestions pour le mot sous le curseur : demandées à chaque enfant (permis) du dernier nœud complet avant lui. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        CommandContextBuilder<S> contexte = parse.getContext();
        CommandNode<S> parent = contexte.getRootNode();
        int debut = contexte.getRange().getStart();
        for (ParsedCommandNode<S> n : contexte.getNodes()) {
            StringRange r = n.getRange();
            if (r.getEnd() < cursor) { parent = n.getNode(); debut = r.getEnd() + 1; }
            else { if (r.getStart() <= cursor) debut = r.getStart(); break; }
        }
        String saisie = parse.getReader().getString(), tronquee = saisie.substring(0, cursor);
        debut = Math.min(debut, cursor);
        // The context is built without input here, whereas Brigadier builds it from the input cut
        // at the cursor.
        var ctx = contexte.build();
        List<CompletableFuture<Suggestions>> futurs = new ArrayList<>();
        for (CommandNode<S> enfant : parent.getChildren()) {
            if (!enfant.canUse(contexte.getSource())) continue;
            try { futurs.add(enfant.listSuggestions(ctx, new SuggestionsBuilder(tronquee, debut))); }
            catch (CommandSyntaxException ignore) { }
        }
        return CompletableFuture.allOf(futurs.toArray(new CompletableFuture[0])).thenApply(v -> {
            List<Suggestions> lots = new ArrayList<>();
            for (CompletableFuture<Suggestions> f : futurs) lots.add(f.join());
            return Suggestions.merge(saisie, lots);
        });
    }
}
