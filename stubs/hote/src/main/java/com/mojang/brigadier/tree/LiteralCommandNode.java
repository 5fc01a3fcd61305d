// Stand-in de Brigadier (LiteralCommandNode) : remplacement maison, un mot fixe de la commande.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import static com.mojang.brigadier.exceptions.CommandSyntaxException.BUILT_IN_EXCEPTIONS;

/**
 * Parsing and suggestions work as in Brigadier. Unlike Brigadier's node, this one takes no
 * redirect and has no getLiteral, usage text, examples, equals or hashCode.
 */
public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override public String getName() { return literal; }

    @Override public void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException {
        int debut = reader.getCursor(), fin = debut + literal.length();
        if (!reader.getString().startsWith(literal, debut) || (fin < reader.getTotalLength() && reader.getString().charAt(fin) != ' '))
            throw BUILT_IN_EXCEPTIONS.literalIncorrect().createWithContext(reader, literal);
        reader.setCursor(fin);
        context.withNode(this, StringRange.between(debut, fin));
    }

    @Override public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return literal.toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())
                ? builder.suggest(literal).buildFuture() : Suggestions.empty();
    }
}
