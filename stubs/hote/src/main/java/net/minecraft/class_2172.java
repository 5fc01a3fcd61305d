// Stand-in de Minecraft (CommandSource) : suggestions parmi des noms.
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface class_2172 {
    /** Propose les candidats qui commencent par ce qui est déjà tapé (sans tenir compte de la casse). */
    static CompletableFuture<Suggestions> method_9265(Iterable<String> candidats, SuggestionsBuilder b) {
        String debut = b.getRemainingLowerCase();
        for (String c : candidats) if (c.toLowerCase(Locale.ROOT).startsWith(debut)) b.suggest(c);
        return b.buildFuture();
    }
}
