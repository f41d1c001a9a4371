package com.jalvolio.ui.action;

import com.jalvolio.bpm.BusinessProcessEngine;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.FieldTracking;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.security.ApplicationSecurityManager;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormListener;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.table.BaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An action on business objects: on a table it acts on the selected rows, on a form on the form's
 * object. Roles grant data actions to users; a table or form shows the granted ones as buttons.<br>
 * <br>
 * A base rule limits the objects the action applies to (for example, only suspended users can be
 * activated): {@link #resetState()} enables the action only for objects that meet it, and is called
 * again whenever the selection of the table or the object or mode of the form changes. Subclasses
 * refine <tt>resetState</tt> and implement <tt>actionPerformed</tt>, where they record what they did
 * with {@link #createDataActionTracking(Persistent, String)} and
 * {@link #createFieldTracking(Persistent, Attribute, Object, Object)} and start the workflows that
 * wait for the action with {@link #triggerDataActionWorkflows(Persistent)}.
 */
public abstract class DataAction extends AbstractAction implements FormListener
{
    private final BusinessObjectDefinition<? extends Persistent> _businessObjectDefinition;
    private boolean _shownOnTable;
    private final boolean _shownOnForm;
    private Expression _baseRule;
    private BaseTable _table;
    private BaseForm _form;

    /**
     * Creates a data action on the business objects of a definition.
     *
     * @param bod the business object definition
     * @param text the text of its button
     * @param description what it does, or <code>null</code>
     * @param icon its icon, or <code>null</code>
     * @param shownOnTable whether tables of the business objects show it
     * @param shownOnForm whether forms of the business objects show it
     */
    protected DataAction(BusinessObjectDefinition<? extends Persistent> bod, Message text, Message description, BaseImage icon, boolean shownOnTable, boolean shownOnForm)
    {
        super(text, description, icon);
        _businessObjectDefinition = bod;
        _shownOnTable = shownOnTable;
        _shownOnForm = shownOnForm;
    }

    /**
     * Creates a data action that belongs to no business object definition, such as an action a
     * table adds for itself.
     *
     * @param text the text of its button
     * @param description what it does, or <code>null</code>
     * @param icon its icon, or <code>null</code>
     * @param shownOnTable whether tables show it
     * @param shownOnForm whether forms show it
     */
    protected DataAction(Message text, Message description, BaseImage icon, boolean shownOnTable, boolean shownOnForm)
    {
        this(null, text, description, icon, shownOnTable, shownOnForm);
    }

    /**
     * Returns the definition of the business objects the action is on.
     *
     * @return the definition, or <code>null</code> for an action on none
     */
    public BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return _businessObjectDefinition;
    }

    /**
     * Whether tables of the business objects show the action.
     *
     * @return <code>true</code> if they do
     */
    public boolean isShownOnTable()
    {
        return _shownOnTable;
    }

    /**
     * Sets whether tables of the business objects show the action.
     *
     * @param shownOnTable <code>false</code> for an action that only forms show
     */
    public void setShowOnTable(boolean shownOnTable)
    {
        _shownOnTable = shownOnTable;
    }

    /**
     * Whether forms of the business objects show the action.
     *
     * @return <code>true</code> if they do
     */
    public boolean isShownOnForm()
    {
        return _shownOnForm;
    }

    /**
     * Limits the action to the business objects that meet a condition.
     *
     * @param baseRule the condition, or <code>null</code> for all objects
     */
    public void setBaseRule(Expression baseRule)
    {
        _baseRule = baseRule;
    }

    /**
     * Returns the condition the business objects must meet for the action.
     *
     * @return the condition, or <code>null</code> if the action applies to all objects
     */
    public Expression getBaseRule()
    {
        return _baseRule;
    }

    /**
     * Whether the action applies to a business object: whether the object meets the base rule.
     *
     * @param object the business object
     *
     * @return <code>true</code> if the action applies to it
     */
    public boolean isEnabledFor(Persistent object)
    {
        return _baseRule == null || _baseRule.evaluate(object);
    }

    /**
     * Whether the current user may carry out the action: the security manager decides from the
     * roles of the user whether it is granted.
     *
     * @return <code>true</code> if the user may carry it out, also when no user is logged in
     */
    public boolean isAllowed()
    {
        ApplicationSecurityManager manager = ApplicationSecurityManager.getInstance();
        return manager == null || manager.isAllowed(this);
    }

    /**
     * Whether the action makes sense for its business objects at all; a table leaves out the
     * granted actions that do not.
     *
     * @return <code>true</code> unless a subclass says otherwise
     */
    public boolean isApplicable()
    {
        return true;
    }

    /**
     * Tells the action the name under which its table shows the business objects. Actions whose
     * text or description names the objects override this to follow the name.
     *
     * @param name the name of the business objects
     */
    public void setBusinessObjectName(Message name)
    {
    }

    /**
     * Returns the table the action is on.
     *
     * @return the table, or <code>null</code> if the action is not on a table
     */
    public BaseTable getTable()
    {
        return _table;
    }

    /**
     * Puts the action on a table, which calls this when it shows the action.
     *
     * @param table the table
     */
    public void setTable(BaseTable table)
    {
        _table = table;
    }

    /**
     * Returns the form the action is on.
     *
     * @return the form, or <code>null</code> if the action is not on a form
     */
    public BaseForm getForm()
    {
        return _form;
    }

    /**
     * Puts the action on a form, which calls this when it shows the action.
     *
     * @param form the form
     */
    public void setForm(BaseForm form)
    {
        _form = form;
    }

    /**
     * Returns the business objects the action acts on: the selected rows of its table, or the
     * object of its form.
     *
     * @return the objects, empty if there are none
     */
    public List<Persistent> getSelectedObjects()
    {
        if (_table != null)
        {
            return _table.getSelectedObjects();
        }
        if (_form != null && _form.getObject() != null)
        {
            return new ArrayList<Persistent>(Collections.singletonList(_form.getObject()));
        }
        return new ArrayList<Persistent>();
    }

    /**
     * Enables the action for what it would act on now. On a table it is enabled while rows are
     * selected and all of them meet the base rule; on a form while the form shows an object that
     * meets the base rule and is not being edited.
     */
    public void resetState()
    {
        if (_table != null)
        {
            List<Persistent> selected = _table.getSelectedObjects();
            boolean enabled = !selected.isEmpty();
            for (Persistent object : selected)
            {
                if (!isEnabledFor(object))
                {
                    enabled = false;
                    break;
                }
            }
            setEnabled(enabled);
        }
        else if (_form != null)
        {
            Persistent object = _form.getObject();
            setEnabled(object != null && !FormMode.EDIT.equals(_form.getMode()) && isEnabledFor(object));
        }
    }

    /**
     * Shows the changes the action made: refreshes its table, or else its form.
     */
    public void refresh()
    {
        if (_table != null)
        {
            _table.refresh();
        }
        else if (_form != null)
        {
            _form.doRefresh();
        }
    }

    /**
     * Records that the action was carried out on a business object, without comments.
     *
     * @param object the business object
     *
     * @throws PersistenceException if the record cannot be saved
     */
    protected void createDataActionTracking(Persistent object) throws PersistenceException
    {
        createDataActionTracking(object, (String) null);
    }

    /**
     * Records that the action was carried out on a business object: a tracking row of the object
     * whose category is the untranslated text of the action. The row is saved with the next commit
     * of the persistence service.
     *
     * @param object the business object
     * @param comments what the user entered, or <code>null</code>
     *
     * @throws PersistenceException if the record cannot be saved
     */
    protected void createDataActionTracking(Persistent object, String comments) throws PersistenceException
    {
        FieldTracking tracking = FieldTracking.createTrackingForDataAction(object, getActionText(), comments);
        PersistenceService.getInstance().saveOrUpdate(tracking);
    }

    /**
     * Records that the action was carried out on a business object, with comments given as a
     * message, which is kept untranslated.
     *
     * @param object the business object
     * @param comments the comments, or <code>null</code>
     *
     * @throws PersistenceException if the record cannot be saved
     */
    protected void createDataActionTracking(Persistent object, Message comments) throws PersistenceException
    {
        createDataActionTracking(object, comments == null ? null : comments.getUnTranslatedText());
    }

    /**
     * Records that the action changed an attribute of a business object. The row is saved with the
     * next commit of the persistence service.
     *
     * @param object the business object
     * @param attribute the attribute
     * @param oldValue its value before
     * @param newValue its value after
     *
     * @throws PersistenceException if the record cannot be saved
     */
    protected void createFieldTracking(Persistent object, Attribute attribute, Object oldValue, Object newValue) throws PersistenceException
    {
        PersistenceService.getInstance().saveOrUpdate(FieldTracking.createTrackingForUpdate(object, attribute, oldValue, newValue));
    }

    /**
     * Records that the action changed an attribute of a business object, with a comment. The row
     * is saved with the next commit of the persistence service.
     *
     * @param object the business object
     * @param attribute the attribute
     * @param oldValue its value before
     * @param newValue its value after
     * @param comment the comment
     *
     * @throws PersistenceException if the record cannot be saved
     */
    protected void createFieldTracking(Persistent object, Attribute attribute, Object oldValue, Object newValue, Message comment) throws PersistenceException
    {
        PersistenceService.getInstance().saveOrUpdate(FieldTracking.createTrackingForUpdate(object, attribute, oldValue, newValue, comment));
    }

    /**
     * Starts the workflows that wait for this action on a business object, once the changes made
     * so far are committed: the workflow engine moves on the workflows of the object waiting for
     * the action and starts those the action starts.
     *
     * @param object the business object
     *
     * @throws PersistenceException if the changes or the workflows cannot be committed
     */
    protected void triggerDataActionWorkflows(Persistent object) throws PersistenceException
    {
        PersistenceService.getInstance().commit();
        BusinessProcessEngine.getInstance().executeDataActionWorkflows(getClass().getName(), object);
    }

    /**
     * The form was saved: the action follows the saved object.
     *
     * @param form the form
     */
    public void formSaved(BaseForm form)
    {
        resetState();
    }

    /**
     * The form was cancelled: the action follows the object shown again.
     *
     * @param form the form
     */
    public void formCancelled(BaseForm form)
    {
        resetState();
    }

    /**
     * The form's object was deleted; nothing to follow.
     *
     * @param form the form
     */
    public void formDeleted(BaseForm form)
    {
    }

    /**
     * The form shows another object: the action follows it.
     *
     * @param form the form
     */
    public void formObjectSet(BaseForm form)
    {
        resetState();
    }

    /**
     * The form was replaced by another one, which shows its own actions.
     *
     * @param oldForm the form replaced
     * @param newForm the form replacing it
     */
    public void formReplaced(BaseForm oldForm, BaseForm newForm)
    {
    }

    /**
     * The form went into or out of editing: the action follows the mode.
     *
     * @param form the form
     */
    public void formModeChanged(BaseForm form)
    {
        resetState();
    }

    /**
     * Data related to the form's object changed: the action follows the object.
     *
     * @param form the form
     */
    public void formRelatedDataChanged(BaseForm form)
    {
        resetState();
    }
}
