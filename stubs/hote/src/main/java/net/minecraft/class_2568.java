// Stand-in de Minecraft (HoverEvent) : ce qu'affiche le survol d'un texte.
package net.minecraft;

public class class_2568 {
    private final class_5247<?> action;
    private final Object valeur;
    public <T> class_2568(class_5247<T> action, T valeur) { this.action = action; this.valeur = valeur; }
    public class_5247<?> method_10892() { return action; }
    @SuppressWarnings("unchecked")
    public <T> T method_10891(class_5247<T> a) { return a == action ? (T) valeur : null; }

    public static final class class_5247<T> {
        public static final class_5247<class_2561> field_24342 = new class_5247<>("show_text");
        public final String nom;
        private class_5247(String nom) { this.nom = nom; }
    }
}
