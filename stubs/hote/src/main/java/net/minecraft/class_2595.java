// Stand-in de Minecraft (ChestBlockEntity) : un conteneur de bloc (coffre, tonneau), 27 cases.
package net.minecraft;

public class class_2595 extends class_2586 implements class_1263 {
    public final class_1277 contenu;
    /**
     * The caller chooses the slot count here, whereas Minecraft's chest always has 27 slots.
     */
    public class_2595(class_2338 pos, class_2680 etat, int cases) { super(pos, etat); contenu = new class_1277(cases); }

    @Override public int method_5439() { return contenu.method_5439(); }
    @Override public boolean method_5442() { return contenu.method_5442(); }
    @Override public class_1799 method_5438(int i) { return contenu.method_5438(i); }
    @Override public class_1799 method_5434(int i, int n) { return contenu.method_5434(i, n); }
    @Override public class_1799 method_5441(int i) { return contenu.method_5441(i); }
    @Override public void method_5447(int i, class_1799 s) { contenu.method_5447(i, s); }
    @Override public void method_5431() { contenu.method_5431(); }
    @Override public void method_5448() { contenu.method_5448(); }
}
