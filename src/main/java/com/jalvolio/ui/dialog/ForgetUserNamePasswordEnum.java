package com.jalvolio.ui.dialog;

/**
 * What a user who cannot log in asks for in the {@link ForgetUserNamePasswordDialog}.
 */
public enum ForgetUserNamePasswordEnum
{
    /**
     * The user name is sent to the e-mail address entered.
     */
    FORGET_USERNAME,

    /**
     * The password of the user name entered is reset and sent to the user's e-mail address.
     */
    FORGET_PASSWORD
}
