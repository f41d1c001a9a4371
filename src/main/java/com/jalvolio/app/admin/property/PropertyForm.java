package com.jalvolio.app.admin.property;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.PlainForm;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.util.ObjectUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The page of a category of system settings: a group of controls per group of settings, each
 * control created by its setting. Save checks the changed values and stores them; Reload
 * Properties reads the stored values again.
 */
public class PropertyForm extends PlainForm
{
    private static final long serialVersionUID = 1L;

    private static final Message SAVE = new Message("Save");

    private final Map<PropertyDefinition, FormControl> _controls = new LinkedHashMap<PropertyDefinition, FormControl>();

    /**
     * Creates the page of a category.
     *
     * @param category the category
     * @param definitions the settings of the category
     */
    public PropertyForm(Message category, List<PropertyDefinition> definitions)
    {
        setTitle(category);
        for (PropertyDefinition definition : definitions)
        {
            if (getGroup(definition.getGroup()) == null)
            {
                addGroup(definition.getGroup(), 1);
            }
        }
        for (PropertyDefinition definition : definitions)
        {
            FormControl control = definition.createControl();
            getGroup(definition.getGroup()).addControl(control);
            control.setMode(FormMode.EDIT);
            _controls.put(definition, control);
        }
        addDataAction(createButton(SAVE, false));
        addDataAction(createButton(MessageAdministration.RELOAD_PROPERTIES, true));
    }

    /*
     * Creates a button that saves, or reads the stored values again and shows them
     */
    private BaseButton createButton(Message text, final boolean reload)
    {
        BaseButton button = new BaseButton(text);
        button.addActionListener(new BaseActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                if (!reload)
                {
                    doSave();
                    return;
                }
                ApplicationProperties.reload();
                for (Map.Entry<PropertyDefinition, FormControl> entry : _controls.entrySet())
                {
                    entry.getValue().setValue(entry.getKey().getValue());
                    entry.getValue().setErrorMessage(null);
                }
            }
        });
        return button;
    }

    /**
     * Saves the changed values: each is checked by its control and its setting first, and nothing
     * is saved while one is wrong. What the settings warn of is shown with the confirmation; when
     * what a saved change sets off fails (its listener's query), the error is shown instead.
     */
    public void doSave()
    {
        List<Message> errors = new ArrayList<Message>();
        Map<PropertyDefinition, String> changes = new LinkedHashMap<PropertyDefinition, String>();
        try
        {
            validateControls();
            for (Map.Entry<PropertyDefinition, FormControl> entry : _controls.entrySet())
            {
                Object value = entry.getValue().getValue();
                String text = value == null ? null : value.toString();
                if (ObjectUtil.equals(text, entry.getKey().getValue()))
                {
                    continue;
                }
                try
                {
                    entry.getKey().validate(text);
                    changes.put(entry.getKey(), text);
                }
                catch (ValidationException e)
                {
                    entry.getValue().setErrorMessage(e.getReasons().get(0));
                    errors.addAll(e.getReasons());
                }
            }
            if (!errors.isEmpty())
            {
                throw new ValidationException(errors);
            }
        }
        catch (ValidationException e)
        {
            new ErrorDialog(e).setVisible(true);
            return;
        }
        Message note = MessageAdministration.CHANGES_SAVED;
        ApplicationProperties properties = new ApplicationProperties();
        RMRuntimeException failure = null;
        for (Map.Entry<PropertyDefinition, String> change : changes.entrySet())
        {
            Message warning = change.getKey().getChangeWarning(change.getKey().getValue(), change.getValue());
            if (warning != null)
            {
                note = note.append("\n").append(warning);
            }
            try
            {
                properties.setProperty(change.getKey().getName(), change.getValue());
            }
            catch (RMRuntimeException e)
            {
                // the value is stored; what a listener of its change failed to do is shown
                failure = e;
            }
        }
        ApplicationProperties.reload();
        if (failure != null)
        {
            new ErrorDialog(failure).setVisible(true);
            return;
        }
        new MessageDialog(Message.INFO, note, Buttons.OK).setVisible(true);
    }
}
