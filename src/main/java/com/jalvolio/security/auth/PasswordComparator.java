package com.jalvolio.security.auth;

import com.jalvolio.security.hash.HashingAlgorithm;

/**
 * Compares an entered password with a stored one, through the hashing algorithm both are hashed
 * with.
 */
public interface PasswordComparator
{
    /**
     * @return the hashing algorithm of the passwords
     */
    HashingAlgorithm getHashingAlgorithm();
}
