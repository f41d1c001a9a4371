package com.jalvolio.ui.file;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.form.FormMode;

/**
 * Creates the controls that list the files of a directory.
 */
public class FileControlFactory
{
    private static final FileControlFactory s_instance = new FileControlFactory();

    /**
     * Returns the factory.
     *
     * @return the factory
     */
    public static FileControlFactory getInstance()
    {
        return s_instance;
    }

    /**
     * Creates the control of a directory, in a mode.
     *
     * @param label its label
     * @param required whether a file is required
     * @param directory the directory whose files are shown
     * @param actualDirectory the directory the files are kept in, of which the one shown may be
     *     a working copy
     * @param mode the mode
     *
     * @return the control
     */
    public FileControl createFileControl(Message label, boolean required, String directory, String actualDirectory, FormMode mode)
    {
        FileControl control = new FileControl(label, required, directory, actualDirectory);
        control.setMode(mode);
        return control;
    }
}
