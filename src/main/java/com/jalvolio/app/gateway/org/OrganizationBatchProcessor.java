/*
 * Validates and normalizes each row of an organization batch upload before the generic
 * insert/update processor applies it. The default columns set which attribute full names appear as
 * keys in the lookup and update maps. validateCreateOrUpdate first normalizes blank and {NULL}
 * cells and then resolves the parent by code. It works out whether the row is a top-level
 * organization, uses that to keep or drop the modules column, and finally replaces the country and
 * state text with a country code and a state id. Problems are collected and thrown together as one
 * ValidationException.
 */
package com.jalvolio.app.gateway.org;

import com.jalvolio.batch.generic.GenericInsertUpdateBatchProcessor;
import com.jalvolio.config.property.system.Sourcing;
import com.jalvolio.config.property.system.SourcingVisibilityModuleEnum;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.mdm.Country;
import com.jalvolio.model.mdm.State;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.org.OrganizationDetail;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganizationBatchProcessor
	extends GenericInsertUpdateBatchProcessor
{
	/**
	 * Matched case-insensitively after trimming, so a cell of " {null} " also clears the field; on
	 * create the sentinel likewise yields null.
	 */
	final static String NULL_VALUE = "{NULL}";
	
	/**
	 * These keys must equal the full names of the attributes registered in getDefaultColumns,
	 * which is why country and state are built with the same append paths used there; with a
	 * mismatch, the map lookups below would find nothing.
	 */
	final static String s_parentKey = Organization.parent().code().getFullName();
	final static String s_modulesKey = Organization.organizationDetail().organizationModule().getFullName();
	final static String s_countryKey = Organization.organizationDetail().append(OrganizationDetail.country().countryCode()).getFullName();
	final static String s_stateKey = Organization.organizationDetail().append(OrganizationDetail.state().id()).getFullName();
	
	@Override
	public Message getName()
	{
		return MessageVSM.ORGANIZATION_BATCH_PROCESSOR;
	}

	@Override
	public BusinessObjectDefinition getBusinessObjectDefinition()
	{
		return Organization.DEFINITION;
	}

	private void addColumn(List<BatchUploadColumnDefinition> columns, Attribute attribute)
	{		
		addColumn(columns, attribute.getFormLabel().getTranslatedText(), attribute);
	}

	@Override
	public List<BatchUploadColumnDefinition> getDefaultColumns()
	{
		List<BatchUploadColumnDefinition> columns = new ArrayList<>();
		addColumn(columns, "* ".concat(Organization.CODE.getFormLabel().getTranslatedText()), Organization.CODE, "lookup");
		addColumn(columns, "* ".concat(Organization.NAME.getFormLabel().getTranslatedText()), Organization.NAME);
		addColumn(columns, Organization.DESCRIPTION);
		addColumn(columns, Organization.parent().getFormLabel().getTranslatedText(), Organization.parent().code());
		addColumn(columns, Organization.organizationDetail().additionalCode());
		addColumn(columns, Organization.organizationDetail().email());
		addColumn(columns, Organization.organizationDetail().homePage());
		addColumn(columns, Organization.organizationDetail().phone());
		addColumn(columns, Organization.organizationDetail().fax());
		addColumn(columns, Organization.organizationDetail().addressLine1());
		addColumn(columns, Organization.organizationDetail().addressLine2());
		addColumn(columns, Organization.organizationDetail().city());
		addColumn(columns, Message.STATE.getTranslatedText(), Organization.organizationDetail().append(OrganizationDetail.state().id()));
		addColumn(columns, Organization.organizationDetail().zip());
		addColumn(columns, Message.COUNTRY.getTranslatedText(), Organization.organizationDetail().append(OrganizationDetail.country().countryCode()));
		addColumn(columns, Organization.organizationDetail().poBoxNumber());
		addColumn(columns, Organization.organizationDetail().poCity());
		addColumn(columns, Organization.organizationDetail().poZip());
		addColumn(columns, Sourcing.getDisplayNameBasedOnCode("ESP") + " " + MessageVSM.SOURCING_MODULES.getUnTranslatedText(), Organization.organizationDetail().organizationModule());
		
		return columns;
	}
	
	/**
	 * Builds an AND of equality tests, one per lookup attribute, against the row's lookup values.
	 * It returns the organization only when exactly one matches; zero or several matches both give
	 * null.
	 */
	private Organization findObject(Map<String, Object> lookupMap)
	{
		Organization org = null;
		
		Expression exp = null;
		for (Attribute attribute : getLookupAttributes())
		{
			Expression subExp = attribute.isEqualTo(lookupMap.get(attribute.getFullName()));
			if (exp == null)
			{
				exp = subExp;
			}
			else
			{
				exp = exp.and(subExp);
			}
		}
		
		ObjectList<Organization> orgs = Organization.select().where(exp).execute();
		if (orgs.size() == 1)
		{
			org = orgs.get(0);
		}
		
		return org;
	}
	
	/**
	 * Removals are gathered in keysToRemove and applied after the loop, because removing through
	 * the key set while iterating it would throw ConcurrentModificationException; replacing the
	 * value of an existing key does not. Example: on update a blank email cell is removed so the
	 * stored email stays, on create it becomes null, and {NULL} becomes null in both cases.
	 */
	private void handleEmptyColumns(boolean isUpdate)
	{
		Map<String, Object> valueMap = this.getUpdateValuesByAttributeName();
		
		List<String> keysToRemove = new ArrayList<>();
		
		for (String key : valueMap.keySet())
		{
			Object value = valueMap.get(key);
			String trimValue = (value == null) ? null : String.valueOf(value).trim();
			
			// If there is no value, depending on whether it was an update or a create,
			// we will either remove the value from the map (update - don't set empty value)
			// or set the value to null (create)
			if (StringUtil.isEmptyString(trimValue))
			{
				if (isUpdate)
				{
					keysToRemove.add(key);
				}
				else
				{
					valueMap.put(key, null);
				}
			}
			// However, there is an exception to this case.  A value may be explicitly cleared on update
			// by sending "{NULL}" in the column; the value is then set to null in the map
			// instead of being left unchanged.
			else if (trimValue.equalsIgnoreCase(NULL_VALUE))
			{
				valueMap.put(key, null);
			}
		}
		
		for (String keyToRemove : keysToRemove)
		{
			valueMap.remove(keyToRemove);
		}
	}
	
	@Override
	protected void validateCreateOrUpdate(int isCreateOrUpdate)
		throws RMException
	{
		super.validateCreateOrUpdate(isCreateOrUpdate);
		
		// 0 means create and 1 means update; any other value leaves both flags false and skips the
		// hierarchy checks.
		boolean isUpdate = (isCreateOrUpdate == 1);
		boolean isCreate = (isCreateOrUpdate == 0);
		
		// Must run before the maps are read below, so that the parent, modules, country and state
		// values already reflect the removed or nulled blanks.
		handleEmptyColumns(isUpdate);
		
		HashMap<String, Object> lookupMap = getLookupValuesByAttributeName();
		HashMap<String, Object> updateMap = getUpdateValuesByAttributeName();
		
		List<Message> errors = new ArrayList<>();

		// Ensure a valid parent is specified if we are specifying a value for column
		boolean parentSpecified = updateMap.containsKey(s_parentKey);
		// The containsKey above matters: after normalization a blank parent cell on update has
		// been removed, so the parent counts as unspecified. A {NULL} cell keeps the key with a
		// null value, so the parent counts as specified but empty.
		Object parentCodeValue = updateMap.get(s_parentKey);
		String parentCode = (parentCodeValue == null) ? null : String.valueOf(parentCodeValue);
		
		Organization parentOrg = null;

		// Only an exact single match on code is used as the parent; zero or several matches add an
		// error and leave parentOrg null.
		if (!StringUtil.isEmptyString(parentCode))
		{
			ObjectList<Organization> orgs = Organization.select().where(Organization.CODE.isEqualTo(parentCode)).execute();
			if (orgs.isEmpty())
			{
				errors.add(Message.NO_RELATED_OBJECTS_FOUND.args(Organization.DEFINITION.getName(), parentCode));
			}
			else if (orgs.size() > 1)
			{
				errors.add(Message.MORE_THAN_ONE_OBJECTS_FOUND.args(Organization.DEFINITION.getName(), parentCode));
			}
			else
			{
				parentOrg = orgs.get(0);
			}
		}
		
		// Defaults to true, which is also what an update keeps when findObject finds no unique
		// organization, since the checks below then do not run.
		boolean isTopLevel = true;
		
		if (isCreate)
		{
			if (parentOrg != null)
			{
				isTopLevel = false;
			}
		}
		if (isUpdate)
		{
			Organization org = findObject(lookupMap);
			if (org != null)
			{
				Organization origParent = org.getParent();
				isTopLevel = (origParent == null);
				// Example: B sits under A, whose ultimate parent is A. Moving B under C passes
				// only if C descends from A; clearing the parent with {NULL} leaves parentOrg null
				// and fails the same check.
				if (parentSpecified)
				{
					// New parent specified
					if (origParent != null)
					{
						isTopLevel = false;
						
						Organization origTop = origParent.getUltimateParent();
						if (parentOrg == null || !parentOrg.isDescendant(origTop))
						{
							errors.add(MessageVSM.ORGANIZATIONS_CANNOT_BE_MOVED_OUTSIDE_OF_THEIR_EXISTING_HIERARCHY);
						}
					}
					if (parentOrg != null)
					{
						isTopLevel = false;
						// A top-level organization that already has children may not be given a
						// parent, while a childless one may.
						if (origParent == null && org.getChildrenCount() > 0)
						{
							errors.add(MessageVSM.ORGANIZATIONS_CANNOT_BE_MOVED_OUTSIDE_OF_THEIR_EXISTING_HIERARCHY);
						}
						
						// Circular logic
						if (parentOrg.isDescendant(org))
						{
							// True when the new parent lies inside this organization's own
							// subtree, which would make a cycle.
							errors.add(MessageVSM.ERROR_CHILD_OBJECT_AS_PARENT.args(Organization.DEFINITION.getName()));
						}
					}
				}
			}
		}
		
		// At this point, we have figured out if it is a top level organization.
		
		// Modules are only kept for top level organizations when the sourcing application is installed;
		// otherwise any specified modules are dropped from the map.
		Object modulesValue = updateMap.get(s_modulesKey);
		String modules = (modulesValue == null) ? null : String.valueOf(modulesValue);
		if (!StringUtil.isEmptyString(modules))
		{
			// When kept, the module text is converted into stored values by
			// SourcingVisibilityModuleEnum.reverseTranslate; an empty modules cell skips this
			// block entirely.
			if (isTopLevel && SuiteApplicationsProperty.getInstance().isAppInstalled("ESP"))
			{
				updateMap.put(s_modulesKey, SourcingVisibilityModuleEnum.reverseTranslate(modules));
			}
			else
			{
				updateMap.remove(s_modulesKey);
			}
		}
		
		Object countryValue = updateMap.get(s_countryKey);
		String countryString = (countryValue == null) ? null : String.valueOf(countryValue);

		Object stateValue = updateMap.get(s_stateKey);
		String stateString = (stateValue == null) ? null : String.valueOf(stateValue);

		boolean countryExists = !StringUtil.isEmptyString(countryString);
		boolean stateExists = !StringUtil.isEmptyString(stateString);
		
		// Non-null check for country where state is non-null
		if (!countryExists && stateExists)
		{
			errors.add(MessageVSM.STATE_REQUIRES_COUNTRY.args(stateString));
		}
		
		Country country = null;
		try
		{
			// A found country is written back as the country's own code; a lookup failure is
			// recorded as an error so that later checks still run.
			country = Country.getCountry(countryString);
			if (country != null)
			{
				updateMap.put(s_countryKey, country.getCountryCode());
			}
		}
		catch(RMException e)
		{
			errors.add(e.getReason());
		}

		// If we found a country, look up the state within that country and map the column
		// to the state's ID.
		if (country != null)
		{
			State state = null;
			try
			{
				state = State.getState(country, stateString);
				if (state != null)
				{
					// The state column is replaced by the state's id as a string. When no country
					// is found, the state text is left unchanged; a state given without a country
					// has already been reported above.
					updateMap.put(s_stateKey, String.valueOf(state.getId()));
				}
			}
			catch(RMException e)
			{
				errors.add(e.getReason());
			}
		}
		
		// Every check above only adds to errors, so one row reports all of its problems at once.
		if (!errors.isEmpty())
		{
			throw new ValidationException(errors);
		}
	}
}
