// Stand-in de Minecraft (MutableText) : texte auquel on ajoute des morceaux, une couleur, des événements.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final class_7417 contenu;
    private final List<class_2561> suite = new ArrayList<>();
    class_2583 style = class_2583.field_24360;

    public class_5250(class_7417 contenu) { this.contenu = contenu; }

    @Override public class_7417 method_10851() { return contenu; }
    @Override public List<class_2561> method_10855() { return suite; }

    public class_5250 method_10852(class_2561 t) { suite.add(t); return this; }
    public class_5250 method_27693(String s) { return method_10852(class_2561.method_43470(s)); }
    public class_5250 method_27694(UnaryOperator<class_2583> f) { style = f.apply(style); return this; }
    public class_5250 method_27692(class_124 f) { style = style.method_27706(f); return this; }
    public class_5250 method_27695(class_124... fs) { for (class_124 f : fs) method_27692(f); return this; }
}
