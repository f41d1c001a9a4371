package com.jalvolio.ui.app;

import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseTextField;
import com.jalvolio.ui.module.Module;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.Alignment;
import nextapp.echo2.app.Button;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Font;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.SplitPane;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;
import nextapp.echo2.app.layout.RowLayoutData;

/**
 * The modules of an application as tabs: a row of tab buttons on top, the selected module below.
 * Selecting a tab selects its module (which builds its content on its first selection) and
 * unselects the one shown before. The row ends with a search field when
 * {@link #getEnterpriseSearchActionListener()} gives a listener.
 */
public class ApplicationTabbedPane extends SplitPane {

	private static final long serialVersionUID = 1L;

	/**
	 * The height of the row of tabs, in pixels.
	 */
	private static final int TAB_ROW_HEIGHT = 30;

	private final List<Module> _modules = new ArrayList<Module>();

	/**
	 * The tab button of each module, in the order of the modules.
	 */
	private final List<Button> _tabs = new ArrayList<Button>();

	private Module _selected;

	/**
	 * Creates the tabbed pane and selects the user's home module, else the default module (else the first one).
	 * 
	 * @param modules the modules
	 */
	public ApplicationTabbedPane(Collection<Module> modules) {

		super(ORIENTATION_VERTICAL_TOP_BOTTOM, new Extent(TAB_ROW_HEIGHT, Extent.PX));
		setResizable(false);

		Row tabRow = new Row();
		tabRow.setInsets(new Insets(new Extent(4, Extent.PX)));
		tabRow.setCellSpacing(new Extent(2, Extent.PX));
		for (final Module module : modules) {
			module.setSelectableComponentContainer(this);
			Button tab = new Button(module.getLabel().getTranslatedText(), module.getIcon());
			if (module.getDescription() != null) {
				tab.setToolTipText(module.getDescription().getTranslatedText());
			}
			tab.setInsets(new Insets(new Extent(8, Extent.PX), new Extent(3, Extent.PX)));
			// the search field at the end of the row takes the room left, not the tabs' own
			tab.setLineWrap(false);
			tab.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					selectTab(module);
				}
			});
			_modules.add(module);
			_tabs.add(tab);
			tabRow.add(tab);
		}

		ActionListener searchListener = getEnterpriseSearchActionListener();
		if (searchListener != null) {
			BaseTextField search = new BaseTextField();
			search.addActionListener(searchListener);
			RowLayoutData layoutData = new RowLayoutData();
			layoutData.setWidth(new Extent(100, Extent.PERCENT));
			layoutData.setAlignment(new Alignment(Alignment.RIGHT, Alignment.DEFAULT));
			search.setLayoutData(layoutData);
			tabRow.add(search);
		}
		add(tabRow);

		Module first = null;
		// The user's home module (preference) first, else the default one of the user's groups
		for (Module module : _modules) {
			if (first == null && module.getRef().equals(Module.PREFERENCE_DEFAULT.getValue())) {
				first = module;
			}
		}
		for (Module module : _modules) {
			if (first == null && module.isDefault()) {
				first = module;
				break;
			}
		}
		if (first == null && !_modules.isEmpty()) {
			first = _modules.get(0);
		}
		if (first != null) {
			selectTab(first);
		}
	}

	/**
	 * Shows the tab of a module.
	 * 
	 * @param module the module, one of this pane's
	 */
	public void selectTab(Module module) {

		if (module == _selected) {
			return;
		}
		if (_selected != null) {
			_selected.setSelected(false);
			remove(_selected);
		}
		_selected = module;
		add(module);
		module.setSelected(true);
		for (int i = 0; i < _modules.size(); i++) {
			_tabs.get(i).setFont(_modules.get(i) == module ? BaseFont.LABEL_BOLD : null);
		}
	}

	/**
	 * Returns the listener of the search field at the end of the tab row: it gets the field as the
	 * source of its events.
	 * 
	 * @return the listener, null for no search field
	 */
	protected ActionListener getEnterpriseSearchActionListener() {

		return null;
	}
}
