// Stand-in de Minecraft (TranslatableTextContent) : clé de langue + arguments ; chaîne prise dans LANGUE.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2588 implements class_7417 {
    /** Rempli par la console depuis assets/<mod>/lang/en_us.json puis fr_fr.json ; clé inconnue : la clé elle-même. */
    public static final Map<String, String> LANGUE = new HashMap<>();
    private final String cle;
    private final Object[] args;
    public class_2588(String cle, Object[] args) { this.cle = cle; this.args = args == null ? new Object[0] : args; }

    public String method_11022() { return cle; }

    @Override public String texte() {
        String f = LANGUE.getOrDefault(cle, cle);
        StringBuilder b = new StringBuilder();
        int suivant = 0;
        for (int i = 0; i < f.length(); i++) {
            char c = f.charAt(i);
            if (c != '%' || i + 1 >= f.length()) { b.append(c); continue; }
            int j = i + 1, n = -1;
            while (j < f.length() && Character.isDigit(f.charAt(j))) j++;
            if (j > i + 1 && j < f.length() && f.charAt(j) == '$') { n = Integer.parseInt(f.substring(i + 1, j)) - 1; j++; } else j = i + 1;
            // Here %d is filled in like %s, and a missing argument prints nothing; Minecraft
            // accepts only %s and %%, and otherwise shows the raw string.
            if (j < f.length() && (f.charAt(j) == 's' || f.charAt(j) == 'd')) {
                int k = n >= 0 ? n : suivant++;
                Object a = k < args.length ? args[k] : "";
                b.append(a instanceof class_2561 t ? t.getString() : String.valueOf(a));
                i = j;
            } else if (f.charAt(i + 1) == '%') { b.append('%'); i++; } else b.append(c);
        }
        return b.toString();
    }
}
