/*
 * Stand-in for the in-house sync library (VSM sync DTOs), written from its callers:
 * app.mdm.datasyncserver.RegionDTOBuilder.
 */
package com.melnenix.vsm.sync.dto;

import java.util.Date;

/**
 * A region as sent to the subscribers of the data sync.
 */
public class RegionDTO extends I18nDTO
{
    private String _action;
    private Long _id;
    private String _code;
    private String _name;
    private String _vsmId;
    private String _dataSource;
    private String _parentVsmId;
    private String _parentCode;
    private Long _parentId;
    private String _createdBy;
    private Date _createdOn;
    private String _updatedBy;
    private Date _updatedOn;

    public String getAction()
    {
        return _action;
    }

    public void setAction(String action)
    {
        _action = action;
    }

    public Long getId()
    {
        return _id;
    }

    public void setId(Long id)
    {
        _id = id;
    }

    public String getCode()
    {
        return _code;
    }

    public void setCode(String code)
    {
        _code = code;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getVsmId()
    {
        return _vsmId;
    }

    public void setVsmId(String vsmId)
    {
        _vsmId = vsmId;
    }

    public String getDataSource()
    {
        return _dataSource;
    }

    public void setDataSource(String dataSource)
    {
        _dataSource = dataSource;
    }

    public String getParentVsmId()
    {
        return _parentVsmId;
    }

    public void setParentVsmId(String parentVsmId)
    {
        _parentVsmId = parentVsmId;
    }

    public String getParentCode()
    {
        return _parentCode;
    }

    public void setParentCode(String parentCode)
    {
        _parentCode = parentCode;
    }

    public Long getParentId()
    {
        return _parentId;
    }

    public void setParentId(Long parentId)
    {
        _parentId = parentId;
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
