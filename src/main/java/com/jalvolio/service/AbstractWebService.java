package com.jalvolio.service;

import com.jalvolio.config.BooleanProperty;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.Persistent;
import com.jalvolio.security.ApplicationSecurityManager;
import com.jalvolio.security.Group;
import com.jalvolio.security.UserId;
import com.jalvolio.security.auth.AuthenticationProviderFactory;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.form.BaseForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the web services of a business object (for example the contract service): an operation
 * gives its arguments by name ({@link #setValue(String, String)}), then creates, reads, updates or
 * deletes as the user its credentials name, through the object's form so that the form's checks
 * apply, if the user's groups give that right on the object. The arguments:
 * <ul>
 * <li><tt>user</tt>, <tt>password</tt>: the credentials;</li>
 * <li><tt>locator</tt>: the objects, either the primary key or a semicolon-delimited list of
 * key/value pairs (attr1=abc;attr2=def);</li>
 * <li><tt>additionalData</tt>: more attribute values, as such a list;</li>
 * <li><tt>additionalAttributesToReturn</tt>: more attributes a read returns, separated by
 * semicolons;</li>
 * <li>any other: the value of the attribute of that name, as text; a value left out (null or
 * empty) changes nothing, and in a read selects nothing.</li>
 * </ul>
 * Create answers the primary key of the new object, update and delete those of the objects
 * located (separated by semicolons), read an XML list of the objects found with the attributes
 * the call names. A failure is thrown with its reason (a SOAP fault). Each call has an instance
 * of its own.
 *
 * @param <E> the class of the business objects
 */
public abstract class AbstractWebService<E extends Persistent> extends AbstractService<E>
{
    /** The arguments that are not attribute values. */
    private static final List<String> ARGUMENTS = Arrays.asList("user", "password", "locator", "additionalData", "additionalAttributesToReturn");

    private final Map<String, String> _values = new LinkedHashMap<String, String>();

    /**
     * @param bod the definition of the business objects
     * @param formClassName the class of the form that saves them
     */
    protected AbstractWebService(BusinessObjectDefinition<E> bod, String formClassName)
    {
        super(bod, null);
        setFormClassName(formClassName);
    }

    /**
     * Gives an argument of the operation.
     *
     * @param name the name of the argument
     * @param value the value, null if left out
     */
    protected void setValue(String name, String value)
    {
        _values.put(name, value);
    }

    protected String doCreate()
    {
        return perform(Group.CREATE);
    }

    protected String doRead()
    {
        return perform(Group.READ);
    }

    protected String doUpdate()
    {
        return perform(Group.UPDATE);
    }

    protected String doDelete()
    {
        return perform(Group.DELETE);
    }

    /*
     * Logs the user in to an application of the call, checks the right and carries out the
     * operation
     */
    private String perform(BooleanProperty right)
    {
        Application app = null;
        try
        {
            ApplicationUser user = AuthenticationProviderFactory.getInstance().getAuthenticationProvider().authenticate(null,
                    _values.get("user"), _values.get("password"));
            app = Application.createAuthenticatedInstance(new UserId(user.getApplicationAccount().getId(),
                    user.getApplicationAccount().getCompanyName(), user.getId(), user.getUsername(), null));
            if (!ApplicationSecurityManager.getInstance().isAllowed(_bod, right))
            {
                throw new RMException(Message.OPERATION_NOT_ALLOWED.args(_bod.getPlural()));
            }
            Map<String, String> values = getPairs("additionalData", _values);
            List<Persistent> objects = new ArrayList<Persistent>();
            if (right == Group.CREATE)
            {
                objects.add(_bod.newInstance());
            }
            else
            {
                Map<String, String> filters = getPairs("locator", right == Group.READ ? values : new LinkedHashMap<String, String>());
                String locator = _values.get("locator");
                if (locator != null && locator.length() > 0 && locator.indexOf('=') < 0)
                {
                    filters.put(_bod.getKeyAttribute().getName(), locator);
                }
                objects.addAll(new ObjectLocator(_bod, filters).findObjects());
                if (objects.isEmpty() && right != Group.READ)
                {
                    throw new RMException(Message.NO_OBJECT_FOUND.args(_bod.getName()));
                }
            }
            if (right == Group.READ)
            {
                return toXml(objects);
            }
            StringBuilder keys = new StringBuilder();
            for (Persistent object : objects)
            {
                for (Map.Entry<String, String> value : values.entrySet())
                {
                    Attribute attribute = _bod.getAttribute(value.getKey());
                    object.setValue(attribute, attribute.getType().toValue(value.getValue()));
                }
                BaseForm form = createAndInitializeForm(object, right == Group.CREATE ? 0 : 1, null);
                form.setServiceRequest(true);
                if (right == Group.DELETE)
                {
                    form.doDelete();
                }
                else
                {
                    form.saveChanges();
                }
                keys.append(keys.length() == 0 ? "" : ";").append(object.getPrimaryKey());
            }
            return keys.toString();
        }
        catch (RMException e)
        {
            throw new RMRuntimeException(e.getReason() == null ? e.getMessage() : e.getReason().getTranslatedText());
        }
        catch (IllegalArgumentException e)
        {
            throw new RMRuntimeException(e.getMessage());
        }
        finally
        {
            if (app != null)
            {
                app.dispose();
            }
            Application.clearInstance();
        }
    }

    /*
     * Returns the attribute values the arguments give, the key/value pairs of the list argument
     * added: those not left out
     */
    private Map<String, String> getPairs(String listArgument, Map<String, String> values)
    {
        Map<String, String> pairs = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> value : values.entrySet())
        {
            if (!ARGUMENTS.contains(value.getKey()) && value.getValue() != null && value.getValue().length() > 0)
            {
                pairs.put(value.getKey(), value.getValue());
            }
        }
        String list = _values.get(listArgument);
        for (String pair : list == null ? new String[0] : list.split(";"))
        {
            if (pair.indexOf('=') > 0)
            {
                pairs.put(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1));
            }
        }
        return pairs;
    }

    /*
     * Lists the objects read with their key and the attributes the call names, in XML
     */
    private String toXml(List<Persistent> objects)
    {
        List<String> attributes = new ArrayList<String>(_values.keySet());
        attributes.removeAll(ARGUMENTS);
        String more = _values.get("additionalAttributesToReturn");
        for (String name : more == null || more.length() == 0 ? new String[0] : more.split(";"))
        {
            attributes.add(name.trim());
        }
        String tag = Character.toLowerCase(_bod.getSimpleName().charAt(0)) + _bod.getSimpleName().substring(1);
        StringBuilder xml = new StringBuilder("<" + tag + "s>");
        for (Persistent object : objects)
        {
            xml.append("<" + tag + " id=\"" + escape(object.getPrimaryKey()) + "\">");
            for (String name : attributes)
            {
                xml.append("<" + name + ">" + escape(object.getValue(_bod.getAttribute(name))) + "</" + name + ">");
            }
            xml.append("</" + tag + ">");
        }
        return xml.append("</" + tag + "s>").toString();
    }

    private static String escape(Object value)
    {
        return value == null ? "" : value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
