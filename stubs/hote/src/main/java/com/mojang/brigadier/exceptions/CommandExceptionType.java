// Stand-in de Brigadier (CommandExceptionType) : remplacement maison, marque d'un type d'erreur de commande.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
