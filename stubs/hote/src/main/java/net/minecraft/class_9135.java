// Stand-in de Minecraft (PacketCodecs) : le codec des chaînes (longueur en VarInt, puis UTF-8), avec longueur maximale.
package net.minecraft;

import java.nio.charset.StandardCharsets;

public final class class_9135 {
    private class_9135() {}
    public static class_9139<class_9129, String> method_56364(int max) {
        return class_9139.de((buf, s) -> {
            // Errors are raised as IllegalArgumentException here, where Minecraft's string codec
            // throws its encoder and decoder exceptions.
            if (s.length() > max) throw new IllegalArgumentException("Chaîne trop longue : " + s.length() + " > " + max);
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            ecrireVarInt(buf, b.length);
            for (byte o : b) buf.writeByte(o);
        }, buf -> {
            int n = lireVarInt(buf);
            // A negative length is not rejected here as Minecraft does; it fails only when the
            // array is allocated.
            if (n > max * 3 || n > buf.readableBytes()) throw new IllegalArgumentException("Chaîne trop longue ou tronquée : " + n + " octets");
            byte[] b = new byte[n];
            for (int i = 0; i < n; i++) b[i] = buf.readByte();
            String s = new String(b, StandardCharsets.UTF_8);
            if (s.length() > max) throw new IllegalArgumentException("Chaîne trop longue : " + s.length() + " > " + max);
            return s;
        });
    }
    public static void ecrireVarInt(class_9129 buf, int v) {
        while ((v & ~0x7F) != 0) { buf.writeByte(v & 0x7F | 0x80); v >>>= 7; }
        buf.writeByte(v);
    }
    public static int lireVarInt(class_9129 buf) {
        int v = 0;
        for (int i = 0; i < 5; i++) {
            byte b = buf.readByte();
            v |= (b & 0x7F) << 7 * i;
            if ((b & 0x80) == 0) return v;
        }
        throw new IllegalArgumentException("VarInt trop long");
    }
}
