/*
 * Builds XML export files from what the admin screen currently shows, either the one object in a
 * form or the selected rows of a table, and sends each file to the client as a download.
 * actionPerformed chooses an export routine by the form or table class. Each routine fills a
 * "components" root element, turns the document into bytes and enqueues a DownloadFileCommand.
 * Configurable components are written from the refreshed AdfGroup's configured properties, nested
 * into component elements by dotted ref; groups, processes and batch upload definitions embed
 * their own XML. resetState turns the action on or off from the selection or from the kind of
 * component shown.
 */
package com.jalvolio.app.admin.group;

import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionForm;
import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionTable;
import com.jalvolio.app.admin.bpm.BusinessProcessForm;
import com.jalvolio.app.admin.bpm.BusinessProcessTable;
import com.jalvolio.app.admin.bpm.WorkflowTable;
import com.jalvolio.app.admin.sqlquery.SQLQueryNode;
import com.jalvolio.bpm.BusinessProcess;
import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.Type;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.Group;
import com.jalvolio.security.SystemGroup;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.file.DownloadFileCommand;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.TableRowInterval;
import com.jalvolio.util.ResourcePath;
import com.jalvolio.util.StringUtil;
import com.jalvolio.xml.Element;
import com.jalvolio.xml.XMLDocument;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Handles export actions from summary/detail views.
 * 
 */
@SuppressWarnings( { "unchecked", "unchecked" })
public class ExportAction extends DataAction {

  // Group whose AdfGroup supplies the configured properties for doExport and
  // doBusinessObjectExport. It stays null after the default and the BusinessObjectDefinition
  // constructors and is passed on unchanged.
  private Group _group = null;

  /**
   * Default constructor.
   */
  public ExportAction() {
    // The cast selects the Group overload; a bare null would match both one-argument constructors
    // and not compile.
    this(( Group ) null);
  }

  /**
   * Constructor
   * @param group the group
   */
  public ExportAction(Group group) {
    super(Message.EXPORT,
          Message.EXPORT_COMPONENT,
          BaseImage.getImage(ResourcePath.IMAGE_ICON, "export"),
          true,
          true);
    _group = group;
  }

  // Unlike the Group constructor, this passes the definition itself to DataAction and uses its
  // description as the second text; _group is left null.
  public ExportAction(
      BusinessObjectDefinition<? extends Persistent> bod) {
    super(bod,
          Message.EXPORT,
          bod.getDescription(),
          BaseImage.getImage(ResourcePath.IMAGE_ICON, "export"),
          true,
          true);
  }

  // A form takes precedence over a table, and nothing happens when neither is present. Every
  // branch ends in at most one enqueued download or one error dialog.
  public void actionPerformed(ActionEvent e) {
    BaseForm form = getForm();
    BaseTable table = getTable();
    if (form != null) {
      // The single object is wrapped in a list so form exports reuse the same list-based routines
      // as table exports.
      ArrayList<Persistent> exportables = new ArrayList<Persistent>(1);
      exportables.add(form.getObject());
      // The ConfigurableForm branch is tested last, so the more specific form checks above it are
      // tried first; moving it up would route those forms to doExport.
      if (form instanceof GroupForm) {
        doGroupExport(exportables);
      } else if (form instanceof BusinessProcessForm) {
        doProcessExport(exportables);
      } else if (form instanceof BatchUploadDefinitionForm) {
        doBatchUploadDefinitionExport(exportables);
      } else if (form instanceof QueryForm) {
        ConfigurableForm confForm =
            (ConfigurableForm) form;
        Configurable object = confForm.getConfigurable();
        // Base queries use the group's configured properties; non-base ones are cast to
        // ObjectQuery and written field by field.
        if (object.isBase()) {
          doExport(object, _group);
        } else {
          doObjectQueryExport((ObjectQuery)object);
        }
      } else if (form instanceof BusinessObjectForm) {
        BusinessObjectForm businessObjectForm = (BusinessObjectForm) form;
        // The configurable is cast to a raw BusinessObjectDefinition so that
        // doBusinessObjectExport can read its definition-level properties.
        BusinessObjectDefinition object = (BusinessObjectDefinition)businessObjectForm.getConfigurable();
        doBusinessObjectExport(object, _group);
      } else if (form instanceof ConfigurableForm) {
        ConfigurableForm confForm =
            (ConfigurableForm) form;
        Configurable object = confForm.getConfigurable();
        doExport(object, _group);
      } else {
        // Forms of any other class show an error dialog instead of a download.
        Message msg = Message.DON_T_KNOW_HOW_TO_EXPORT_FROM_OBJECTS
            .args(form.getClass().getName());
        new MessageDialog(Message.ERROR, msg, Buttons.OK).setVisible(true);
        return;
      }
    } else if (table != null) {
      // Selection intervals include both ends: an interval of rows 2 to 4 adds three objects.
      // Several intervals are appended in the order the table returns them.
      ArrayList<Persistent> exportables = new ArrayList<Persistent>();
      for (TableRowInterval tableRowInterval : table.getSelectionIntervals()) {
        for (int i = tableRowInterval.getFirstRow();
             i <= tableRowInterval.getLastRow();
             i++) {
          exportables.add(table.getObject(i));
        }
      }
      // With no rows selected the list is empty, and each routine below returns without enqueuing
      // a download.
      if (table instanceof GroupTable) {
        doGroupExport(exportables);
      } else if ((table instanceof BusinessProcessTable) ||
                 (table instanceof WorkflowTable)) {
        doProcessExport(exportables);
      } else if (table instanceof BatchUploadDefinitionTable) {
        doBatchUploadDefinitionExport(exportables);
      } else {
        Message msg = Message.DON_T_KNOW_HOW_TO_EXPORT_FROM_OBJECTS.args(table.getClass().getName());
        new MessageDialog(Message.ERROR, msg, Buttons.OK).setVisible(true);
      }
    }
  }

