package com.jalvolio.security.hash;

import com.jalvolio.exception.RMRuntimeException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Creates the {@link HashingAlgorithm}s for the names of the setting "LOTS.auth.HASHING_ALGORITHM"
 * (the <tt>MessageDigest</tt> names, for example "SHA-256" or "SHA-512").
 */
public class HashingAlgorithmFactory
{
    /**
     * The algorithm used when the setting names none.
     */
    public static final String DEFAULT_ALGORITHM = "SHA-256";

    private static final HashingAlgorithmFactory s_instance = new HashingAlgorithmFactory();

    private HashingAlgorithmFactory()
    {
    }

    /**
     * @return the factory
     */
    public static HashingAlgorithmFactory getInstance()
    {
        return s_instance;
    }

    /**
     * Creates the hashing algorithm of a name.
     *
     * @param name the name of a <tt>MessageDigest</tt> algorithm
     *
     * @return the algorithm
     *
     * @throws RMRuntimeException if the Java runtime has no such algorithm
     */
    public HashingAlgorithm createHashingAlgorithm(String name)
    {
        try
        {
            MessageDigest.getInstance(name);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new RMRuntimeException(e);
        }
        return new HashingAlgorithm(name);
    }
}
