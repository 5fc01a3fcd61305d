// Stand-in de Brigadier (BuiltInExceptions) : remplacement maison, les erreurs de base, en français.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/**
 * Only some of Brigadier's built-in error types are here: there are none for doubles, floats,
 * longs or booleans and none for the dispatcher's parse error, and the class implements no
 * provider interface. The messages are in French, while Brigadier's are in English.
 */
public class BuiltInExceptions {
    private static DynamicCommandExceptionType un(String format) {
        return new DynamicCommandExceptionType(a -> new LiteralMessage(String.format(format, a)));
    }
    private static SimpleCommandExceptionType fixe(String texte) { return new SimpleCommandExceptionType(new LiteralMessage(texte)); }

    // Pour les entiers : (trouvé, borne)
    private static final Dynamic2CommandExceptionType TROP_PETIT = new Dynamic2CommandExceptionType(
            (trouve, min) -> new LiteralMessage("L'entier ne doit pas être inférieur à " + min + ", trouvé " + trouve));
    private static final Dynamic2CommandExceptionType TROP_GRAND = new Dynamic2CommandExceptionType(
            (trouve, max) -> new LiteralMessage("L'entier ne doit pas être supérieur à " + max + ", trouvé " + trouve));
    private static final DynamicCommandExceptionType LITTERAL = un("Mot attendu : %s");
    private static final SimpleCommandExceptionType FIN_GUILLEMET = fixe("Guillemet fermant attendu");
    private static final DynamicCommandExceptionType ECHAPPEMENT = un("Échappement « \\%s » invalide dans une chaîne entre guillemets");
    private static final DynamicCommandExceptionType ENTIER_INVALIDE = un("Entier invalide « %s »");
    private static final SimpleCommandExceptionType ENTIER_ATTENDU = fixe("Entier attendu");
    private static final SimpleCommandExceptionType COMMANDE_INCONNUE = fixe("Commande inconnue ou incomplète");
    private static final SimpleCommandExceptionType ARGUMENT_INCONNU = fixe("Argument incorrect pour la commande");
    private static final SimpleCommandExceptionType SEPARATEUR = fixe("Espace attendu pour terminer un argument, mais d'autres caractères suivent");

    public Dynamic2CommandExceptionType integerTooLow() { return TROP_PETIT; }
    public Dynamic2CommandExceptionType integerTooHigh() { return TROP_GRAND; }
    public DynamicCommandExceptionType literalIncorrect() { return LITTERAL; }
    public SimpleCommandExceptionType readerExpectedEndOfQuote() { return FIN_GUILLEMET; }
    public DynamicCommandExceptionType readerInvalidEscape() { return ECHAPPEMENT; }
    public DynamicCommandExceptionType readerInvalidInt() { return ENTIER_INVALIDE; }
    public SimpleCommandExceptionType readerExpectedInt() { return ENTIER_ATTENDU; }
    public SimpleCommandExceptionType dispatcherUnknownCommand() { return COMMANDE_INCONNUE; }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return ARGUMENT_INCONNU; }
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return SEPARATEUR; }
}
