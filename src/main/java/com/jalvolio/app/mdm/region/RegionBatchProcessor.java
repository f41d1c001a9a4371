/*
 * Batch processor that loads regions through the generic insert/update upload. After each upload
 * it recomputes every region's level and its level1 to level10 ancestor links from the parent
 * chain, saves the changes and commits once. If the upload definition asks for it, it then
 * rebuilds the full region search index. It supplies region-specific definition and upload forms,
 * and default columns for code, name and parent code.
 */
package com.jalvolio.app.mdm.region;

import com.jalvolio.app.admin.batchupload.BatchUploadForm;
import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionForm;
import com.jalvolio.app.mdm.search.RegionIndexBuilder;
import com.jalvolio.batch.generic.GenericInsertUpdateBatchProcessor;
import com.jalvolio.exception.UploadException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.mdm.BatchUploadDefinition;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.search.SearchException;
import com.jalvolio.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

public class RegionBatchProcessor extends GenericInsertUpdateBatchProcessor
{
    /**
     * Get the name of this processor.
     */
    public Message getName()
    {
        return MessageVSM.MASTER_DATA_BATCH_PROCESSOR.args(
                Region.DEFINITION.getName());
    }

    /**
     * Upload the given batch upload.
     */
    public void upload(BatchUpload batchUpload)
        throws UploadException
    {
        // The generic upload runs first; the hierarchy recalculation below then works on the
        // regions as they stand after it.
        super.upload(batchUpload);

        // Set on the definition object after the generic upload has returned.
        batchUpload.getUploadDefinition().setAutoCreateParentEntities(true);

        try
        {
            // Persistence failures in the recalculation are rethrown as UploadException, so the
            // index rebuild below is skipped when they occur.
            updateAncestors();
        }
        catch(PersistenceException e)
        {
            throw new UploadException(e);
        }

        if( ((BatchUploadDefinition)batchUpload.getUploadDefinition()).isCreateFullIndex() )
        {
            try
            {
        		RegionIndexBuilder regionIndexBuilder = new RegionIndexBuilder();
        		// Rebuilt only when the definition is a BatchUploadDefinition with the full-index
        		// flag set; the arguments passed here are null and false.
        		regionIndexBuilder.buildIndex(null, false);
            }
            catch( SearchException e )
            {
            	throw new UploadException( e );
            }
        }

    }

    /**
     * Update the ancestor links for all regions.
     */
    private static void updateAncestors()
        throws PersistenceException
    {
        PersistenceService ps = PersistenceService.getInstance();

        // Walks every region, not only the uploaded rows, so the hierarchy links are rebuilt
        // across the whole table on each upload.
        for( com.jalvolio.model.Region region: Region.select().execute() )
        {
            Region parent = (Region)region.getParent();

            List<Region> ancestors = new ArrayList<Region>();

            while( parent != null )
            {
                // Inserting at the front makes the list root-first. For C whose parent is B, whose
                // parent is root A, the list becomes [A, B].
                ancestors.add(0, parent);
                parent = (Region)parent.getParent();
            }

            // A root region gets level 1; in the example C gets level 3.
            int level = ancestors.size() + 1;
            if( !ObjectUtil.equals(region.getLevel(), level))
            {
                region.setLevel(level);
                (ps).saveOrUpdate(region);
            }

            {
                int numAncestors = ancestors.size();

                // Copies at most nine ancestors into level1..level9, root first, so in the example
                // level1 = A and level2 = B. A save is issued only when a link changes.
                for( int i = 0; i < Math.min(numAncestors, 9); i++ )
                {
                    String parentAttributeName = "level" + (i+1);

                    Region existingParent = (Region)region.getValue(parentAttributeName);
                    Region newParent = ancestors.get(i);

                    if( !ObjectUtil.equals(existingParent, newParent) )
                    {
                        region.setValue(parentAttributeName, newParent);
                        (ps).saveOrUpdate(region);
                    }
                }

                // Clears the attributes from level(numAncestors+1) through level10. In the example
                // that is level3 to level10. When there are more than eight ancestors this loop
                // does not run.
                for( int i = numAncestors; i <= 9; i++ )
                {
                    String parentAttributeName = "level" + (i+1);

                    if( region.getValue(parentAttributeName) != null )
                    {
                        region.setValue(parentAttributeName, null);
                        (ps).saveOrUpdate(region);
                    }
                }

            }
        }

        (ps).commit();
    }

    /**
     * Create a new upload definition options form for this batch processor.
     */
    public BatchUploadDefinitionForm createUploadDefinitionForm()
    {
        return new RegionBatchUploadDefinitionForm();
    }

    /**
     * Create a new form to select a file to upload for batch processing.
     */
    public BatchUploadForm createUploadForm()
    {
        return new RegionBatchUploadForm();
    }

    /**
     * Get the business object definition handled by this processor.
     */
    public BusinessObjectDefinition getBusinessObjectDefinition()
    {
        return Region.DEFINITION;
    }

    /**
     * Return the default column definitions for this processor.
     */
    public List<BatchUploadColumnDefinition> getDefaultColumns()
    {
        List<BatchUploadColumnDefinition> columns = new ArrayList<BatchUploadColumnDefinition>();
        // Code is added with the "lookup" flag; Name is a plain column. ParentCode is mapped to
        // the parent region's code.
        addColumn(columns, "Code", Region.CODE, "lookup");
        addColumn(columns, "Name", Region.NAME);
        addColumn(columns, "ParentCode", Region.parent().code());
        return columns;
    }
}
