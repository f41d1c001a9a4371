package com.jalvolio.security;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.exception.SecurityPolicyException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.PreviousPassword;
import com.jalvolio.security.auth.AuthenticationProviderFactory;
import com.jalvolio.security.auth.DefaultAuthenticationProvider;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The security policy for user names and passwords, from the settings of
 * {@link ApplicationProperties}: the greatest length of a user name, the least length of a password
 * and the least numbers of lowercase letters, uppercase letters, digits and special characters in
 * it; a new password may not be one the user had before (the current one or a
 * {@link PreviousPassword}).
 */
public class SecurityPolicyHelper
{
    private static final Message PASSWORDS_DO_NOT_MATCH = new Message("The new password and its confirmation do not match.");

    private static final Message PASSWORD_USED_BEFORE = new Message("The new password must differ from the passwords used before.");

    private static final String LOWER_CASE = "abcdefghijklmnopqrstuvwxyz";

    private static final String UPPER_CASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final String DIGITS = "0123456789";

    private static final String SPECIAL = "!#$+-=?@_";

    private static final SecureRandom s_random = new SecureRandom();

    /**
     * Checks a user name for a new user: not empty, not too long and not the user name of another
     * user (compared ignoring case).
     *
     * @param id the id of the user, <code>null</code> for a user not saved yet
     * @param username the user name
     *
     * @throws SecurityPolicyException if the user name breaks the policy
     */
    public void validateNewUsername(String id, String username) throws SecurityPolicyException
    {
        if (username == null || username.trim().length() == 0)
        {
            throw new SecurityPolicyException(MessageAdministration.PLEASE_ENTER_A_VALID_USERNAME);
        }
        int maximumLength = ApplicationProperties.getUserNameMaximumLength().intValue();
        if (username.length() > maximumLength)
        {
            throw new SecurityPolicyException(Message.USERNAME_LENGTH_CANNOT_BE_MORE_THAN.args(maximumLength));
        }
        for (Object otherId : ApplicationUser.select(ApplicationUser.ID).where(ApplicationUser.USERNAME.isEqualToIgnoreCase(username)).execute())
        {
            if (!otherId.equals(id))
            {
                throw new SecurityPolicyException(Message.THE_IS_ALREADY_IN_USE.args(username));
            }
        }
    }

    /**
     * Checks a change of password: the current password is given, the new one is confirmed, keeps
     * to the rules of the settings and was not used before by the user.
     *
     * @param user the user
     * @param currentPassword the current password as entered
     * @param newPassword the new password
     * @param confirmPassword the new password entered again
     *
     * @throws SecurityPolicyException if the change breaks the policy
     */
    public void validateChangePassword(ApplicationUser user, String currentPassword, String newPassword, String confirmPassword) throws SecurityPolicyException
    {
        if (currentPassword == null || currentPassword.length() == 0)
        {
            throw new SecurityPolicyException(Message.INVALID_CURRENT_PASSWORD);
        }
        if (newPassword == null || !newPassword.equals(confirmPassword))
        {
            throw new SecurityPolicyException(PASSWORDS_DO_NOT_MATCH);
        }
        if (newPassword.length() < ApplicationProperties.getPasswordMinimumLength().intValue())
        {
            throw new SecurityPolicyException(Message.PASSWORD_MUST_BE_AT_LEAST_OBJECTS.args(ApplicationProperties.getPasswordMinimumLength()));
        }
        checkCount(newPassword, LOWER_CASE, ApplicationProperties.getMinimumNumberOfLowerCaseCharsInPassword(), MessageAdministration.PASSWORD_MUST_CONTAIN_MINIMUM_LOWER_CASE_OBJECTS);
        checkCount(newPassword, UPPER_CASE, ApplicationProperties.getMinimumNumberOfUpperCaseCharsInPassword(), MessageAdministration.PASSWORD_MUST_CONTAIN_MINIMUM_UPPER_CASE_OBJECTS);
        checkCount(newPassword, DIGITS, ApplicationProperties.getMinimumNumberOfNumericCharsInPassword(), MessageAdministration.PASSWORD_MUST_CONTAIN_MINIMUM_NUMERIC_CHARACTER_OBJECTS);
        checkCount(newPassword, SPECIAL, ApplicationProperties.getMinimumNumberOfSpecialCharsInPassword(), MessageAdministration.PASSWORD_MUST_CONTAIN_MINIMUM_SPECIAL_CHARACTERS_OBJECTS);
        if (newPassword.equals(currentPassword) || user != null && hasBeenUsed(user, newPassword))
        {
            throw new SecurityPolicyException(PASSWORD_USED_BEFORE);
        }
    }

    /**
     * Makes up a random password that keeps to the rules of the settings, for a password reset.
     *
     * @return the password
     */
    public String generatePassword()
    {
        List<Character> chars = new ArrayList<Character>();
        addRandom(chars, LOWER_CASE, Math.max(1, ApplicationProperties.getMinimumNumberOfLowerCaseCharsInPassword().intValue()));
        addRandom(chars, UPPER_CASE, Math.max(1, ApplicationProperties.getMinimumNumberOfUpperCaseCharsInPassword().intValue()));
        addRandom(chars, DIGITS, Math.max(1, ApplicationProperties.getMinimumNumberOfNumericCharsInPassword().intValue()));
        addRandom(chars, SPECIAL, ApplicationProperties.getMinimumNumberOfSpecialCharsInPassword().intValue());
        addRandom(chars, LOWER_CASE + UPPER_CASE + DIGITS, Math.max(10, ApplicationProperties.getPasswordMinimumLength().intValue()) - chars.size());
        Collections.shuffle(chars, s_random);
        StringBuilder password = new StringBuilder();
        for (Character c : chars)
        {
            password.append(c);
        }
        return password.toString();
    }

    /*
     * Refuses a password with fewer characters of a kind than the least number of the setting;
     * every character that is not a letter or a digit counts as special
     */
    private static void checkCount(String password, String kind, Integer minimum, Message message) throws SecurityPolicyException
    {
        int count = 0;
        for (char c : password.toCharArray())
        {
            if (kind == SPECIAL ? !Character.isLetterOrDigit(c) : kind.indexOf(c) >= 0)
            {
                count++;
            }
        }
        if (count < minimum.intValue())
        {
            throw new SecurityPolicyException(message.args(minimum));
        }
    }

    /*
     * Whether the user has or had the password
     */
    private static boolean hasBeenUsed(ApplicationUser user, String password)
    {
        String hashedPassword = ((DefaultAuthenticationProvider) AuthenticationProviderFactory.getInstance().getAuthenticationProvider()).getHashedPassword(password);
        return hashedPassword.equals(user.getPassword())
                || !PreviousPassword.DEFINITION.select().where(PreviousPassword.USERNAME.isEqualTo(user.getUsername()).and(PreviousPassword.PASSWORD.isEqualTo(hashedPassword))).execute().isEmpty();
    }

    /*
     * Adds characters drawn at random from a set
     */
    private static void addRandom(List<Character> chars, String set, int count)
    {
        for (int i = 0; i < count; i++)
        {
            chars.add(set.charAt(s_random.nextInt(set.length())));
        }
    }
}
