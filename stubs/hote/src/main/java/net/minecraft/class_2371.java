// Stand-in de Minecraft (DefaultedList) : liste de taille fixe remplie d'une valeur par défaut.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> liste;
    private class_2371(List<E> liste) { this.liste = liste; }
    /**
     * clear() throws in this stub, while Minecraft's DefaultedList refills each slot with the
     * default.
     */
    public static <E> class_2371<E> method_10213(int n, E defaut) { return new class_2371<>(new ArrayList<>(Collections.nCopies(n, defaut))); }
    @Override public E get(int i) { return liste.get(i); }
    @Override public E set(int i, E e) { return liste.set(i, java.util.Objects.requireNonNull(e)); }
    @Override public int size() { return liste.size(); }
}
