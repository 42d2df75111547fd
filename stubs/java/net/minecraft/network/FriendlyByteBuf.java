// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writer;
    private int reader;

    private void ensure(int more) {
        if (writer + more > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, writer + more));
        }
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        ensure(1);
        data[writer++] = (byte) (value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        if (reader >= writer) {
            throw new IndexOutOfBoundsException("read past end");
        }
        return data[reader++] != 0;
    }

    private void writeInt(int value) {
        ensure(4);
        for (int shift = 24; shift >= 0; shift -= 8) {
            data[writer++] = (byte) (value >>> shift);
        }
    }

    private int readInt() {
        if (reader + 4 > writer) {
            throw new IndexOutOfBoundsException("read past end");
        }
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (data[reader++] & 0xFF);
        }
        return value;
    }

    public FriendlyByteBuf writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length goes out as a fixed four-byte big-endian int with no size limit, whereas the
        // game writes a VarInt and caps the string length.
        writeInt(bytes.length);
        ensure(bytes.length);
        System.arraycopy(bytes, 0, data, writer, bytes.length);
        writer += bytes.length;
        return this;
    }

    public String readUtf() {
        int length = readInt();
        if (length < 0 || reader + length > writer) {
            throw new IndexOutOfBoundsException("bad string length " + length);
        }
        String text = new String(data, reader, length, StandardCharsets.UTF_8);
        reader += length;
        return text;
    }
}
