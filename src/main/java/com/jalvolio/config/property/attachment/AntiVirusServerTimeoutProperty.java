/*
 * Declares the administration setting for the anti-virus server timeout, shown as a text field in
 * the Attachments group.
 */
package com.jalvolio.config.property.attachment;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.metadata.ControlType;

/**
 * System property for the anti-virus server timeout.
 */
public class AntiVirusServerTimeoutProperty extends PropertyDefinition {
	
	public AntiVirusServerTimeoutProperty() {
		// The default is 10000, in whatever unit the code reading this key applies.
		super("LOTS.file.ANTI_VIRUS_SERVER_TIMEOUT", 10000);

	    setCategory(MessageAdministration.ADMINISTRATION);
	    setGroup(Message.ATTACHMENTS);
	    setLabel(MessageAdministration.ATTACHMENTS_ANTI_VIRUS_SERVER_TIMEOUT);
	    setDescription(MessageAdministration.ATTACHMENTS_ANTI_VIRUS_SERVER_TIMEOUT);
	    // Typed as free text, and this class adds no validation of its own.
	    setControlType(ControlType.TEXT_FIELD);
	}

}
