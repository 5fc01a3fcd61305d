// Stand-in de Minecraft (Random) : hasard.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random r;
    public class_5819(long graine) { r = new Random(graine); }
    public static class_5819 method_43047() { return new class_5819(new Random().nextLong()); }
    public int method_43048(int borne) { return r.nextInt(borne); }
    public boolean method_43056() { return r.nextBoolean(); }
    public float method_43057() { return r.nextFloat(); }
    public double method_43058() { return r.nextDouble(); }
}
