package com.jalvolio.model.mdm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Date;

/**
 * An entry of the data-sync server's audit trail: an entity sent to a target client, with its
 * status, retries and message.
 */
public class DataSyncAuditRecord extends Persistent {

	/** Constructor */
	protected DataSyncAuditRecord() {
	}

	/**
	 * Resolved when the class loads. Every Attribute constant below reads from it, so it must stay
	 * declared above them, because static fields initialise in source order.
	 */
	public static final BusinessObjectDefinition<DataSyncAuditRecord> DEFINITION = (BusinessObjectDefinition<DataSyncAuditRecord>) MetadataManager
			.getInstance().getType("com.jalvolio.model.mdm.DataSyncAuditRecord");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getENTITY_ID()} */
	public static final Attribute _ENTITY__ID = DEFINITION.getAttribute("_ENTITY_ID");

	/** Attribute for the persistent field {@link #getENTITY_TYPE()} */
	public static final Attribute _ENTITY__TYPE = DEFINITION.getAttribute("_ENTITY_TYPE");

	/** Attribute for the persistent field {@link #getTARGET_CLIENT()} */
	public static final Attribute _TARGET__CLIENT = DEFINITION.getAttribute("_TARGET_CLIENT");

	/** Attribute for the persistent field {@link #getSTATUS()} */
	public static final Attribute _STATUS = DEFINITION.getAttribute("_STATUS");

	/** Attribute for the persistent field {@link #getRETRIES()} */
	public static final Attribute _RETRIES = DEFINITION.getAttribute("_RETRIES");

	/** Attribute for the persistent field {@link #getCREATED()} */
	public static final Attribute _CREATED = DEFINITION.getAttribute("_CREATED");

	/** Attribute for the persistent field {@link #getLAST_MODIFIED()} */
	public static final Attribute _LAST__MODIFIED = DEFINITION.getAttribute("_LAST_MODIFIED");

	/** Attribute for the persistent field {@link #getMESSAGE()} */
	public static final Attribute _MESSAGE = DEFINITION.getAttribute("_MESSAGE");

	/** Field stored in the attribute {@link #ID} */
	private Long _id;

	/** Get the value of the persistent field stored in the attribute {@link #ID} */
	public Long getId() {
		return _id;
	}

	/** Set the value of the persistent field stored in the attribute {@link #ID} */
	public void setId(final Long id) {
		_id = id;
	}

	/** Get the value of the persistent field stored in the attribute {@link #_ENTITY__ID} */
	public String getENTITY_ID() {
		return (String) getValue(_ENTITY__ID, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #_ENTITY__TYPE} */
	public String getENTITY_TYPE() {
		return (String) getValue(_ENTITY__TYPE, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #_TARGET__CLIENT} */
	public String getTARGET_CLIENT() {
		return (String) getValue(_TARGET__CLIENT, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #_STATUS} */
	public String getSTATUS() {
		return (String) getValue(_STATUS, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #_RETRIES} */
	public Integer getRETRIES() {
		return (Integer) getValue(_RETRIES, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #_CREATED} */
	public Date getCREATED() {
		return (Date) getValue(_CREATED, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #_LAST__MODIFIED} */
	public Date getLAST_MODIFIED() {
		return (Date) getValue(_LAST__MODIFIED, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #_MESSAGE} */
	public String getMESSAGE() {
		return (String) getValue(_MESSAGE, false);
	}

	/** Start a query on DataSyncAuditRecord */
	public static ObjectQuery<DataSyncAuditRecord> select() {
		return new ObjectQuery<DataSyncAuditRecord>(DEFINITION);
	}
}
