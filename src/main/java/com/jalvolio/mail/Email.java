package com.jalvolio.mail;

import com.jalvolio.config.property.mail.MailHostProperty;
import com.jalvolio.config.property.mail.SendMailAsProperty;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.Persistent;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import java.util.Date;
import java.util.Properties;
import java.util.Set;

/**
 * Email business object: an e-mail, kept once it is committed, and sent with {@link #send()} through
 * the SMTP server of the setting {@link MailHostProperty} ("host" or "host:port"), from its sender or
 * else from the address of the setting {@link SendMailAsProperty}.
 */
public class Email extends Persistent {

	/** Constructor */
	protected Email() {
	}

	public static final BusinessObjectDefinition<Email> DEFINITION = (BusinessObjectDefinition<Email>) MetadataManager
			.getInstance().getType("com.jalvolio.mail.Email");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getSubject()} */
	public static final Attribute SUBJECT = DEFINITION.getAttribute("subject");

	/** Attribute for the persistent field {@link #getBody()} */
	public static final Attribute BODY = DEFINITION.getAttribute("body");

	/** Attribute for the persistent field {@link #getUser()} */
	public static final Attribute USER = DEFINITION.getAttribute("user");

	/** Attribute for the persistent field {@link #getFrom()} */
	public static final Attribute FROM = DEFINITION.getAttribute("from");

	/** Attribute for the persistent field {@link #getToAddresses()} */
	public static final Attribute TO_ADDRESSES = DEFINITION.getAttribute("toAddresses");

	/** Attribute for the persistent field {@link #getSentDate()} */
	public static final Attribute SENT_DATE = DEFINITION.getAttribute("sentDate");

	/** Field stored in the attribute {@link #ID} */
	private Long _id;

	/** Get the value of the persistent field stored in the attribute {@link #ID} */
	public Long getId() {
		return _id;
	}

	/** Set the value of the persistent field stored in the attribute {@link #ID} */
	public void setId(final Long id) {
		_id = id;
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

	/** Get the value of the persistent field stored in the attribute {@link #USER} */
	public ApplicationUser getUser() {
		return (ApplicationUser) getValue(USER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #USER} */
	public void setUser(final ApplicationUser user) {
		setValue(USER, user, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #FROM} */
	public EmailAddress getFrom() {
		return (EmailAddress) getValue(FROM, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #FROM} */
	public void setFrom(final EmailAddress from) {
		setValue(FROM, from, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TO_ADDRESSES} */
	@SuppressWarnings("unchecked")
	public Set<EmailAddress> getToAddresses() {
		return (Set<EmailAddress>) getValue(TO_ADDRESSES, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SENT_DATE} */
	public Date getSentDate() {
		return (Date) getValue(SENT_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SENT_DATE} */
	public void setSentDate(final Date sentDate) {
		setValue(SENT_DATE, sentDate, false);
	}

	/**
	 * Adds an address the e-mail is sent to.
	 * 
	 * @param address the address, whose type is "to", "cc" or "bcc"
	 */
	public void addToAddresse(final EmailAddress address) {
		addValue(TO_ADDRESSES, address);
	}

	/**
	 * Sends the e-mail and notes when it was sent; the caller commits that.
	 * 
	 * @throws RMException if no mail host is set or the server refuses the e-mail
	 */
	public void send() throws RMException {
		String host = (String) new MailHostProperty().getValue();
		if (host == null || host.trim().length() == 0) {
			throw new RMException(new Message("No mail host is set"));
		}
		Properties properties = new Properties();
		int colon = host.lastIndexOf(':');
		if (colon > 0) {
			properties.put("mail.smtp.host", host.substring(0, colon).trim());
			properties.put("mail.smtp.port", host.substring(colon + 1).trim());
		} else {
			properties.put("mail.smtp.host", host.trim());
		}
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(properties));
			String from = getFrom() != null && getFrom().getAddress() != null ? getFrom().getAddress() : (String) new SendMailAsProperty().getValue();
			message.setFrom(new InternetAddress(from));
			for (EmailAddress address : getToAddresses()) {
				String type = address.getType();
				RecipientType recipientType = "cc".equalsIgnoreCase(type) ? RecipientType.CC : "bcc".equalsIgnoreCase(type) ? RecipientType.BCC : RecipientType.TO;
				message.addRecipient(recipientType, new InternetAddress(address.getAddress()));
			}
			message.setSubject(getSubject(), "UTF-8");
			message.setText(getBody() != null ? getBody() : "", "UTF-8");
			Date now = new Date();
			message.setSentDate(now);
			Transport.send(message);
			setSentDate(now);
		} catch (MessagingException e) {
			throw new RMException(e);
		}
	}
}
