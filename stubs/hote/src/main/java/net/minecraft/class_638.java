// Stand-in de Minecraft (ClientWorld) : le monde vu du client, miroir du monde serveur de la même dimension.
package net.minecraft;

public class class_638 extends class_1937 {
    /** Le monde du serveur dont celui-ci lit les blocs. */
    public final class_1937 serveur;
    private final class_631 chunks = new class_631(this);

    public class_638(class_1937 serveur) { super(serveur.method_27983(), serveur.method_8597(), true); this.serveur = serveur; }
    public class_631 method_2935() { return chunks; }
    @Override public class_2818 method_8497(int cx, int cz) { return serveur.method_8497(cx, cz); }
    @Override public class_2680 natif(int x, int y, int z) { return serveur.natif(x, y, z); }
}
