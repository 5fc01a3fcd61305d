// Stand-in de Brigadier (Dynamic2CommandExceptionType) : remplacement maison, erreur dont le message prend deux arguments.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class Dynamic2CommandExceptionType {
    @FunctionalInterface
    public interface Function { Message apply(Object a, Object b); }

    private final Function fonction;
    public Dynamic2CommandExceptionType(Function fonction) { this.fonction = fonction; }
    /**
     * Unlike Brigadier, there is no create(a, b) without a reader.
     */
    public CommandSyntaxException createWithContext(StringReader r, Object a, Object b) {
        return new CommandSyntaxException(fonction.apply(a, b), r.getString(), r.getCursor());
    }
}
