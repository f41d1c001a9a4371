package com.jalvolio.ui.menu;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.action.Action;
import com.jalvolio.ui.app.DrillTask;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;

import org.json.JSONArray;
import org.json.JSONObject;

import echopointng.MenuItem;

/**
 * A menu of a menu bar: a button showing the menu's text or icon, and an item per action below it.
 * Choosing an item carries its action out.
 */
public class BaseMenu extends MenuItem {

	private static final long serialVersionUID = 1L;

	private final Message _text;

	private final boolean _dropDown;

	private final boolean _closeOnAction;

	/**
	 * The actions of the items, in the order of the items.
	 */
	private final List<Action> _actions = new ArrayList<Action>();

	/**
	 * The items, in the order they were added.
	 */
	private final List<MenuItem> _items = new ArrayList<MenuItem>();

	private boolean _open = false;

	/**
	 * Creates a menu.
	 * 
	 * @param text the text of the menu, null for a menu shown by its icon only
	 * @param dropDown true to show the items only while the menu is open (pressing the menu opens and
	 *        closes it), false to show them always
	 * @param closeOnAction true to close the menu once an item is chosen
	 */
	public BaseMenu(Message text, boolean dropDown, boolean closeOnAction) {

		super(text == null ? null : text.getTranslatedText());
		_text = text;
		_dropDown = dropDown;
		_closeOnAction = closeOnAction;
		if (_dropDown) {
			addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					setOpen(!_open);
				}
			});
		}
	}

	/**
	 * Adds an item carrying out an action, showing the action's text and icon.
	 * 
	 * @param action the action
	 */
	public void addMenuItem(final Action action) {

		MenuItem item = new MenuItem(action.getText(), action.getIcon());
		item.setEnabled(action.isEnabled());
		item.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				if (_closeOnAction) {
					setOpen(false);
				}
				action.actionPerformed(new ActionEvent(action, null));
			}
		});
		item.setVisible(!_dropDown || _open);
		_actions.add(action);
		_items.add(item);
		add(item);
	}

	/**
	 * Opens or closes a drop-down menu: shows or hides its items.
	 * 
	 * @param open true to open the menu
	 */
	public void setOpen(boolean open) {

		_open = open;
		for (MenuItem item : _items) {
			item.setVisible(!_dropDown || _open);
		}
	}

	/**
	 * Returns a new menu with the same text, icon and actions.
	 * 
	 * @return the new menu
	 */
	public BaseMenu newInstance() {

		BaseMenu menu = new BaseMenu(_text, _dropDown, _closeOnAction);
		menu.setIcon(getIcon());
		menu.setInsets(getInsets());
		for (Action action : _actions) {
			menu.addMenuItem(action);
		}
		return menu;
	}

	/**
	 * Describes the menu in JSON for an outside page: its text and the items whose actions an outside
	 * page can start (the drill-to actions of the component factory), each with the URL that starts it:
	 * <pre>{"text": "...", "items": [{"text": "...", "url": "baseUrl?drillToAction=..."}, ...]}</pre>
	 * 
	 * @param baseUrl the URL of the application
	 * @return the JSON object
	 */
	public String toJson(String baseUrl) {

		JSONArray items = new JSONArray();
		for (Action action : _actions) {
			String className = action.getClass().getName();
			if (ComponentFactory.getInstance().isDrillToAction(className)) {
				JSONObject item = new JSONObject();
				item.put("text", action.getText() == null ? "" : action.getText());
				item.put("url", baseUrl + "?" + DrillTask.PARAM_DRILL_TO_ACTION + "=" + className);
				items.put(item);
			}
		}
		JSONObject menu = new JSONObject();
		menu.put("text", _text == null ? "" : _text.getTranslatedText());
		menu.put("items", items);
		return menu.toString();
	}
}
