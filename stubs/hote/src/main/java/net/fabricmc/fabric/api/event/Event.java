// Stand-in de Fabric API (Event) : garde ses écouteurs ; invoker() les appelle tous (la console s'en sert pour déclencher).
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * No phases, unlike Fabric's Event; built by creer, not EventFactory.
 */
public final class Event<T> {
    private final List<T> auditeurs = new CopyOnWriteArrayList<>();
    private final T invocateur;
    private Event(Function<List<T>, T> combiner) { invocateur = combiner.apply(auditeurs); }

    /** Crée un événement ; combiner fabrique, à partir de la liste (vivante) des écouteurs, celui qui les appelle. */
    public static <T> Event<T> creer(Function<List<T>, T> combiner) { return new Event<>(combiner); }
    public void register(T auditeur) { auditeurs.add(Objects.requireNonNull(auditeur)); }
    public T invoker() { return invocateur; }
}
