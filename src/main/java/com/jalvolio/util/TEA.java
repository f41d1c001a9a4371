package com.jalvolio.util;

import com.jalvolio.exception.RMRuntimeException;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/**
 * The Tiny Encryption Algorithm (Wheeler and Needham, 1994), used to keep passwords and tokens
 * unreadable where they are stored. Text is encrypted as its UTF-8 bytes, padded to whole 8 byte
 * blocks (PKCS#5: n bytes of value n, 1 to 8), each block enciphered on its own with 32 cycles,
 * and the result written in Base64. Equal texts therefore give equal encrypted texts.
 * <p>
 * The 128 bit key is the first 16 bytes of the UTF-8 form of the system property
 * <tt>jalvolio.tea.key</tt> (default "jalvolio.tea.key"), padded with zero bytes. Values
 * encrypted under one key can only be decrypted under the same key.
 */
public class TEA
{
    /**
     * Name of the system property holding the key.
     */
    public static final String KEY_PROPERTY = "jalvolio.tea.key";

    private static final String DEFAULT_KEY = "jalvolio.tea.key";

    private static final int DELTA = 0x9E3779B9;
    private static final int CYCLES = 32;
    private static final int BLOCK_SIZE = 8;

    private static TEA s_instance;

    private final int[] _key = new int[4];

    private TEA(String key)
    {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        for (int i = 0; i < 4; i++)
        {
            _key[i] = toInt(keyBytes, i * 4);
        }
    }

    /**
     * Returns the instance using the configured key.
     */
    public static synchronized TEA getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new TEA(System.getProperty(KEY_PROPERTY, DEFAULT_KEY));
        }
        return s_instance;
    }

    /**
     * Encrypts the text. Null gives null.
     */
    public String encrypt(String plainText)
    {
        if (plainText == null)
        {
            return null;
        }
        byte[] plain = plainText.getBytes(StandardCharsets.UTF_8);
        int padding = BLOCK_SIZE - (plain.length % BLOCK_SIZE);
        byte[] data = Arrays.copyOf(plain, plain.length + padding);
        Arrays.fill(data, plain.length, data.length, (byte) padding);
        for (int i = 0; i < data.length; i += BLOCK_SIZE)
        {
            encipher(data, i);
        }
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * Decrypts text made by {@link #encrypt(String)} under the same key. Null gives null.
     *
     * @throws RMRuntimeException when the text is not such an encrypted text
     */
    public String decrypt(String encryptedText)
    {
        if (encryptedText == null)
        {
            return null;
        }
        byte[] data;
        try
        {
            data = Base64.getDecoder().decode(encryptedText.trim());
        }
        catch (IllegalArgumentException e)
        {
            throw new RMRuntimeException(e);
        }
        if ((data.length == 0) || ((data.length % BLOCK_SIZE) != 0))
        {
            throw new RMRuntimeException("Not a TEA encrypted value");
        }
        for (int i = 0; i < data.length; i += BLOCK_SIZE)
        {
            decipher(data, i);
        }
        int padding = data[data.length - 1];
        if ((padding < 1) || (padding > BLOCK_SIZE))
        {
            throw new RMRuntimeException("Not a TEA encrypted value, or encrypted with another key");
        }
        for (int i = data.length - padding; i < data.length; i++)
        {
            if (data[i] != padding)
            {
                throw new RMRuntimeException("Not a TEA encrypted value, or encrypted with another key");
            }
        }
        return new String(data, 0, data.length - padding, StandardCharsets.UTF_8);
    }

    /**
     * Enciphers the 8 byte block at the offset in place.
     */
    private void encipher(byte[] data, int offset)
    {
        int v0 = toInt(data, offset);
        int v1 = toInt(data, offset + 4);
        int sum = 0;
        for (int i = 0; i < CYCLES; i++)
        {
            sum += DELTA;
            v0 += ((v1 << 4) + _key[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + _key[1]);
            v1 += ((v0 << 4) + _key[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + _key[3]);
        }
        fromInt(v0, data, offset);
        fromInt(v1, data, offset + 4);
    }

    /**
     * Deciphers the 8 byte block at the offset in place.
     */
    private void decipher(byte[] data, int offset)
    {
        int v0 = toInt(data, offset);
        int v1 = toInt(data, offset + 4);
        int sum = DELTA * CYCLES;
        for (int i = 0; i < CYCLES; i++)
        {
            v1 -= ((v0 << 4) + _key[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + _key[3]);
            v0 -= ((v1 << 4) + _key[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + _key[1]);
            sum -= DELTA;
        }
        fromInt(v0, data, offset);
        fromInt(v1, data, offset + 4);
    }

    /**
     * Reads 4 bytes, most significant first.
     */
    private static int toInt(byte[] b, int offset)
    {
        return ((b[offset] & 0xff) << 24) | ((b[offset + 1] & 0xff) << 16)
            | ((b[offset + 2] & 0xff) << 8) | (b[offset + 3] & 0xff);
    }

    /**
     * Writes 4 bytes, most significant first.
     */
    private static void fromInt(int v, byte[] b, int offset)
    {
        b[offset] = (byte) (v >>> 24);
        b[offset + 1] = (byte) (v >>> 16);
        b[offset + 2] = (byte) (v >>> 8);
        b[offset + 3] = (byte) v;
    }
}
