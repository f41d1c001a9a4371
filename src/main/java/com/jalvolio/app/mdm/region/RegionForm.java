/*
 * Form for viewing and editing a region as part of a hierarchy, with a related countries tab and
 * language fields set up for the user's language. Setting an object hides the delete action.
 * saveChanges handles language fields differently when it runs in a batch job thread than when it
 * is driven from the UI, and a successful save closes the form. Discontinuing only changes the
 * record state.
 */
package com.jalvolio.app.mdm.region;

import com.jalvolio.app.mdm.hierarchy.HierarchyForm;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.job.JobThread;
import com.jalvolio.log.Logger;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.service.AbstractFormService;
import com.jalvolio.service.AbstractFormServiceFactory;

import java.util.HashMap;

public class RegionForm extends HierarchyForm
{
    private static final Logger s_log = Logger.getLogger(RegionTable.class.getName());

    /**
     * Create a new form
     */
    public RegionForm()
    {
    	this(false);
    }

    /**
     * Create a new form
     */
    public RegionForm(boolean isCreate)
    {
    	super(Region.DEFINITION, false, isCreate, true);
    	addRelatedTab(Region.COUNTRIES);

		setFormForUserLanguage();
	}

    /**
     * Repeated on every setObject, so the delete action stays hidden and no longer listens to the
     * form after each new region is loaded.
     */
    public void setObject(Persistent object) {
		super.setObject(object);
		getDeleteAction().setVisible( false );
		removeListener( getDeleteAction() );
		postRenderForm();
	}

    public void saveChanges() throws ValidationException, PersistenceException, RMException {
        // Batch imports run on a JobThread. In that case the service is asked, by region code,
        // whether the row is new or existing.
        if (Thread.currentThread() instanceof JobThread) {
            AbstractFormService<Persistent> abstractFormService = AbstractFormServiceFactory.getInstance().getFormService(getBusinessObjectDefinition());
            HashMap<String, Object> lookupValuesByAttributeName = new HashMap<String, Object>();
            lookupValuesByAttributeName.put(Region.CODE.getName(), getControl(Region.CODE).getValue());
            // A result of 0 from isCreateOrUpdate is taken to mean the region is being created;
            // any other value counts as an update.
            boolean isCreate = abstractFormService.isCreateOrUpdate(lookupValuesByAttributeName) == 0;
            processBatchImportsLanguageFields(isCreate);
        } else {
            processUILanguageFields();
        }
    }

    protected void doPostSaveChanges(boolean updating) throws RMException {
        super.doPostSaveChanges(updating);
        // Closes the form once the parent post-save handling has finished.
        close();
    }

    /**
     * Discontinue the given object.
     */
    public void discontinue(Persistent object)
    {
        Region region = (Region)object;
        // Only the record state changes here; nothing in this method saves the region.
        region.setRecordState(Region.RECORD_STATE_DISCONTINUED);
    }

    /**
     * Activation is not supported; only logs an error.
     */
    public void activate(Persistent object)
    {
        s_log.error("Activate not supported");
    }

}
