package com.jalvolio.ui.action;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.RelatedTab;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The save button of a related tab that edits data of its own: it saves the tab's changes, and
 * shows why if they cannot be saved.
 */
public class SaveTabAction extends AbstractAction
{
    private static final Message SAVE = new Message("Save");

    private final RelatedTab _tab;

    /**
     * Creates the save action of a tab.
     *
     * @param tab the tab
     */
    public SaveTabAction(RelatedTab tab)
    {
        super(SAVE, SAVE, BaseImage.getImage(ResourcePath.IMAGE_ICON, "save"));
        _tab = tab;
    }

    /**
     * Saves the tab's changes.
     */
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            _tab.saveChanges();
        }
        catch (RMException ex)
        {
            new ErrorDialog(ex).setVisible(true);
        }
    }
}
