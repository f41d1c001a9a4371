package com.jalvolio.bpm;

import com.jalvolio.bpm.attributes.BusinessProcessAttributes;
import com.jalvolio.bpm.attributes.BusinessProcessObjectAttributes;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.xml.Element;
import com.jalvolio.xml.XMLDocument;

import java.util.Date;
import java.util.Set;

/**
 * BusinessProcess business object: a process, such as a workflow, either as defined or as an
 * instance running on business objects.
 */
public class BusinessProcess extends Persistent {

	/** Constructor */
	protected BusinessProcess() {
	}

	public static final BusinessObjectDefinition<BusinessProcess> DEFINITION = (BusinessObjectDefinition<BusinessProcess>) MetadataManager
			.getInstance().getType("com.jalvolio.bpm.BusinessProcess");

	/** Attributes of com.jalvolio.bpm.BusinessProcess */
	private static final BusinessProcessAttributes ATTRIBUTES = new BusinessProcessAttributes();

	/** Attribute for the persistent field {@link #getId()} */
	public static final Attribute ID = DEFINITION.getAttribute("id");

	/** Attribute for the persistent field {@link #getName()} */
	public static final Attribute NAME = DEFINITION.getAttribute("name");

	/** Attribute for the persistent field {@link #getType()} */
	public static final Attribute TYPE = DEFINITION.getAttribute("type");

	/** Attribute for the persistent field {@link #getStatus()} */
	public static final Attribute STATUS = DEFINITION.getAttribute("status");

	/** Attribute for the persistent field {@link #isInstance()} */
	public static final Attribute INSTANCE = DEFINITION.getAttribute("instance");

	/** Attribute for the persistent field {@link #getCreated()} */
	public static final Attribute CREATED = DEFINITION.getAttribute("created");

	/** Attribute for the persistent field {@link #getObjectClassName()} */
	public static final Attribute OBJECT_CLASS_NAME = DEFINITION.getAttribute("objectClassName");

	/** Attribute for the persistent field {@link #getTrigger()} */
	public static final Attribute TRIGGER = DEFINITION.getAttribute("trigger");

	/** Attribute for the persistent field {@link #getSteps()} */
	public static final Attribute STEPS = DEFINITION.getAttribute("steps");

	/** Attribute for the persistent field {@link #getCurrentStep()} */
	public static final Attribute CURRENT_STEP = DEFINITION.getAttribute("currentStep");

	/** Attribute for the persistent field {@link #getWaitingJobId()} */
	public static final Attribute WAITING_JOB_ID = DEFINITION.getAttribute("waitingJobId");

	/** Attribute for the persistent field {@link #getObjects()} */
	public static final Attribute OBJECTS = DEFINITION.getAttribute("objects");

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

	/** Get the value of the persistent field stored in the attribute {@link #NAME} */
	public String getName() {
		return (String) getValue(NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #NAME} */
	public void setName(final String name) {
		setValue(NAME, name, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TYPE} */
	public String getType() {
		return (String) getValue(TYPE, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TYPE} */
	public void setType(final String type) {
		setValue(TYPE, type, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STATUS} */
	public String getStatus() {
		return (String) getValue(STATUS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STATUS} */
	public void setStatus(final String status) {
		setValue(STATUS, status, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CREATED} */
	public Date getCreated() {
		return (Date) getValue(CREATED, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CREATED} */
	public void setCreated(final Date created) {
		setValue(CREATED, created, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #INSTANCE} */
	public void setInstance(final boolean instance) {
		setValue(INSTANCE, Boolean.valueOf(instance), false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OBJECT_CLASS_NAME}: the class of the business objects a definition runs on */
	public String getObjectClassName() {
		return (String) getValue(OBJECT_CLASS_NAME, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #OBJECT_CLASS_NAME} */
	public void setObjectClassName(final String objectClassName) {
		setValue(OBJECT_CLASS_NAME, objectClassName, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #TRIGGER}: the class of the data action that starts a definition */
	public String getTrigger() {
		return (String) getValue(TRIGGER, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #TRIGGER} */
	public void setTrigger(final String trigger) {
		setValue(TRIGGER, trigger, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #STEPS}: one step a line (see BusinessProcessEngine) */
	public String getSteps() {
		return (String) getValue(STEPS, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #STEPS} */
	public void setSteps(final String steps) {
		setValue(STEPS, steps, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #CURRENT_STEP}: the index of the step an instance is at */
	public Integer getCurrentStep() {
		return (Integer) getValue(CURRENT_STEP, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #CURRENT_STEP} */
	public void setCurrentStep(final Integer currentStep) {
		setValue(CURRENT_STEP, currentStep, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #WAITING_JOB_ID}: the job an instance waits for */
	public Long getWaitingJobId() {
		return (Long) getValue(WAITING_JOB_ID, false);
	}

	/** Set the value of the persistent field stored in the attribute {@link #WAITING_JOB_ID} */
	public void setWaitingJobId(final Long waitingJobId) {
		setValue(WAITING_JOB_ID, waitingJobId, false);
	}

	/** Get the value of the persistent field stored in the attribute {@link #OBJECTS} */
	@SuppressWarnings("unchecked")
	public Set<BusinessProcessObject> getObjects() {
		return (Set<BusinessProcessObject>) getValue(OBJECTS, false);
	}

	/** Get the attributes for navigating through the 'objects' association */
	public static BusinessProcessObjectAttributes objects() {
		return ATTRIBUTES.objects();
	}

	/** Start a query on BusinessProcess */
	public static ObjectQuery<BusinessProcess> select() {
		return new ObjectQuery<BusinessProcess>(DEFINITION);
	}

	/** Find one BusinessProcess by its key, including a logically deleted one */
	public static BusinessProcess findByKey(final Long id) throws NoSuchObjectException {
		return DEFINITION.findByKey(id);
	}

	/** Status of a running instance, or of a definition that starts instances */
	public static final String STATUS_ACTIVE = "active";

	/** Status of a process that completed successfully */
	public static final String STATUS_COMPLETED = "completed";

	/** Status of a process that failed */
	public static final String STATUS_FAILED = "failed";

	/** Whether the process is an instance running on business objects rather than a definition */
	public boolean isInstance() {
		return Boolean.TRUE.equals(getValue(INSTANCE, false));
	}

	/** Whether the process is running */
	public boolean isActive() {
		return STATUS_ACTIVE.equals(getStatus());
	}

	/** Whether the process completed successfully */
	public boolean isCompletedSuccessfully() {
		return STATUS_COMPLETED.equals(getStatus());
	}

	/** Whether the process failed */
	public boolean isFailed() {
		return STATUS_FAILED.equals(getStatus());
	}

	/**
	 * Returns the process as an XML document, as it is exported: a <tt>businessProcess</tt> element
	 * with the name, type, status, business object class, trigger and steps as attributes.
	 * 
	 * @return the document
	 */
	public XMLDocument toXML() {
		XMLDocument document = new XMLDocument();
		Element root = document.getRoot();
		root.setName("businessProcess");
		root.setAttribute("name", getName());
		root.setAttribute("type", getType());
		root.setAttribute("status", getStatus());
		root.setAttribute("objectClassName", getObjectClassName());
		root.setAttribute("trigger", getTrigger());
		root.setAttribute("steps", getSteps());
		return document;
	}

	/** Provide a reasonable display for table exports */
	public String toDisplay() {
		return getName();
	}
}
