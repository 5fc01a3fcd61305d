// Stand-in de Minecraft (CommandManager) : le répartiteur Brigadier des commandes du serveur.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    private final CommandDispatcher<class_2168> repartiteur = new CommandDispatcher<>();
    public CommandDispatcher<class_2168> method_9235() { return repartiteur; }
    public static LiteralArgumentBuilder<class_2168> method_9247(String nom) { return LiteralArgumentBuilder.literal(nom); }
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String nom, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(nom, type); }

    /** Console : exécute une commande tapée (avec ou sans « / ») ; une erreur est envoyée en rouge à la source. */
    public int executer(class_2168 source, String commande) {
        try {
            return repartiteur.execute(commande.startsWith("/") ? commande.substring(1) : commande, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Erreur pendant la commande : " + e));
        }
        return 0;
    }
    /** Où a lieu l'enregistrement des commandes. */
    public enum class_5364 { field_25421 }
}
