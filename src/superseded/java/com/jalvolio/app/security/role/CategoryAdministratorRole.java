/*
 * Defines a category administrator role for internal users. Its constructor lets the internal user
 * administrator, data steward and administrator roles view and grant it, and sets read or CRUD
 * rights on category, region, batch upload and supplier definitions. It then registers named
 * queries, grants category and batch upload actions, and opens the supplier master and
 * administration sub modules, with the supplier master as the default. isDynamicMember returns
 * false for every user.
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
import com.jalvolio.app.mdm.category.DiscontinueCategoryAction;
import com.jalvolio.app.mdm.category.TranslateCategoryAction;
import com.jalvolio.app.mdm.supplier.SupplierSubModule;
import com.jalvolio.app.module.AdministrationModule;
import com.jalvolio.app.module.VirtualSupplierMasterModule;
import com.jalvolio.app.region.RegionSubModule;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierContact;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.ui.action.EditAllRecordsAction;

public class CategoryAdministratorRole extends InternalUserRole
{
	public static final String NAME = "Category Administrator";

	public CategoryAdministratorRole()
	{
		super( NAME );

		
		grantView(InternalUserAdministratorRole.class);
		grantGrant(InternalUserAdministratorRole.class);
		grantView(DataStewardRole.class);
		grantGrant(DataStewardRole.class);
		grantView(com.jalvolio.app.gateway.role.AdministratorRole.class);
		grantGrant(com.jalvolio.app.gateway.role.AdministratorRole.class);

		// Categories, batch upload definitions and batch uploads get full CRUD; addresses, regions
		// and the supplier objects are read only.
		grantRead( Address.DEFINITION );
		grantCRUD( BatchUploadDefinition.DEFINITION );
		grantCRUD( BatchUpload.DEFINITION );
		grantCRUD( Category.DEFINITION );
		grantRead( Region.DEFINITION );
		
		//
		// Grant Access to Supplier Objects
		//
		grantRead( Supplier.DEFINITION );
		grantRead( SupplierContact.DEFINITION );
		grantRead( SupplierPhoneNumber.DEFINITION );

		// Each setRowLevelSecurity query is named from the definition's plural label. This one
		// covers every category, ordered by name.
		ObjectQuery<Category> allCategories = Category.select().orderBy(Category.NAME);
		allCategories.setName( Message.ALL_OBJECTS.args(Category.DEFINITION.getPlural()) );
		this.setRowLevelSecurity(allCategories);
		
		// Extra named query for discontinued categories whose data source id is among the
		// publish-only data source ids from GatewayRuntimeParameter. It is also set to show
		// logically deleted records.
		ObjectQuery<Category> discontinued = Category.select()
				.where(Category.RECORD_STATE.isEqualTo( Category.RECORD_STATE_DISCONTINUED ))
				.and( Category.dataSource().id().isContainedIn( GatewayRuntimeParameter.CATEGORY_PUBLISHONLY_DATASOURCE_IDS ) ) // published references
				.orderBy(Category.NAME);
		discontinued.setName(MessageVSM.DISCONTINUED);
		discontinued.setShowLogicalDeletes(true);
        addBaseQuery( discontinued );

		ObjectQuery<com.jalvolio.model.Region> allRegions = Region.select().orderBy(Region.NAME);
		allRegions.setName( Message.ALL_OBJECTS.args(Region.DEFINITION.getPlural()) );
		this.setRowLevelSecurity(allRegions);

		// Only upload definitions whose type equals the CategoryBatchProcessor class name are
		// selected.
		ObjectQuery<BatchUploadDefinition> allBAtchUploadDefinations = BatchUploadDefinition.select()
				.where(BatchUploadDefinition.DEFINITION_TYPE.isEqualTo( CategoryBatchProcessor.class.getName() ) )
				.orderBy(BatchUploadDefinition.ID);
		allBAtchUploadDefinations.setName( Message.ALL_OBJECTS.args(BatchUploadDefinition.DEFINITION.getPlural()) );
		this.setRowLevelSecurity(allBAtchUploadDefinations);

		// Uploads are matched through their definition's object class name, which must equal the
		// Category class name.
		ObjectQuery<BatchUpload> batchUploads = BatchUpload.select()
				.where( BatchUpload.uploadDefinition().objectClassName().isEqualTo( Category.class.getName() ) );
		batchUploads.setName( Message.ALL_OBJECTS.args(BatchUpload.DEFINITION.getPlural()) );
		this.setRowLevelSecurity(batchUploads);

		grantSupplierQueries();

		this.grantDataAction(new ActivateCategoryAction());
		this.grantDataAction(new CreateBatchUploadDefinitionFromFileAction());
		this.grantDataAction(new DiscontinueCategoryAction());
		this.grantDataAction(new DownloadFileFromBatchUploadDefinitionAction());
		this.grantDataAction(new ExportBatchUploadDefinitionAction());
		// A separate EditAllRecordsAction is created for each definition: upload definitions,
		// uploads and categories.
		this.grantDataAction(new EditAllRecordsAction( BatchUploadDefinition.DEFINITION ) );
		this.grantDataAction(new EditAllRecordsAction( BatchUpload.DEFINITION ) );
		this.grantDataAction(new EditAllRecordsAction( Category.DEFINITION ) );
		this.grantDataAction(new TranslateCategoryAction());


		// The same module instance becomes the parent of the category, region and supplier sub
		// modules and is later made the default module.
		VirtualSupplierMasterModule virtualSupplierMasterModule = new VirtualSupplierMasterModule();
		this.grantModule( virtualSupplierMasterModule , false );
		this.grantSubModule( new CategorySubModule( virtualSupplierMasterModule ) );
		//
		// Give access to Region and Supplier
		//
		this.grantSubModule( new RegionSubModule( virtualSupplierMasterModule ) );
		this.grantSubModule( new SupplierSubModule( virtualSupplierMasterModule ) );
		//
		// Config
		AdministrationModule admin = new AdministrationModule();
		// The batch upload sub modules hang off a fresh administration module, which, unlike the
		// supplier master module, is not itself granted here.
		this.grantSubModule( new BatchUploadDefinitionSubModule( admin ) );
		this.grantSubModule( new BatchUploadSubModule( admin ) );
		
		this.setDefaultModule( virtualSupplierMasterModule );
	}
	/**
	 * Returns false for any user, so no user qualifies for this role through dynamic membership.
	 */
	@Override
	public boolean isDynamicMember( ApplicationUser user )
	{
		return false;
	}
	
	/**
	 * Adds an all-suppliers row-level query, plus base queries by record state, data source,
	 * master mapping and pending status.
	 */
	private void grantSupplierQueries()
	{
	    
        ObjectQuery<Supplier> allSuppliers = Supplier.select().orderBy(Supplier.COMPANY_NAME);
        allSuppliers.setName( Message.ALL_OBJECTS.args( Supplier.DEFINITION.getPlural() ) );
        this.setRowLevelSecurity( allSuppliers );

        // Record state 1 is labelled deleted and shows logically deleted rows; state 3, below, is
        // labelled duplicates and hides them.
        ObjectQuery<Supplier> deleted = Supplier.select()
                .where( Supplier.RECORD_STATE.isEqualTo( 1 ) ).orderBy( Supplier.COMPANY_NAME );
        deleted.setName( Message.DELETED );
        deleted.setShowLogicalDeletes( true );
        this.addBaseQuery( deleted );

        ObjectQuery<Supplier> duplicates = Supplier.select()
                .where( Supplier.RECORD_STATE.isEqualTo( 3 ) ).orderBy( Supplier.COMPANY_NAME );
        duplicates.setName( MessageVSM.DUPLICATES );
        duplicates.setShowLogicalDeletes( false );
        this.addBaseQuery( duplicates );

        // One data source name drives both the master data query and the unmapped query, so
        // changing it moves rows between the two.
        final String dataSourceName = "Master";
        
        ObjectQuery<Supplier> masterData = Supplier.select()
                .where( Supplier.dataSource().name().isEqualTo( dataSourceName ) ).orderBy( Supplier.COMPANY_NAME );

        masterData.setName( MessageVSM.MASTER_DATA );
        this.addBaseQuery( masterData );

        // Suppliers with no data source at all are listed as manually entered.
        ObjectQuery<Supplier> manuallyEntered = Supplier.select().where( Supplier.DATA_SOURCE.isNull() ).orderBy( Supplier.COMPANY_NAME );
        manuallyEntered.setName( MessageVSM.MANUALLY_ENTERED );
        this.addBaseQuery( manuallyEntered );

        // Unmapped means no master record and either no data source or a data source not named
        // Master. For example, a supplier from source "Legacy" with no master record matches, but
        // one from Master does not.
        ObjectQuery<Supplier> unmapped = Supplier.select()
                .where( Supplier.MASTER_RECORD.isNull().and( Supplier.DATA_SOURCE.isNull().or( Supplier.dataSource().name().isNotEqualTo( dataSourceName ) ) ) )
                .orderBy( Supplier.COMPANY_NAME );
        unmapped.setName( MessageVSM.UNMASTERED_DATA );
        this.addBaseQuery( unmapped );

        // Pending suppliers are narrowed to those whose assigned user equals
        // RuntimeParameter.USER, a runtime parameter rather than a fixed user.
        ObjectQuery<Supplier> pendingSuppliers = Supplier.select()
                .where( Supplier.STATUS.isEqualTo( "Pending" ) )
                .and( Supplier.ASSIGNED_USER.isEqualTo( RuntimeParameter.USER ) )
                .orderBy( Supplier.COMPANY_NAME );
        pendingSuppliers.setName( MessageVSM.PENDING_REVIEW );
        this.addBaseQuery( pendingSuppliers );
	}
}
