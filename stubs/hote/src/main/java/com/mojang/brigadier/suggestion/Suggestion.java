// Stand-in de Brigadier (Suggestion) : remplacement maison, un texte proposé pour remplacer une partie de la saisie.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

public class Suggestion {
    private final StringRange range;
    private final String text;
    /**
     * No tooltip, unlike Brigadier.
     */
    public Suggestion(StringRange range, String text) { this.range = range; this.text = text; }
    public StringRange getRange() { return range; }
    public String getText() { return text; }
    @Override public boolean equals(Object o) { return o instanceof Suggestion s && s.range.equals(range) && s.text.equals(text); }
    @Override public int hashCode() { return 31 * range.hashCode() + text.hashCode(); }
}
