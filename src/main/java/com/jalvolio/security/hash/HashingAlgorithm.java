package com.jalvolio.security.hash;

import com.jalvolio.exception.RMRuntimeException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * A one-way hash of passwords through a <tt>java.security.MessageDigest</tt> algorithm (for example
 * "SHA-256"): the digest of the salt followed by the password.
 */
public class HashingAlgorithm
{
    /**
     * The name of the digest algorithm.
     */
    private final String _name;

    /**
     * Creates a hashing algorithm; see {@link HashingAlgorithmFactory#createHashingAlgorithm(String)}.
     *
     * @param name the name of the digest algorithm
     */
    HashingAlgorithm(String name)
    {
        _name = name;
    }

    /**
     * Hashes a password.
     *
     * @param password the password as entered
     * @param salt the salt, or <code>null</code> for none
     * @param hex <code>true</code> for the digest as hexadecimal digits, <code>false</code> for Base64
     *
     * @return the hashed password
     */
    public String hash(String password, byte[] salt, boolean hex)
    {
        MessageDigest digest;
        try
        {
            digest = MessageDigest.getInstance(_name);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new RMRuntimeException(e);
        }
        if (salt != null)
        {
            digest.update(salt);
        }
        byte[] bytes = digest.digest(password.getBytes(StandardCharsets.UTF_8));
        if (!hex)
        {
            return Base64.getEncoder().encodeToString(bytes);
        }
        StringBuilder text = new StringBuilder();
        for (byte b : bytes)
        {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
