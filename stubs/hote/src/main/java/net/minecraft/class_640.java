// Stand-in de Minecraft (PlayerListEntry) : un joueur de la liste des connectés, vue du client.
package net.minecraft;

import java.util.UUID;

public class class_640 {
    public final UUID id;
    public class_640(UUID id) { this.id = id; }
    /** Pas de serveur de peaux : la peau par défaut de ce joueur. */
    public class_8685 method_52810() { return class_1068.method_4648(id); }
}
