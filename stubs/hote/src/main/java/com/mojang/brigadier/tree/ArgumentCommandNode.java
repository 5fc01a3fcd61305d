// Stand-in de Brigadier (ArgumentCommandNode) : remplacement maison, un argument typé de la commande.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

/**
 * Unlike Brigadier's, the parsed value is stored without its text range, which goes only to the
 * node entry. The node takes no redirect and has no getType, getCustomSuggestions, usage text or
 * examples.
 */
public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;
    private final SuggestionProvider<S> customSuggestions;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement,
                               SuggestionProvider<S> customSuggestions) {
        super(command, requirement);
        this.name = name; this.type = type; this.customSuggestions = customSuggestions;
    }

    @Override public String getName() { return name; }

    @Override public void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException {
        int debut = reader.getCursor();
        T valeur = type.parse(reader);
        context.withArgument(name, new ParsedArgument<S, T>(valeur));
        context.withNode(this, StringRange.between(debut, reader.getCursor()));
    }

    /** Les suggestions du .suggests(...) s'il y en a un, sinon celles du type. */
    @Override public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        return customSuggestions != null ? customSuggestions.getSuggestions(context, builder) : type.listSuggestions(context, builder);
    }
}
