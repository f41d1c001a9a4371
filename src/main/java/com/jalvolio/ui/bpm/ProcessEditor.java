/*
 * Builds a read-only view of a business process in three stacked parts: a two-column grid of name,
 * type, status and creation date, a numbered list of steps split from the process's
 * newline-separated step text, and one line per business object the process runs on. Each object
 * line looks up the object's class in the metadata and reads the object by its key, falling back
 * to the raw id when either lookup fails.
 */
package com.jalvolio.ui.bpm;

import com.jalvolio.bpm.BusinessProcess;
import com.jalvolio.bpm.BusinessProcessObject;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.metadata.Type;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseGrid;
import com.jalvolio.ui.misc.BaseLabel;

import java.io.Serializable;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;

/**
 * Shows a business process (a workflow): its name, type, status and when it was created, its steps
 * (see <tt>BusinessProcessEngine</tt>), the one a running instance is at in bold, and the business
 * objects it runs on.
 */
public class ProcessEditor extends Column
{
    private static final long serialVersionUID = 1L;

    private static final Message CREATED = new Message("Created");
    private static final Message OBJECTS = new Message("Objects");
    private static final Message STEPS = new Message("Steps");

    /**
     * Creates the editor of a process.
     *
     * @param process the process
     */
    public ProcessEditor(BusinessProcess process)
    {
        setInsets(new Insets(5));
        setCellSpacing(new Extent(5));

        BaseGrid details = new BaseGrid(2);
        details.setInsets(new Insets(5, 2));
        addDetail(details, Message.NAME, process.getName());
        addDetail(details, Message.TYPE, process.getType());
        addDetail(details, Message.STATUS, process.getStatus());
        addDetail(details, CREATED, Format.DATE.getFormattedValue(process.getCreated()));
        add(details);

        BaseLabel stepsHeading = new BaseLabel(STEPS);
        stepsHeading.setFont(BaseFont.LABEL_BOLD);
        add(stepsHeading);
        // Counts only the non-blank lines kept, so shown numbers run without gaps and the current
        // step is matched against this zero-based position; steps "A\n\nB" give "1. A" and "2. B",
        // and a current step of 1 bolds B.
        int index = 0;
        for (String line : process.getSteps() == null ? new String[0] : process.getSteps().split("\n"))
        {
            if (line.trim().length() == 0)
            {
                continue;
            }
            BaseLabel step = new BaseLabel((index + 1) + ". " + line.trim());
            // The null check comes before the comparison with the int index, which would otherwise
            // unbox a null current step.
            if (process.isActive() && process.isInstance() && process.getCurrentStep() != null && process.getCurrentStep() == index)
            {
                step.setFont(BaseFont.LABEL_BOLD);
            }
            add(step);
            index++;
        }

        BaseLabel heading = new BaseLabel(OBJECTS);
        heading.setFont(BaseFont.LABEL_BOLD);
        add(heading);
        for (BusinessProcessObject processObject : process.getObjects())
        {
            add(new BaseLabel(describe(processObject)));
        }
    }

    /*
     * Adds a label and its value
     */
    private static void addDetail(BaseGrid grid, Message label, String value)
    {
        BaseLabel labelComponent = new BaseLabel(label);
        labelComponent.setFont(BaseFont.LABEL_BOLD);
        grid.add(labelComponent);
        // A null value shows as an empty label so the grid keeps its label/value pairs aligned.
        grid.add(new BaseLabel(value == null ? "" : value));
    }

    /*
     * Returns the name and display of a business object of the process
     */
    private static String describe(BusinessProcessObject processObject)
    {
        Type type = MetadataManager.getInstance().getType(processObject.getObjectClassName());
        // A class the metadata does not know as a business object shows its class name and stored
        // id as they are.
        if (!(type instanceof BusinessObjectDefinition))
        {
            return processObject.getObjectClassName() + " " + processObject.getObjectId();
        }
        BusinessObjectDefinition<?> bod = (BusinessObjectDefinition<?>) type;
        String name = bod.getName().getTranslatedText();
        try
        {
            // The stored id is converted to the value type of the key attribute before the lookup,
            // so the key passed to findByKey matches that attribute's type.
            Persistent object = bod.findByKey((Serializable) bod.getKeyAttribute().getType().toValue(processObject.getObjectId()));
            return name + ": " + object.toDisplay();
        }
        catch (NoSuchObjectException e)
        {
            // An object that no longer exists still gets a line, with its translated business
            // object name and raw id.
            return name + " " + processObject.getObjectId();
        }
    }
}
