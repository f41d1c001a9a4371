package com.jalvolio.app.admin.util;

import com.jalvolio.app.admin.util.AdfGroupDescription.PermissionDesc;
import com.jalvolio.app.mdm.group.GroupConstants;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageReport;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.ApplicationGroup;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.PlainForm;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.control.TextAreaControl;
import com.jalvolio.ui.form.group.TableControlGroup;
import com.jalvolio.util.UuidUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import nextapp.echo2.app.event.ActionEvent;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Imports configuration components exported as XML (see
 * <tt>com.jalvolio.app.admin.group.ExportAction</tt>): the XML is pasted in, Preview lists its
 * groups and roles, its components and its batch upload definitions, and Import stores the ones
 * selected. A group or role is created if there is none with its ref and given the configured
 * properties of the file; the configured properties of a component go to the group chosen; a
 * batch upload definition is created, or replaces the one of its name, with its columns.
 */
public class ImportUtilityPane extends PlainForm
{
    private static final Message XML = new Message("Exported XML");
    private static final Message TARGET = new Message("Import Components Into");
    private static final Message PREVIEW = new Message("Preview");
    private static final Message IMPORT = new Message("Import");
    private static final Message COMPONENTS = new Message("components");
    private static final String[] PERMISSIONS = { "allowed", "insertable", "editable", "deletable" };
    /** The columns of a group that its export writes and a new group takes */
    private static final String[] COLUMNS = { "applications", "description", "external" };

    private final SelectControl _target;
    private final TextAreaControl _xml;
    private final ImportUtilityComponentsTable _table = new ImportUtilityComponentsTable();

