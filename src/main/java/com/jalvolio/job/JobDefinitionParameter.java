package com.jalvolio.job;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.Persistent;

/**
 * JobDefinitionParameter business object: a parameter, or an output value, of a job of the
 * catalog.
 */
public class JobDefinitionParameter extends Persistent {

	/** Constructor */
	protected JobDefinitionParameter() {
	}

	/**
	 * Creates the entry of a parameter of a job.
	 *
	 * @param parameter the parameter, a JobOutputParameter for an output value
	 */
	public JobDefinitionParameter(final JobParameter parameter) {
		setValue(DEFINITION.getAttribute("name"), parameter.getName().getUnTranslatedText());
		setValue(DEFINITION.getAttribute("description"), parameter.getDescription() == null ? null : parameter.getDescription().getUnTranslatedText());
		setValue(DEFINITION.getAttribute("output"), parameter instanceof JobOutputParameter);
	}

	public static final BusinessObjectDefinition<JobDefinitionParameter> DEFINITION = (BusinessObjectDefinition<JobDefinitionParameter>) MetadataManager
			.getInstance().getType("com.jalvolio.job.JobDefinitionParameter");

	/** Field stored in the attribute id */
	private Long _id;
}
