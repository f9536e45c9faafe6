/*
 * Encrypts and decrypts byte arrays with TEA. Each 8-byte block is enciphered on its own, in place
 * in a ByteBuffer. The 4-byte big-endian length prefix lets decryption strip the zero padding and
 * reject data whose structure does not hold.
 */
package com.prilarex.utils;

import java.nio.ByteBuffer;

/**
 * TEA over the JSON API's body: a 4-byte length, the data and zero padding to whole 8-byte blocks,
 * each block enciphered with 32 rounds of TEA under a 128-bit key.
 */
public class TeaCryptUtil {
    private static final int DELTA = 0x9E3779B9;
    private static final byte[] KEY = {0x78, 0x51, 0x5a, 0x0E, 0x1B, 0x62, 0x1B, 0x2B, 0x35, 0x37, 0x16, 0x3F, 0x46, 0x33, 0x3C, 0x58};

    /**
     * Returns a copy, so callers cannot alter the shared key array.
     */
    public static byte[] getKey() {
        return KEY.clone();
    }

    public static byte[] doTeaEncrypt(byte[] key, byte[] data) {
        int[] k = toKey(key);
        // Rounded up to whole blocks: 5 bytes of data plus 4 of length makes 9, which gives 16.
        ByteBuffer buffer = ByteBuffer.allocate((data.length + 4 + 7) / 8 * 8);
        buffer.putInt(data.length).put(data);
        // Rewinding makes the loop cover the whole buffer, so the zero padding left by allocate is
        // enciphered too.
        buffer.rewind();
        while (buffer.hasRemaining()) {
            // Absolute gets read the block without moving the position, so the relative puts below
            // overwrite that same block and advance by 8.
            int v0 = buffer.getInt(buffer.position());
            int v1 = buffer.getInt(buffer.position() + 4);
            int sum = 0;
            for (int i = 0; i < 32; i++) {
                sum += DELTA;
                v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
            }
            buffer.putInt(v0).putInt(v1);
        }
        return buffer.array();
    }

    /**
     * Throws IllegalArgumentException for data that is not a whole number of blocks or whose
     * length or padding does not hold after deciphering.
     */
    public static byte[] doTeaDecrypt(byte[] key, byte[] data) {
        if (data == null || data.length == 0 || data.length % 8 != 0) {
            throw new IllegalArgumentException("not TEA data");
        }
        int[] k = toKey(key);
        ByteBuffer buffer = ByteBuffer.wrap(data.clone());
        while (buffer.hasRemaining()) {
            int v0 = buffer.getInt(buffer.position());
            int v1 = buffer.getInt(buffer.position() + 4);
            // Starts from the sum that encryption ends with and undoes the two half-rounds in
            // reverse order.
            int sum = DELTA * 32;
            for (int i = 0; i < 32; i++) {
                v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
                v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                sum -= DELTA;
            }
            buffer.putInt(v0).putInt(v1);
        }
        buffer.rewind();
        int length = buffer.getInt();
        // The length must fit and must round up to exactly the data's size; for example, 16 bytes
        // of data allow lengths 5 through 12.
        if (length < 0 || length > data.length - 4 || (length + 4 + 7) / 8 * 8 != data.length) {
            throw new IllegalArgumentException("bad TEA length");
        }
        for (int i = 4 + length; i < data.length; i++) {
            if (buffer.get(i) != 0) {
                throw new IllegalArgumentException("bad TEA padding");
            }
        }
        byte[] result = new byte[length];
        buffer.get(result);
        return result;
    }

    private static int[] toKey(byte[] key) {
        ByteBuffer buffer = ByteBuffer.wrap(key);
        return new int[] {buffer.getInt(), buffer.getInt(), buffer.getInt(), buffer.getInt()};
    }
}
