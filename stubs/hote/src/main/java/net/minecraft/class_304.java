// Stand-in de Minecraft (KeyBinding) : une touche nommée qui compte ses appuis.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> TOUTES = new ArrayList<>();
    public final String nom;
    public final class_3675.class_307 type;
    public final int code;
    private int appuis;

    public class_304(String nom, class_3675.class_307 type, int code, String categorie) {
        this.nom = nom; this.type = type; this.code = code;
        TOUTES.add(this);
    }
    /** Consomme un appui en attente. */
    public boolean method_1436() { if (appuis == 0) return false; appuis--; return true; }
    public boolean method_1417(int touche, int scan) { return type == class_3675.class_307.field_1668 && touche == code; }
    /** Le clavier : un appui sur la touche de ce code, pour toutes les touches qui l'utilisent. */
    public static void appuyer(int code) { for (class_304 k : TOUTES) if (k.method_1417(code, 0)) k.appuis++; }
}
