// Stand-in de Minecraft (RegistryKeys) : la clé du registre des mondes (dimensions).
package net.minecraft;

public final class class_7924 {
    private class_7924() {}
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.method_29180(class_2960.method_60654("dimension"));
}
