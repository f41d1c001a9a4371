package com.jalvolio.app.mdm.datasyncserver.admin;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.Country;
import com.jalvolio.model.Region;
import com.jalvolio.model.State;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.table.BaseTable;
import com.melnenix.vsm.sync.dto.CategoryDTO;
import com.melnenix.vsm.sync.dto.CountryDTO;
import com.melnenix.vsm.sync.dto.OrganizationDTO;
import com.melnenix.vsm.sync.dto.RegionDTO;
import com.melnenix.vsm.sync.dto.StateDTO;
import com.melnenix.vsm.sync.dto.SupplierOrganizationDTO;
import com.melnenix.vsm.sync.dto.UserDTO;
import com.melnenix.vsm.sync.dto.UserGroupDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the business object a data sync record is about: its entity type is the class of the DTO
 * sent, its entity id the id the sync service was given, whose first part (before a '|') is the
 * key of the object.
 */
class DataSourceSyncHelper
{
	private static final DataSourceSyncHelper s_instance = new DataSourceSyncHelper();

	private final Map<String, BusinessObjectDefinition<? extends Persistent>> _definitions = new HashMap<String, BusinessObjectDefinition<? extends Persistent>>();

	private DataSourceSyncHelper()
	{
		_definitions.put(UserDTO.class.getName(), ApplicationUser.DEFINITION);
		_definitions.put(UserGroupDTO.class.getName(), AdfGroup.DEFINITION);
		_definitions.put(StateDTO.class.getName(), State.DEFINITION);
		_definitions.put(CountryDTO.class.getName(), Country.DEFINITION);
		_definitions.put(RegionDTO.class.getName(), Region.DEFINITION);
		_definitions.put(CategoryDTO.class.getName(), Category.DEFINITION);
		_definitions.put(SupplierOrganizationDTO.class.getName(), Supplier.DEFINITION);
		_definitions.put(OrganizationDTO.class.getName(), Organization.DEFINITION);
	}

	static DataSourceSyncHelper getInstance()
	{
		return s_instance;
	}

	/**
	 * Returns the business object of the data sync record (active or audit) of a row of a table.
	 *
	 * @throws NoSuchObjectException if the object does not exist or its type is unknown
	 */
	Persistent getEntity(BaseTable table, int row) throws NoSuchObjectException
	{
		Persistent record = table.getObject(row);
		String type = (String) record.getValue("_ENTITY_TYPE");
		String id = (String) record.getValue("_ENTITY_ID");
		BusinessObjectDefinition<? extends Persistent> definition = _definitions.get(type);
		if (definition == null)
		{
			throw new NoSuchObjectException(Persistent.class, type + "[" + id + "]");
		}
		return definition.findByKey(id.split("\\|")[0]);
	}
}
