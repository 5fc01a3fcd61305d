// Stand-in de Fabric API (ConventionalBlockTags) : le tag commun des minerais (blocs « *_ore »).
package net.fabricmc.fabric.api.tag.convention.v2;

import net.minecraft.class_2248;
import net.minecraft.class_6862;

public final class ConventionalBlockTags {
    private ConventionalBlockTags() {}
    public static final class_6862<class_2248> ORES = new class_6862<>(id -> id.method_12832().endsWith("_ore"));
}
