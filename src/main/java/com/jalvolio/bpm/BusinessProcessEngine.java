package com.jalvolio.bpm;

import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.inbox.InboxItem;
import com.jalvolio.inbox.NotificationManager;
import com.jalvolio.job.Job;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.app.Application;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Runs workflows. A workflow is defined by a business process that is not an instance: the class
 * of the business objects it runs on, the data action that starts it (its trigger) and its steps,
 * one a line:
 * <pre>
 * notify &lt;text&gt;                      puts the text in the inbox of the user of the object
 * wait &lt;data action class&gt; &lt;text&gt;    gives that user a task and waits for the data action on the object
 * job &lt;job class&gt;                     submits a job of the class and waits for it to end
 * </pre>
 * The user of the object is its <tt>assignedUser</tt>, if it has one, else the current user. A
 * definition whose status is active starts when its data action runs on an object: an instance,
 * a copy of the definition on that object, carries out the steps in turn. It is completed after
 * the last step and failed when a step cannot be carried out or its job fails.
 */
public class BusinessProcessEngine
{
    private static final Logger s_log = Logger.getLogger(BusinessProcessEngine.class.getName());

    private static final BusinessProcessEngine s_instance = new BusinessProcessEngine();

    private static final String NOTIFY = "notify";
    private static final String WAIT = "wait";
    private static final String JOB = "job";

    private BusinessProcessEngine()
    {
    }

    /**
     * Returns the engine.
     *
     * @return the engine
     */
    public static BusinessProcessEngine getInstance()
    {
        return s_instance;
    }

    /**
     * A data action ran on a business object: the workflows of the object waiting for the action
     * go on, then the active definitions the action starts on objects of its class start on it.
     *
     * @param actionClassName the class name of the data action
     * @param object the object
     *
     * @throws PersistenceException if the workflows cannot be saved
     */
    public void executeDataActionWorkflows(String actionClassName, Persistent object) throws PersistenceException
    {
        String className = object.getDefinition().getClassName();
        List<BusinessProcessObject> processObjects = BusinessProcessObject.select().where(
                BusinessProcessObject.OBJECT_CLASS_NAME.isEqualTo(className).and(BusinessProcessObject.OBJECT_ID.isEqualTo(String.valueOf(object.getPrimaryKey())))
                        .and(BusinessProcessObject.businessProcess().status().isEqualTo(BusinessProcess.STATUS_ACTIVE))).execute();
        for (BusinessProcessObject processObject : processObjects)
        {
            BusinessProcess instance = processObject.getBusinessProcess();
            String[] step = getCurrentStep(instance);
            if (step != null && step[0].equals(WAIT) && step[1].equals(actionClassName))
            {
                for (InboxItem item : InboxItem.select().where(InboxItem.BUSINESS_PROCESS.isEqualTo(instance).and(InboxItem.TYPE.isEqualTo(InboxItem.TYPE_TASK))
                        .and(InboxItem.STATUS.isNotEqualTo(InboxItem.STATUS_COMPLETE))).execute())
                {
                    item.setStatus(InboxItem.STATUS_COMPLETE);
                    PersistenceService.getInstance().saveOrUpdate(item);
                }
                instance.setCurrentStep(instance.getCurrentStep() + 1);
                run(instance, object);
            }
        }
        List<BusinessProcess> definitions = BusinessProcess.select().where(
                BusinessProcess.TRIGGER.isEqualTo(actionClassName).and(BusinessProcess.OBJECT_CLASS_NAME.isEqualTo(className))
                        .and(BusinessProcess.STATUS.isEqualTo(BusinessProcess.STATUS_ACTIVE)).and(BusinessProcess.INSTANCE.isNull().or(BusinessProcess.INSTANCE.isEqualTo(Boolean.FALSE))))
                .execute();
        for (BusinessProcess definition : definitions)
        {
            start(definition, object);
        }
    }

    /**
     * A job ended: the workflows waiting for it go on, or fail if it failed.
     *
     * @param job the job
     *
     * @throws PersistenceException if the workflows cannot be saved
     */
    public void executeWorkflowsWaitingForJob(Job job) throws PersistenceException
    {
        if (job == null)
        {
            return;
        }
        List<BusinessProcess> instances = BusinessProcess.select().where(
                BusinessProcess.WAITING_JOB_ID.isEqualTo(job.getId()).and(BusinessProcess.STATUS.isEqualTo(BusinessProcess.STATUS_ACTIVE))).execute();
        for (BusinessProcess instance : instances)
        {
            instance.setWaitingJobId(null);
            if (!job.isCompletedSuccessfully())
            {
                instance.setStatus(BusinessProcess.STATUS_FAILED);
                instance.commit();
                continue;
            }
            instance.setCurrentStep(instance.getCurrentStep() + 1);
            Persistent object = getObject(instance);
            if (object == null)
            {
                instance.setStatus(BusinessProcess.STATUS_FAILED);
                instance.commit();
                continue;
            }
            run(instance, object);
        }
    }

