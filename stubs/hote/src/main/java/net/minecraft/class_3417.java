// Stand-in de Minecraft (SoundEvents) : les sons que Guildes joue.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}
    /**
     * Each sound is an empty object with no identifier, unlike Minecraft's registered sounds.
     */
    public static final class_3414 field_14952 = new class_3414();
    public static final class_3414 field_15206 = new class_3414();
    public static final class_3414 field_15195 = new class_3414();
    public static final class_3414 field_14792 = new class_3414();
    public static final class_3414 field_19167 = new class_3414();
    public static final class_6880<class_3414> field_17266 = class_6880.method_40223(new class_3414());
}
