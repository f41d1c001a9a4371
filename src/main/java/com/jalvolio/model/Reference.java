package com.jalvolio.model;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reference business object: one allowed value of a category of values (for example the address
 * types), with its code (the subcategory) and the text shown for it.
 */
public class Reference extends Persistent {

	/** Constructor */
	protected Reference() {
	}

	public static final BusinessObjectDefinition<Reference> DEFINITION = (BusinessObjectDefinition<Reference>) MetadataManager
			.getInstance().getType("com.jalvolio.model.Reference");

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getCategory()} */
	public static final Attribute CATEGORY = DEFINITION.getAttribute("category");

	/** Attribute for the persistent field {@link #getSubcategory()} */
	public static final Attribute SUBCATEGORY = DEFINITION.getAttribute("subcategory");

	/** Attribute for the persistent field {@link #getText()} */
	public static final Attribute TEXT = DEFINITION.getAttribute("text");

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

	/** Get the value of the persistent field stored in the attribute {@link #CATEGORY} */
	public String getCategory() {
		return (String) getValue(CATEGORY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CATEGORY} */
	public void setCategory(final String category) {
		setValue(CATEGORY, category, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #SUBCATEGORY} */
	public String getSubcategory() {
		return (String) getValue(SUBCATEGORY, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #SUBCATEGORY} */
	public void setSubcategory(final String subcategory) {
		setValue(SUBCATEGORY, subcategory, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TEXT} */
	public String getText() {
		return (String) getValue(TEXT, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TEXT} */
	public void setText(final String text) {
		setValue(TEXT, text, false);
	}

	/** Start a query on Reference */
	public static ObjectQuery<Reference> select() {
		return new ObjectQuery<Reference>(DEFINITION);
	}

	/** Find one Reference by its key, including a logically deleted one */
	public static Reference findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/**
	 * Returns the references of a category by their codes, in the order of their texts.
	 * 
	 * @param category the category, for example "address_type"
	 * @return the references by subcategory
	 */
	public static Map<String, Reference> getReferenceMap(final String category) {
		Map<String, Reference> references = new LinkedHashMap<String, Reference>();
		ObjectList<Reference> list = select().where(CATEGORY.isEqualTo(category)).orderBy(TEXT).execute();
		for (Reference reference : list) {
			references.put(reference.getSubcategory(), reference);
		}
		return references;
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getText();
	}
}
