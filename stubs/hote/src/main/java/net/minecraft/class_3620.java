// Stand-in de Minecraft (MapColor) : la couleur de carte d'un bloc et ses quatre luminosités.
package net.minecraft;

public final class class_3620 {
    public enum class_6594 {
        field_34759(180), field_34760(220), field_34761(255), field_34762(135);
        final int facteur;
        class_6594(int facteur) { this.facteur = facteur; }
    }
    public static final class_3620 field_16008 = new class_3620(0); // transparent
    public static final class_3620 HERBE = new class_3620(0x7FB238), SABLE = new class_3620(0xF7E9A3),
            FEU = new class_3620(0xFF0000), GLACE = new class_3620(0xA0A0FF), METAL = new class_3620(0xA7A7A7),
            PLANTE = new class_3620(0x007C00), NEIGE = new class_3620(0xFFFFFF), ARGILE = new class_3620(0xA4A8B8),
            TERRE = new class_3620(0x976D4D), PIERRE = new class_3620(0x707070), EAU = new class_3620(0x4040FF),
            BOIS = new class_3620(0x8F7748), NETHER = new class_3620(0x700200), OR = new class_3620(0xFAEE4D),
            DIAMANT = new class_3620(0x5CDBD5), LAPIS = new class_3620(0x4A80FF), EMERAUDE = new class_3620(0x00D93A),
            ARDOISE = new class_3620(0x646464);
    public final int couleur;

    private class_3620(int couleur) { this.couleur = couleur; }

    /** Couleur ABGR opaque (comme l'image de carte l'attend), 0 pour le transparent. */
    public int method_15820(class_6594 l) {
        if (this == field_16008) return 0;
        int r = (couleur >> 16 & 0xFF) * l.facteur / 255, v = (couleur >> 8 & 0xFF) * l.facteur / 255, b = (couleur & 0xFF) * l.facteur / 255;
        return 0xFF000000 | b << 16 | v << 8 | r;
    }

    /** La couleur de carte d'un bloc d'après son identifiant (« minecraft:grass_block »...). Les minerais restent de pierre. */
    public static class_3620 pour(String id) {
        // pour does not exist in Minecraft, where each block declares its own map color; here the
        // color is guessed from substrings of the id, tested in order, so "minecraft:sandstone"
        // gives SABLE and "minecraft:iron_ore" matches nothing and falls through to PIERRE.
        String n = id.substring(id.indexOf(':') + 1);
        if (n.endsWith("air") || n.contains("glass") || n.contains("torch")) return field_16008;
        if (n.contains("water")) return EAU;
        if (n.contains("lava") || n.contains("fire")) return FEU;
        if (n.contains("ice")) return GLACE;
        if (n.contains("snow")) return NEIGE;
        if (n.endsWith("_block") && !n.equals("grass_block")) {
            if (n.startsWith("diamond")) return DIAMANT;
            if (n.startsWith("gold")) return OR;
            if (n.startsWith("lapis")) return LAPIS;
            if (n.startsWith("emerald")) return EMERAUDE;
            if (n.startsWith("iron")) return METAL;
        }
        if (n.equals("grass_block")) return HERBE;
        if (n.contains("leaves") || n.contains("grass") || n.contains("fern") || n.contains("wheat") || n.contains("carrots")
                || n.contains("potatoes") || n.contains("beetroots") || n.contains("flower") || n.contains("sapling")) return PLANTE;
        if (n.contains("sand")) return SABLE;
        if (n.contains("log") || n.contains("planks") || n.contains("wood") || n.contains("chest") || n.contains("crafting")) return BOIS;
        if (n.contains("dirt") || n.contains("farmland") || n.contains("path") || n.contains("podzol")) return TERRE;
        if (n.contains("netherrack")) return NETHER;
        if (n.contains("clay")) return ARGILE;
        if (n.contains("deepslate")) return ARDOISE;
        return PIERRE;
    }
}
