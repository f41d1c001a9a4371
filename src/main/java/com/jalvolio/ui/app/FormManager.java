package com.jalvolio.ui.app;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;

import java.lang.reflect.Constructor;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Creates the forms of a business object. A business object's form class is found by name: for
 * the class <tt>com.jalvolio.model[.&lt;part&gt;].&lt;Name&gt;</tt> of its instances, then for the class
 * of its definition, the class <tt>com.jalvolio.app[.&lt;part&gt;].&lt;folder&gt;.&lt;Name&gt;Form</tt>,
 * where the folder is the name in lower case or its last word in lower case (Supplier:
 * <tt>app.mdm.supplier.SupplierForm</tt>; ApplicationUser: <tt>app.mdm.user.ApplicationUserForm</tt>),
 * then <tt>com.jalvolio.app[.&lt;part&gt;].&lt;Name&gt;Form</tt>, then the rules' folder
 * <tt>com.jalvolio.app[.&lt;part&gt;].datarule.&lt;Name&gt;Form</tt> (DataSourceRule), then the gateway's
 * <tt>com.jalvolio.app.gateway[.&lt;part&gt;].&lt;Name&gt;Form</tt> (Organization:
 * <tt>app.gateway.org.OrganizationForm</tt>), then for the framework's own
 * <tt>com.jalvolio.app.admin[.&lt;part&gt;].&lt;name&gt;.&lt;Name&gt;Form</tt> (BatchUpload:
 * <tt>app.admin.batchupload.BatchUploadForm</tt>); a business object without a form
 * class of its own gets the form the metadata describes ({@link BaseForm#BaseForm(BusinessObjectDefinition)}).
 */
public class FormManager {

	private static final String MODEL_PACKAGE = "com.jalvolio.model";

	private static final String APP_PACKAGE = "com.jalvolio.app";

	/**
	 * The manager of each business object.
	 */
	private static final Map<BusinessObjectDefinition<?>, FormManager> s_managers = new IdentityHashMap<BusinessObjectDefinition<?>, FormManager>();

	private final BusinessObjectDefinition<? extends Persistent> _definition;

	/**
	 * The form class of the business object, null for the metadata form.
	 */
	private final Class<? extends BaseForm> _formClass;

	private FormManager(BusinessObjectDefinition<? extends Persistent> definition) {

		_definition = definition;
		Class<? extends BaseForm> formClass = findFormClass(definition.getJavaClass().getName());
		if (formClass == null) {
			formClass = findFormClass(definition.getClassName());
		}
		if (formClass == null) {
			formClass = findRestFormClass(definition);
		}
		_formClass = formClass;
	}

	/**
	 * Returns the form manager of a business object.
	 * 
	 * @param definition the definition of the business object
	 * @return the manager
	 */
	public static FormManager getFormManager(BusinessObjectDefinition<? extends Persistent> definition) {

		synchronized (s_managers) {
			FormManager manager = s_managers.get(definition);
			if (manager == null) {
				manager = new FormManager(definition);
				s_managers.put(definition, manager);
			}
			return manager;
		}
	}

	/**
	 * @return the form class of the business object, null for the metadata form
	 */
	Class<? extends BaseForm> getFormClass() {

		return _formClass;
	}

	/**
	 * Creates a new form of the business object, without an object.
	 * 
	 * @return the form
	 */
	public BaseForm createDefaultForm() {

		if (_formClass == null) {
			return new BaseForm(_definition);
		}
		try {
			Constructor<? extends BaseForm> constructor = _formClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RMRuntimeException(e);
		}
	}

	/**
	 * Creates a form showing an object.
	 * 
	 * @param object the object
	 * @param editable true to open the form for editing (FormMode.EDIT), false to view the object
	 *        (FormMode.VIEW)
	 * @return the form
	 */
	public BaseForm createForm(Persistent object, boolean editable) {

		BaseForm form = createDefaultForm();
		// the object first: forms look at it when their mode is set (organization, suite application)
		form.setObject(object);
		form.setMode(editable ? FormMode.EDIT : FormMode.VIEW);
		return form;
	}

	/**
	 * Finds the form class of a model class by name, as the class comment says.
	 * 
	 * @return the form class, null if there is none (or it cannot be created without arguments)
	 */
	private static Class<? extends BaseForm> findFormClass(String modelClassName) {

		if (!modelClassName.startsWith(MODEL_PACKAGE + ".")) {
			return null;
		}
		int lastDot = modelClassName.lastIndexOf('.');
		String part = modelClassName.substring(MODEL_PACKAGE.length(), lastDot);
		String name = modelClassName.substring(lastDot + 1);
		String[] candidates = {
			APP_PACKAGE + part + "." + name.toLowerCase() + "." + name + "Form",
			APP_PACKAGE + part + "." + lastWord(name).toLowerCase() + "." + name + "Form",
			APP_PACKAGE + part + "." + name + "Form",
			APP_PACKAGE + part + ".datarule." + name + "Form",
			APP_PACKAGE + ".gateway" + part + "." + name + "Form",
			APP_PACKAGE + ".admin" + part + "." + name.toLowerCase() + "." + name + "Form" };
		for (String candidate : candidates) {
			Class<?> c;
			try {
				c = Class.forName(candidate, false, FormManager.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				continue;
			}
			if (BaseForm.class.isAssignableFrom(c)) {
				try {
					c.getDeclaredConstructor();
					return c.asSubclass(BaseForm.class);
				} catch (NoSuchMethodException e) {
					continue;
				}
			}
		}
		return null;
	}

	/**
	 * Finds the form class named without the first word of the name of a model class
	 * (SupplierPhoneNumber: app.mdm.phonenumber.PhoneNumberForm), if its forms show these objects.
	 * 
	 * @return the form class, null if there is none
	 */
	private static Class<? extends BaseForm> findRestFormClass(BusinessObjectDefinition<? extends Persistent> definition) {

		String modelClassName = definition.getClassName();
		int lastDot = modelClassName.lastIndexOf('.');
		String name = modelClassName.substring(lastDot + 1);
		int first = 1;
		while (first < name.length() && !Character.isUpperCase(name.charAt(first))) {
			first++;
		}
		String rest = name.substring(first);
		if (!modelClassName.startsWith(MODEL_PACKAGE + ".") || rest.isEmpty()) {
			return null;
		}
		try {
			Class<?> c = Class.forName(APP_PACKAGE + modelClassName.substring(MODEL_PACKAGE.length(), lastDot) + "." + rest.toLowerCase() + "." + rest + "Form",
				false, FormManager.class.getClassLoader());
			Constructor<?> constructor = c.getDeclaredConstructor();
			constructor.setAccessible(true);
			Object form = constructor.newInstance();
			return form instanceof BaseForm && ((BaseForm) form).getBusinessObjectDefinition() == definition ? c.asSubclass(BaseForm.class) : null;
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/**
	 * @return the last word of a name written in camel case ("User" of "ApplicationUser")
	 */
	private static String lastWord(String name) {

		for (int i = name.length() - 1; i > 0; i--) {
			if (Character.isUpperCase(name.charAt(i))) {
				return name.substring(i);
			}
		}
		return name;
	}
}
