/*
 * Defines the program management setting that holds the message shown to a user after submitting a
 * request. It is edited in a text area and defaults to a fixed English sentence.
 */
package com.jalvolio.config.property.programmanagement;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.metadata.ControlType;

/**
 * The message shown to a user who has submitted a request.
 */
public class RequestSubmittedMessageProperty extends PropertyDefinition
{
  /**
   * Constructs a <code>RequestSubmittedMessageProperty</code>.
   */
  public RequestSubmittedMessageProperty()
  {
    // The default is plain English text rather than a translated message.
    super("LOTS.pm.REQUEST_SUBMITTED_MESSAGE", "Your request has been submitted.", true);
    setCategory(MessagePGM.PROGRAM_MANAGEMENT);
    setGroup(MessagePGM.REQUEST_MANAGEMENT);
    setLabel(MessagePGM.REQUEST_SUBMITTED_MESSAGE);
    setDescription(MessagePGM.REQUEST_SUBMITTED_MESSAGE_DESCRIPTION);
    setControlType(ControlType.TEXT_AREA);
  }
}
