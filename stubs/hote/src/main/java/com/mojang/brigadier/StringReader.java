// Stand-in de Brigadier (StringReader) : remplacement maison, lecteur de la ligne de commande.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import static com.mojang.brigadier.exceptions.CommandSyntaxException.BUILT_IN_EXCEPTIONS;

/**
 * Unlike Brigadier's StringReader, this class implements no ImmutableStringReader. It also has no
 * skipWhitespace, expect, readQuotedString, readBoolean, readLong, readFloat or readDouble; the
 * methods it does have read as Brigadier's do.
 */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }
    public StringReader(StringReader autre) { this.string = autre.string; this.cursor = autre.cursor; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public int getTotalLength() { return string.length(); }
    public String getRemaining() { return string.substring(cursor); }
    public boolean canRead(int n) { return cursor + n <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }

    public static boolean isAllowedNumber(char c) { return c >= '0' && c <= '9' || c == '.' || c == '-'; }
    public static boolean isQuotedStringStart(char c) { return c == '"' || c == '\''; }
    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public int readInt() throws CommandSyntaxException {
        int debut = cursor;
        while (canRead() && isAllowedNumber(peek())) skip();
        String nombre = string.substring(debut, cursor);
        if (nombre.isEmpty()) throw BUILT_IN_EXCEPTIONS.readerExpectedInt().createWithContext(this);
        try {
            return Integer.parseInt(nombre);
        } catch (NumberFormatException e) {
            cursor = debut;
            throw BUILT_IN_EXCEPTIONS.readerInvalidInt().createWithContext(this, nombre);
        }
    }

    public String readUnquotedString() {
        int debut = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) skip();
        return string.substring(debut, cursor);
    }

    /** Lit jusqu'au guillemet fermant ; \ échappe le guillemet ou la barre oblique inverse. */
    public String readStringUntil(char fin) throws CommandSyntaxException {
        StringBuilder sb = new StringBuilder();
        boolean echappe = false;
        while (canRead()) {
            char c = read();
            if (echappe) {
                if (c != fin && c != '\\') {
                    cursor--;
                    throw BUILT_IN_EXCEPTIONS.readerInvalidEscape().createWithContext(this, String.valueOf(c));
                }
                sb.append(c);
                echappe = false;
            } else if (c == '\\') echappe = true;
            else if (c == fin) return sb.toString();
            else sb.append(c);
        }
        throw BUILT_IN_EXCEPTIONS.readerExpectedEndOfQuote().createWithContext(this);
    }

    public String readString() throws CommandSyntaxException {
        if (!canRead()) return "";
        char c = peek();
        if (isQuotedStringStart(c)) { skip(); return readStringUntil(c); }
        return readUnquotedString();
    }
}
