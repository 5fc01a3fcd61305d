// Stand-in de Minecraft (StringNbtReader) : relit le SNBT écrit par class_2487.method_10714.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.List;

public final class class_2522 {
    private final String s;
    private int i;
    private class_2522(String s) { this.s = s; }

    public static class_2487 method_10718(String s) throws CommandSyntaxException {
        class_2522 r = new class_2522(s);
        Object v = r.valeur();
        r.blancs();
        if (!(v instanceof class_2487 c) || r.i < s.length()) throw r.erreur("composé attendu");
        return c;
    }
    private CommandSyntaxException erreur(String m) {
        return new SimpleCommandExceptionType(new LiteralMessage("NBT illisible (" + m + ") à la position " + i)).create();
    }
    private void blancs() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
    private boolean lu(char c) { blancs(); if (i < s.length() && s.charAt(i) == c) { i++; return true; } return false; }
    private void attendre(char c) throws CommandSyntaxException { if (!lu(c)) throw erreur("« " + c + " » attendu"); }

    private Object valeur() throws CommandSyntaxException {
        blancs();
        if (lu('{')) {
            class_2487 c = new class_2487();
            if (lu('}')) return c;
            do { String k = mot(); attendre(':'); c.mettre(k, valeur()); } while (lu(','));
            attendre('}');
            return c;
        }
        // Lists come back as a plain List with no check that all their elements share one type,
        // and typed arrays such as [I;1,2] fail to parse here, unlike Minecraft.
        if (lu('[')) {
            List<Object> l = new ArrayList<>();
            if (lu(']')) return l;
            do l.add(valeur()); while (lu(','));
            attendre(']');
            return l;
        }
        blancs();
        boolean guillemets = i < s.length() && (s.charAt(i) == '"' || s.charAt(i) == '\'');
        String m = mot();
        if (guillemets) return m;
        if (m.equals("true") || m.equals("false")) return (byte) (m.equals("true") ? 1 : 0);
        try {
            char f = Character.toLowerCase(m.charAt(m.length() - 1));
            String n = m.substring(0, m.length() - 1);
            switch (f) {
                case 'b': return Byte.parseByte(n);
                case 's': return Short.parseShort(n);
                case 'l': return Long.parseLong(n);
                case 'f': return Float.parseFloat(n);
                case 'd': return Double.parseDouble(n);
                default: return m.contains(".") ? (Object) Double.parseDouble(m) : (Object) Integer.parseInt(m);
            }
        } catch (NumberFormatException e) {
            return m;
        }
    }
    /** Une chaîne entre guillemets (avec \\ et \"), ou un mot sans guillemets. */
    private String mot() throws CommandSyntaxException {
        blancs();
        StringBuilder b = new StringBuilder();
        if (i < s.length() && (s.charAt(i) == '"' || s.charAt(i) == '\'')) {
            char q = s.charAt(i++);
            while (i < s.length() && s.charAt(i) != q) {
                char c = s.charAt(i++);
                // Any character after a backslash is kept as it is, so \n yields n, which
                // Minecraft's reader does not do.
                if (c == '\\' && i < s.length()) c = s.charAt(i++);
                b.append(c);
            }
            attendre(q);
            return b.toString();
        }
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "._+-".indexOf(s.charAt(i)) >= 0)) b.append(s.charAt(i++));
        if (b.length() == 0) throw erreur("valeur attendue");
        return b.toString();
    }
}