  // Non-configurable forms are always enabled. A configurable form is enabled only for the listed
  // component kinds, and an ObjectQuery only when the form root is a QueryNode or SQLQueryNode. A
  // table makes the action visible and enables it when at least one row is selected.
  public void resetState() {
    BaseForm form = getForm();
    BaseTable table = getTable();
    if (form != null) {
      boolean enabled = true;
      if (form instanceof ConfigurableForm) {
        ConfigurableForm confForm =
          (ConfigurableForm) form;
        Configurable object = confForm.getConfigurable();
        enabled = object instanceof BusinessObjectDefinition ||
                  object instanceof BaseTable ||
                  object instanceof AttributeDefinition ||
                  object instanceof DataAction ||
                  object instanceof SubModule ||
                  object instanceof BaseForm ||
                  (object instanceof ObjectQuery &&
                   (confForm.getRoot() instanceof QueryNode ||
                    confForm.getRoot() instanceof SQLQueryNode));
      }
      setEnabled(enabled);
    } else if (table != null) {
      if (!isVisible()) setVisible(true);
      setEnabled(table.getSelectionCount() > 0);
    }
  }

  // Picks the group's configured properties whose ref equals ref or starts with ref plus a dot;
  // the dot keeps ref "a" from matching "ab". The flag keeps either the attribute entries only or
  // everything else. Update entries are written straight onto componentRootNode as a side effect,
  // and the rest are bucketed by depth for insertNodeOfEentries.
  private static ArrayList<ArrayList<AdfConfiguredProperty>> getEntriesByLevel(
      String ref, AdfGroup adfGroup, Element componentRootNode, boolean attributeComponent) {
    ArrayList<ArrayList<AdfConfiguredProperty>> entriesByLevel =
      new ArrayList<ArrayList<AdfConfiguredProperty>>(5);
    for (AdfConfiguredProperty configured : adfGroup.getConfiguredProperties()) {
      if (attributeComponent) {
        if (!configured.getComponentType().equals("attribute"))
          continue;
      } else {
        if (configured.getComponentType().equals("attribute"))
          continue;
      }
      if ((configured.getRef().equals(ref)) ||
          (configured.getRef().indexOf(ref + ".") == 0)) {
        if (configured.isUpdate()) {
          Element node = new Element("update");
          node.setAttribute("name", configured.getName());
          node.setAttribute("ref", configured.getRef());
          node.setAttribute("value", configured.getValue());
          node.setAttribute("type", configured.getComponentType());
          componentRootNode.addChild(node);
        } else {
          // Depth comes from the ref suffix after ref. With ref "a", "a" leaves "" and one part,
          // level 0; "a.b" leaves ".b", parts ["", "b"], level 1; "a.b.c" gives three parts, level
          // 2.
          String[] parts = configured.getRef().substring(ref.length()).split("\\.");
          // Empty lists are padded in so index parts.length - 1 exists even when a deep entry
          // arrives before any shallower one. Levels left empty are skipped later with no effect.
          if (parts.length > entriesByLevel.size()) {
            for (int i = entriesByLevel.size(); i < parts.length; i++) {
              entriesByLevel.add(new ArrayList<AdfConfiguredProperty>());
            }
          }
          entriesByLevel.get(parts.length - 1).add(configured);
        }
      }
    }

    return entriesByLevel;
  }
  // Walks the levels shallowest first, so a parent component element is created before its
  // children look it up. nodesByRef maps each ref to its element and starts with ref mapped to
  // componentRootNode, so level-0 entries land directly on the root component.
  private static void insertNodeOfEentries(
      String ref, ArrayList<ArrayList<AdfConfiguredProperty>> entriesByLevel, Element componentRootNode) {
    HashMap<String, Element> nodesByRef = new HashMap<String, Element>();
    nodesByRef.put(ref, componentRootNode);
    for (ArrayList<AdfConfiguredProperty> entries: entriesByLevel) {
      for (AdfConfiguredProperty entry : entries) {
        String entryRef = entry.getRef();
        // Concatenation turns a null value into the text "null" rather than dropping the
        // attribute.
        String value =  ""+entry.getValue();
        Element node = new Element("property");
        node.setAttribute("name", entry.getName());
        node.setAttribute("value", value);
        Element insertPoint = nodesByRef.get(entryRef);
        if (insertPoint == null) {
          // Any entry below level 0 starts with ref plus a dot, so its ref has a dot and the
          // parent ref is the text before the last one.
          int pos = entryRef.lastIndexOf('.');
          String parentRef = entryRef.substring(0, pos);
          Element parentNode = nodesByRef.get(parentRef);
          // When no entry created the parent, the new component hangs on the root component. For
          // example "a.b.c" with no "a.b" entry is attached directly under "a".
          if (parentNode == null) parentNode = componentRootNode;
          insertPoint = new Element("component");
          insertPoint.setAttribute("ref", entryRef);
          insertPoint.setAttribute("type", entry.getComponentType());
          insertPoint.setAttribute("base", "false");
          parentNode.addChild(insertPoint);
          nodesByRef.put(entryRef, insertPoint);
        }
        insertPoint.addChild(node);
      }
    }
  }
  
