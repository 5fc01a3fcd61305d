// Stand-in de Minecraft (GenericContainerScreen) : l'écran d'un coffre ouvert par le serveur.
package net.minecraft;

public class class_476 extends class_437 {
    private final class_1703 handler;

    public class_476(class_1703 handler, class_2561 titre) { super(titre); this.handler = handler; }
    public class_1703 method_17577() { return handler; }
    /** Fermer l'écran ferme aussi le conteneur côté serveur. */
    @Override public void method_25419() {
        if (field_22787.field_1724 != null) field_22787.field_1724.method_7346();
        else field_22787.method_1507(null);
    }
}
