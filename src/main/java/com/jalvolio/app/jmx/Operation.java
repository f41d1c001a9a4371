package com.jalvolio.app.jmx;

import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.control.FormControl;

import java.lang.management.ManagementFactory;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;

/**
 * An operation of an MBean with the controls of its arguments, as {@link MBeanForm} shows it. The
 * controls stand, in order, for the arguments of the types the form has controls for (numbers,
 * booleans, characters, dates and texts); the other arguments are passed as null.
 */
class Operation
{
	/** The argument types the form has controls for, by name (primitive and class) */
	private static final Map<String, Class<?>> s_types = new HashMap<String, Class<?>>();
	static
	{
		Class<?>[] classes = { Integer.class, Long.class, Double.class, Short.class, Boolean.class, Character.class, Date.class, String.class };
		String[] primitives = { "int", "long", "double", "short", "boolean", "char" };
		for (int i = 0; i < classes.length; i++)
		{
			s_types.put(classes[i].getName(), classes[i]);
			if (i < primitives.length)
			{
				s_types.put(primitives[i], classes[i]);
			}
		}
	}

	private final ObjectName _objectName;
	private final MBeanOperationInfo _info;
	private final List<FormControl> _inputControls;

	Operation(ObjectName objectName, MBeanOperationInfo info, List<FormControl> inputControls)
	{
		_objectName = objectName;
		_info = info;
		_inputControls = inputControls;
	}

	/**
	 * Invokes the operation on the platform MBean server with the values of the controls.
	 *
	 * @return what the operation returns; null if it returns nothing or fails, which is shown
	 */
	Object execute()
	{
		MBeanParameterInfo[] signature = _info.getSignature();
		Object[] params = new Object[signature.length];
		String[] types = new String[signature.length];
		Iterator<FormControl> controls = _inputControls.iterator();
		for (int i = 0; i < signature.length; i++)
		{
			types[i] = signature[i].getType();
			Class<?> type = s_types.get(types[i]);
			if (type != null)
			{
				params[i] = convert(controls.next().getValue(), type);
			}
		}
		try
		{
			return ManagementFactory.getPlatformMBeanServer().invoke(_objectName, _info.getName(), params, types);
		}
		catch (Exception e)
		{
			new ErrorDialog(e).setVisible(true);
			return null;
		}
	}

	/**
	 * Returns the operation as it was invoked, e.g. "reset(true, 5)".
	 */
	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder(_info.getName()).append('(');
		for (int i = 0; i < _inputControls.size(); i++)
		{
			text.append(i == 0 ? "" : ", ").append(_inputControls.get(i).getValue());
		}
		return text.append(')').toString();
	}

	/*
	 * The value of a control as an argument of a type
	 */
	private static Object convert(Object value, Class<?> type)
	{
		if (value instanceof Number)
		{
			Number n = (Number) value;
			return type == Integer.class ? Integer.valueOf(n.intValue()) : type == Long.class ? Long.valueOf(n.longValue())
				: type == Short.class ? Short.valueOf(n.shortValue()) : Double.valueOf(n.doubleValue());
		}
		if (type == Character.class && value instanceof String)
		{
			return ((String) value).isEmpty() ? null : Character.valueOf(((String) value).charAt(0));
		}
		return value;
	}
}
