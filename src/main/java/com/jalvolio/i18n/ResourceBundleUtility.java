package com.jalvolio.i18n;

import com.jalvolio.exception.RMRuntimeException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.TreeSet;

/**
 * Knows the messages of the program: the Message constants of its message classes, whose
 * untranslated texts are the keys of the translations (the resource bundle and the language
 * phrases). Created by the component factory of the application.
 */
public class ResourceBundleUtility
{
    /**
     * The classes holding the program's Message constants.
     */
    private static final Class<?>[] MESSAGE_CLASSES = {
        Message.class, MessageAdministration.class, MessageCommon.class, MessageJob.class, MessageReport.class,
        MessageVSM.class, MessagePGM.class };

    /**
     * Returns the untranslated texts of all the program's messages.
     *
     * @return the texts, sorted
     */
    public Set<String> getAllSystemMessages()
    {
        Set<String> texts = new TreeSet<String>();
        for (Class<?> messageClass : MESSAGE_CLASSES)
        {
            for (Field field : messageClass.getFields())
            {
                if (Modifier.isStatic(field.getModifiers()) && Message.class.isAssignableFrom(field.getType()))
                {
                    try
                    {
                        Message message = (Message) field.get(null);
                        if (message != null)
                        {
                            texts.add(message.getUnTranslatedText());
                        }
                    }
                    catch (IllegalAccessException e)
                    {
                        throw new RMRuntimeException(e);
                    }
                }
            }
        }
        return texts;
    }
}
