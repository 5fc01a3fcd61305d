// Stand-in de Brigadier (CommandContext) : remplacement maison, ce que voit une commande qui s'exécute.
package com.mojang.brigadier.context;

import java.lang.invoke.MethodType;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, ParsedArgument<S, ?>> arguments;

    public CommandContext(S source, Map<String, ParsedArgument<S, ?>> arguments) {
        this.source = source; this.arguments = arguments;
    }

    public S getSource() { return source; }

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
