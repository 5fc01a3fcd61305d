// Stand-in de Minecraft (ParticleTypes) : seulement ce que Guildes appelle ; les particules ne s'affichent pas.
package net.minecraft;

public final class class_2398 {
    public static final class_2398 field_11203 = new class_2398();
    private class_2398() {}
}
