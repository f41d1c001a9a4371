package com.jalvolio.service;

import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.UserId;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.util.ClassUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Creates or changes business objects without a user interface, through their forms, so that a
 * form's checks apply as when a user saves it: the objects are shown in the form, which saves
 * them ({@link #processForm(int)}). The actions are 0 to create and 1 to update. On a thread
 * without an application, the service's user is logged in to one.
 *
 * @param <E> the class of the business objects
 */
public class AbstractService<E extends Persistent>
{
    /** The definition of the business objects. */
    @SuppressWarnings("rawtypes")
    protected final BusinessObjectDefinition _bod;

    private BaseForm _form;
    private String _formClassName;
    private Boolean _skipRequiredFieldsValidation = Boolean.FALSE;
    private boolean _autoCreateParentEntities = false;
    private UserId _userId;
    private HashMap<Attribute, Object> _origValues;

    /**
     * @param bod the definition of the business objects
     * @param form the form the service works with, or null to create one when needed
     */
    public AbstractService(BusinessObjectDefinition<? extends Persistent> bod, BaseForm form)
    {
        _bod = bod;
        _form = form;
    }

    public BaseForm getForm()
    {
        return _form;
    }

    public void setForm(BaseForm form)
    {
        _form = form;
    }

    /**
     * @param formClassName the class of the forms the service creates
     */
    public void setFormClassName(String formClassName)
    {
        _formClassName = formClassName;
    }

    public Boolean isSkipRequiredFieldsValidation()
    {
        return _skipRequiredFieldsValidation;
    }

    /**
     * @param skipRequiredFieldsValidation whether the forms save objects without their required
     *        values
     */
    public void setSkipRequiredFieldsValidation(Boolean skipRequiredFieldsValidation)
    {
        _skipRequiredFieldsValidation = skipRequiredFieldsValidation;
    }

    public boolean isAutoCreateParentEntities()
    {
        return _autoCreateParentEntities;
    }

    /**
     * @param autoCreateParentEntities whether objects referenced that are not found are created
     */
    public void setAutoCreateParentEntities(boolean autoCreateParentEntities)
    {
        _autoCreateParentEntities = autoCreateParentEntities;
    }

    /**
     * @param userId the user the service works for on a thread without an application
     */
    public void setUserId(UserId userId)
    {
        _userId = userId;
    }

    /**
     * Sets the values the form takes as those the objects had before the service changed them,
     * so that the changes are saved.
     *
     * @param origValues the values, by attribute
     */
    public void setOrigValues(HashMap<Attribute, Object> origValues)
    {
        _origValues = origValues;
    }

    /**
     * Saves the objects of an action through the form.
     *
     * @param action 0 to create, 1 to update
     * @return the primary key of the last object saved
     * @throws RMException if an object is not valid or cannot be saved
     */
    protected String processForm(int action) throws RMException
    {
        if (Application.getInstance() == null && _userId != null)
        {
            Application.createAuthenticatedInstance(_userId);
        }
        String key = null;
        for (Persistent object : createOrLocateObjects(action))
        {
            BaseForm form = createAndInitializeForm(object, action, null);
            form.setSkipRequiredFieldsValidation(Boolean.TRUE.equals(_skipRequiredFieldsValidation));
            if (_origValues != null)
            {
                form.setOrigValues(_origValues);
            }
            form.saveChanges();
            key = String.valueOf(object.getPrimaryKey());
        }
        return key;
    }

    /**
     * Returns the objects an action saves: by default the object of the form.
     *
     * @param action 0 to create, 1 to update
     * @return the objects
     */
    protected List<Persistent> createOrLocateObjects(int action)
    {
        List<Persistent> objects = new ArrayList<Persistent>();
        objects.add(_form.getObject());
        return objects;
    }

    /**
     * Returns the form that saves an object, in edit mode: by default a new form of the
     * service's form class, or the business object's form.
     *
     * @param object the object
     * @param action 0 to create, 1 to update
     * @param collectionElementClass the class of the objects of a collection saved, or null
     * @return the form
     * @throws RMException if the form cannot be created
     */
    protected BaseForm createAndInitializeForm(Persistent object, int action, Class collectionElementClass) throws RMException
    {
        BaseForm form = _formClassName == null ? FormManager.getFormManager(_bod).createDefaultForm() : (BaseForm) ClassUtil.newInstance(_formClassName);
        form.setMode(FormMode.EDIT);
        form.setObject(object);
        _form = form;
        return form;
    }
}
