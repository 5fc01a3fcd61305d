// Stand-in de Brigadier (ParsedArgument) : remplacement maison, valeur d'un argument lu.
package com.mojang.brigadier.context;

public class ParsedArgument<S, T> {
    private final T result;
    /**
     * Unlike Brigadier, holds no range: only the result.
     */
    public ParsedArgument(T result) { this.result = result; }
    public T getResult() { return result; }
}
