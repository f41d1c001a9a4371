package com.jalvolio.inbox;

import com.jalvolio.log.Logger;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;

import java.util.Date;

/**
 * Notifies users: puts a message in the inbox of a user and sends it by e-mail to users who want
 * e-mails of new inbox items.
 */
public class NotificationManager
{
    private static final Logger s_log = Logger.getLogger(NotificationManager.class.getName());

    private static final NotificationManager s_instance = new NotificationManager();

    private NotificationManager()
    {
    }

    /**
     * Returns the notification manager.
     *
     * @return the notification manager
     */
    public static NotificationManager getInstance()
    {
        return s_instance;
    }

    /**
     * Notifies a user, about nothing in particular.
     *
     * @param user the user
     * @param subject the subject
     * @param body the text
     * @param type "notify", "error" or "task"
     *
     * @return the inbox item
     *
     * @throws PersistenceException if the item cannot be saved
     */
    public InboxItem notifyUser(ApplicationUser user, String subject, String body, String type) throws PersistenceException
    {
        return notifyUser(user, subject, body, type, null);
    }

    /**
     * Notifies a user about a business object: saves an unread inbox item for the user and commits,
     * then e-mails it. An e-mail that cannot be sent is only logged; the item stays in the inbox.
     *
     * @param user the user
     * @param subject the subject
     * @param body the text
     * @param type "notify", "error" or "task"
     * @param object the object, such as a job, or <code>null</code>
     *
     * @return the inbox item
     *
     * @throws PersistenceException if the item cannot be saved
     */
    public InboxItem notifyUser(ApplicationUser user, String subject, String body, String type, Persistent object) throws PersistenceException
    {
        InboxItem item = InboxItem.DEFINITION.newInstance();
        item.setTo(user);
        item.setSubject(subject);
        // A body longer than its column (4000), such as a stack trace, is cut to its first 3999 characters, as a job's.
        item.setBody(body != null && body.length() > 4000 ? body.substring(0, 3999) : body);
        item.setType(type);
        item.setStatus(InboxItem.STATUS_UNREAD);
        item.setCreated(new Date());
        item.setObject(object);
        item.commit();
        try
        {
            item.sendEmail();
        }
        catch (Throwable t)
        {
            s_log.error("Inbox item " + item.getId() + " could not be e-mailed", t);
        }
        return item;
    }
}
