// Stand-in de Minecraft (ClickEvent) : action au clic sur un texte.
package net.minecraft;

public class class_2558 {
    /** La commande lancée au clic. */
    public final String valeur;
    public class_2558(class_2559 action, String valeur) { this.valeur = valeur; }
    /** Action : lancer une commande. */
    public enum class_2559 { field_11750 }
}
