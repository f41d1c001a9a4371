/*
 * Recreates the currency, workflow, workflow object and inbox tables, then stores an active
 * workflow definition on currencies with a trigger action and two steps. Running the trigger
 * action on a currency through the engine creates a workflow instance and inbox items. An
 * unrelated action changes nothing, and the awaited action completes the instance. The persistence
 * session is closed between steps, so each check reads stored rows.
 */
package com.jalvolio.bpm;

import static org.junit.Assert.assertEquals;

import com.jalvolio.inbox.InboxItem;
import com.jalvolio.model.Currency;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.TestTables;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A workflow defined on currencies starts when its data action runs on one: it notifies, gives a
 * task and waits; the data action it waits for completes the task and the workflow.
 */
public class BusinessProcessEngineTest
{
    @BeforeClass
    public static void createTables() throws Exception
    {
        // Recreating the tables makes the instance and inbox counts below start from empty.
        TestTables.recreate(Currency.DEFINITION, BusinessProcess.DEFINITION, BusinessProcessObject.DEFINITION, InboxItem.DEFINITION);
    }

    @Test
    public void dataActionsStartAndContinueWorkflow() throws Exception
    {
        Currency currency = Currency.DEFINITION.newInstance();
        currency.setCurrencyCode("EUR");
        currency.commit();
        BusinessProcess definition = BusinessProcess.DEFINITION.newInstance();
        definition.setName("Review");
        definition.setType("workflow");
        definition.setStatus(BusinessProcess.STATUS_ACTIVE);
        definition.setObjectClassName(Currency.DEFINITION.getClassName());
        definition.setTrigger("test.StartAction");
        // There are two steps, one per line: a notification, then a wait for test.ApproveAction
        // with the task text after the action name.
        definition.setSteps("notify Review started\nwait test.ApproveAction Approve the currency");
        definition.commit();
        PersistenceService.closeInstance();

        // The action name matches the definition's trigger, so this call starts a new workflow
        // instance on the currency.
        BusinessProcessEngine.getInstance().executeDataActionWorkflows("test.StartAction", currency);
        PersistenceService.closeInstance();
        // Instances are the rows with INSTANCE set, which keeps them apart from the definition
        // row.
        BusinessProcess instance = BusinessProcess.select().where(BusinessProcess.INSTANCE.isTrue()).execute().get(0);
        assertEquals(BusinessProcess.STATUS_ACTIVE, instance.getStatus());
        assertEquals(Integer.valueOf(1), instance.getCurrentStep());
        // Two incomplete items are expected: one from the notification and one from the task.
        assertEquals(2, InboxItem.getIncompleteInboxItems(currency).size());

        // another action leaves it waiting; the one it waits for completes the task and the workflow
        BusinessProcessEngine.getInstance().executeDataActionWorkflows("test.OtherAction", currency);
        assertEquals(2, InboxItem.getIncompleteInboxItems(currency).size());
        BusinessProcessEngine.getInstance().executeDataActionWorkflows("test.ApproveAction", currency);
        PersistenceService.closeInstance();
        List<BusinessProcess> instances = BusinessProcess.select().where(BusinessProcess.INSTANCE.isTrue()).execute();
        // Exactly one instance must exist, so the approve action continued the first instance
        // rather than starting another.
        assertEquals(1, instances.size());
        assertEquals(BusinessProcess.STATUS_COMPLETED, instances.get(0).getStatus());
        // The task has been completed, so only one incomplete item is left.
        assertEquals(1, InboxItem.getIncompleteInboxItems(currency).size());
    }
}
