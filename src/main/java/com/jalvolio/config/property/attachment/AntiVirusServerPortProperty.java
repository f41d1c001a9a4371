/*
 * Declares the administration setting for the anti-virus server port, shown as a text field in the
 * Attachments group.
 */
package com.jalvolio.config.property.attachment;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.metadata.ControlType;

/**
 * System property for the anti virus server port.
 */
public class AntiVirusServerPortProperty extends PropertyDefinition {
	
	public AntiVirusServerPortProperty() {
		// The default port is 3310; the value is entered as free text.
		super("LOTS.file.ANTI_VIRUS_SERVER_PORT", 3310);

	    setCategory(MessageAdministration.ADMINISTRATION);
	    setGroup(Message.ATTACHMENTS);
	    setLabel(MessageAdministration.ATTACHMENTS_ANTI_VIRUS_SERVER_PORT);
	    setDescription(MessageAdministration.ATTACHMENTS_ANTI_VIRUS_SERVER_PORT);
	    // No numeric or range check is defined in this class, so whatever the base class accepts
	    // is stored.
	    setControlType(ControlType.TEXT_FIELD);
	}

}
