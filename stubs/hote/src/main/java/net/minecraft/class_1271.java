// Stand-in de Minecraft (TypedActionResult) : issue d'une interaction avec sa valeur (la pile en main).
package net.minecraft;

public class class_1271<T> {
    private final class_1269 issue;
    public class_1271(class_1269 issue) { this.issue = issue; }
    public static <T> class_1271<T> method_22430(T v) { return new class_1271<>(class_1269.field_5811); }
    public static <T> class_1271<T> method_22431(T v) { return new class_1271<>(class_1269.field_5814); }
    public class_1269 method_5467() { return issue; }
}
