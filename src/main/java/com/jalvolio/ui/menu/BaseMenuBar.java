package com.jalvolio.ui.menu;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Alignment;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.layout.RowLayoutData;

import echopointng.MenuItem;

/**
 * A bar of menus ({@link BaseMenu}s), laid out side by side. The application's menu bar is also
 * served to outside pages as JSON (see {@link BaseMenu#toJson(String)}).
 */
public class BaseMenuBar extends Row {

	private static final long serialVersionUID = 1L;

	private final boolean _alignRight;

	/**
	 * Creates an empty menu bar.
	 * 
	 * @param alignRight true to keep the bar to the right of the row it is placed in
	 */
	public BaseMenuBar(boolean alignRight) {

		_alignRight = alignRight;
		if (alignRight) {
			RowLayoutData layoutData = new RowLayoutData();
			layoutData.setWidth(new Extent(100, Extent.PERCENT));
			layoutData.setAlignment(new Alignment(Alignment.RIGHT, Alignment.DEFAULT));
			setLayoutData(layoutData);
		}
	}

	/**
	 * @return the menus of the bar, in the order they were added
	 */
	public MenuItem[] getMenuItems() {

		List<MenuItem> items = new ArrayList<MenuItem>();
		for (Component child : getComponents()) {
			if (child instanceof MenuItem) {
				items.add((MenuItem) child);
			}
		}
		return items.toArray(new MenuItem[items.size()]);
	}

	/**
	 * Returns a new menu bar with the same menus, for a second place to show them in (a component has
	 * one parent).
	 * 
	 * @return the new menu bar
	 */
	public BaseMenuBar newInstance() {

		BaseMenuBar menuBar = new BaseMenuBar(_alignRight);
		for (MenuItem item : getMenuItems()) {
			if (item instanceof BaseMenu) {
				menuBar.add(((BaseMenu) item).newInstance());
			}
		}
		return menuBar;
	}
}
