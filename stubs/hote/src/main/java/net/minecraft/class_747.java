// Stand-in de Minecraft (SimpleNamedScreenHandlerFactory) : une fabrique d'écran et son titre.
package net.minecraft;

public class class_747 implements class_3908 {
    private final class_915 fabrique;
    private final class_2561 titre;
    public class_747(class_915 fabrique, class_2561 titre) { this.fabrique = fabrique; this.titre = titre; }
    @Override public class_2561 method_5476() { return titre; }
    @Override public class_1703 createMenu(int id, class_1661 inventaire, class_1657 joueur) { return fabrique.createMenu(id, inventaire, joueur); }
}
