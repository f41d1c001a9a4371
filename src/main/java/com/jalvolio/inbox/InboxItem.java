package com.jalvolio.inbox;

import com.jalvolio.bpm.BusinessProcess;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageCommon;
import com.jalvolio.mail.Email;
import com.jalvolio.mail.EmailAddress;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.personalization.BooleanPreference;
import com.jalvolio.personalization.StringPreference;
import com.jalvolio.personalization.UserPreferences;

import java.util.Date;
import java.util.List;

/**
 * InboxItem business object: a message in the inbox of a user, such as the notice that a job ended
 * or a task of a workflow waiting for the user. It may be about a business object, kept as its
 * class name and key, and belong to the workflow that created it.
 */
public class InboxItem extends Persistent {

	/** Constructor */
	protected InboxItem() {
	}

	public static final BusinessObjectDefinition<InboxItem> DEFINITION = (BusinessObjectDefinition<InboxItem>) MetadataManager
			.getInstance().getType("com.jalvolio.inbox.InboxItem");

	/** Attribute for the persistent field {@link #getTo()} */
	public static final Attribute TO = DEFINITION.getAttribute("to");

	/** Attribute for the persistent field {@link #getSubject()} */
	public static final Attribute SUBJECT = DEFINITION.getAttribute("subject");

	/** Attribute for the persistent field {@link #getBody()} */
	public static final Attribute BODY = DEFINITION.getAttribute("body");

	/** Attribute for the persistent field {@link #setType(String)} */
	public static final Attribute TYPE = DEFINITION.getAttribute("type");

	/** Attribute for the persistent field {@link #setStatus(String)} */
	public static final Attribute STATUS = DEFINITION.getAttribute("status");

	/** Attribute for the persistent field {@link #setCreated(Date)} */
	public static final Attribute CREATED = DEFINITION.getAttribute("created");

	/** Attribute for the persistent field {@link #setObject(Persistent)}: the class name of the object */
	public static final Attribute OBJECT_CLASS_NAME = DEFINITION.getAttribute("objectClassName");

	/** Attribute for the persistent field {@link #setObject(Persistent)}: the key of the object */
	public static final Attribute OBJECT_ID = DEFINITION.getAttribute("objectId");

	/** Attribute for the persistent field {@link #setBusinessProcess(BusinessProcess)} */
	public static final Attribute BUSINESS_PROCESS = DEFINITION.getAttribute("businessProcess");

	/** Type of an item that is a task the user is to carry out */
	public static final String TYPE_TASK = "task";

	/** Status of an item the user has not dealt with yet */
	public static final String STATUS_UNREAD = "unread";

	/** Status of an item that is done with */
	public static final String STATUS_COMPLETE = "complete";

	/** Whether a user is sent an e-mail when a new inbox item arrives */
	public static final BooleanPreference PREFERENCE_SEND_EMAIL = new BooleanPreference(Message.GENERAL, Message.EMAIL,
			Message.SEND_AN_E_MAIL_WHEN_A_NEW_INBOX_ITEM_ARRIVES, Boolean.TRUE);

	/** When a user is sent an e-mail about a job that ended: "always", "never", on "error" or on "success" */
	public static final StringPreference PREFERENCE_SEND_EMAIL_ON_JOB_COMPLETION = new StringPreference(Message.GENERAL, Message.EMAIL,
			MessageAdministration.JOB_EMAIL_PREFERENCE, "always").addOption("always", MessageCommon.ALWAYS).addOption("never", new Message("Never"))
			.addOption("error", Message.ERROR).addOption("success", new Message("Success"));

	/** Field stored in the key attribute id */
	private Long _id;

	/** Get the value of the key */
	public Long getId() {
		return _id;
	}

	/** Set the value of the key */
	public void setId(final Long id) {
		_id = id;
	}

	/** Get the value of the persistent field stored in the attribute {@link #TO} */
	public ApplicationUser getTo() {
		return (ApplicationUser) getValue(TO, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TO} */
	public void setTo(final ApplicationUser to) {
		setValue(TO, to, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SUBJECT} */
	public String getSubject() {
		return (String) getValue(SUBJECT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SUBJECT} */
	public void setSubject(final String subject) {
		setValue(SUBJECT, subject, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #BODY} */
	public String getBody() {
		return (String) getValue(BODY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #BODY} */
	public void setBody(final String body) {
		setValue(BODY, body, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TYPE}: "notify", "error" or "task" */
	public void setType(final String type) {
		setValue(TYPE, type, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STATUS} */
	public void setStatus(final String status) {
		setValue(STATUS, status, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATED} */
	public void setCreated(final Date created) {
		setValue(CREATED, created, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #BUSINESS_PROCESS} */
	public void setBusinessProcess(final BusinessProcess businessProcess) {
		setValue(BUSINESS_PROCESS, businessProcess, false);
	}

	/** Start a query on InboxItem */
	public static ObjectQuery<InboxItem> select() {
		return new ObjectQuery<InboxItem>(DEFINITION);
	}

	/**
	 * Sets the business object the item is about.
	 * 
	 * @param object the object, or <code>null</code>
	 */
	public void setObject(final Persistent object) {
		setValue(OBJECT_CLASS_NAME, object == null ? null : object.getDefinition().getClassName(), false);
		setValue(OBJECT_ID, object == null ? null : String.valueOf(object.getPrimaryKey()), false);
	}

	/**
	 * Returns the items about a business object that are not complete.
	 * 
	 * @param object the object
	 * @return the items
	 */
	public static List<InboxItem> getIncompleteInboxItems(final Persistent object) {
		return select().where(OBJECT_CLASS_NAME.isEqualTo(object.getDefinition().getClassName())
				.and(OBJECT_ID.isEqualTo(String.valueOf(object.getPrimaryKey()))).and(STATUS.isNotEqualTo(STATUS_COMPLETE))).execute();
	}

	/**
	 * Sends the item by e-mail to its user, if the user has an e-mail address and wants e-mails
	 * of new inbox items; the e-mail sent is saved and committed.
	 * 
	 * @throws RMException if the e-mail cannot be sent
	 */
	public void sendEmail() throws RMException {
		ApplicationUser to = getTo();
		if (to == null || to.getEmail() == null || Boolean.FALSE.equals(UserPreferences.getInstance(to).getValue(PREFERENCE_SEND_EMAIL))) {
			return;
		}
		Email email = Email.DEFINITION.newInstance();
		EmailAddress address = EmailAddress.DEFINITION.newInstance();
		address.setAddress(to.getEmail());
		address.setType("to");
		email.addToAddresse(address);
		email.setUser(to);
		email.setSubject(getSubject());
		email.setBody(getBody());
		email.send();
		email.commit();
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getSubject();
	}
}
