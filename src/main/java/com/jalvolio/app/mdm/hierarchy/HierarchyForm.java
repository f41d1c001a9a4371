package com.jalvolio.app.mdm.hierarchy;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.control.FormControl;

import java.util.ArrayList;
import java.util.List;

/**
 * The form of an object of a hierarchy of the master data (categories, regions, industry codes):
 * the hierarchy form of the framework, with a parent picked from the objects of the form's data
 * source, texts that are kept in several languages, and the discontinue and activate of the
 * hierarchy actions ({@link #discontinue(Persistent)}, {@link #activate(Persistent)}).<br>
 * <br>
 * A translatable field (name and description, and those added with
 * {@link #addTranslatableField(BusinessObjectDefinition, String)}) has an attribute for the
 * default language and one per hierarchy language (<tt>name</tt>, <tt>nameLang1</tt> ...); a user
 * whose language is a hierarchy language edits the texts in it (see
 * {@link #setFormForUserLanguage()}). Subclasses save through
 * {@link #processUILanguageFields()}, or in a batch upload
 * {@link #processBatchImportsLanguageFields(boolean)}, which then call
 * {@link #doPostSaveChanges(boolean)}.
 */
public class HierarchyForm extends com.jalvolio.app.hierarchy.HierarchyForm
{
    /** The record state of an active object. */
    static final Integer RECORD_STATE_ACTIVE = Integer.valueOf(0);

    /** The record state of a discontinued object. */
    static final Integer RECORD_STATE_DISCONTINUED = Integer.valueOf(2);

    private final List<String> _translatableFields = new ArrayList<String>();
    private final String _languageSuffix = HierarchyTranslationManager.getInstance().getUserLanguageSuffix();
    private DataSource _dataSource;

    /**
     * Creates the form.
     *
     * @param bod the definition of the hierarchy's objects
     * @param childrenTab whether the form has a tab listing the children
     */
    public HierarchyForm(BusinessObjectDefinition<? extends Persistent> bod, boolean childrenTab)
    {
        super(bod, childrenTab);
    }

    /**
     * Creates the form of a hierarchy whose name and description are translatable.
     *
     * @param bod the definition of the hierarchy's objects
     * @param parentRequired whether a parent must be picked
     * @param isCreate whether the form is for a new object, which has no children to list
     * @param childrenTab whether the form of a saved object has a tab listing the children
     */
    public HierarchyForm(BusinessObjectDefinition<? extends Persistent> bod, boolean parentRequired, boolean isCreate, boolean childrenTab)
    {
        super(bod, childrenTab && !isCreate);
        _parent.setRequired(parentRequired);
        _translatableFields.add("name");
        _translatableFields.add("description");
    }

    /**
     * Creates the control of the parent: a popup list of the objects of the form's data source.
     */
    @Override
    protected FormControl createParentControl(BusinessObjectDefinition<? extends Persistent> bod)
    {
        return new HierarchyPopupListControl(bod.getAttribute("parent").getColumnLabel(), false, bod, null);
    }

    /**
     * Returns the control of the parent, when it is the one of this class.
     *
     * @return the control
     */
    protected HierarchyPopupListControl getParentHierarchyControl()
    {
        return (HierarchyPopupListControl) _parent;
    }

    /**
     * Returns the data source of the form's objects.
     *
     * @return the data source, or <code>null</code>
     */
    public DataSource getDataSource()
    {
        return _dataSource;
    }

    /**
     * Sets the data source of the form's objects.
     *
     * @param dataSource the data source, or <code>null</code>
     */
    public void setDataSource(DataSource dataSource)
    {
        _dataSource = dataSource;
    }

    // Languages .....................................................................................

    /**
     * Adds the control of a translatable field, in the default language.
     *
     * @param bod the definition of the hierarchy's objects
     * @param field the name of the field's attribute in the default language
     *
     * @return the control
     */
    protected FormControl addTranslatableField(BusinessObjectDefinition<? extends Persistent> bod, String field)
    {
        _translatableFields.add(field);
        return addControl(bod.getAttribute(field));
    }

