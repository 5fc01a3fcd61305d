// Stand-in de Minecraft (BlockHitResult) : un bloc visé et sa face.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2350 face;
    private final class_2338 bloc;
    private final boolean rate;
    /**
     * Unlike Minecraft's BlockHitResult, no hit position is kept and the inside-block flag passed
     * here is ignored.
     */
    public class_3965(class_2350 face, class_2338 bloc, boolean dedans) { this(face, bloc, dedans, false); }
    private class_3965(class_2350 face, class_2338 bloc, boolean dedans, boolean rate) {
        this.face = face; this.bloc = bloc; this.rate = rate;
    }
    /** Visée dans le vide. */
    public static class_3965 rate(class_2350 face, class_2338 bloc) { return new class_3965(face, bloc, false, true); }
    public class_2338 method_17777() { return bloc; }
    public class_2350 method_17780() { return face; }
    public class_240 method_17783() { return rate ? class_240.field_1333 : class_240.field_1332; }
}
