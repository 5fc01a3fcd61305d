// Stand-in de Brigadier (DynamicCommandExceptionType) : remplacement maison, erreur dont le message prend un argument.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;
import java.util.function.Function;

public class DynamicCommandExceptionType implements CommandExceptionType {
    private final Function<Object, Message> fonction;
    public DynamicCommandExceptionType(Function<Object, Message> fonction) { this.fonction = fonction; }
    public CommandSyntaxException create(Object a) { return new CommandSyntaxException(this, fonction.apply(a)); }
    public CommandSyntaxException createWithContext(StringReader r, Object a) {
        return new CommandSyntaxException(this, fonction.apply(a), r.getString(), r.getCursor());
    }
}
