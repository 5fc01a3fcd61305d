// Stand-in de Minecraft (NbtCompound) : clés → valeurs (octet, court, entier, long, réels, chaîne, liste, composé), écrit en SNBT.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> valeurs = new LinkedHashMap<>();
    public void mettre(String cle, Object v) { valeurs.put(cle, v); }
    public Object lire(String cle) { return valeurs.get(cle); }

    /** En texte SNBT, relu par class_2522.method_10718. */
    public String method_10714() { StringBuilder b = new StringBuilder(); ecrire(b, this); return b.toString(); }

    /**
     * Unlike Minecraft, whose compound holds only NBT elements, mettre takes any object, and
     * ecrire writes a value of an unlisted type with its toString.
     */
    private static void ecrire(StringBuilder b, Object v) {
        if (v instanceof class_2487 c) {
            b.append('{');
            boolean premier = true;
            for (Map.Entry<String, Object> e : c.valeurs.entrySet()) {
                if (!premier) b.append(',');
                premier = false;
                if (e.getKey().matches("[A-Za-z0-9._+-]+")) b.append(e.getKey()); else chaine(b, e.getKey());
                b.append(':');
                ecrire(b, e.getValue());
            }
            b.append('}');
        } else if (v instanceof List<?> l) {
            b.append('[');
            for (int i = 0; i < l.size(); i++) { if (i > 0) b.append(','); ecrire(b, l.get(i)); }
            b.append(']');
        } else if (v instanceof String s) chaine(b, s);
        else if (v instanceof Byte) b.append(v).append('b');
        else if (v instanceof Short) b.append(v).append('s');
        else if (v instanceof Long) b.append(v).append('L');
        else if (v instanceof Float) b.append(v).append('f');
        else if (v instanceof Double) b.append(v).append('d');
        else b.append(v);
    }
    private static void chaine(StringBuilder b, String s) {
        b.append('"').append(s.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
    }
}
