package com.jalvolio.security.auth;

import com.jalvolio.security.hash.HashingAlgorithm;
import com.jalvolio.security.hash.HashingAlgorithmFactory;

/**
 * Compares passwords stored as hashes: an entered password matches when its hash equals the stored
 * one.
 */
public class HashingPasswordComparator implements PasswordComparator
{
    private final HashingAlgorithm _hashingAlgorithm;

    /**
     * Creates a comparator.
     *
     * @param hashingAlgorithm the hashing algorithm, <code>null</code> for
     *     {@link HashingAlgorithmFactory#DEFAULT_ALGORITHM}
     * @param salt the salt the passwords are hashed with (given to the algorithm with each hash)
     */
    public HashingPasswordComparator(HashingAlgorithm hashingAlgorithm, byte[] salt)
    {
        _hashingAlgorithm = hashingAlgorithm != null ? hashingAlgorithm
                : HashingAlgorithmFactory.getInstance().createHashingAlgorithm(HashingAlgorithmFactory.DEFAULT_ALGORITHM);
    }

    /**
     * @see PasswordComparator#getHashingAlgorithm()
     */
    @Override
    public HashingAlgorithm getHashingAlgorithm()
    {
        return _hashingAlgorithm;
    }
}
