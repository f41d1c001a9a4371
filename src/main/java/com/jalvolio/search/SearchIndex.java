package com.jalvolio.search;

import com.jalvolio.job.Job;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.metadata.Type;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SearchIndex business object: the state of the search server's index of one type of business
 * object (its search type): "enabled", "disabled" or "indexing", how many rows it holds and how far
 * its build has come, the job building it and the job that builds it again.
 */
public class SearchIndex extends Persistent {

	/** Constructor */
	protected SearchIndex() {
	}

	public static final BusinessObjectDefinition<SearchIndex> DEFINITION = (BusinessObjectDefinition<SearchIndex>) MetadataManager
			.getInstance().getType("com.jalvolio.search.SearchIndex");

	/** Attribute for the persistent field {@link #getEntityType()} */
	public static final Attribute ENTITY_TYPE = DEFINITION.getAttribute("entityType");

	/** Attribute for the persistent field rowCount */
	public static final Attribute ROW_COUNT = DEFINITION.getAttribute("rowCount");

	/** Attribute for the persistent field percentComplete */
	public static final Attribute PERCENT_COMPLETE = DEFINITION.getAttribute("percentComplete");

	/** Attribute for the persistent field modificationDate */
	public static final Attribute MODIFICATION_DATE = DEFINITION.getAttribute("modificationDate");

	/** Attribute for the persistent field {@link #getStatus()} */
	public static final Attribute STATUS = DEFINITION.getAttribute("status");

	/** Attribute for the persistent field job */
	public static final Attribute JOB = DEFINITION.getAttribute("job");

	/** Attribute for the persistent field {@link #getRecurringJob()} */
	public static final Attribute RECURRING_JOB = DEFINITION.getAttribute("recurringJob");

	/** Start a query on SearchIndex */
	public static ObjectQuery<SearchIndex> select() {
		return new ObjectQuery<SearchIndex>(DEFINITION);
	}

	/**
	 * @return the type of business object whose search type is the entity type, or null
	 */
	public BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition() {
		for (Type type : MetadataManager.getInstance().getTypes()) {
			if (type instanceof BusinessObjectDefinition
					&& getEntityType() != null && getEntityType().equals(((BusinessObjectDefinition<?>) type).getSearchType())) {
				return (BusinessObjectDefinition<? extends Persistent>) type;
			}
		}
		return null;
	}

	/**
	 * @param jobs jobs building indexes
	 * @param searchIndex an index
	 * @return those of the jobs that build the index (their "Entity" parameter is its entity type)
	 */
	public static List<Job> findRecurringJobs(final List<Job> jobs, final SearchIndex searchIndex) {
		List<Job> found = new ArrayList<Job>();
		for (Job job : jobs) {
			if (searchIndex.getEntityType().equals(job.getJobData().getParameters().getProperty("Entity"))) {
				found.add(job);
			}
		}
		return found;
	}

	public String getEntityType() {
		return (String) getValue(ENTITY_TYPE, false);
	}

	public void setEntityType(final String entityType) {
		setValue(ENTITY_TYPE, entityType, false);
	}

	public void setPercentComplete(final int percentComplete) {
		setValue(PERCENT_COMPLETE, Integer.valueOf(percentComplete), false);
	}

	public void setModificationDate(final Date modificationDate) {
		setValue(MODIFICATION_DATE, modificationDate, false);
	}

	public String getStatus() {
		return (String) getValue(STATUS, false);
	}

	public void setStatus(final String status) {
		setValue(STATUS, status, false);
	}

	public boolean isEnabled() {
		return "enabled".equals(getStatus());
	}

	public boolean isDisabled() {
		return "disabled".equals(getStatus());
	}

	public void setJob(final Job job) {
		setValue(JOB, job, false);
	}

	public Job getRecurringJob() {
		return (Job) getValue(RECURRING_JOB, false);
	}

	public void setRecurringJob(final Job recurringJob) {
		setValue(RECURRING_JOB, recurringJob, false);
	}
}
