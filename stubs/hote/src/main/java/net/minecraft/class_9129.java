// Stand-in de Minecraft (RegistryByteBuf) : un vrai tampon d'octets (écriture à la suite, lecture dans l'ordre).
package net.minecraft;

import java.util.Arrays;

public class class_9129 {
    private byte[] octets = new byte[64];
    private int ecrits, lus;

    public class_9129 writeByte(int b) {
        if (ecrits == octets.length) octets = Arrays.copyOf(octets, octets.length * 2);
        octets[ecrits++] = (byte) b;
        return this;
    }
    public byte readByte() {
        if (lus >= ecrits) throw new IndexOutOfBoundsException("Tampon vide : " + lus + "/" + ecrits);
        return octets[lus++];
    }
    public class_9129 writeInt(int v) { for (int i = 24; i >= 0; i -= 8) writeByte(v >>> i); return this; }
    public int readInt() { int v = 0; for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 255; return v; }
    public int readableBytes() { return ecrits - lus; }
}