    public ImportUtilityPane()
    {
        setTitle(IMPORT, "import24");
        addGroup(Message.GENERAL);
        _target = new SelectControl(TARGET, true);
        for (Group group : GroupManager.getInstance().getGroupsAndRoles())
        {
            _target.addOption(group, new Message(group.getName()));
        }
        addControl(_target);
        _xml = new TextAreaControl(XML, true);
        addControl(_xml);
        setMode(FormMode.EDIT);

        BaseButton preview = new BaseButton(PREVIEW);
        preview.addActionListener(new BaseActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    _table.setContent(readComponents((String) _xml.getValue()));
                }
                catch (RMRuntimeException ex)
                {
                    new ErrorDialog(ex).setVisible(true);
                }
            }
        });
        addControl(preview);
        BaseButton importButton = new BaseButton(IMPORT);
        importButton.addActionListener(new BaseActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                doImport();
            }
        });
        addControl(importButton);
        addGroup(new TableControlGroup(this, MessageReport.COMPONENT, _table));
    }

    /**
     * Reads the groups, roles, components and batch upload definitions of exported XML; other
     * elements (business processes) are left out.
     *
     * @param xml the XML
     *
     * @return their descriptions, in the order of the file
     *
     * @throws RMRuntimeException if the XML cannot be read
     */
    private List<ComponentDescription> readComponents(String xml)
    {
        List<ComponentDescription> descriptions = new ArrayList<ComponentDescription>();
        if (xml == null)
        {
            return descriptions;
        }
        for (Element element : getChildren(parse(xml)))
        {
            if (element.getTagName().equals("group"))
            {
                descriptions.add(readGroup(parse(element.getAttribute("xmlRep")), element.getAttribute("name")));
            }
            else if (element.getTagName().equals("component"))
            {
                List<AdfConfiguredProperty> rows = new ArrayList<AdfConfiguredProperty>();
                readRows(element, rows);
                String ref = element.getAttribute("ref");
                Group target = (Group) _target.getValue();
                boolean isNew = target == null || !hasRef(target.getAdfGroup(), ref);
                descriptions.add(new ConfigurableDescription(ref, element.getAttribute("type"), isNew, null, rows, new HashMap<>(), new HashMap<>()));
            }
            else if (element.getTagName().equals("batchUploadDefinition"))
            {
                descriptions.add(new BatchUploadDefinitionDescription(parse(element.getAttribute("xmlRep"))));
            }
        }
        return descriptions;
    }

    /*
     * Describes the group of the XML of Group.toXML()
     */
    private static AdfGroupDescription readGroup(Element group, String ref)
    {
        HashMap<String, PermissionDesc> permissions = new HashMap<String, PermissionDesc>();
        ArrayList<AdfConfiguredProperty> updates = new ArrayList<AdfConfiguredProperty>();
        ArrayList<AdfConfiguredProperty> inserts = new ArrayList<AdfConfiguredProperty>();
        HashMap<String, String> values = new HashMap<String, String>();
        for (String column : COLUMNS)
        {
            values.put(column, attribute(group, column));
        }
        for (Element child : getChildren(group))
        {
            if (child.getTagName().equals("permission"))
            {
                permissions.put(child.getAttribute("ref"), new PermissionDesc(isTrue(child, PERMISSIONS[0]), isTrue(child, PERMISSIONS[1]), isTrue(child, PERMISSIONS[2]), isTrue(child, PERMISSIONS[3])));
            }
            else if (child.getTagName().equals("property"))
            {
                AdfConfiguredProperty row = createRow(child.getAttribute("componentType"), child.getAttribute("ref"), child.getAttribute("action"), child.getAttribute("name"), attribute(child, "value"));
                row.setBaseValue(attribute(child, "baseValue"));
                (row.isInsert() ? inserts : updates).add(row);
            }
        }
        String name = group.hasAttribute("name") ? group.getAttribute("name") : ref.substring(ref.lastIndexOf('.') + 1);
        return new AdfGroupDescription(permissions, updates, inserts, values, ref, name, ref.startsWith("Roles.") ? "role" : "group", GroupManager.getInstance().getGroupOrRole(ref) == null);
    }

    /*
     * Collects the configured properties of an exported component and of the components in it:
     * the properties of components not in the base configuration are inserts, "update" elements
     * are updates
     */
    private static void readRows(Element component, List<AdfConfiguredProperty> rows)
    {
        boolean base = "true".equals(component.getAttribute("base"));
        for (Element child : getChildren(component))
        {
            if (child.getTagName().equals("property") && !base)
            {
                rows.add(createRow(component.getAttribute("type"), component.getAttribute("ref"), AdfConfiguredProperty.ACTION_INSERT, child.getAttribute("name"), attribute(child, "value")));
            }
            else if (child.getTagName().equals("update"))
            {
                rows.add(createRow(child.getAttribute("type"), child.getAttribute("ref"), AdfConfiguredProperty.ACTION_UPDATE, child.getAttribute("name"), attribute(child, "value")));
            }
            else if (child.getTagName().equals("component"))
            {
                readRows(child, rows);
            }
        }
    }

    private static AdfConfiguredProperty createRow(String componentType, String ref, String action, String name, String value)
    {
        AdfConfiguredProperty row = AdfConfiguredProperty.DEFINITION.newInstance();
        row.setComponentType(componentType);
        row.setRef(ref);
        row.setAction(action);
        row.setName(name);
        row.setValue(value);
        return row;
    }

    /*
     * Returns the value of an attribute, null when missing or written as "null" by the export
     */
    private static String attribute(Element element, String name)
    {
        String value = element.getAttribute(name);
        return value.length() == 0 || value.equals("null") ? null : value;
    }

    private static boolean isTrue(Element element, String name)
    {
        return "true".equals(element.getAttribute(name));
    }

    private static boolean hasRef(AdfGroup group, String ref)
    {
        for (AdfConfiguredProperty property : group.getConfiguredProperties())
        {
            if (property.getRef().equals(ref))
            {
                return true;
            }
        }
        return false;
    }

    private static Element parse(String xml)
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        }
        catch (Exception e)
        {
            throw new RMRuntimeException(e);
        }
    }

    private static List<Element> getChildren(Element element)
    {
        List<Element> children = new ArrayList<Element>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node instanceof Element)
            {
                children.add((Element) node);
            }
        }
        return children;
    }

    /*
     * Imports the selected components, each committed on its own
     */
    private void doImport()
    {
        int count = 0;
        try
        {
            for (int row = 0; row < _table.getRowCount(); row++)
            {
                if (_table.isSelected(row))
                {
                    ComponentDescription description = _table.getComponentDescription(row);
                    if (description instanceof AdfGroupDescription)
                    {
                        importGroup((AdfGroupDescription) description);
                    }
                    else if (description instanceof BatchUploadDefinitionDescription)
                    {
                        importBatchUploadDefinition(((BatchUploadDefinitionDescription) description)._xml);
                    }
                    else
                    {
                        // a component goes to the group chosen, which it cannot do without
                        if (_target.getValue() == null)
                        {
                            _target.setErrorMessage(Message.VALUE_IS_REQUIRED);
                            throw new ValidationException(Message.VALUE_IS_REQUIRED);
                        }
                        importComponent((ConfigurableDescription) description, (Group) _target.getValue());
                    }
                    count++;
                }
            }
        }
        catch (PersistenceException | ValidationException e)
        {
            PersistenceService.rollbackInstance();
            new ErrorDialog(e).setVisible(true);
        }
        new MessageDialog(IMPORT, MessageAdministration.N_OBJECT_IMPORTED.args(count, COMPONENTS), Buttons.OK).setVisible(true);
    }

    /**
     * Creates a group or role that does not exist yet, with the applications, description and type
     * (external) of the file, a group with a new UUID (as one made on its form), and sets the
     * configured properties and permissions of the file in it.
     *
     * @param description the group read from the file
     *
     * @throws PersistenceException if it cannot be saved
     */
    private static void importGroup(AdfGroupDescription description) throws PersistenceException
    {
        GroupManager manager = GroupManager.getInstance();
        PersistenceService service = PersistenceService.getInstance();
        Group existing = manager.getGroupOrRole(description.getRef());
        AdfGroup adfGroup;
        if (existing == null)
        {
            adfGroup = AdfGroup.DEFINITION.newInstance();
            adfGroup.setName(description.getName());
            adfGroup.setRef(description.getRef());
            for (Map.Entry<String, String> value : description.getValues().entrySet())
            {
                adfGroup.setCustomValue(value.getKey(), value.getValue());
            }
            if (!adfGroup.isRole())
            {
                adfGroup.setCustomValue(GroupConstants.UUID_COLUMN, UuidUtil.newUuid());
            }
            (description.getRef().startsWith("Roles.") ? manager.getRoleRoot() : manager.getGroupRoot()).addChildren(adfGroup);
            ApplicationGroup appGroup = adfGroup.createOrSelectAppGroup(description.getName());
            service.saveOrUpdate(appGroup);
            adfGroup.setApplicationGroup(appGroup);
        }
        else
        {
            adfGroup = findGroup(existing);
        }
        List<AdfConfiguredProperty> rows = new ArrayList<AdfConfiguredProperty>(description.getUpdates());
        rows.addAll(description.getInserts());
        for (Map.Entry<String, PermissionDesc> entry : description.getPermissions().entrySet())
        {
            PermissionDesc permission = entry.getValue();
            boolean[] values = { permission.isAllowed(), permission.isInsertable(), permission.isEditable(), permission.isDeletable() };
            for (int i = 0; i < PERMISSIONS.length; i++)
            {
                rows.add(createRow("businessObject", entry.getKey(), AdfConfiguredProperty.ACTION_UPDATE, PERMISSIONS[i], String.valueOf(values[i])));
            }
        }
        setRows(adfGroup, rows);
        if (existing == null)
        {
            manager.addGroup(adfGroup);
        }
        else
        {
            existing.reloadFrom(adfGroup);
        }
    }

    /**
     * Sets the configured properties of a component in a group.
     *
     * @param description the component read from the file
     * @param target the group
     *
     * @throws PersistenceException if they cannot be saved
     */
    private static void importComponent(ConfigurableDescription description, Group target) throws PersistenceException
    {
        AdfGroup adfGroup = findGroup(target);
        setRows(adfGroup, description.getUpdates());
        target.reloadFrom(adfGroup);
    }

    private static AdfGroup findGroup(Group group) throws PersistenceException
    {
        try
        {
            return AdfGroup.findByKey(group.getId());
        }
        catch (NoSuchObjectException e)
        {
            throw new PersistenceException(e);
        }
    }

    /*
     * Returns the definitions named as a batch upload definition of the file
     */
    private static List<BatchUploadDefinition> findDefinitions(Element xml)
    {
        return BatchUploadDefinition.select().where(BatchUploadDefinition.DEFINITION_NAME.isEqualTo(xml.getAttribute(BatchUploadDefinition.DEFINITION_NAME.getName()))).execute();
    }

    /**
     * Saves a batch upload definition of the file with its columns (see
     * {@link BatchUploadDefinition#toXML()}), in place of the one of its name if there is one.
     *
     * @param xml the definition's element
     *
     * @throws PersistenceException if it cannot be saved
     */
    private static void importBatchUploadDefinition(Element xml) throws PersistenceException
    {
        List<BatchUploadDefinition> existing = findDefinitions(xml);
        BatchUploadDefinition definition = existing.isEmpty() ? BatchUploadDefinition.DEFINITION.newInstance() : existing.get(0);
        for (BatchUploadColumnDefinition column : new ArrayList<BatchUploadColumnDefinition>(definition.getColumnDefinitions()))
        {
            definition.removeValue(BatchUploadDefinition.COLUMN_DEFINITIONS, column);
            column.delete(true);
        }
        setValues(definition, xml);
        for (Element child : getChildren(xml))
        {
            BatchUploadColumnDefinition column = BatchUploadColumnDefinition.DEFINITION.newInstance();
            setValues(column, child);
            definition.addValue(BatchUploadDefinition.COLUMN_DEFINITIONS, column);
        }
        definition.commit();
    }

    /*
     * Sets the values of the attributes of an element, each named after its attribute; a
     * referenced object (the data source) is given by its name
     */
    private static void setValues(Persistent object, Element element)
    {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
        {
            Attribute attribute = object.getDefinition().getAttribute(attributes.item(i).getNodeName());
            String value = attributes.item(i).getNodeValue();
            if (attribute.getType() instanceof BusinessObjectDefinition)
            {
                BusinessObjectDefinition<?> type = (BusinessObjectDefinition<?>) attribute.getType();
                List<? extends Persistent> named = type.select().where(type.getAttribute("name").isEqualTo(value)).execute();
                object.setValue(attribute, named.isEmpty() ? null : named.get(0));
            }
            else
            {
                object.setValue(attribute, attribute.getType().toValue(value));
            }
        }
    }

    /**
     * A batch upload definition of the file: new unless a definition has its name.
     */
    private static final class BatchUploadDefinitionDescription extends ComponentDescription
    {
        private final Element _xml;

        private BatchUploadDefinitionDescription(Element xml)
        {
            super(xml.getAttribute(BatchUploadDefinition.DEFINITION_NAME.getName()), xml.getTagName(), findDefinitions(xml).isEmpty());
            _xml = xml;
        }
    }

    /*
     * Sets configured properties in a group and commits
     */
    private static void setRows(AdfGroup group, List<AdfConfiguredProperty> rows) throws PersistenceException
    {
        PersistenceService service = PersistenceService.getInstance();
        service.saveOrUpdate(group);
        for (AdfConfiguredProperty row : rows)
        {
            service.saveOrUpdate(group.setConfiguredProperty(row.getComponentType(), row.getRef(), row.getName(), row.getAction(), row.getBaseValue(), row.getValue()));
        }
        service.commit();
    }
}
