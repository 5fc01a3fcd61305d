// Stand-in de Minecraft (ClientPlayNetworkHandler) : la connexion du client, avec la liste des joueurs connectés.
package net.minecraft;

import java.util.UUID;
import java.util.function.Function;

public class class_634 {
    private final Function<UUID, class_640> liste;
    public class_634(Function<UUID, class_640> liste) { this.liste = liste; }
    public class_640 method_2871(UUID id) { return liste.apply(id); }
}
