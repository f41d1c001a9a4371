package com.jalvolio.app.gateway.org;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.org.OrganizationDetail;
import com.jalvolio.service.AbstractFormService;

import java.util.ArrayList;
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

}
