/*
 * Defines a role that lets its holders manage categories and the batch uploads that feed them,
 * while hiding organization data. All the work happens in the constructor, in a fixed order. It
 * sets the role name, lets holders view and grant three other roles, and gives CRUD on three
 * object types. It then revokes the organization types and sets row-level queries and a base
 * query. Last it grants data actions, modules and the home module. isDynamicMember answers false
 * for every user.
 */
package com.jalvolio.app.security.role;

import com.jalvolio.app.admin.batchupload.BatchUploadSubModule;
import com.jalvolio.app.admin.batchupload.action.CreateBatchUploadDefinitionFromFileAction;
import com.jalvolio.app.admin.batchupload.action.DownloadFileFromBatchUploadDefinitionAction;
import com.jalvolio.app.admin.batchupload.action.ExportBatchUploadDefinitionAction;
import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionSubModule;
import com.jalvolio.app.gateway.GatewayRuntimeParameter;
import com.jalvolio.app.gateway.role.InternalUserAdministratorRole;
import com.jalvolio.app.gateway.role.InternalUserRole;
import com.jalvolio.app.mdm.category.ActivateCategoryAction;
import com.jalvolio.app.mdm.category.CategoryBatchProcessor;
import com.jalvolio.app.mdm.category.CategorySubModule;
import com.jalvolio.app.mdm.category.DeleteCategoryAction;
import com.jalvolio.app.mdm.category.DiscontinueCategoryAction;
import com.jalvolio.app.mdm.category.TranslateCategoryAction;
import com.jalvolio.app.module.AdministrationModule;
import com.jalvolio.app.module.VirtualSupplierMasterModule;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.OrganizationAddress;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.ui.action.EditAllRecordsAction;

/**
 * This class represents the safe to execute privileges for an
 * category administrator in the VSM system.
 * 
 */
public class CategoryAdministratorRole extends InternalUserRole {

	/** The name of this role. */
	public static final String NAME = "Category Administrator";
	
	
	/**
     * Creates a new instance of this role.
     * 
     */

	public CategoryAdministratorRole() {
		// Java requires the super call first; NAME becomes the role's name before any grants are
		// added to it.
		super(NAME);	
		
		//Grant the administrator role the ability to manage internal/external administrator
		grantView(InternalUserAdministratorRole.class);
		// Each role class gets a view grant and a grant grant as a pair, so holders can both see
		// the role and assign it.
		grantGrant(InternalUserAdministratorRole.class);
		
        grantView(DataStewardRole.class);
        grantGrant(DataStewardRole.class);
        
        // The fully qualified name selects the gateway package's AdministratorRole rather than any
        // same-named class nearer this package.
        grantView(com.jalvolio.app.gateway.role.AdministratorRole.class);
        grantGrant(com.jalvolio.app.gateway.role.AdministratorRole.class);

        // These three CRUD grants cover the same three definitions that get row-level queries and
        // EditAllRecordsAction grants further down.
        grantCRUD(BatchUploadDefinition.DEFINITION);
        grantCRUD(BatchUpload.DEFINITION);
        grantCRUD(Category.DEFINITION);
       
        //Clear and restrict functionality in the security model 	
        revokeAll(Organization.DEFINITION);
        // Revoking every privilege on organizations and their addresses takes away whatever the
        // InternalUserRole parent may have granted on them.
        revokeAll(OrganizationAddress.DEFINITION);	
        

        
        // With no where clause this row-level query lets every category through, sorted by name
        // and titled with the plural of the category definition.
        ObjectQuery<Category> allCategories = Category.select().orderBy(Category.NAME);
        allCategories.setName(Message.ALL_OBJECTS.args(Category.DEFINITION.getPlural()));
        setRowLevelSecurity(allCategories);
        
        // record state 2 marks discontinued categories
		ObjectQuery<Category> discontinued = Category.select()
		.where(Category.RECORD_STATE.isEqualTo(Category.RECORD_STATE_DISCONTINUED))
		.and(Category.dataSource().id().isContainedIn(GatewayRuntimeParameter.CATEGORY_PUBLISHONLY_DATASOURCE_IDS))
		.orderBy(Category.NAME);
        // This base query only finds discontinued categories whose data source id is among the ids
        // held in the runtime parameter, so categories from other sources never appear in it.
        discontinued.setName(MessageVSM.DISCONTINUED);
        // Logical deletes are switched on for this query only, so discontinued rows stored as
        // logical deletes can still be listed.
        discontinued.setShowLogicalDeletes(true);
        addBaseQuery(discontinued);
        
        
        // Only definitions whose type equals the fully qualified CategoryBatchProcessor class name
        // are visible, ordered by id.
        ObjectQuery<BatchUploadDefinition> allBAtchUploadDefinations = BatchUploadDefinition.select()
		.where(BatchUploadDefinition.DEFINITION_TYPE.isEqualTo(CategoryBatchProcessor.class.getName()))
		.orderBy(BatchUploadDefinition.ID);
        allBAtchUploadDefinations.setName(Message.ALL_OBJECTS.args(BatchUploadDefinition.DEFINITION.getPlural()));
        setRowLevelSecurity(allBAtchUploadDefinations);
        
        
        // Uploads are matched through their definition's object class name, so only uploads that
        // load categories are visible; this query sets no sort order.
        ObjectQuery<BatchUpload> batchUploads = BatchUpload.select()
		.where(BatchUpload.uploadDefinition().objectClassName().isEqualTo(Category.class.getName()));
        batchUploads.setName(Message.ALL_OBJECTS.args(BatchUpload.DEFINITION.getPlural()));
        setRowLevelSecurity(batchUploads);

		// Category actions and batch-upload file actions are granted here, plus one
		// EditAllRecordsAction for each definition given CRUD above.
		grantDataAction(new ActivateCategoryAction());
		grantDataAction(new CreateBatchUploadDefinitionFromFileAction());
		grantDataAction(new DeleteCategoryAction());
		grantDataAction(new DiscontinueCategoryAction());
		grantDataAction(new DownloadFileFromBatchUploadDefinitionAction());
		grantDataAction(new ExportBatchUploadDefinitionAction());
		grantDataAction(new EditAllRecordsAction(BatchUploadDefinition.DEFINITION));
		grantDataAction(new EditAllRecordsAction(BatchUpload.DEFINITION));
		grantDataAction(new EditAllRecordsAction(Category.DEFINITION));
		grantDataAction(new TranslateCategoryAction());
		
        // grant access to all the modules that are required
        VirtualSupplierMasterModule virtualSupplierMasterModule = new VirtualSupplierMasterModule();
        // The same module instance is later passed to CategorySubModule and to setDefaultModule,
        // so all three refer to one object.
        grantModule(virtualSupplierMasterModule, false);   
        grantSubModule(new CategorySubModule(virtualSupplierMasterModule));
    
        // The administration module is used only as the parent of the two batch sub-modules; it is
        // not granted through grantModule here.
        AdministrationModule admin = new AdministrationModule();
        grantSubModule(new BatchUploadDefinitionSubModule(admin));
        grantSubModule(new BatchUploadSubModule(admin)); 

        // set home module
        setDefaultModule(virtualSupplierMasterModule);
	}
	
	
	/**
     * {@inheritDoc}
     */
    @Override
    public boolean isDynamicMember(ApplicationUser user) {
        // The user argument is ignored; the answer is false in every case.
        return false;
    }
}
