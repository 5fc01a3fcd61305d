// Stand-in de Minecraft (ClickEvent) : action au clic sur un texte.
package net.minecraft;

public class class_2558 {
    private final class_2559 action;
    private final String valeur;
    public class_2558(class_2559 action, String valeur) { this.action = action; this.valeur = valeur; }
    public class_2559 method_10845() { return action; }
    public String method_10844() { return valeur; }
    /** Action : lancer une commande. */
    public enum class_2559 { field_11750 }
}
