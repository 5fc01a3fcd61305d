// Stand-in de Brigadier (SimpleCommandExceptionType) : remplacement maison, erreur au message fixe.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

/**
 * Unlike Brigadier's, it implements no CommandExceptionType interface.
 */
public class SimpleCommandExceptionType {
    private final Message message;
    public SimpleCommandExceptionType(Message message) { this.message = message; }
    public CommandSyntaxException create() { return new CommandSyntaxException(message); }
    public CommandSyntaxException createWithContext(StringReader r) {
        return new CommandSyntaxException(message, r.getString(), r.getCursor());
    }
}
