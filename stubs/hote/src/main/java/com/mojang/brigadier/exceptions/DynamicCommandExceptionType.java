// Stand-in de Brigadier (DynamicCommandExceptionType) : remplacement maison, erreur dont le message prend un argument.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;
import java.util.function.Function;

public class DynamicCommandExceptionType {
    private final Function<Object, Message> fonction;
    public DynamicCommandExceptionType(Function<Object, Message> fonction) { this.fonction = fonction; }
    /**
     * Unlike Brigadier, there is no create(a) without a reader.
     */
    public CommandSyntaxException createWithContext(StringReader r, Object a) {
        return new CommandSyntaxException(fonction.apply(a), r.getString(), r.getCursor());
    }
}