  // Writes the definition's own values for a fixed list of eleven properties, then the group's
  // attribute entries, then all other entries, in two separate passes. Attribute components
  // therefore come before other nested components. Each pass keeps its own ref map, so the second
  // pass creates its own component elements.
  protected void doBusinessObjectExport( BusinessObjectDefinition configurable, Group group ) {
    String ref = configurable.getRef();

    XMLDocument xmlDoc = new XMLDocument();
    Element root = xmlDoc.getRoot();
    root.setName("components");

    Element componentRootNode = new Element("component");
    root.addChild(componentRootNode);
    componentRootNode.setAttribute("ref", ref);
    componentRootNode.setAttribute("type", configurable.getComponentType());
    componentRootNode.setAttribute("base", "" + configurable.isBase());
    ArrayList<ConfigurableProperty> properties = new ArrayList();
    properties.add(Type.CLASS_NAME);
    properties.add(BusinessObjectDefinition.DISPLAY_IMPL);
    properties.add(Type.NAME);
    properties.add(BusinessObjectDefinition.PHYSICAL_DELETE);
    properties.add(BusinessObjectDefinition.PLURAL);
    properties.add(BusinessObjectDefinition.SEQUENCE_GENERATOR_TYPE);
    properties.add(BusinessObjectDefinition.SEQUENCE_GENERATOR_VALUE);
    properties.add(BusinessObjectDefinition.TABLE_MAPPING);
    properties.add(BusinessObjectDefinition.TREE_DISPLAY_IMPL);
    properties.add(BusinessObjectDefinition.DOWNLOAD_LIMIT);
    properties.add(BusinessObjectDefinition.ENABLE_TICKETS);
    // Properties whose value is null are left out, so the component may carry fewer than eleven
    // property elements.
    for (ConfigurableProperty entry : properties) {
      if( null != configurable.getValue(entry)){
        Element node = new Element("property");
        String value =  ""+configurable.getValue(entry);
        node.setAttribute("name", entry.getName());
        node.setAttribute("value", value);
        componentRootNode.addChild(node);
      }
    }
    // A query whose ref has no dot is exported with the system group's settings instead of the
    // group passed in.
    if (configurable.getComponentType().equals("query") && !ref.contains(".")) {
      group = SystemGroup.getInstance();
    }
    AdfGroup adfGroup = group.getAdfGroup();
    try {
      // The group is reloaded before its properties are read. A persistence failure is rethrown
      // unchecked as RMRuntimeException, which ends the export before any download is enqueued.
      adfGroup.refresh();
    } catch (PersistenceException e) {
      throw new RMRuntimeException(e);
    }
    // Both calls may also add update elements to componentRootNode while they collect the entries.
    ArrayList<ArrayList<AdfConfiguredProperty>> entriesByLevelForAttribute = getEntriesByLevel(ref, adfGroup, componentRootNode, true);
    insertNodeOfEentries(ref, entriesByLevelForAttribute, componentRootNode);
    ArrayList<ArrayList<AdfConfiguredProperty>> entriesByLevelForOtherThanAttribute = getEntriesByLevel(ref, adfGroup, componentRootNode, false);
    insertNodeOfEentries(ref, entriesByLevelForOtherThanAttribute, componentRootNode);

    // getBytes uses the platform default charset, and size is the byte count passed to the
    // download rather than the character count.
    byte[] bytes = xmlDoc.toXML().getBytes();
    int size = bytes.length;
    ByteArrayInputStream is = new ByteArrayInputStream(bytes);
    // With no application account and a query ref of "orders", this gives "All.query.orders", and
    // the download is named "All.query.orders.xml".
    String fileName = getCustomerName() + "." + configurable.getComponentType() + "." + configurable.getRef();
    Application.getInstance().enqueueCommand(
        new DownloadFileCommand(is, "text/xml", fileName + ".xml", size));
  }

  
  // Works like doBusinessObjectExport but writes no definition-level properties and does not split
  // attribute entries from the rest. Every matching configured property is placed in one pass,
  // keeping the group's order within each depth level.
  private void doExport(Configurable configurable, Group group) {
    String ref = configurable.getRef();

    XMLDocument xmlDoc = new XMLDocument();
    Element root = xmlDoc.getRoot();
    root.setName("components");

    Element componentRootNode = new Element("component");
    root.addChild(componentRootNode);
    componentRootNode.setAttribute("ref", ref);
    componentRootNode.setAttribute("type", configurable.getComponentType());
    componentRootNode.setAttribute("base", "" + configurable.isBase());

    if (configurable.getComponentType().equals("query") && !ref.contains(".")) {
      group = SystemGroup.getInstance();
    }
    AdfGroup adfGroup = group.getAdfGroup();
    try {
      adfGroup.refresh();
    } catch (PersistenceException e) {
      throw new RMRuntimeException(e);
    }

    ArrayList<ArrayList<AdfConfiguredProperty>> entriesByLevel =
      new ArrayList<ArrayList<AdfConfiguredProperty>>(5);
    // Same filter and depth bucketing as getEntriesByLevel: an exact ref or a ref plus dot prefix
    // selects the entry, and update entries go straight onto the root component.
    for (AdfConfiguredProperty configured : adfGroup.getConfiguredProperties()) {
      if ((configured.getRef().equals(ref)) ||
          (configured.getRef().indexOf(ref + ".") == 0)) {
        if (configured.isUpdate()) {
          Element node = new Element("update");
          node.setAttribute("name", configured.getName());
          node.setAttribute("ref", configured.getRef());
          node.setAttribute("value", configured.getValue());
          node.setAttribute("type", configured.getComponentType());
          componentRootNode.addChild(node);
        } else {
          String[] parts = configured.getRef().substring(ref.length()).split("\\.");
          if (parts.length > entriesByLevel.size()) {
            for (int i = entriesByLevel.size(); i < parts.length; i++) {
              entriesByLevel.add(new ArrayList<AdfConfiguredProperty>());
            }
          }
          entriesByLevel.get(parts.length - 1).add(configured);
        }
      }
    }
    // Same placement as insertNodeOfEentries: levels are visited shallowest first, and a missing
    // parent ref falls back to the root component.
    HashMap<String, Element> nodesByRef = new HashMap<String, Element>();
    nodesByRef.put(ref, componentRootNode);
    for (ArrayList<AdfConfiguredProperty> entries : entriesByLevel) {
      for (AdfConfiguredProperty entry : entries) {
        String entryRef = entry.getRef();
        String value =  ""+entry.getValue();
        Element node = new Element("property");
        node.setAttribute("name", entry.getName());
        node.setAttribute("value", value);
        Element insertPoint = nodesByRef.get(entryRef);
        if (insertPoint == null) {
          int pos = entryRef.lastIndexOf('.');
          String parentRef = entryRef.substring(0, pos);
          Element parentNode = nodesByRef.get(parentRef);
          if (parentNode == null) parentNode = componentRootNode;
          insertPoint = new Element("component");
          insertPoint.setAttribute("ref", entryRef);
          insertPoint.setAttribute("type", entry.getComponentType());
          insertPoint.setAttribute("base", "false");
          parentNode.addChild(insertPoint);
          nodesByRef.put(entryRef, insertPoint);
        }
        insertPoint.addChild(node);
      }
    }

    byte[] bytes = xmlDoc.toXML().getBytes();
    int size = bytes.length;
    ByteArrayInputStream is = new ByteArrayInputStream(bytes);
    String fileName = getCustomerName() + "." + configurable.getComponentType() + "." + configurable.getRef();
    Application.getInstance().enqueueCommand(
        new DownloadFileCommand(is, "text/xml", fileName + ".xml", size));
  }

