// Stand-in de Brigadier (Suggestions) : remplacement maison, la liste triée des suggestions.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());
    /**
     * Brigadier's Suggestions also keeps the shared range beside the list, while here only each
     * Suggestion holds one.
     */
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) { this.list = list; }
    public List<Suggestion> getList() { return list; }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(EMPTY); }

    /** Réunit plusieurs listes (doublons ôtés). */
    public static Suggestions merge(String command, Collection<Suggestions> lots) {
        List<Suggestion> tout = new ArrayList<>();
        for (Suggestions s : lots) tout.addAll(s.list);
        return create(command, tout);
    }

    /** Trie par texte (sans casse) et étend toutes les suggestions au même intervalle. */
    public static Suggestions create(String command, Collection<Suggestion> suggestions) {
        if (suggestions.isEmpty()) return EMPTY;
        int debut = Integer.MAX_VALUE, fin = Integer.MIN_VALUE;
        for (Suggestion s : suggestions) { debut = Math.min(debut, s.getRange().getStart()); fin = Math.max(fin, s.getRange().getEnd()); }
        StringRange r = StringRange.between(debut, fin);
        Set<Suggestion> vus = new LinkedHashSet<>();
        for (Suggestion s : suggestions) {
            String t = s.getRange().equals(r) ? s.getText()
                    : command.substring(debut, s.getRange().getStart()) + s.getText() + command.substring(s.getRange().getEnd(), fin);
            vus.add(new Suggestion(r, t));
        }
        List<Suggestion> liste = new ArrayList<>(vus);
        liste.sort((a, b) -> a.getText().compareToIgnoreCase(b.getText()));
        return new Suggestions(List.copyOf(liste));
    }
}
