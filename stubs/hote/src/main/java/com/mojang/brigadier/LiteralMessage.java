// Stand-in de Brigadier (LiteralMessage) : remplacement maison, un Message fait d'une simple chaîne.
package com.mojang.brigadier;

public class LiteralMessage implements Message {
    private final String texte;
    public LiteralMessage(String texte) { this.texte = texte; }
    @Override public String getString() { return texte; }
}
