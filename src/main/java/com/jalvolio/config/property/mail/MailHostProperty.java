/*
 * Declares the email setting that names the primary SMTP server for notifications, stored under
 * its own key with an empty default.
 */
package com.jalvolio.config.property.mail;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;

/**
 * Defines the system property for the mail host.
 */
public class MailHostProperty extends PropertyDefinition {
    
    public MailHostProperty() {
        // The default is an empty string rather than null.
        super("LOTS.event.MAILHOST", "");

	    setCategory(Message.EMAIL);
	    setGroup(Message.SERVER);
	    // The administration label and description come from the SMTP messages.
	    setLabel(MessageAdministration.SMTP_PRIMARY_MAIL_SERVER);
	    setDescription(MessageAdministration.THE_MAILSERVER_THAT_EMAIL_NOTIFICATIONS_SHOULD_BE_SENT_TO);
    }
        
}
