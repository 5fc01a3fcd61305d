// Stand-in de Minecraft (MatrixStack) : une pile de transformations 2D (translation et échelle).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    /** {échelle x, échelle y, translation x, translation y} */
    private double[] m = {1, 1, 0, 0};
    private final Deque<double[]> pile = new ArrayDeque<>();

    public void method_22903() { pile.push(m.clone()); }
    public void method_22909() { m = pile.pop(); }
    public void method_22904(double x, double y, double z) { m[2] += m[0] * x; m[3] += m[1] * y; }
    public void method_46416(float x, float y, float z) { method_22904(x, y, z); }
    public void method_22905(float x, float y, float z) { m[0] *= x; m[1] *= y; }
}
