// Stand-in de Minecraft (TextContent) : le contenu propre d'un texte (littéral ou traduisible).
package net.minecraft;

public interface class_7417 {
    /** La chaîne de ce contenu seul. */
    String texte();
    record Litteral(String texte) implements class_7417 {}
}
