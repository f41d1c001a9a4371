/*
 * Stand-in for the in-house sync library (VSM sync DTOs), written from its callers:
 * app.mdm.datasyncserver.UserGroupDTOBuilder.
 */
package com.melnenix.vsm.sync.dto;

import java.util.Date;

/**
 * A user group as sent to the subscribers of the data sync.
 */
public class UserGroupDTO
{
    private String _uuId;
    private String _remoteId;
    private String _groupName;
    private String _description;
    private Boolean _external;
    private String _suiteApp;
    private Boolean _deleted;
    private String _createdBy;
    private Date _createdOn;
    private String _updatedBy;
    private Date _updatedOn;

    public String getUuId()
    {
        return _uuId;
    }

    public void setUuId(String uuId)
    {
        _uuId = uuId;
    }

    public String getRemoteId()
    {
        return _remoteId;
    }

    public void setRemoteId(String remoteId)
    {
        _remoteId = remoteId;
    }

    public String getGroupName()
    {
        return _groupName;
    }

    public void setGroupName(String groupName)
    {
        _groupName = groupName;
    }

    public String getDescription()
    {
        return _description;
    }

    public void setDescription(String description)
    {
        _description = description;
    }

    public Boolean getExternal()
    {
        return _external;
    }

    public void setExternal(Boolean external)
    {
        _external = external;
    }

    public String getSuiteApp()
    {
        return _suiteApp;
    }

    public void setSuiteApp(String suiteApp)
    {
        _suiteApp = suiteApp;
    }

    public Boolean getDeleted()
    {
        return _deleted;
    }

    public void setDeleted(Boolean deleted)
    {
        _deleted = deleted;
    }

    public String getCreatedBy()
    {
        return _createdBy;
    }

    public void setCreatedBy(String createdBy)
    {
        _createdBy = createdBy;
    }

    public Date getCreatedOn()
    {
        return _createdOn;
    }

    public void setCreatedOn(Date createdOn)
    {
        _createdOn = createdOn;
    }

    public String getUpdatedBy()
    {
        return _updatedBy;
    }

    public void setUpdatedBy(String updatedBy)
    {
        _updatedBy = updatedBy;
    }

    public Date getUpdatedOn()
    {
        return _updatedOn;
    }

    public void setUpdatedOn(Date updatedOn)
    {
        _updatedOn = updatedOn;
    }
}
