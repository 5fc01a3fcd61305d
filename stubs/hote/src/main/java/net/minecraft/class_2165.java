// Stand-in de Minecraft (CommandOutput) : ce qui reçoit les réponses d'une commande.
package net.minecraft;

public interface class_2165 {
    void method_43496(class_2561 texte);
    /** Reçoit les retours (sendFeedback). */
    boolean method_9200();
    /** Reçoit les erreurs (sendError). */
    boolean method_9202();
    /** Ses commandes sont annoncées aux ops. */
    boolean method_9201();
}
