package com.jalvolio.ui.app;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.i18n.Message;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.menu.BaseMenuBar;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.module.Module;

import java.util.List;

import nextapp.echo2.app.Alignment;
import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Font;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Label;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;
import nextapp.echo2.app.layout.RowLayoutData;

/**
 * The header of an application: a banner with the application's title, and below it the welcome
 * row: the user's name, the application's menu bar and the Log Out button, which comes last.
 */
public class ApplicationHeader extends Column {

	private static final long serialVersionUID = 1L;

	/**
	 * The welcome text, the user name as argument.
	 */
	private static final Message WELCOME = new Message("Welcome, {0}");

	/**
	 * The text of the logout button.
	 */
	private static final Message LOG_OUT = new Message("Log Out");

	/**
	 * The height of the banner row, in pixels.
	 */
	private static final int BANNER_HEIGHT = 32;

	/**
	 * The height of the welcome row, in pixels.
	 */
	private static final int WELCOME_ROW_HEIGHT = 28;

	private final Row _welcomeRow;

	/**
	 * Creates the header.
	 * 
	 * @param modules the modules of the application
	 */
	public ApplicationHeader(List<Module> modules) {

		Label banner = new Label(getBannerTitle(modules));
		banner.setFont(new Font(BaseFont.TYPEFACE_DEFAULT, Font.BOLD, new Extent(16, Extent.PT)));
		Row bannerRow = new Row();
		bannerRow.setInsets(new Insets(new Extent(8, Extent.PX), new Extent(6, Extent.PX)));
		bannerRow.add(banner);
		add(bannerRow);

		_welcomeRow = new Row();
		_welcomeRow.setInsets(new Insets(new Extent(8, Extent.PX), new Extent(2, Extent.PX)));
		_welcomeRow.setCellSpacing(new Extent(10, Extent.PX));

		Application app = Application.getInstance();
		String username = app == null || app.getUsername() == null ? "" : app.getUsername();
		_welcomeRow.add(new BaseLabel(WELCOME.args(username)));

		BaseMenuBar menuBar = ComponentFactory.getInstance().createMenuBar();
		if (!leftJustifyMenu()) {
			RowLayoutData layoutData = new RowLayoutData();
			layoutData.setWidth(new Extent(100, Extent.PERCENT));
			layoutData.setAlignment(new Alignment(Alignment.RIGHT, Alignment.DEFAULT));
			menuBar.setLayoutData(layoutData);
		}
		_welcomeRow.add(menuBar);

		BaseButton logout = new BaseButton(LOG_OUT);
		logout.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				Application.getInstance().logout();
			}
		});
		_welcomeRow.add(logout);
		add(_welcomeRow);
	}

	/**
	 * Returns the title of the banner.
	 * 
	 * @param modules the modules of the application
	 * @return the browser title of the installation
	 */
	protected String getBannerTitle(List<Module> modules) {

		return ApplicationProperties.BROWSER_TITLE;
	}

	/**
	 * Tells whether the menu bar follows the user's name (true) or keeps to the right (false).
	 * 
	 * @return true for a menu on the left
	 */
	protected boolean leftJustifyMenu() {

		return true;
	}

	/**
	 * @return the row of the user's name, the menu bar and the Log Out button (the last component)
	 */
	protected Row getWelcomeRow() {

		return _welcomeRow;
	}

	/**
	 * @return the height of the header, in pixels
	 */
	public int getHeight() {

		return BANNER_HEIGHT + WELCOME_ROW_HEIGHT;
	}
}
