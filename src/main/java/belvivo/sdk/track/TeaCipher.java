/*
 * Encrypts strings or bytes with XXTEA. Input bytes are packed little-endian into ints, with one
 * extra int holding the original byte count, and the key is forced to 16 bytes and packed into
 * four ints. The round loop scrambles the int array in place, and the result is unpacked to bytes
 * and, for the string entry point, turned into text through ByteEncoder. No state is shared
 * between calls.
 */
package belvivo.sdk.track;

import com.belvivo.rxretrofit.codec.ByteEncoder;

import java.io.UnsupportedEncodingException;

final class TeaCipher {
    /**
     * Added to the running sum once per round; bits 2-3 of the sum then choose which key words
     * that round uses.
     */
    private static final int DELTA = -1640531527;

    /**
     * Returns null when the UTF-8 conversion fails, otherwise the encoded form of the encrypted
     * bytes.
     */
    public static final String encryptToString(String data, String key) {
        byte[] bytes = encryptStringBytes(data, key);
        return bytes == null ? null : ByteEncoder.encode(bytes);
    }

    public static final byte[] encryptStringBytes(String data, String key) {
        try {
            return encryptBytes(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static final byte[] encryptBytes(byte[] data, byte[] key) {
        // Empty input is returned as the same array. Otherwise the output has four bytes per int,
        // length word included: 5 input bytes become 2 data ints plus 1 length int, so 12 output
        // bytes.
        return data.length == 0 ? data : intsToBytes(xxteaEncode(bytesToInts(data, true), bytesToInts(padKey(key), false)), false);
    }

    // XXTEA round function
    private static int mix(int sum, int y, int z, int p, int e, int[] k) {
        // Operator precedence makes this (A + B) ^ (C + D), and k[p & 3 ^ e] reads as k[(p & 3) ^
        // e], so the key index stays within 0..3.
        return ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static int[] xxteaEncode(int[] v, int[] k) {
        int n = v.length - 1;
        // Arrays of fewer than two ints are left unchanged. encryptBytes never reaches this,
        // because non-empty input always yields a data int plus the length int.
        if (n < 1) {
            return v;
        }
        int sum = 0;
        int e;
        int p;
        int z = v[n];
        int y;
        // Short arrays get more rounds: 3 ints (n = 2) give 6 + 52/3 = 23 rounds.
        int rounds = 6 + (52 / (n + 1));
        while (rounds-- > 0) {
            sum += DELTA;
            e = (sum >>> 2) & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] + mix(sum, y, z, p, e, k);
                v[p] = z;
            }
            y = v[0];
            // The last element wraps around and mixes with v[0] as its neighbour; p equals n here
            // after the loop.
            z = v[n] + mix(sum, y, z, p, e, k);
            v[n] = z;
        }
        return v;
    }

    private static byte[] padKey(byte[] key) {
        // Keys under 16 bytes are copied into a freshly zeroed array, so their tail is zero bytes;
        // longer keys keep only their first 16 bytes.
        if (key.length == 16) {
            return key;
        }
        byte[] bArr = new byte[16];
        if (key.length < 16) {
            System.arraycopy(key, 0, bArr, 0, key.length);
        } else {
            System.arraycopy(key, 0, bArr, 0, 16);
        }
        return bArr;
    }

    private static byte[] intsToBytes(int[] v, boolean includeLength) {
        int length = v.length << 2;
        if (includeLength) {
            int storedLength = v[v.length - 1];
            int n = length - 4;
            // The stored count may be at most three bytes short of the data words: 3 ints give n =
            // 8, so only 5..8 is accepted and anything else returns null.
            if (storedLength < n - 3 || storedLength > n) {
                return null;
            }
            length = storedLength;
        }
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
            bytes[index] = (byte) (v[index >>> 2] >>> ((index & 3) << 3));
        }
        return bytes;
    }

    private static int[] bytesToInts(byte[] bytes, boolean includeLength) {
        // Rounds the byte count up to whole ints, so 5 bytes need 2 ints.
        int[] ints = new int[((bytes.length & 3) == 0 ? bytes.length >>> 2 : (bytes.length >>> 2) + 1)];
        if (includeLength) {
            // one extra slot holds the original byte length
            ints = new int[(ints.length + 1)];
            ints[ints.length - 1] = bytes.length;
        }
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            // Byte i lands in int i/4 at bit offset 8*(i%4). Masking with 255 stops sign extension
            // from overwriting the higher bytes.
            ints[i >>> 2] = ints[i >>> 2] | ((bytes[i] & 255) << ((i & 3) << 3));
        }
        return ints;
    }
}