    /**
     * Checks the steps of a definition.
     *
     * @param steps the steps, one a line
     *
     * @throws BusinessProcessException if a step is wrong, saying which
     */
    public void checkSteps(String steps) throws BusinessProcessException
    {
        parse(steps);
    }

    /*
     * Starts an instance of a definition on an object
     */
    private void start(BusinessProcess definition, Persistent object) throws PersistenceException
    {
        BusinessProcess instance = BusinessProcess.DEFINITION.newInstance();
        instance.setName(definition.getName());
        instance.setType(definition.getType());
        instance.setSteps(definition.getSteps());
        instance.setInstance(true);
        instance.setStatus(BusinessProcess.STATUS_ACTIVE);
        instance.setCreated(new Date());
        instance.setCurrentStep(0);
        BusinessProcessObject processObject = BusinessProcessObject.DEFINITION.newInstance();
        processObject.setObjectClassName(object.getDefinition().getClassName());
        processObject.setObjectId(String.valueOf(object.getPrimaryKey()));
        instance.addValue(BusinessProcess.OBJECTS, processObject);
        PersistenceService.getInstance().saveOrUpdate(instance);
        PersistenceService.getInstance().saveOrUpdate(processObject);
        run(instance, object);
    }

    /*
     * Carries out the steps of an instance from its current one, until one waits or none is left,
     * and commits
     */
    private void run(BusinessProcess instance, Persistent object) throws PersistenceException
    {
        try
        {
            List<String[]> steps = parse(instance.getSteps());
            int index = instance.getCurrentStep();
            for (; index < steps.size(); index++)
            {
                instance.setCurrentStep(index);
                String[] step = steps.get(index);
                if (step[0].equals(JOB))
                {
                    Job job = Job.createJob(step[1]);
                    job.submit();
                    instance.setWaitingJobId(job.getId());
                    break;
                }
                InboxItem item = NotificationManager.getInstance().notifyUser(getUser(object), step[2], object.toDisplay(), step[0].equals(WAIT) ? InboxItem.TYPE_TASK : "notify", object);
                item.setBusinessProcess(instance);
                PersistenceService.getInstance().saveOrUpdate(item);
                if (step[0].equals(WAIT))
                {
                    break;
                }
            }
            if (index >= steps.size())
            {
                instance.setStatus(BusinessProcess.STATUS_COMPLETED);
            }
        }
        catch (Exception e)
        {
            s_log.error("Workflow " + instance.getName() + " failed", e);
            instance.setStatus(BusinessProcess.STATUS_FAILED);
        }
        instance.commit();
    }

    /*
     * Returns the step an instance is at, null if it has none
     */
    private String[] getCurrentStep(BusinessProcess instance)
    {
        try
        {
            List<String[]> steps = parse(instance.getSteps());
            Integer index = instance.getCurrentStep();
            return index != null && index < steps.size() ? steps.get(index) : null;
        }
        catch (BusinessProcessException e)
        {
            return null;
        }
    }

    /*
     * Splits the steps into their kind, argument (null for notify) and text
     */
    private static List<String[]> parse(String steps) throws BusinessProcessException
    {
        List<String[]> parsed = new ArrayList<String[]>();
        if (steps == null)
        {
            return parsed;
        }
        for (String line : steps.split("\n"))
        {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].length() == 0)
            {
                continue;
            }
            if (words[0].equals(NOTIFY) && words.length > 1)
            {
                parsed.add(new String[] { NOTIFY, null, line.trim().substring(NOTIFY.length()).trim() });
            }
            else if ((words[0].equals(WAIT) && words.length == 3) || (words[0].equals(JOB) && words.length > 1))
            {
                parsed.add(new String[] { words[0], words[1], words.length == 3 ? words[2] : words[1] });
            }
            else
            {
                throw new BusinessProcessException(MessageAdministration.THE_WORKFLOW_HAS_AN_ERROR.args(line.trim()));
            }
        }
        return parsed;
    }

    /*
     * Returns the user of an object: its assigned user, else the current user
     */
    private static ApplicationUser getUser(Persistent object)
    {
        if (object.getDefinition().isAttributeDefined("assignedUser") && object.getValue("assignedUser") != null)
        {
            return (ApplicationUser) object.getValue("assignedUser");
        }
        Application app = Application.getInstance();
        return app == null ? ApplicationUser.getInstance() : app.getApplicationUser();
    }

    /*
     * Returns the object an instance runs on, null if it no longer exists
     */
    private static Persistent getObject(BusinessProcess instance)
    {
        for (BusinessProcessObject processObject : instance.getObjects())
        {
            BusinessObjectDefinition<?> bod = (BusinessObjectDefinition<?>) MetadataManager.getInstance().getType(processObject.getObjectClassName());
            try
            {
                return bod.findByKey((Serializable) bod.getKeyAttribute().getType().toValue(processObject.getObjectId()));
            }
            catch (Exception e)
            {
                s_log.error("Workflow " + instance.getName() + " lost its object", e);
            }
        }
        return null;
    }
}
