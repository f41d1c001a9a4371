package com.jalvolio.ui;

import com.jalvolio.app.admin.batchupload.action.ImportBatchUploadDefinitionForm;
import com.jalvolio.app.admin.group.AddUsersToGroupAction;
import com.jalvolio.app.admin.group.CreateNewGroupForm;
import com.jalvolio.app.admin.group.ExportAction;
import com.jalvolio.app.admin.group.GroupForm;
import com.jalvolio.app.admin.group.GroupTable;
import com.jalvolio.app.admin.group.RemoveUsersFromGroupAction;
import com.jalvolio.app.user.AssociatedGroupsTab.AssociatedGroupsControl;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.ResourceBundleUtility;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.AttributeManager;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.personalization.Preference;
import com.jalvolio.security.Group;
import com.jalvolio.ui.action.Action;
import com.jalvolio.ui.action.EditOptionsAction;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationContentPane;
import com.jalvolio.ui.dialog.preferences.PreferenceCategoryForm;
import com.jalvolio.ui.dialog.preferences.PreferencesForm;
import com.jalvolio.ui.menu.BaseMenu;
import com.jalvolio.ui.menu.BaseMenuBar;
import com.jalvolio.ui.misc.expression.AttributeSelectionMode;
import com.jalvolio.ui.misc.expression.AttributeTreeNodeChildFactory;
import com.jalvolio.ui.misc.expression.DefaultAttributeTreeNodeChildFactory;
import com.jalvolio.ui.module.Module;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates the framework's components that an application may replace with its own. Each
 * application gets the factory of its family: for an application class
 * <tt>&lt;package&gt;.&lt;Name&gt;Application</tt> the factory
 * <tt>&lt;package&gt;.&lt;name in lower case&gt;.&lt;Name&gt;ComponentFactory</tt>, looked for from the
 * application's class up through its superclasses (so VSMApplication and PGMApplication get
 * <tt>com.jalvolio.app.gateway.GatewayComponentFactory</tt> through GatewayApplication); an
 * application with none gets this class. Each <tt>create</tt> method returns the framework's default
 * component.<br>
 * <br>
 * The factory also lists the drill-to actions: the actions that a drill-down URL may start (see
 * {@link com.jalvolio.ui.app.DrillTask}).
 */
public class ComponentFactory {

	/**
	 * The factory of each application class.
	 */
	private static final Map<Class<?>, ComponentFactory> s_factories = new HashMap<Class<?>, ComponentFactory>();

	/**
	 * The class names of the drill-to actions.
	 */
	private final Set<String> _drillToActions = new HashSet<String>();

	/**
	 * Creates the factory and registers its drill-to actions.
	 */
	protected ComponentFactory() {

		addDrillToActions();
	}

	/**
	 * Returns the factory of the application of the current thread.
	 * 
	 * @return the factory; the framework's for a thread without an application
	 */
	public static ComponentFactory getInstance() {

		Application app = Application.getInstance();
		Class<?> appClass = app == null ? Application.class : app.getClass();
		synchronized (s_factories) {
			ComponentFactory factory = s_factories.get(appClass);
			if (factory == null) {
				factory = createFactory(appClass);
				s_factories.put(appClass, factory);
			}
			return factory;
		}
	}

