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
    public int readableBytes() { return ecrits - lus; }
}