  // Non-base queries are written from their own fields rather than group settings: always base
  // "false" and exactly five properties. The file name is only the ref, with no customer prefix.
  private static void doObjectQueryExport(ObjectQuery query) {
    String ref = query.getRef();

    XMLDocument xmlDoc = new XMLDocument();
    Element root = xmlDoc.getRoot();
    root.setName("components");

    Element componentRootNode = new Element("component");
    root.addChild(componentRootNode);
    componentRootNode.setAttribute("ref", ref);
    componentRootNode.setAttribute("type", query.getComponentType());
    componentRootNode.setAttribute("base", "false");

    Element node = new Element("property");
    // Each value is formatted by its own property's toString, so the five values follow each
    // property's string form.
    node.setAttribute("name", ObjectQuery.ALLOWED.getName());
    node.setAttribute("value", ObjectQuery.ALLOWED.toString(query.isAllowed()));
    componentRootNode.addChild(node);

    node = new Element("property");
    node.setAttribute("name", ObjectQuery.SHOW_LOGICAL_DELETES.getName());
    node.setAttribute("value", ObjectQuery.SHOW_LOGICAL_DELETES.toString(query
        .getShowLogicalDeletes()));
    componentRootNode.addChild(node);

    node = new Element("property");
    node.setAttribute("name", ObjectQuery.NAME.getName());
    node.setAttribute("value", ObjectQuery.NAME
        .toString(query.getName()));
    componentRootNode.addChild(node);

    node = new Element("property");
    node.setAttribute("name", ObjectQuery.WHERE.getName());
    node.setAttribute("value", ObjectQuery.WHERE
        .toString(query.getWhere()));
    componentRootNode.addChild(node);

    node = new Element("property");
    node.setAttribute("name", ObjectQuery.ORDER_BY.getName());
    node.setAttribute("value", ObjectQuery.ORDER_BY
        .toString(query.getOrderBy()));
    componentRootNode.addChild(node);

    byte[] bytes = xmlDoc.toXML().getBytes();
    int size = bytes.length;
    ByteArrayInputStream is = new ByteArrayInputStream(bytes);
    // The file name is the query ref alone, for example "orders.xml".
    Application.getInstance().enqueueCommand(
        new DownloadFileCommand(is, "text/xml", query.getRef() + ".xml", size));
  }

