// Stand-in de Minecraft (ComponentType) : une sorte de donnée attachée à une pile d'objets.
package net.minecraft;

public final class class_9331<T> {
    public final String id;
    public class_9331(String id) { this.id = id; }
    @Override public String toString() { return id; }
}
