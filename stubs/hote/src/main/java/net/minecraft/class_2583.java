// Stand-in de Minecraft (Style) : d'un style, on ne garde que le clic sur le texte (immuable) ; pas de rendu ici.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null);
    public final class_2558 clic;

    private class_2583(class_2558 clic) { this.clic = clic; }
    public class_2583 method_10958(class_2558 c) { return new class_2583(c); }
    public class_2583 method_10949(class_2568 h) { return this; }
    public class_2583 method_27706(class_124 f) { return f == class_124.field_1070 ? field_24360 : this; }
    public class_2583 method_36139(int rgb) { return this; }
}