    /**
     * Lets a user whose language is a hierarchy language edit the translatable fields in it: adds
     * the controls of that language's attributes, under the labels of the fields, and hides those
     * of the default language. Called once the controls are added.
     */
    protected void setFormForUserLanguage()
    {
        if (_languageSuffix.length() == 0)
        {
            return;
        }
        for (String field : _translatableFields)
        {
            getControl(getBusinessObjectDefinition().getAttribute(field)).setVisible(false);
            addControl(getBusinessObjectDefinition().getAttribute(field + _languageSuffix)).setLabel(getBusinessObjectDefinition().getAttribute(field).getFormLabel());
        }
    }

    /**
     * Called once an object is shown: the controls of the user's language tell whether their
     * field is translated yet.
     */
    protected void postRenderForm()
    {
        if (_languageSuffix.length() == 0)
        {
            return;
        }
        for (String field : _translatableFields)
        {
            FormControl control = getControl(getBusinessObjectDefinition().getAttribute(field + _languageSuffix));
            control.setHelpText(control.getValue() == null ? MessageVSM.NON_TRANSLATED_FIELD_TIP : MessageVSM.TRANSLATED_FIELD_TIP);
        }
    }

    /**
     * Saves the changes made in the form: a new object whose texts in the default language are
     * left empty takes those of the user's language; then {@link #doPostSaveChanges(boolean)}.
     *
     * @throws ValidationException if a control or the object is not valid
     * @throws PersistenceException if the object cannot be saved
     * @throws RMException if saving fails otherwise
     */
    protected void processUILanguageFields() throws ValidationException, PersistenceException, RMException
    {
        if (_languageSuffix.length() > 0 && getObject() != null && !getObject().isSaved())
        {
            for (String field : _translatableFields)
            {
                FormControl control = getControl(getBusinessObjectDefinition().getAttribute(field));
                if (control.getValue() == null)
                {
                    control.setValue(getControl(getBusinessObjectDefinition().getAttribute(field + _languageSuffix)).getValue());
                }
            }
        }
        save();
    }

    /**
     * Saves an object of a batch upload, which may bring translations (the <tt>Lang1</tt> to
     * <tt>Lang4</tt> attributes): a translation of a field that has no text in the default
     * language, neither uploaded nor, for an object updated, saved, is refused; then
     * {@link #doPostSaveChanges(boolean)}.
     *
     * @param isCreate whether the upload creates the object
     *
     * @throws ValidationException if a translation has no default text, or a control or the object
     *     is not valid
     * @throws PersistenceException if the object cannot be saved
     * @throws RMException if saving fails otherwise
     */
    protected void processBatchImportsLanguageFields(boolean isCreate) throws ValidationException, PersistenceException, RMException
    {
        BusinessObjectDefinition<? extends Persistent> bod = getBusinessObjectDefinition();
        for (String field : _translatableFields)
        {
            Object text = getControl(bod.getAttribute(field)).getValue();
            if (text == null && !isCreate)
            {
                text = getObject().getValue(bod.getAttribute(field), true);
            }
            for (int i = 1; i <= 4 && text == null; i++)
            {
                if (getObject().getValue(bod.getAttribute(field + "Lang" + i)) != null)
                {
                    throw new ValidationException(MessageVSM.IMPORT_BLANK_TRANSLATION_ERROR);
                }
            }
        }
        save();
    }

    /*
     * Saves as the base form does, then does what follows a save
     */
    private void save() throws ValidationException, PersistenceException, RMException
    {
        boolean updating = getObject() != null && getObject().isSaved();
        super.saveChanges();
        doPostSaveChanges(updating);
    }

    /**
     * Called once the form's object is saved; subclasses do what follows a save here.
     *
     * @param updating whether the object was saved before
     *
     * @throws RMException if what follows fails
     */
    protected void doPostSaveChanges(boolean updating) throws RMException
    {
    }

    // Discontinue and activate ......................................................................

    /**
     * Discontinues an object: marks it discontinued. The hierarchy discontinue action saves it.
     *
     * @param object the object
     */
    public void discontinue(Persistent object)
    {
        object.setValue("recordState", RECORD_STATE_DISCONTINUED);
    }

    /**
     * Activates an object: marks it active. The hierarchy activate action saves it.
     *
     * @param object the object
     */
    public void activate(Persistent object)
    {
        object.setValue("recordState", RECORD_STATE_ACTIVE);
    }
}
