package com.jalvolio.app.gateway.org;

import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.org.OrganizationDetail;
import com.jalvolio.or.Persistent;
import com.jalvolio.service.AbstractFormService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrganizationFormService extends AbstractFormService
{
	public OrganizationFormService()
	{
		super(Organization.DEFINITION);
	}

	/**
	 * The organization's detail belongs to it: its values are set on it rather than looked up.
	 */
	protected List getDependentEntities()
	{
		List<BusinessObjectDefinition> entities = new ArrayList<BusinessObjectDefinition>();
		entities.add(OrganizationDetail.DEFINITION);
		return entities;
	}

	/**
	 * A new organization gets its detail before the objects its detail refers to (country, state)
	 * are set on it.
	 */
	protected Object processParentEntity(HashMap attributesOfEntity, BusinessObjectDefinition entityDefinition, Persistent object, HashMap updateValuesByAttributeName, boolean createEntity) throws RMException
	{
		Organization organization = (Organization) object;
		if (organization.getOrganizationDetail() == null)
		{
			organization.setOrganizationDetail(new OrganizationDetail());
		}
		return super.processParentEntity(attributesOfEntity, entityDefinition, object, updateValuesByAttributeName, createEntity);
	}

	/**
	 * A new organization gets its detail before the values are set on it, as OrganizationForm
	 * gives it one.
	 */
	protected void populateObject(Persistent object, HashMap updateValuesByAttributeName, boolean shouldUpdateDatasetProperties) throws RMException
	{
		Organization organization = (Organization) object;
		if (organization.getOrganizationDetail() == null)
		{
			organization.setOrganizationDetail(new OrganizationDetail());
		}
		super.populateObject(object, updateValuesByAttributeName, shouldUpdateDatasetProperties);
	}

}
