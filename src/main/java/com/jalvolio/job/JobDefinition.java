package com.jalvolio.job;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.Collection;

/**
 * JobDefinition business object: the entry of a job class of the catalog (JobCatalog) in the
 * database, with its parameters; the job server writes them anew after an install or upgrade.
 */
public class JobDefinition extends Persistent {

	/** Constructor */
	protected JobDefinition() {
	}

	/**
	 * Creates the entry of a job of the catalog.
	 *
	 * @param job the job
	 */
	public JobDefinition(final IJob job) {
		setValue(CLASS_NAME, job.getClass().getName());
		setValue(NAME, job.getName().getUnTranslatedText());
		setValue(DESCRIPTION, job.getDescription() == null ? null : job.getDescription().getUnTranslatedText());
	}

	public static final BusinessObjectDefinition<JobDefinition> DEFINITION = (BusinessObjectDefinition<JobDefinition>) MetadataManager
			.getInstance().getType("com.jalvolio.job.JobDefinition");

	/** Attribute for the persistent field {@link #getClassName()} */
	public static final Attribute CLASS_NAME = DEFINITION.getAttribute("className");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getDescription()} */
	public static final Attribute DESCRIPTION = DEFINITION.getAttribute("description");

	/** Attribute for the persistent field {@link #getParameters()} */
	public static final Attribute PARAMETERS = DEFINITION.getAttribute("parameters");

	/** Field stored in the attribute id */
	private Long _id;

	public String getClassName() {
		return (String) getValue(CLASS_NAME, false);
	}

	public String getName() {
		return (String) getValue(NAME, false);
	}

	public String getDescription() {
		return (String) getValue(DESCRIPTION, false);
	}

	@SuppressWarnings("unchecked")
	public Collection<JobDefinitionParameter> getParameters() {
		return (Collection<JobDefinitionParameter>) getValue(PARAMETERS, false);
	}

	/** Adds a parameter, saved with the definition */
	public void addParameter(final JobDefinitionParameter parameter) {
		addValue(PARAMETERS, parameter);
	}

	/** Start a query on JobDefinition */
	public static ObjectQuery<JobDefinition> select() {
		return new ObjectQuery<JobDefinition>(DEFINITION);
	}
}
