package com.jalvolio.ui.module;

import com.jalvolio.i18n.Message;

import java.io.Serializable;

/**
 * A folder that items shown in a module are filed in, such as reports; it is known by its name.
 */
public class Folder implements Serializable
{
    /**
     * The name of the folder.
     */
    private final Message _name;

    /**
     * Creates a folder.
     *
     * @param name the name of the folder
     */
    public Folder(Message name)
    {
        _name = name;
    }

    /**
     * Returns the name of the folder.
     *
     * @return the name
     */
    public Message getName()
    {
        return _name;
    }
}
