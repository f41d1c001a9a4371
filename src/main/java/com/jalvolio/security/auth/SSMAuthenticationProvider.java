package com.jalvolio.security.auth;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.security.hash.HashingAlgorithmFactory;

import java.nio.charset.StandardCharsets;

/**
 * The authentication provider of the installation. Besides the passwords it keeps itself
 * (password source "SSM"), it hashes the passwords of users whose password comes from another
 * source of the suite, salted with the user's UUID instead of the installation's salt.
 */
public class SSMAuthenticationProvider extends DefaultAuthenticationProvider
{
    /**
     * The password source of the passwords this application keeps.
     */
    private static final String PASSWORD_SOURCE = "SSM";

    /**
     * Hashes a password the way the user's password source stores it.
     *
     * @param passwordSource the password source of the user; <code>null</code> or "SSM" for a
     *     password this application keeps
     * @param password the password
     * @param uuid the UUID of the user, the salt of the passwords of other sources
     *
     * @return the hashed password
     */
    public String getHashedPassword(String passwordSource, String password, String uuid)
    {
        if (passwordSource == null || PASSWORD_SOURCE.equals(passwordSource) || uuid == null)
        {
            return getHashedPassword(password);
        }
        String algorithm = ApplicationProperties.AUTHENTICATION_HASHING_ALGORITHM;
        byte[] salt = uuid.getBytes(StandardCharsets.UTF_8);
        PasswordComparator comparator = new HashingPasswordComparator(
                algorithm.length() > 0 ? HashingAlgorithmFactory.getInstance().createHashingAlgorithm(algorithm) : null, salt);
        return comparator.getHashingAlgorithm().hash(password, salt, false);
    }
}
