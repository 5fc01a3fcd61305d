// Stand-in de Brigadier (CommandSyntaxException) : remplacement maison, erreur de saisie ou d'exécution d'une commande.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public static final int CONTEXT_AMOUNT = 10;
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();

    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) { this(message, null, -1); }
    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message; this.input = input; this.cursor = cursor;
    }

    /** Le message suivi de la position et du contexte : « ... à la position N : ...texte<--[ICI] ». */
    @Override public String getMessage() {
        String ctx = getContext();
        return ctx == null ? message.getString() : message.getString() + " à la position " + cursor + " : " + ctx;
    }

    /** Les (au plus) 10 caractères avant le curseur, suivis de <--[ICI] ; null sans saisie. */
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int fin = Math.min(input.length(), cursor);
        return (cursor > CONTEXT_AMOUNT ? "..." : "") + input.substring(Math.max(0, fin - CONTEXT_AMOUNT), fin) + "<--[ICI]";
    }

    public Message getRawMessage() { return message; }
}
