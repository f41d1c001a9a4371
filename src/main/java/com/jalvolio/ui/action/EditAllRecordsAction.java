package com.jalvolio.ui.action;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageCommon;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.dialog.PromptDialog;
import com.jalvolio.ui.form.ControlGrid;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ResourcePath;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nextapp.echo2.app.event.ActionEvent;

/**
 * The action of a table that edits all the records its query lists at once: the user enters
 * values for some columns, confirms, and every record gets those values. Roles grant it per
 * business object; the table offers it only where editing all records applies.
 */
public class EditAllRecordsAction extends DataAction
{
    private static final Message EDIT_ALL = new Message("Edit All");

    /**
     * Creates the edit-all action of the business objects of a definition.
     *
     * @param bod the business object definition
     */
    public EditAllRecordsAction(BusinessObjectDefinition<? extends Persistent> bod)
    {
        super(bod, EDIT_ALL, EDIT_ALL.append(" ").append(bod.getPlural()), BaseImage.getImage(ResourcePath.IMAGE_ICON, "edit"), true, false);
    }

    /**
     * The action needs no selection, only records to edit.
     */
    @Override
    public void resetState()
    {
        setEnabled(getTable() != null && getTable().getRowCount() > 0);
    }

    /**
     * Asks for the values of the columns that can be set.
     */
    public void actionPerformed(ActionEvent e)
    {
        final BaseTable table = getTable();
        if (table == null || table.getDefaultQuery() == null)
        {
            return;
        }
        final Map<Attribute, FormControl> controls = new LinkedHashMap<Attribute, FormControl>();
        ControlGrid grid = new ControlGrid(1, BaseAlignment.WEST);
        for (Attribute attribute : table.getAttributes())
        {
            if (!(attribute instanceof AttributeDefinition) || attribute.isCollection() || attribute == getBusinessObjectDefinition().getKeyAttribute())
            {
                continue;
            }
            // The control of the table's search row: a yes/no column is left as it is (no option), set to True or set to False
            FormControl control = table.getCellProvider().createSearchControl(table, attribute);
            grid.addControl(control);
            controls.put(attribute, control);
        }
        PromptDialog prompt = new PromptDialog(getActionText(), grid, getDescription(), Buttons.OK_CANCEL);
        prompt.addListener(new DialogListener()
        {
            public void dialogClosed(BaseDialog d)
            {
                if (!d.isCanceled())
                {
                    try
                    {
                        confirm(table, controls);
                    }
                    catch (ValidationException e)
                    {
                        new ErrorDialog(e).setVisible(true);
                    }
                }
            }
        });
        prompt.setVisible(true);
    }

    /*
     * Checks and collects the values entered and asks to confirm the update of the records listed
     */
    private void confirm(final BaseTable table, Map<Attribute, FormControl> controls) throws ValidationException
    {
        final Map<Attribute, Object> values = new LinkedHashMap<Attribute, Object>();
        for (Map.Entry<Attribute, FormControl> entry : controls.entrySet())
        {
            entry.getValue().checkValue();
            Object value = entry.getValue().getValue();
            if (value != null && !(value instanceof String && ((String) value).trim().length() == 0))
            {
                values.put(entry.getKey(), value);
            }
        }
        if (values.isEmpty())
        {
            new MessageDialog(getActionText(), MessageCommon.NO_VALUES_SPECIFIED_TO_UPDATE, Buttons.OK).setVisible(true);
            return;
        }
        ObjectQuery<? extends Persistent> query = table.getDefaultQuery();
        query.setPageSize(0);
        final List<? extends Persistent> objects = query.execute();
        if (objects.isEmpty())
        {
            new MessageDialog(getActionText(), MessageCommon.NOTHING_TO_UPDATE, Buttons.OK).setVisible(true);
            return;
        }
        MessageDialog dialog = new MessageDialog(getActionText(), MessageCommon.ABOUT_TO_UPDATE_NUM_OBJECTS.args(Integer.valueOf(objects.size()), table.getBusinessObjectPlural()), Buttons.YES_NO);
        dialog.addListener(new DialogListener()
        {
            public void dialogClosed(BaseDialog d)
            {
                if (!d.isCanceled())
                {
                    update(table, objects, values);
                }
            }
        });
        dialog.setVisible(true);
    }

    /*
     * Gives every record the values and commits them together
     */
    private void update(BaseTable table, List<? extends Persistent> objects, Map<Attribute, Object> values)
    {
        try
        {
            PersistenceService service = PersistenceService.getInstance();
            for (Persistent object : objects)
            {
                for (Map.Entry<Attribute, Object> value : values.entrySet())
                {
                    object.setValue(value.getKey(), value.getValue());
                }
                service.saveOrUpdate(object);
            }
            service.commit();
        }
        catch (PersistenceException e)
        {
            PersistenceService.rollbackInstance();
            new ErrorDialog(e).setVisible(true);
        }
        table.refresh();
    }
}
