// Stand-in de Minecraft (ClientPlayerEntity) : le joueur vu du client, qui suit la position du joueur serveur.
package net.minecraft;

import java.util.function.Consumer;

public class class_746 extends class_1657 {
    private final class_310 client;
    /** Le joueur côté serveur (même partie, même fil). */
    public final class_3222 serveur;
    private final Consumer<String> journal;

    public class_746(class_310 client, class_3222 serveur, Consumer<String> journal) {
        super(client.field_1687 != null ? client.field_1687 : serveur.method_37908(), serveur.method_7334());
        this.client = client; this.serveur = serveur; this.journal = journal;
    }
    @Override public class_1937 method_37908() { return client.field_1687 != null ? client.field_1687 : serveur.method_37908(); }
    @Override public double method_23317() { return serveur.method_23317(); }
    @Override public double method_23318() { return serveur.method_23318(); }
    @Override public double method_23321() { return serveur.method_23321(); }
    @Override public class_243 method_19538() { return serveur.method_19538(); }
    @Override public class_2338 method_24515() { return serveur.method_24515(); }
    /** Message affiché par le client seul (chat, ou barre d'action). */
    @Override public void method_7353(class_2561 texte, boolean barre) {
        journal.accept("[" + profil.getName() + " · client" + (barre ? " · barre" : "") + "] " + texte.getString());
    }
    /** Ferme le conteneur : le serveur le ferme aussi, puis l'écran disparaît. */
    @Override public void method_7346() {
        serveur.method_7346();
        client.method_1507(null);
    }
}
