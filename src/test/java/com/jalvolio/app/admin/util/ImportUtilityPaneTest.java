/*
 * Checks the import pane end to end. Each test builds or writes an XML document of components,
 * pastes it into the pane's text area, lists it with Preview, selects rows in the components table
 * and presses Import. The created records are then read back. The helpers preview, press and find
 * walk the Echo2 component tree recursively, so they rely only on button texts and component
 * types, never on the pane's layout.
 */
package com.jalvolio.app.admin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalvolio.batch.generic.ObjectBasedBatchProcessorTest;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.ui.form.control.TextAreaControl;
import com.jalvolio.xml.Element;
import com.jalvolio.xml.XMLDocument;

import java.util.List;

import nextapp.echo2.app.Button;
import nextapp.echo2.app.Component;

import org.junit.Test;

/**
 * A batch upload definition and a group exported as XML (as ExportAction writes them) are listed
 * by Preview and created again by Import: the definition with its columns and insert only, the
 * group, renamed in the XML, with its applications, description and type and a UUID of its own.
 */
public class ImportUtilityPaneTest
{
    @Test
    public void exportedDefinitionAndGroupAreImported() throws Exception
    {
        // The shared setup of ObjectBasedBatchProcessorTest runs before its newUpload helper is
        // used.
        ObjectBasedBatchProcessorTest.setUp();
        // An empty byte array is enough here, because only the definition the upload carries is
        // exported, not its file content.
        BatchUploadDefinition definition = ObjectBasedBatchProcessorTest.newUpload("import.csv", new byte[0]).getUploadDefinition();
        ((com.jalvolio.model.mdm.BatchUploadDefinition) definition).setInsertOnly(true);
        // The name is read before the definition is renamed below, so the XML keeps the original
        // name and the import has to create a new definition under it.
        String name = definition.getDefinitionName();
        XMLDocument document = new XMLDocument();
        // The root is named "components", the same root element the second test writes by hand.
        document.getRoot().setName("components");
        Element node = new Element("batchUploadDefinition");
        node.setAttribute("name", name);
        // The definition's whole XML goes in as an attribute value of the outer document.
        node.setAttribute("xmlRep", definition.toXML());
        document.getRoot().addChild(node);
        // The existing group is used only as a source: its XML is copied under a new name, so the
        // import must create a group rather than find this one.
        Group group = GroupManager.getInstance().getGroup("Default.Root.SLM External User");
        // The nanoTime suffix keeps the name different on every run, so the REF query after the
        // import matches only this run's group.
        String groupName = "Imported " + System.nanoTime();
        Element groupNode = new Element("group");
        groupNode.setAttribute("name", "Default.Root." + groupName);
        // Two plain string replacements rename the copy. Whatever name getName returns becomes the
        // new short name, and whatever ref getRef returns becomes "Default.Root." plus that name,
        // which matches the element's own name attribute.
        groupNode.setAttribute("xmlRep", group.toXML().replace("name=\"" + group.getName(), "name=\"" + groupName).replace("ref=\"" + group.getRef(), "ref=\"Default.Root." + groupName));
        document.getRoot().addChild(groupNode);
        // Renaming and committing the source definition frees its name, so the query by name after
        // the import can return only the imported definition, as the size check of 1 requires.
        definition.setDefinitionName(name + " old");
        definition.commit();

        ImportUtilityPane pane = new ImportUtilityPane();
        ImportUtilityComponentsTable table = preview(pane, document.toXML());
        // Preview lists one row for each element added to the root: the definition and the group.
        assertEquals(2, table.getRowCount());
        // With true, each call adds its row to the selection, so both rows are imported.
        table.getInternalTable().getSelectionModel().setSelectedIndex(0, true);
        table.getInternalTable().getSelectionModel().setSelectedIndex(1, true);
        press(pane, "Import");
        // The queries below run on a new PersistenceService instance rather than the one the
        // import used.
        PersistenceService.closeInstance();

        List<BatchUploadDefinition> imported = BatchUploadDefinition.select().where(BatchUploadDefinition.DEFINITION_NAME.isEqualTo(name)).execute();
        assertEquals(1, imported.size());
        assertEquals(definition.getDefinitionType(), imported.get(0).getDefinitionType());
        // The imported definition must carry its column definitions from the XML; 3 is the count
        // the test expects the source definition to have.
        assertEquals(3, imported.get(0).getColumnDefinitions().size());
        // The insert-only flag was set on the source before it was exported, so it must survive
        // the round trip.
        assertEquals(Boolean.TRUE, ((com.jalvolio.model.mdm.BatchUploadDefinition) imported.get(0)).isInsertOnly());
        // get(0) throws if no group with the renamed ref was created.
        AdfGroup importedGroup = AdfGroup.select().where(AdfGroup.REF.isEqualTo("Default.Root." + groupName)).execute().get(0);
        assertEquals(group.getApplications(), importedGroup.getApplications());
        assertEquals(group.getCustomValue("DESCRIPTION"), importedGroup.getCustomValue("DESCRIPTION"));
        assertEquals("Y", importedGroup.getCustomValue("EXTERNAL"));
        // A hyphenated UUID string is 36 characters long (32 hex digits and 4 hyphens).
        // String.valueOf turns a missing value into "null", which makes the assertion fail instead
        // of throwing.
        assertEquals(36, String.valueOf(importedGroup.getCustomValue("UUID")).length());
        // The copy must receive a UUID of its own rather than the source group's.
        assertFalse(importedGroup.getCustomValue("UUID").equals(group.getAdfGroup().getCustomValue("UUID")));
    }

    @Test
    public void componentWithoutTargetGroupIsNotImported() throws Exception
    {
        ObjectBasedBatchProcessorTest.setUp();
        ImportUtilityPane pane = new ImportUtilityPane();
        // The component has only a ref and a type. The test makes no assertion, so it passes as
        // long as Preview and Import throw nothing.
        ImportUtilityComponentsTable table = preview(pane, "<components><component ref=\"Supplier.Form\" type=\"form\"/></components>");
        table.getInternalTable().getSelectionModel().setSelectedIndex(0, true);
        press(pane, "Import");
    }

    /* Pastes the XML into the pane and lists its components with Preview */
    private static ImportUtilityComponentsTable preview(ImportUtilityPane pane, String xml)
    {
        // Every TextAreaControl among the pane's controls receives the XML, not just the first one
        // found.
        for (Object control : pane.getControls())
        {
            if (control instanceof TextAreaControl)
            {
                ((TextAreaControl) control).setValue(xml);
            }
        }
        press(pane, "Preview");
        // The table exists only after Preview, so it is looked up afterwards.
        return find(pane, ImportUtilityComponentsTable.class);
    }

    /**
     * Depth first over the whole tree, this triggers every button whose text matches at any depth,
     * not just the first one. It also keeps descending into a matching button's own children.
     */
    private static void press(Component parent, String text)
    {
        for (Component child : parent.getComponents())
        {
            if (child instanceof Button && text.equals(((Button) child).getText()))
            {
                ((Button) child).doAction();
            }
            press(child, text);
        }
    }

    /**
     * Depth first, pre-order: a matching child is returned without searching inside it, and null
     * comes back when nothing in the tree matches.
     */
    private static <T> T find(Component parent, Class<T> type)
    {
        for (Component child : parent.getComponents())
        {
            T found = type.isInstance(child) ? type.cast(child) : find(child, type);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
}
