// Stand-in de Brigadier (CommandContext) : remplacement maison, ce que voit une commande qui s'exécute.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.lang.invoke.MethodType;
import java.util.List;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, ParsedArgument<S, ?>> arguments;
    private final Command<S> command;
    private final CommandNode<S> rootNode;
    private final List<ParsedCommandNode<S>> nodes;
    private final StringRange range;

    public CommandContext(S source, String input, Map<String, ParsedArgument<S, ?>> arguments, Command<S> command,
                          CommandNode<S> rootNode, List<ParsedCommandNode<S>> nodes, StringRange range) {
        this.source = source; this.input = input; this.arguments = arguments; this.command = command;
        this.rootNode = rootNode; this.nodes = nodes; this.range = range;
    }

    public S getSource() { return source; }
    public String getInput() { return input; }
    public Command<S> getCommand() { return command; }
    public CommandNode<S> getRootNode() { return rootNode; }
    public List<ParsedCommandNode<S>> getNodes() { return nodes; }
    public StringRange getRange() { return range; }
    public boolean hasNodes() { return !nodes.isEmpty(); }

    /** Valeur de l'argument nommé ; IllegalArgumentException s'il manque ou n'est pas du type demandé. */
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String nom, Class<V> classe) {
        ParsedArgument<S, ?> arg = arguments.get(nom);
        if (arg == null) throw new IllegalArgumentException("Pas d'argument « " + nom + " » dans cette commande");
        Object v = arg.getResult();
        Class<?> c = classe.isPrimitive() ? MethodType.methodType(classe).wrap().returnType() : classe;
        if (!c.isInstance(v))
            throw new IllegalArgumentException("L'argument « " + nom + " » est un " + v.getClass().getSimpleName() + ", pas un " + classe.getSimpleName());
        return (V) v;
    }
}
