/*
 * A form control that shows the groups, or the roles, tied to one suite application as check
 * boxes, and reads and writes its value as a collection of Group objects. The constructor fixes
 * the set of boxes once; getControlValue and setControlValue then only read or change their
 * selection.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.security.Group;
import com.jalvolio.security.GroupManager;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.misc.BaseCheckBox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nextapp.echo2.app.Column;

/**
 * The groups (or the roles) of a suite application a user is granted: a check box for each group
 * whose applications are the application. The value is the list of the groups checked.
 */
public class SuiteApplicationGroupsControl extends FormControl
{
	/**
	 * One box per matching group, in the order GroupManager returned them; each box holds its
	 * Group as its value.
	 */
	private final List<BaseCheckBox> _checkBoxes = new ArrayList<BaseCheckBox>();

	public SuiteApplicationGroupsControl(SuiteApplication app, Group.GroupType type)
	{
		super(type == Group.GroupType.ROLE ? Message.ROLES : Message.GROUPS, false);
		Column column = new Column();
		List<? extends Group> all = type == Group.GroupType.ROLE ? GroupManager.getInstance().getRoles() : GroupManager.getInstance().getGroups();
		for (Group group : all)
		{
			// A group gets a box only when getApplications() equals the application's name; a
			// group that doesn't match has no box and can never be part of the value.
			if (app.getName().equals(group.getApplications()))
			{
				BaseCheckBox checkBox = new BaseCheckBox(group, new Message(group.getName()));
				_checkBoxes.add(checkBox);
				column.add(checkBox);
			}
		}
		setEditComponent(column);
	}

	@Override
	protected Object getControlValue()
	{
		// A fresh list on each call, in box order; it is empty when nothing is ticked.
		List<Group> checked = new ArrayList<Group>();
		for (BaseCheckBox checkBox : _checkBoxes)
		{
			if (checkBox.isSelected())
			{
				checked.add((Group) checkBox.getValue());
			}
		}
		return checked;
	}

	@Override
	protected void setControlValue(Object value)
	{
		// Null clears every box; otherwise a box is ticked exactly when the collection contains
		// its group, and groups in the value that have no box are ignored.
		Collection<?> groups = value == null ? Collections.emptyList() : (Collection<?>) value;
		for (BaseCheckBox checkBox : _checkBoxes)
		{
			checkBox.setSelected(groups.contains(checkBox.getValue()));
		}
	}
}
