package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.attributes.BatchUploadDefinitionAttributes;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.util.StringUtil;
import com.jalvolio.xml.Element;
import com.jalvolio.xml.XMLDocument;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * BatchUploadDefinition business object: how files of one kind are uploaded: the business object
 * they hold, the processor that uploads them (the definition type), their layout and their columns.
 */
public class BatchUploadDefinition extends Persistent {

	/** Constructor */
	protected BatchUploadDefinition() {
	}

	public static final BusinessObjectDefinition<BatchUploadDefinition> DEFINITION = (BusinessObjectDefinition<BatchUploadDefinition>) MetadataManager
			.getInstance().getType("com.jalvolio.model.BatchUploadDefinition");

	/** Attributes of com.jalvolio.model.BatchUploadDefinition */
	private static final BatchUploadDefinitionAttributes ATTRIBUTES = new BatchUploadDefinitionAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getDefinitionName()} */
	public static final Attribute DEFINITION_NAME = DEFINITION.getAttribute("definitionName");

	/** Attribute for the persistent field {@link #getDefinitionType()} */
	public static final Attribute DEFINITION_TYPE = DEFINITION.getAttribute("definitionType");

	/** Attribute for the persistent field {@link #getObjectClassName()} */
	public static final Attribute OBJECT_CLASS_NAME = DEFINITION.getAttribute("objectClassName");

	/** Attribute for the persistent field {@link #getDataSource()} */
	public static final Attribute DATA_SOURCE = DEFINITION.getAttribute("dataSource");

	/** Attribute for the persistent field {@link #isFixedWidth()} */
	public static final Attribute FIXED_WIDTH = DEFINITION.getAttribute("fixedWidth");

	/** Attribute for the persistent field {@link #isPositional()} */
	public static final Attribute POSITIONAL = DEFINITION.getAttribute("positional");

	/** Attribute for the persistent field {@link #isAutoCreateParentEntities()} */
	public static final Attribute AUTO_CREATE_PARENT_ENTITIES = DEFINITION.getAttribute("autoCreateParentEntities");

	/** Attribute for the persistent field {@link #isSkipRequiredFieldsValidation()} */
	public static final Attribute SKIP_REQUIRED_FIELDS_VALIDATION = DEFINITION.getAttribute("skipRequiredFieldsValidation");

	/** Attribute for the persistent field {@link #getAdditionalParameters()} */
	public static final Attribute ADDITIONAL_PARAMETERS = DEFINITION.getAttribute("additionalParameters");

	/** Attribute for the persistent field {@link #getColumnDefinitions()} */
	public static final Attribute COLUMN_DEFINITIONS = DEFINITION.getAttribute("columnDefinitions");

	/** Attribute for the persistent field {@link #getCreatedBy()} */
	public static final Attribute CREATED_BY = DEFINITION.getAttribute("createdBy");

	/** Attribute for the persistent field {@link #getCreationDate()} */
	public static final Attribute CREATION_DATE = DEFINITION.getAttribute("creationDate");

	/** Attribute for the persistent field {@link #getModifiedBy()} */
	public static final Attribute MODIFIED_BY = DEFINITION.getAttribute("modifiedBy");

	/** Attribute for the persistent field {@link #getModificationDate()} */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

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

	/** Get the value of the persistent field stored in the attribute {@link #DEFINITION_NAME} */
	public String getDefinitionName() {
		return (String) getValue(DEFINITION_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DEFINITION_NAME} */
	public void setDefinitionName(final String definitionName) {
		setValue(DEFINITION_NAME, definitionName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DEFINITION_TYPE} */
	public String getDefinitionType() {
		return (String) getValue(DEFINITION_TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DEFINITION_TYPE} */
	public void setDefinitionType(final String definitionType) {
		setValue(DEFINITION_TYPE, definitionType, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OBJECT_CLASS_NAME} */
	public String getObjectClassName() {
		return (String) getValue(OBJECT_CLASS_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OBJECT_CLASS_NAME} */
	public void setObjectClassName(final String objectClassName) {
		setValue(OBJECT_CLASS_NAME, objectClassName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #DATA_SOURCE} */
	public DataSource getDataSource() {
		return (DataSource) getValue(DATA_SOURCE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #DATA_SOURCE} */
	public void setDataSource(final DataSource dataSource) {
		setValue(DATA_SOURCE, dataSource, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #FIXED_WIDTH} */
	public Boolean isFixedWidth() {
		return (Boolean) getValue(FIXED_WIDTH, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #FIXED_WIDTH} */
	public void setFixedWidth(final Boolean fixedWidth) {
		setValue(FIXED_WIDTH, fixedWidth, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #POSITIONAL} */
	public Boolean isPositional() {
		return (Boolean) getValue(POSITIONAL, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #POSITIONAL} */
	public void setPositional(final Boolean positional) {
		setValue(POSITIONAL, positional, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #AUTO_CREATE_PARENT_ENTITIES} */
	public Boolean isAutoCreateParentEntities() {
		return (Boolean) getValue(AUTO_CREATE_PARENT_ENTITIES, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #AUTO_CREATE_PARENT_ENTITIES} */
	public void setAutoCreateParentEntities(final Boolean autoCreateParentEntities) {
		setValue(AUTO_CREATE_PARENT_ENTITIES, autoCreateParentEntities, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SKIP_REQUIRED_FIELDS_VALIDATION} */
	public Boolean isSkipRequiredFieldsValidation() {
		return (Boolean) getValue(SKIP_REQUIRED_FIELDS_VALIDATION, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SKIP_REQUIRED_FIELDS_VALIDATION} */
	public void setSkipRequiredFieldsValidation(final Boolean skipRequiredFieldsValidation) {
		setValue(SKIP_REQUIRED_FIELDS_VALIDATION, skipRequiredFieldsValidation, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #ADDITIONAL_PARAMETERS} */
	public String getAdditionalParameters() {
		return (String) getValue(ADDITIONAL_PARAMETERS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #ADDITIONAL_PARAMETERS} */
	public void setAdditionalParameters(final String additionalParameters) {
		setValue(ADDITIONAL_PARAMETERS, additionalParameters, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #COLUMN_DEFINITIONS} */
	@SuppressWarnings("unchecked")
	public Set<BatchUploadColumnDefinition> getColumnDefinitions() {
		return (Set<BatchUploadColumnDefinition>) getValue(COLUMN_DEFINITIONS, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATED_BY} */
	public ApplicationUser getCreatedBy() {
		return (ApplicationUser) getValue(CREATED_BY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATED_BY} */
	public void setCreatedBy(final ApplicationUser createdBy) {
		setValue(CREATED_BY, createdBy, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public Date getCreationDate() {
		return (Date) getValue(CREATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATION_DATE} */
	public void setCreationDate(final Date creationDate) {
		setValue(CREATION_DATE, creationDate, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFIED_BY} */
	public ApplicationUser getModifiedBy() {
		return (ApplicationUser) getValue(MODIFIED_BY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFIED_BY} */
	public void setModifiedBy(final ApplicationUser modifiedBy) {
		setValue(MODIFIED_BY, modifiedBy, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public Date getModificationDate() {
		return (Date) getValue(MODIFICATION_DATE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #MODIFICATION_DATE} */
	public void setModificationDate(final Date modificationDate) {
		setValue(MODIFICATION_DATE, modificationDate, false);
	}

	/** Get the attributes for navigating through the 'createdBy' association */
	public static ApplicationUserAttributes createdBy() {
		return ATTRIBUTES.createdBy();
	}

	/** Get the attributes for navigating through the 'modifiedBy' association */
	public static ApplicationUserAttributes modifiedBy() {
		return ATTRIBUTES.modifiedBy();
	}

	/** Start a query on BatchUploadDefinition */
	public static ObjectQuery<BatchUploadDefinition> select() {
		return new ObjectQuery<BatchUploadDefinition>(DEFINITION);
	}

	/** Find one BatchUploadDefinition by its key, including a logically deleted one */
	public static BatchUploadDefinition findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/** Set the value of the persistent field stored in the attribute {@link #COLUMN_DEFINITIONS} */
	public void setColumnDefinitions(final Set<BatchUploadColumnDefinition> columnDefinitions) {
		setValue(COLUMN_DEFINITIONS, columnDefinitions, false);
	}

	/**
	 * Returns the additional parameters of the processor, which the definition keeps separated by
	 * commas; the first one is the format of the dates in the files.
	 * 
	 * @return the parameters, empty if there are none
	 */
	public List<String> getAdditionalParametersList() {
		return StringUtil.toList(getAdditionalParameters());
	}

	/**
	 * Shows the definition by its name.
	 */
	@Override
	public String toDisplay() {
		return getDefinitionName();
	}

	/**
	 * Returns the definition as XML, for exporting it: an element "batchUploadDefinition" with an
	 * attribute per field and an element "columnDefinition" per column, in the order of their
	 * positions.
	 * 
	 * @return the XML text
	 */
	public String toXML() {
		XMLDocument document = new XMLDocument();
		Element root = document.getRoot();
		root.setName("batchUploadDefinition");
		setXMLAttribute(root, DEFINITION_NAME, getDefinitionName());
		setXMLAttribute(root, DEFINITION_TYPE, getDefinitionType());
		setXMLAttribute(root, OBJECT_CLASS_NAME, getObjectClassName());
		setXMLAttribute(root, DATA_SOURCE, getDataSource() == null ? null : getDataSource().getName());
		setXMLAttribute(root, FIXED_WIDTH, isFixedWidth());
		setXMLAttribute(root, POSITIONAL, isPositional());
		setXMLAttribute(root, AUTO_CREATE_PARENT_ENTITIES, isAutoCreateParentEntities());
		setXMLAttribute(root, SKIP_REQUIRED_FIELDS_VALIDATION, isSkipRequiredFieldsValidation());
		setXMLAttribute(root, ADDITIONAL_PARAMETERS, getAdditionalParameters());
		// the attributes the metadata maps for the subclass of the application (insert only, batch size ...)
		for (String name : new String[] { "createFullIndex", "enableFieldTracking", "insertOnly", "batchSize" }) {
			setXMLAttribute(root, DEFINITION.getAttribute(name), getValue(DEFINITION.getAttribute(name), false));
		}
		for (BatchUploadColumnDefinition column : BatchUploadColumnDefinition.select()
				.where(BatchUploadColumnDefinition.BATCH_UPLOAD_DEFINITION.isEqualTo(this))
				.orderBy(BatchUploadColumnDefinition.COLUMN_POSITION).execute()) {
			Element node = new Element("columnDefinition");
			setXMLAttribute(node, BatchUploadColumnDefinition.COLUMN_LABEL, column.getColumnLabel());
			setXMLAttribute(node, BatchUploadColumnDefinition.ATTRIBUTE_NAME, column.getAttributeName());
			setXMLAttribute(node, BatchUploadColumnDefinition.COLUMN_USAGE, column.getColumnUsage());
			setXMLAttribute(node, BatchUploadColumnDefinition.COLUMN_POSITION, column.getColumnPosition());
			setXMLAttribute(node, BatchUploadColumnDefinition.DEFAULT_VALUE, column.getDefaultValue());
			root.addChild(node);
		}
		return document.toXML();
	}

	/*
	 * Writes a value that is set as an XML attribute named after its attribute
	 */
	private static void setXMLAttribute(final Element element, final Attribute attribute, final Object value) {
		if (value != null) {
			element.setAttribute(attribute.getName(), value.toString());
		}
	}
}
