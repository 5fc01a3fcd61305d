// Stand-in de Brigadier (CommandNode) : remplacement maison, un nœud de l'arbre des commandes.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Map<String, LiteralCommandNode<S>> literals = new LinkedHashMap<>();
    private final Map<String, ArgumentCommandNode<S, ?>> arguments = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    /**
     * Unlike Brigadier's node, this one holds no redirect, redirect modifier or fork flag, so no
     * command can be redirected or forked.
     */
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command; this.requirement = requirement == null ? s -> true : requirement;
    }

    public abstract String getName();
    /** Lit ce nœud dans la saisie et l'inscrit dans le contexte (ou lève une erreur). */
    public abstract void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException;
    public abstract CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;

    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    /** Ajoute un enfant ; un enfant du même nom est fusionné (commande et petits-enfants). */
    public void addChild(CommandNode<S> node) {
        if (node instanceof RootCommandNode) throw new UnsupportedOperationException("Impossible d'ajouter une racine comme enfant");
        CommandNode<S> existant = children.get(node.getName());
        if (existant != null) {
            if (node.command != null) existant.command = node.command;
            for (CommandNode<S> petit : node.getChildren()) existant.addChild(petit);
            return;
        }
        children.put(node.getName(), node);
        if (node instanceof LiteralCommandNode<S> l) literals.put(node.getName(), l);
        else if (node instanceof ArgumentCommandNode<S, ?> a) arguments.put(node.getName(), a);
    }

    /** Les enfants à essayer : le littéral égal au mot suivant s'il existe, sinon tous les arguments. */
    public Collection<? extends CommandNode<S>> getRelevantNodes(StringReader reader) {
        if (!literals.isEmpty()) {
            int debut = reader.getCursor(), fin = reader.getString().indexOf(' ', debut);
            String mot = reader.getString().substring(debut, fin < 0 ? reader.getTotalLength() : fin);
            LiteralCommandNode<S> l = literals.get(mot);
            if (l != null) return List.of(l);
        }
        return arguments.values();
    }
}
