// Stand-in de Minecraft (TypedActionResult) : issue d'une interaction avec sa valeur (la pile en main).
package net.minecraft;

public class class_1271<T> {
    private final class_1269 issue;
    private final T valeur;
    public class_1271(class_1269 issue, T valeur) { this.issue = issue; this.valeur = valeur; }
    public static <T> class_1271<T> method_22427(T v) { return new class_1271<>(class_1269.field_5812, v); }
    public static <T> class_1271<T> method_22430(T v) { return new class_1271<>(class_1269.field_5811, v); }
    public static <T> class_1271<T> method_22431(T v) { return new class_1271<>(class_1269.field_5814, v); }
    public class_1269 method_5467() { return issue; }
    public T method_5466() { return valeur; }
}
