// Stand-in de Brigadier (Message) : remplacement maison, un texte d'erreur ou d'info-bulle.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
