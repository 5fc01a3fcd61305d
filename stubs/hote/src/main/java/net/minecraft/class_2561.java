// Stand-in de Minecraft (Text) : un texte = un contenu, un style et des textes ajoutés à la suite.
package net.minecraft;

import com.mojang.brigadier.Message;
import java.util.List;

public interface class_2561 extends Message {
    class_7417 method_10851();
    List<class_2561> method_10855();

    @Override default String getString() { return brut(false); }
    /** Le texte brut : le contenu puis les textes ajoutés ; avec clics (la console), la commande d'un morceau cliquable après lui. */
    default String brut(boolean clics) {
        StringBuilder b = new StringBuilder(method_10851().texte());
        for (class_2561 t : method_10855()) b.append(t.brut(clics));
        if (clics && this instanceof class_5250 m && m.style.clic != null) b.append(" (").append(m.style.clic.valeur).append(')');
        return b.toString();
    }
    static class_5250 method_43470(String s) { return new class_5250(new class_7417.Litteral(s)); }
    static class_5250 method_43469(String cle, Object... args) { return new class_5250(new class_2588(cle, args)); }
    static class_5250 method_43473() { return method_43470(""); }
}
