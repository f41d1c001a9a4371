package com.jalvolio.app.admin.batchupload;

import com.jalvolio.batch.generic.ObjectBasedBatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Batch upload of groups: each row names a group, found by its name or created, and its
 * applications.
 */
public class GroupBatchProcessor extends ObjectBasedBatchProcessor
{
    @Override
    public Message getName()
    {
        return Message.GROUPS;
    }

    @Override
    public BusinessObjectDefinition getBusinessObjectDefinition()
    {
        return Group.DEFINITION;
    }

    @Override
    public List<BatchUploadColumnDefinition> getDefaultColumns()
    {
        List<BatchUploadColumnDefinition> columns = new ArrayList<BatchUploadColumnDefinition>();
        addColumn(columns, Message.NAME.getTranslatedText(), Group.NAME, "lookup");
        addColumn(columns, MessageAdministration.APPLICATIONS.getTranslatedText(), Group.APPLICATIONS);
        return columns;
    }

    /**
     * Places a new group under the root of the groups, as its form does, before saving it.
     */
    @Override
    protected String doCreateOrUpdate(Persistent object, int isCreateOrUpdate) throws RMException
    {
        if (isCreateOrUpdate == 0)
        {
            AdfGroup group = (AdfGroup) object;
            AdfGroup root = GroupManager.getInstance().getGroupRoot();
            group.setRef(root.getRef() + "." + group.getName());
            root.addChildren(group);
        }
        return super.doCreateOrUpdate(object, isCreateOrUpdate);
    }
}
