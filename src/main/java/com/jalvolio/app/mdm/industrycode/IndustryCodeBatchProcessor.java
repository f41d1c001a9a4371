package com.jalvolio.app.mdm.industrycode;

import com.jalvolio.batch.generic.GenericInsertUpdateBatchProcessor;
import com.jalvolio.exception.UploadException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.mdm.IndustryCode;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.util.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class performs the actual business logic related to uploading industry code batch file in
 * the system. The general process of importing codes is as follows:
 * 
 * 1. Upload file with list of NAICS codes and list of SIC codes
 *   a. Setup codes with basic information such code value, code name, etc
 * 2. Go through list again
 *   a. Update codes with parent information
 *   b. Update codes with level
 */
public class IndustryCodeBatchProcessor extends GenericInsertUpdateBatchProcessor
{
    public Message getName()
    {
        return MessageVSM.INDUSTRY_CODE_BATCH_PROCESSOR;
    }

    public BusinessObjectDefinition getBusinessObjectDefinition()
    {
        return IndustryCode.DEFINITION;
    }

    /**
     * The codes are found by their code and given their name, description and type (NAICS or
     * SIC); parents and levels follow from the codes.
     */
    public List<BatchUploadColumnDefinition> getDefaultColumns()
    {
        List<BatchUploadColumnDefinition> columns = new ArrayList<BatchUploadColumnDefinition>();
        addColumn(columns, "Code", IndustryCode.CODE, "lookup");
        addColumn(columns, "Name", IndustryCode.NAME);
        addColumn(columns, "Description", IndustryCode.DESCRIPTION);
        addColumn(columns, "Type", IndustryCode.TYPE);
        return columns;
    }

    public void upload(BatchUpload batchUpload) throws UploadException
    {
        // The base class inserts or updates the uploaded rows first, so the parent and level pass
        // below sees the codes from this file as well as the existing ones.
        super.upload(batchUpload);

        try
        {
            // now try to update all parents properly
            updateParents();
        }
        catch (PersistenceException pe)
        {
            // Persistence failures in the parent pass are reported as upload failures, with the
            // original exception wrapped.
            throw new UploadException(pe);
        }
    }

    /**
     * This method will run through and update all of the parents/levels of the industry codes.
     */
    private static void updateParents() throws PersistenceException
    {
        // we need to build a collection of all the industry codes that need
        // to be processed. We need to hold these in a map by code so we can
        // lookup.
        Map<String,IndustryCode> industryCodesByCode = new HashMap<String,IndustryCode>();

        // go through the list and update parents
        for (IndustryCode industryCode : IndustryCode.select().execute())
        {
            String code = industryCode.getCode();
            industryCodesByCode.put(code,industryCode);
            
            // if this code fits the pattern 'x-y', break it down into
            // its individual codes
            int index = code.indexOf("-");
            if (index != -1)
            {
                try
                {
                    // A range code such as "31-33" is also mapped under "31", "32" and "33", so a
                    // child like "321" finds the range code as its parent. If the end is smaller
                    // than the start, nothing extra is mapped.
                    int start = Integer.parseInt(code.substring(0,index).trim());
                    int end = Integer.parseInt(code.substring(index+1).trim());
                    for (int intCode = start; intCode <= end; intCode++)
                    {
                        industryCodesByCode.put("" + intCode,industryCode);
                    }
                }
                catch (Throwable t)
                {
                    // not a numeric range; only the code itself is mapped
                }
            }
        }

        PersistenceService ps = PersistenceService.getInstance();
        // A range code appears here once for each number it covers, so it is processed several
        // times. Each write below happens only when a value actually differs.
        for (IndustryCode industryCode : industryCodesByCode.values())
        {
            // if its parent is wrong (or does not even exist)
            IndustryCode parent = getParent(industryCodesByCode,industryCode);
            if (!ObjectUtil.equals(industryCode.getParent(),parent))
            {
                industryCode.setParent(parent);
                ps.saveOrUpdate(industryCode);
            }

            // collect the chain of parents, topmost first
            List<IndustryCode> parents = new ArrayList<IndustryCode>();
            // keep going up the chain
            while (parent != null)
            {
                // Inserting at the front keeps the topmost ancestor at index 0, which becomes
                // level1.
                parents.add(0,parent);
                // look up the parent of this one
                parent = getParent(industryCodesByCode,parent);
            }

            // level is one more than the number of parents
            int level = parents.size() + 1;
            // if the level is wrong, then update
            if (!ObjectUtil.equals(industryCode.getLevel(),Integer.valueOf(level)))
            {
                // For "3111" with parents "311" and "31", the chain has two entries and the level
                // is 3. A two-character root gets level 1.
                industryCode.setLevel(level);
                ps.saveOrUpdate(industryCode);
            }
            
            // now lets loop thru the parents
            int numParents = parents.size();
            // Only the attributes level1 to level9 are filled, so ancestors beyond the ninth are
            // dropped.
            for (int i = 0; i < Math.min(numParents,9); i++)
            {
                // this will use attributes level1-9
                String parentAttributeName = "level" + (i+1);
                IndustryCode existingParent = (IndustryCode)industryCode.getValue(parentAttributeName);
                IndustryCode newParent = parents.get(i);
                
                if (!ObjectUtil.equals(existingParent,newParent))
                {
                    industryCode.setValue(parentAttributeName,newParent);
                    ps.saveOrUpdate(industryCode);
                }
            }
            // now clear out any levels that we do not need
            for (int i=numParents; i <= 9; i++)
            {
                String parentAttributeName = "level" + (i+1);
                // Slots above the chain are cleared, and only slots that are not already null
                // cause a save.
                if (industryCode.getValue(parentAttributeName) != null)
                {
                    industryCode.setValue(parentAttributeName,null);
                    ps.saveOrUpdate(industryCode);
                }
            }
        }

        // All saves of this pass are committed together once every code has been processed.
        ps.commit();
    }

    /**
     * This method looks up the parent code for the industry code.
     */
    private static IndustryCode getParent(Map<String,IndustryCode> industryCodesByCode,
                                          IndustryCode industryCode)
    {
        String code = industryCode.getCode();
        IndustryCode parent = null;
        // Codes of one or two characters never have a parent. Otherwise the parent is the code
        // without its last character, so "3111" gives "311". If no code or range maps to that
        // string, the parent is null.
        if (code.length() > 2)
        {
            String parentCode = code.substring(0,code.length() - 1);
            parent = industryCodesByCode.get(parentCode);
        }
        return parent;
    }

}
