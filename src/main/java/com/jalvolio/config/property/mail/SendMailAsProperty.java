/*
 * Declares the email setting for the from-address of mail the application sends, with a default
 * address set here.
 */
package com.jalvolio.config.property.mail;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.Message;

/**
 * Defines the system property for the 'send mail as' value.
 */
public class SendMailAsProperty extends PropertyDefinition {
    
    public SendMailAsProperty() {
        // The first argument is the key and the second is the default from-address; the third flag
        // is passed through to the base class.
        super("LOTS.event.MAILDEFAULT", "noreply@mailer.example", true);

	    setCategory(Message.EMAIL);
	    setGroup(Message.MESSAGES);
	    setLabel(Message.SEND_MAIL_AS);
	    setDescription(Message.THE_EMAIL_ADDRESS_TO_USE_AS_THE_FROM_ADDRESS_FOR_EMAILS_SENT_BY_JALVOLIO);
    }
        
}
