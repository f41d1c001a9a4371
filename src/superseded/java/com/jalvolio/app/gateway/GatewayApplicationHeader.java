/*
 * Extends the application header with a top navigation bar of suite applications above everything
 * the base header builds. It also adds a home menu bar in the welcome row and uses a Program
 * Management banner title when such a module is present. The constructor builds the bar from
 * getNavBarItems and marks either "PGM" or "VSM" as selected. getHeight adds the bar's height so
 * layout code reserves room for it.
 */
package com.jalvolio.app.gateway;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationHeader;
import com.jalvolio.ui.misc.Anchor;
import com.jalvolio.ui.misc.StyledDiv;
import com.jalvolio.ui.module.Module;
import com.jalvolio.ui.style.ibm.IBMStyleSheet;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Row;

/**
 * Extensions to the <code>ApplicationHeader</code> to have a top navigation
 * bar above the main menu.
 */
public class GatewayApplicationHeader extends ApplicationHeader {

    /**
     * Height of the navigation bar to the rest of the banner layout.
     */
    public static final int NAV_BAR_HEIGHT = 28;
    
    /**
     * @see com.jalvolio.ui.app.ApplicationHeader#getHeight()
     */
    @Override
    public int getHeight() {
        // The navigation bar's fixed height is added to the base height; for example, a base of
        // 100 gives 128.
        return super.getHeight() + NAV_BAR_HEIGHT;
    }    
    
    /**
     * @see com.jalvolio.ui.app.ApplicationHeader#showInsertSearchView()
     */
    protected boolean showInsertSearchView() {
        return false;
    } 

    /**
     * @see com.jalvolio.ui.app.ApplicationHeader#leftJustifyMenu()
     */
    protected boolean leftJustifyMenu() {
        return false;
    }
    
    /**
     * @see com.jalvolio.ui.app.ApplicationHeader#getBannerTitle(List)
     */
    @Override
    protected String getBannerTitle(List<Module> modules) {
        // The first module labelled Program Management switches the title to the product name plus
        // the untranslated label, so this title stays in one language; with no such module the
        // base title is used.
        for (Module module : modules) {
            if (MessagePGM.PROGRAM_MANAGEMENT.equals(module.getLabel())) {
                return ApplicationProperties.IBM_MELNENIX + " " + MessagePGM.PROGRAM_MANAGEMENT.getUnTranslatedText();
            }
        }
        return super.getBannerTitle(modules);
    }
    
    private List<String> getNavBarItems() {
    	Application app = Application.getInstance();	
    	// With no application instance the user stays null, and the loop below then adds no
    	// installed application.
    	ApplicationUser user = app == null ? null : (ApplicationUser)app.getApplicationUser();
    	List<String> items = new ArrayList<String>();
    	List<String> installedApps = SuiteApplicationsProperty.getInstance().getInstalledAppNames();
    	for (String appName : installedApps) {
    		// An installed suite application is listed only when the current user has it enabled.
    		if (user != null && user.isSuiteAppEnabled(appName)) {
    			items.add(appName);
    		}
    	}
        // "VSM" is always appended last, so the bar has at least one link even without a user.
        items.add("VSM");
        return items;
    }
    
    /**
     * Constructs a new <code>GatewayApplicationHeader</code>.
     * @param modules list of <code>Module</code>s to display in the header
     */
    public GatewayApplicationHeader(List<Module> modules) {
        super(modules);
        
        // The selected entry defaults to "VSM" and becomes "PGM" at the first Program Management
        // module; only an item equal to it gets the selected wrapper style.
        String selectedApp = "VSM";
        for (Module module : modules) {
            if (MessagePGM.PROGRAM_MANAGEMENT.equals(module.getLabel())) {
                selectedApp = "PGM";
                break;
            }
        }
        
        StyledDiv navbar = new StyledDiv("navbar");
        for (String item : getNavBarItems()) {
            Anchor anchor = new Anchor(SuiteApplicationDefinition.getDisplayNameBasedOnCode(item),
            					SuiteApplicationDefinition.getAnchorUrl(item), "navbar-link");
            String wrapperStyle = selectedApp.equals(item) ? "navbar-link-wrapper-selected" : "navbar-link-wrapper";
            StyledDiv navbarItem = new StyledDiv(wrapperStyle);
            navbarItem.add(anchor);
            navbar.add(navbarItem);
        }
        // The bar goes in at index 0 and the separator at index 1, placing both above everything
        // the base constructor added.
        add(navbar, 0);
        StyledDiv separator = new StyledDiv("navbar-separator");
        add(separator, 1);
        
        Row welcomeRow = getWelcomeRow();
        int cc = welcomeRow.getComponentCount();
        // The home menu bar is placed just before the welcome row's last existing component.
        welcomeRow.add(new HomeMenuBar(this, modules), cc - 1);
        
        IBMStyleSheet.getInstance().addStyle(GatewayApplicationHeader.class, 
            "default", 
            new GatewayApplicationHeaderStyle());
    }
}
