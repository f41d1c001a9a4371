/*
 * Declares the administration setting for the anti-virus server name, shown as a text field in the
 * Attachments group.
 */
package com.jalvolio.config.property.attachment;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.metadata.ControlType;

/**
 * System property for the anti-virus server name.
 */
public class AntiVirusServerNameProperty extends PropertyDefinition {
	
	public AntiVirusServerNameProperty() {
		// The default is null, so no server name exists until an administrator enters one under
		// this key.
		super("LOTS.file.ANTI_VIRUS_SERVER_NAME", null);

	    setCategory(MessageAdministration.ADMINISTRATION);
	    setGroup(Message.ATTACHMENTS);
	    setLabel(MessageAdministration.ATTACHMENTS_ANTI_VIRUS_SERVER_NAME);
	    setDescription(MessageAdministration.ATTACHMENTS_ANTI_VIRUS_SERVER_NAME);
	    // Free text entry, with no format check in this class.
	    setControlType(ControlType.TEXT_FIELD);
	}

}