  // Each group becomes one "group" element named by its ref, with the group's whole XML text held
  // in the xmlRep attribute value rather than as nested elements.
  private void doGroupExport(Collection<Persistent> exportables) {
    // This guard also keeps getName from reading the first element of an empty collection.
    if (exportables.isEmpty()) return;

    XMLDocument xmlDoc = new XMLDocument();
    Element root = xmlDoc.getRoot();
    root.setName("components");

    String name = "";
    for (Persistent exportable : exportables) {
      Group group = (Group) exportable;
      Group exportGroup = group;
      name = exportGroup.getRef();
      Element node = new Element("group");
      root.addChild(node);
      node.setAttribute("name", name);
      node.setAttribute("xmlRep", exportGroup.toXML());
    }
    byte[] bytes = xmlDoc.toXML().getBytes();
    int size = bytes.length;
    ByteArrayInputStream is = new ByteArrayInputStream(bytes);
    Application.getInstance().enqueueCommand(
        new DownloadFileCommand(is, "text/xml", getName(exportables)
            + ".xml", size));
  }

  // Unlike groups, each process's XML document root is grafted under the components root, so
  // processes appear as nested elements. Every object must be a BusinessProcess, which the
  // workflow table path also relies on.
  private void doProcessExport(List<Persistent> exportables) {
    if (exportables.isEmpty()) return;

    XMLDocument xmlDoc = new XMLDocument();
    Element root = xmlDoc.getRoot();
    root.setName("components");
    for (Persistent exportable : exportables) {
      BusinessProcess process = (BusinessProcess) exportable;
      root.addChild(process.toXML().getRoot());
    }
    byte[] bytes = xmlDoc.toXML().getBytes();
    int size = bytes.length;
    ByteArrayInputStream is = new ByteArrayInputStream(bytes);
    Application.getInstance().enqueueCommand(
        new DownloadFileCommand(is, "text/xml", getName(exportables)
            + ".xml", size));
  }
  
