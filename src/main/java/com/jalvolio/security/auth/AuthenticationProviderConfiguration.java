package com.jalvolio.security.auth;

/**
 * The configuration of an {@link AuthenticationProvider}: how passwords are compared and hashed.
 */
public class AuthenticationProviderConfiguration
{
    private final PasswordComparator _comparator;

    private final byte[] _salt;

    /**
     * Creates a configuration.
     *
     * @param comparator the comparator of the passwords
     * @param salt the salt of the password hashes, or <code>null</code> for none
     */
    public AuthenticationProviderConfiguration(PasswordComparator comparator, byte[] salt)
    {
        _comparator = comparator;
        _salt = salt;
    }

    /**
     * @return the comparator of the passwords
     */
    public PasswordComparator getComparator()
    {
        return _comparator;
    }

    /**
     * @return the salt of the password hashes, or <code>null</code> for none
     */
    public byte[] getSalt()
    {
        return _salt;
    }
}
