/*
 * Builds the gateway header by inserting extra components above the inherited header content. The
 * first is a navigation row holding an optional logo and one link per suite application, followed
 * by a separator, and a home menu bar is placed inside the inherited welcome row. Which link is
 * highlighted, and what banner title is shown, both depend on whether any module carries the
 * program management label. getHeight adds the navigation bar's height so that layout allows room
 * for the extra row.
 */
package com.jalvolio.app.gateway;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationHeader;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.image.Icon;
import com.jalvolio.ui.misc.Anchor;
import com.jalvolio.ui.misc.StyledDiv;
import com.jalvolio.ui.module.Module;
import com.jalvolio.ui.style.ibm.IBMStyleSheet;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Alignment;
import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.layout.ColumnLayoutData;

/**
 * The header component for the application.
 */
public class GatewayApplicationHeader
    extends ApplicationHeader {

    /**
     * This amount is added to the inherited height in getHeight, which is how the header reserves
     * space for the navigation row.
     */
    public static final int NAV_BAR_HEIGHT = 28;
    
    /**
     * @see com.jalvolio.ui.app.ApplicationHeader#leftJustifyMenu()
     */
    protected boolean leftJustifyMenu() {
        return false;
    }
    
    /**
     * @see com.jalvolio.ui.app.ApplicationHeader#showInsertSearchView()
     */
    protected boolean showInsertSearchView() {
        return false;
    }
    
    /**
     * @see com.jalvolio.ui.app.ApplicationHeader#getBannerTitle(java.util.List)
     */
    @Override
    protected String getBannerTitle(List<Module> modules) {
        // This uses the same label test as the constructor, so the banner title and the
        // highlighted link always agree on which application is active.
        for (Module module : modules) {
            if (MessagePGM.PROGRAM_MANAGEMENT.equals(module.getLabel())) {
                return ApplicationProperties.IBM_MELNENIX + " " + "Program Management";
            }
        }
        return super.getBannerTitle(modules);
    }

    /**
     * @return the list of components to include in the navigation bar.
     */
    private List<String> getNavBarItems() {
        Application app = Application.getInstance();
        // When there is no application or no user, no installed application passes the check
        // below, and the bar holds only the VSM link.
        ApplicationUser user = app == null ? null : (ApplicationUser) app.getApplicationUser();
        List<String> items = new ArrayList<String>();
        for (String appName: SuiteApplicationsProperty.getInstance().getInstalledAppNames()) {
            if (user != null && user.isSuiteAppEnabled(appName)) {
                // ECM is skipped only when all three conditions hold: the app is ECM, the user is
                // external, and ECM access for external users is turned off.
                if ("ECM".equals(appName) && user.isExternalUser() &&
                        !GatewayProperties.isECMAccessEnabledForExternalUsers()) { // do not include ECM for external users
                    continue;
                }
                items.add(appName);
            }
        }
        
        // Add the virtual supplier master application.
        items.add("VSM");
        
        // VSM is appended after the loop with no check, so it is always the last item, even for a
        // null user.
        return items;
    }

    public GatewayApplicationHeader(List<Module> modules) {
        super(modules);
        
        // VSM stays selected unless a module labelled program management is found, in which case
        // the search stops at the first match.
        String selectedApp = "VSM";
        for (Module module : modules) {
            if (MessagePGM.PROGRAM_MANAGEMENT.equals(module.getLabel())) {
                selectedApp = "PGM";
                break;
            }
        }
        
        Row navbarRow = new Row();
        ColumnLayoutData cld = new ColumnLayoutData();
        cld.setAlignment(Alignment.ALIGN_LEFT);
        navbarRow.setLayoutData(cld);
        Column col1 = new Column();
        Column col2 = new Column();
        
        StyledDiv navbar = new StyledDiv("navbar");
        
        BaseImage topLeftImage = BaseImage.getImage(ResourcePath.STYLE_IBM_APP, "top-left-logo");
        // The logo is added only when its resource path does not contain "undefined"; otherwise
        // the first column is left empty.
        if (topLeftImage.getResource().indexOf("undefined") == -1){
        	Icon  topIcon = new Icon(topLeftImage, 29, 27);
        	topIcon.setWidth(new Extent(29));
        	topIcon.setHeight(new Extent(27));
        	col1.add(topIcon);
        }
        
        for (String item : getNavBarItems()) {
            Anchor anchor =new Anchor(
                    SuiteApplicationDefinition.getDisplayNameBasedOnCode(item),
                    SuiteApplicationDefinition.getAnchorUrl(item),
                    "navbar-link");
            // A wrapper is styled as selected only when its code equals selectedApp exactly, so at
            // most the matching code gets that style.
            String wrapperStyle = selectedApp.equals(item) ? 
                    "navbar-link-wrapper-selected" :
                    "navbar-link-wrapper";
            StyledDiv wrapper =
                new StyledDiv(wrapperStyle);
            wrapper.add(anchor);
            navbar.add(wrapper);
        }
        col2.add(navbar);
        navbarRow.add(col1);
        navbarRow.add(col2);
        // Indexes 0 and 1 place the navigation row and its separator above all inherited header
        // content, in that order.
        this.add(navbarRow, 0);
                
        StyledDiv navbarSeparator = new StyledDiv("navbar-separator");
        this.add(navbarSeparator, 1);
        
        
        Row welcomeRow = getWelcomeRow();
        int cc = welcomeRow.getComponentCount();
        // Inserting at index cc - 1 puts the menu bar just before the last component of the
        // welcome row; for example, with 3 components it lands at index 2, ahead of the third.
        welcomeRow.add(new HomeMenuBar(this, modules), cc - 1);
                
        // The style is registered again each time a header is constructed, not only once.
        IBMStyleSheet.getInstance().addStyle(GatewayApplicationHeader.class, "default",
                new GatewayApplicationHeaderStyle());
    }
    
    /**
     * @see com.jalvolio.ui.app.ApplicationHeader#getHeight()
     */
    @Override
    public int getHeight() {
        // For example, if the inherited height is 60, the header reports 88, which includes the 28
        // added for the navigation row.
        return super.getHeight() + NAV_BAR_HEIGHT;
    }
    
}