  // Same layout as the group export: one "batchUploadDefinition" element per definition, named by
  // its definition name, with its XML text in the xmlRep attribute.
  private void doBatchUploadDefinitionExport( Collection<Persistent> exportables )
  {
	  if (exportables.isEmpty()) return;

	    XMLDocument xmlDoc = new XMLDocument();
	    Element root = xmlDoc.getRoot();
	    root.setName("components");

	    String name = "";
	    for (Persistent exportable : exportables) {
	    	BatchUploadDefinition definition = (BatchUploadDefinition) exportable;
	      name = definition.getDefinitionName();
	      Element node = new Element("batchUploadDefinition");
	      root.addChild(node);
	      node.setAttribute("name", name);
	      node.setAttribute("xmlRep", definition.toXML());
	    }
	    byte[] bytes = xmlDoc.toXML().getBytes();
	    int size = bytes.length;
	    ByteArrayInputStream is = new ByteArrayInputStream(bytes);
	    Application.getInstance().enqueueCommand(
	        new DownloadFileCommand(is, "text/xml", getName(exportables)
	            + ".xml", size));	  
  }
  // Returns the company name of the current application account when there is one; otherwise the
  // file prefix is "All".
  protected String getCustomerName () {
    String name = "All";
    if (Application.getInstance().getApplicationAccount() != null) {
      return Application.getInstance().getApplicationAccount().getCompanyName();
    } else {
      return name;
    }
  }
  // Needs a non-empty collection, because the export type is taken from the first element only;
  // the callers return early on empty. Names are joined with "_" after spaces become "-". Two
  // processes "Leave Request" and "Onboarding" with no account give "All.", the process
  // definition's simple name, ".Leave-Request_Onboarding".
  protected String getName (Collection<Persistent> exportables) {
    String name = "";
    String typeOfExport= "";
    String CustomerName = getCustomerName();
    Persistent persistentObject = exportables.iterator().next();
    if (persistentObject instanceof BatchUploadDefinition) {
      typeOfExport = BatchUploadDefinition.DEFINITION.getSimpleName();
      for (Persistent exportable : exportables) {
        BatchUploadDefinition definition = (BatchUploadDefinition) exportable;
        if (name.length() > 0) {
          name += "_";
        }
        name += StringUtil.replace(definition.getDefinitionName(), " ", "-");
      }
    } else if (persistentObject instanceof BusinessProcess) {
      typeOfExport = BusinessProcess.DEFINITION.getSimpleName();
      for (Persistent exportable : exportables) {
        BusinessProcess process = (BusinessProcess) exportable;
        if (name.length() > 0) {
          name += "_";
        }
        name += StringUtil.replace(process.getName(), " ", "-");
      }
    } else if (persistentObject instanceof Group) {
      typeOfExport= ((Group) persistentObject).getTypeName();
      for (Persistent exportable : exportables) {
        Group group = (Group) exportable;
        if (name.length() > 0) {
          name += "_";
        }
        name += StringUtil.replace(group.getRef(), " ", "-");
      }
    }
    // For any other element type, typeOfExport and name stay empty, leaving only the customer name
    // followed by two dots.
    return CustomerName+"."+typeOfExport+"."+name;
  }
}