	/**
	 * Creates the factory of an application class: the first factory class found by name for the class
	 * or one of its superclasses, else the framework's.
	 */
	private static ComponentFactory createFactory(Class<?> appClass) {

		for (Class<?> c = appClass; c != null && Application.class.isAssignableFrom(c); c = c.getSuperclass()) {
			String name = c.getSimpleName();
			if (!name.endsWith("Application") || name.equals("Application")) {
				continue;
			}
			String prefix = name.substring(0, name.length() - "Application".length());
			String factoryClassName = c.getPackage().getName() + "." + prefix.toLowerCase() + "." + prefix + "ComponentFactory";
			Class<?> factoryClass;
			try {
				factoryClass = Class.forName(factoryClassName, true, ComponentFactory.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				continue;
			}
			if (ComponentFactory.class.isAssignableFrom(factoryClass)) {
				try {
					// the application's factory may be package-private
					Constructor<?> constructor = factoryClass.getDeclaredConstructor();
					constructor.setAccessible(true);
					return (ComponentFactory) constructor.newInstance();
				} catch (ReflectiveOperationException e) {
					throw new RMRuntimeException(e);
				}
			}
		}
		return new ComponentFactory();
	}

	/**
	 * Creates the content pane of an application with modules: its header above a tab per module.
	 * 
	 * @param modules the modules
	 * @return the content pane
	 */
	public ApplicationContentPane createApplicationContentPane(List<Module> modules) {

		return new ApplicationContentPane(modules);
	}

	/**
	 * Creates the menu bar of an application: a Preferences menu with the action that edits the
	 * user's options.
	 * 
	 * @return the menu bar
	 */
	public BaseMenuBar createMenuBar() {

		BaseMenuBar menuBar = new BaseMenuBar(false);
		BaseMenu menu = new BaseMenu(Message.PREFERENCES, true, true);
		menu.addMenuItem(new EditOptionsAction());
		menuBar.add(menu);
		return menuBar;
	}

	/**
	 * Creates the form on which the current user edits his preferences.
	 * 
	 * @return the form
	 */
	public PreferencesForm createPreferencesForm() {

		return new PreferencesForm();
	}

	/**
	 * Creates the form on which the current user edits preferences of one category.
	 * 
	 * @param module the module the preferences belong to, null for the general ones
	 * @param preferences the preferences
	 * @return the form
	 */
	public PreferenceCategoryForm createPreferenceCategoryForm(Module module, List<Preference> preferences) {

		return new PreferenceCategoryForm(module, preferences, null);
	}

	/**
	 * Creates the form in which a batch upload definition is made from a sample file.
	 * 
	 * @return the form
	 */
	public ImportBatchUploadDefinitionForm createImportBatchUploadDefinitionForm() {

		return new ImportBatchUploadDefinitionForm();
	}

	/**
	 * Creates the utility that lists the messages of the program.
	 * 
	 * @return the utility
	 */
	public ResourceBundleUtility createResourceBundleUtility() {

		return new ResourceBundleUtility();
	}

	/**
	 * Creates what gives the children of the nodes of an attribute tree (the attributes an
	 * expression can use).
	 * 
	 * @param mode the attributes to offer
	 * @return the child factory
	 */
	public AttributeTreeNodeChildFactory createAttributeTreeNodeChildFactory(AttributeSelectionMode mode) {

		return new DefaultAttributeTreeNodeChildFactory(mode);
	}

	/**
	 * Creates the control on which the groups or roles of a user are assigned.
	 * 
	 * @param type groups or roles
	 * @param user the user
	 * @return the control
	 */
	public AssociatedGroupsControl createAssociatedGroupsControl(Group.GroupType type, ApplicationUser user) {

		return new AssociatedGroupsControl(type, user);
	}

	/**
	 * Creates the manager of an attribute.
	 * 
	 * @param attribute the attribute
	 * @return the framework's manager, which handles the attribute as the metadata describes it
	 */
	public AttributeManager createAttributeManager(AttributeDefinition attribute) {

		return new AttributeManager(attribute);
	}

	/**
	 * Creates the form that creates a group or a role.
	 * 
	 * @param type group or role
	 * @return the form
	 */
	public CreateNewGroupForm createNewGroupForm(Group.GroupType type) {

		return new CreateNewGroupForm(type);
	}

	/**
	 * Creates the table of the groups or the roles.
	 * 
	 * @param type group or role
	 * @return the table
	 */
	public GroupTable createGroupTable(Group.GroupType type) {

		return new GroupTable(type);
	}

	/**
	 * Creates the form of a group or a role.
	 * 
	 * @param type group or role
	 * @return the form
	 */
	public GroupForm createGroupFrom(Group.GroupType type) {

		return new GroupForm(type);
	}

	/**
	 * Creates the action that adds users to the group of a group form.
	 * 
	 * @return the action
	 */
	public AddUsersToGroupAction createAddUsersToGroupAction() {

		return new AddUsersToGroupAction();
	}

	/**
	 * Creates the action that removes users from the group of a group form.
	 * 
	 * @return the action
	 */
	public RemoveUsersFromGroupAction createRemoveUsersFromGroupAction() {

		return new RemoveUsersFromGroupAction();
	}

	/**
	 * Creates the action that exports the configuration components of a form or table as XML.
	 * 
	 * @return the action
	 */
	public ExportAction createExportAction() {

		return new ExportAction();
	}

	/**
	 * Registers the drill-to actions of the factory with {@link #addDrillToAction(Class)}; the framework
	 * has none of its own.
	 */
	public void addDrillToActions() {

	}

	/**
	 * Registers an action that drill-down URLs may start.
	 * 
	 * @param actionClass the class of the action, with a public constructor without arguments
	 */
	protected void addDrillToAction(Class<? extends Action> actionClass) {

		_drillToActions.add(actionClass.getName());
	}

	/**
	 * Tells whether drill-down URLs may start an action.
	 * 
	 * @param className the class name of the action
	 * @return true if it is a drill-to action of this factory
	 */
	public boolean isDrillToAction(String className) {

		return _drillToActions.contains(className);
	}
}
