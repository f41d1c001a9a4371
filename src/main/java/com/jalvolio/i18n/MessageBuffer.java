package com.jalvolio.i18n;

/**
 * Collects pieces of text into one <tt>Message</tt>, the way a <tt>StringBuffer</tt> collects
 * them into a string.
 */
public class MessageBuffer
{
    /**
     * The message collected so far.
     */
    private Message _message = new Message("");

    /**
     * Appends the specified text.
     *
     * @param text the text
     *
     * @return this buffer
     */
    public MessageBuffer append(String text)
    {
        _message = _message.append(text);
        return this;
    }

    /**
     * Appends the specified message, which is translated on its own.
     *
     * @param message the message
     *
     * @return this buffer
     */
    public MessageBuffer append(Message message)
    {
        _message = _message.append(message);
        return this;
    }

    /**
     * Returns the message collected so far.
     *
     * @return the message
     */
    public Message toMessage()
    {
        return _message;
    }

    /**
     * Returns the translated text collected so far.
     *
     * @return the text
     */
    @Override
    public String toString()
    {
        return _message.toString();
    }
}
