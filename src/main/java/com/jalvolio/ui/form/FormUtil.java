package com.jalvolio.ui.form;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.table.BaseTable;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.ApplicationInstance;
import nextapp.echo2.app.Component;

/**
 * Finds the forms of the user's window that show a business object, to show its changes.
 */
public final class FormUtil
{
    private FormUtil()
    {
    }

    /**
     * Reads a business object again in every form of the user's window that shows it and is not
     * being edited.
     *
     * @param object the business object
     */
    public static void updateForms(Persistent object)
    {
        for (BaseForm form : getForms())
        {
            if (object.equals(form.getObject()) && form.isViewMode())
            {
                form.doRefresh();
            }
        }
    }

    /**
     * Refreshes the table of the tab of a collection in every form of the user's window that
     * shows a business object.
     *
     * @param object the business object
     * @param collection the collection
     */
    public static void updateRelatedTabTable(Persistent object, Attribute collection)
    {
        if (object == null)
        {
            return;
        }
        for (BaseForm form : getForms())
        {
            if (object.equals(form.getObject()))
            {
                refresh(form.getRelatedTab(collection));
            }
        }
    }

    /**
     * Refreshes the table of the tab of a class in every form of the user's window that shows a
     * business object.
     *
     * @param object the business object
     * @param tabClass the class of the tab
     */
    public static void updateRelatedTabTable(Persistent object, Class<? extends RelatedTableTab> tabClass)
    {
        if (object == null)
        {
            return;
        }
        for (BaseForm form : getForms())
        {
            if (object.equals(form.getObject()))
            {
                refresh((RelatedTableTab) form.getRelatedTab(tabClass));
            }
        }
    }

    /*
     * Refreshes the table of a tab, if it has one
     */
    private static void refresh(RelatedTableTab tab)
    {
        BaseTable table = tab == null ? null : tab.getTable();
        if (table != null)
        {
            table.refresh();
        }
    }

    /*
     * Returns the forms of the window of the active application, in the order of its components
     */
    private static List<BaseForm> getForms()
    {
        List<BaseForm> forms = new ArrayList<BaseForm>();
        ApplicationInstance application = ApplicationInstance.getActive();
        if (application != null && application.getDefaultWindow() != null)
        {
            collectForms(application.getDefaultWindow(), forms);
        }
        return forms;
    }

    private static void collectForms(Component component, List<BaseForm> forms)
    {
        if (component instanceof BaseForm)
        {
            forms.add((BaseForm) component);
        }
        for (Component child : component.getComponents())
        {
            collectForms(child, forms);
        }
    }
}
