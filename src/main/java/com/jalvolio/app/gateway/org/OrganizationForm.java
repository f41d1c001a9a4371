/*
 * Edits one organization in a hierarchy form with contact, street and PO box fields, a country
 * selector that narrows the state list and, when the sourcing application is installed, a checkbox
 * group of visibility modules. The modules are stored on the organization detail as one
 * comma-joined string, and they can be edited only on an organization without a parent; children
 * show their top-level organization's modules as read-only text. setObject creates the detail and
 * its uuid, restricts the parent picker to the same root hierarchy and refreshes the modules.
 * Validation stops an organization from leaving its original hierarchy and stops reuse of a code,
 * and a save is then pushed to the data sync service.
 */
package com.jalvolio.app.gateway.org;

import com.jalvolio.app.hierarchy.HierarchyForm;
import com.jalvolio.app.mdm.datasyncserver.VSMDataSyncHelper;
import com.jalvolio.config.property.system.Sourcing;
import com.jalvolio.config.property.system.SourcingVisibilityModuleEnum;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.log.Logger;
import com.jalvolio.model.Country;
import com.jalvolio.model.State;
import com.jalvolio.model.org.Organization;
import com.jalvolio.model.org.OrganizationDetail;
import com.jalvolio.or.AttributeQuery;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.ButtonGroupControl;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.PopupListControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.misc.BaseCheckBox;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.util.ObjectUtil;
import com.jalvolio.util.UuidUtil;
import com.melnenix.sync.service.SynchronizationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nextapp.echo2.app.Label;
import nextapp.echo2.app.event.ActionEvent;

@SuppressWarnings("serial")
public class OrganizationForm extends HierarchyForm {

    private static final Logger s_log = Logger.getLogger(OrganizationForm.class.getName());

    /**
     * The uuid of the organization detail, taken from the detail or generated in setObject.
     */
    private String _uuid;
    private Organization _organization;

    private ButtonGroupControl _visibilityModules;
    /**
     * Set to true only by doParentChanged, when the organization has no parent; setMode and
     * moduleVisibilityCheck read it to decide whether the checkboxes stay editable.
     */
    private boolean _visibilityModulesEditable = false;

    private FormControl _countryCtrl;
    /**
     * Country last handled by doCountryChanged; the state is cleared only when the selected
     * country differs from this one.
     */
    private Country _lastCountrySelected = null;

    /**
     * Read once in the constructor; when false, _visibilityModules is never built, and every
     * module-related method checks this flag before touching it.
     */
    private boolean _sourcingAppInstalled = false;

    public OrganizationForm() {
        super(Organization.DEFINITION, true);

        addControl(Organization.organizationDetail().additionalCode());
        addControl(Organization.organizationDetail().email());
        addControl(Organization.organizationDetail().homePage());

        startNewRow();

        addGroup(Message.PHONE_NUMBERS);
        addControl(Organization.organizationDetail().phone());
        addControl(Organization.organizationDetail().fax());

        addGroup(MessagePGM.STREET_ADDRESS);
        addControl(Organization.organizationDetail().addressLine1());

        startNewRow();
        addControl(Organization.organizationDetail().addressLine2());

        startNewRow();
        addControl(Organization.organizationDetail().city());
        addControl(Organization.organizationDetail().append(OrganizationDetail.STATE));
        addControl(Organization.organizationDetail().zip());

        // The control is kept so doCountryChanged can read it; each change event reloads the state
        // options.
        _countryCtrl = addControl(Organization.organizationDetail().append(OrganizationDetail.COUNTRY));
        _countryCtrl.addActionListener(new BaseActionListener() {

            public void actionPerformed(ActionEvent e) {
                doCountryChanged();
            }

        });

        addGroup(MessagePGM.PO_BOX_ADDRESS);
        addControl(Organization.organizationDetail().poBoxNumber());
        addControl(Organization.organizationDetail().poCity());
        addControl(Organization.organizationDetail().poZip());

        // Decides once whether the modules group and its checkboxes are added to the form.
        _sourcingAppInstalled = SuiteApplicationsProperty.getInstance().isAppInstalled("ESP");

        if (_sourcingAppInstalled) {
            startNewRow();
            addGroup(Sourcing.getDisplayNameBasedOnCode("ESP") + " " + MessageVSM.SOURCING_MODULES.getUnTranslatedText());

            // Adds one checkbox per SourcingVisibilityModuleEnum value, keyed by the enum's
            // toString; applyChanges joins these keys and moduleVisibilityCheck matches them.
            _visibilityModules = new ButtonGroupControl(Message.BLANK, false, List.class, ButtonGroupControl.Style.CHECKBOX);
            for (SourcingVisibilityModuleEnum srcEnum : SourcingVisibilityModuleEnum.values()) {
                _visibilityModules.addChoice(srcEnum.toString(), srcEnum.getMessage());
            }
            _visibilityModules.setVerticalOrientation(3);
            addControl(_visibilityModules);
        }

        // _parent is the inherited parent control; each change re-runs doParentChanged so the
        // module checkboxes follow the new hierarchy position.
        _parent.addActionListener(new BaseActionListener() {

            public void actionPerformed(ActionEvent e) {
                doParentChanged();
            }

        });
    }

    /**
     * If the country differs from _lastCountrySelected, clears the state and records the new
     * country. It then loads that country's states, ordered by name under row-level security, or
     * empties the list when no country is set. For example, switching from country A to B blanks
     * the state, while a second call with B keeps the chosen state.
     */
    protected void doCountryChanged() {
        Country country = (Country) _countryCtrl.getValue();

        boolean isCountryChanged = !ObjectUtil.equals(country, _lastCountrySelected);

        SelectControl stateCtrl = (SelectControl) getControl(Organization.organizationDetail().append(OrganizationDetail.STATE));
        if (isCountryChanged) {
            stateCtrl.setValue(null);
            _lastCountrySelected = country;
        }

        if (country != null) {
            ObjectQuery<State> query = State.DEFINITION.getRowLevelSecurity()
                    .where(State.COUNTRY.isEqualTo(country))
                    .orderBy(State.NAME);

            stateCtrl.setQuery(query);
        } else {
            stateCtrl.removeAllOptions();
        }
    }

    /**
     * Sets the visibility modules from the top-level organization of the parent
     * (or from this organization when it has no parent).
     */
    protected void doParentChanged() {
        if (_sourcingAppInstalled) {
            String orgModules = null;

            // The top-level organization is the parent itself if it is top level, otherwise the
            // parent's level1; an organization without a parent uses its own modules.
            Organization parent = _organization.getParent();
            if (parent != null) {
                Organization topLevelOrg = parent.isTopLevel() ? parent : parent.getLevel1();
                orgModules = topLevelOrg.getOrganizationDetail().getOrganizationModule();
            } else {
                orgModules = _organization.getOrganizationDetail().getOrganizationModule();
            }

            // A stored value "A,B" becomes [A, B], and null becomes an empty list.
            List<String> modules = orgModules == null ? new ArrayList<String>() : Arrays.asList(orgModules.split(","));
            _visibilityModules.setValue(modules);

            // NOTE: Only allow editing at top level org - i.e. one with no parent
            _visibilityModulesEditable = parent == null;

            moduleVisibilityCheck();
        }
    }

    @Override
    public void setObject(Persistent object) {
        // The country control is read only after this call, in the step that sets
        // _lastCountrySelected.
        super.setObject(object);
        _organization = (Organization) object;
        // Ensures a detail exists, so the later uuid, module and sync calls that go through
        // getOrganizationDetail do not meet null.
        if (_organization.getOrganizationDetail() == null) {
            OrganizationDetail organizationDetail = new OrganizationDetail();
            _organization.setOrganizationDetail(organizationDetail);
        }

        if (_organization.getOrganizationDetail() != null) {
            // Generates a uuid for newly created orgs which do not have one set
            _uuid = _organization.getOrganizationDetail().getUuId();
            // Only an organization whose detail has no uuid gets a new one; saveChanges sends this
            // uuid with the id.
            if (_uuid == null) {
                _uuid = UuidUtil.newUuid();
                _organization.getOrganizationDetail().setUuId(_uuid);
            }
        }

        // Recording the current country first makes doCountryChanged see no change, so the loaded
        // state is kept while its options are still loaded.
        _lastCountrySelected = (Country) _countryCtrl.getValue();
        doCountryChanged();

        // Limit parent selection to same ultimate parent heirarchy
        if (_organization.getParent() != null) {
            // Walks up to the root organization. The query then allows only organizations whose
            // level1 is that root, or the root itself.
            Organization topOrg = _organization.getParent();
            while (topOrg.getParent() != null) {
                topOrg = topOrg.getParent();
            }

            ObjectQuery<Organization> rls = Organization.DEFINITION.getRowLevelSecurity().and(Organization.level1().id().isEqualTo(topOrg.getId()).or(Organization.ID.isEqualTo(topOrg.getId())));
            ((PopupListControl) _parent).getTable().setRowLevelSecurity(rls);
        } else {
            // An organization loaded without a parent cannot be given one from this control.
            _parent.setEditable(false);
        }
        doParentChanged();

        moduleVisibilityCheck();
    }

    /**
     * Overwritten to process organization visibility module information
     *
     * @param object
     */
    @Override
    public void applyChanges(Persistent object) {
        // Branches on the parent control's value. With no parent selected, the checked boxes are
        // joined in order, so checked X and Z give "X,Z" and none gives "". With a parent
        // selected, null is stored, so the organization relies on its top-level organization's
        // modules.
        Organization org = (Organization) object;

        if (_sourcingAppInstalled && _parent.getValue() == null) {
            StringBuffer modules = new StringBuffer();

            boolean first = true;
            for (BaseCheckBox module : _visibilityModules.getCheckBoxes()) {
                if (module.isSelected()) {
                    if (first) {
                        first = false;
                    } else {
                        modules.append(",");
                    }
                    modules.append(module.getValue());
                }
            }
            org.getOrganizationDetail().setOrganizationModule(modules.toString());
        } else {
            org.getOrganizationDetail().setOrganizationModule(null);
        }

        super.applyChanges(org);
    }

    /**
     * Publishes the saved organization to the subscribers of the data sync server, by its id and
     * the uuid of its detail; a failure is logged and does not undo the save.
     */
    @Override
    public void saveChanges() throws ValidationException, PersistenceException, RMException {
        super.saveChanges();
        Organization org = (Organization) getObject();
        try {
            // The sync key is the id, a pipe and the uuid, e.g. id 42 gives "42|" followed by the
            // uuid.
            VSMDataSyncHelper.getInstance().getOrganizationSyncService().sync(org.getId() + "|" + org.getOrganizationDetail().getUuId());
        } catch (SynchronizationException e) {
            s_log.error("failed syncing organization " + org.getCode() + "(" + org.getId() + ")", e);
        }
    }

    @Override
    public void setMode(FormMode mode) {
        super.setMode(mode);

        // Override edit mode if module visibility is not editable.
        if ((mode == FormMode.EDIT) && _sourcingAppInstalled && !_visibilityModulesEditable) {
            _visibilityModules.setMode(FormMode.VIEW);
        }

        moduleVisibilityCheck();
    }

    /**
     * Finds the stored modules in the same way as doParentChanged. In view mode, or when the
     * organization is not an editable root, it writes the translated module list onto the group's
     * view label. In edit mode for an editable root, it ticks each checkbox whose key is in the
     * stored list and leaves the other checkboxes unchanged.
     */
    private void moduleVisibilityCheck() {
        if (_sourcingAppInstalled) {
            String orgModules = null;

            Organization parent = _organization.getParent();
            if (parent != null) {
                Organization topLevelOrg = parent.isTopLevel() ? parent : parent.getLevel1();
                orgModules = topLevelOrg.getOrganizationDetail().getOrganizationModule();
            } else {
                orgModules = _organization.getOrganizationDetail().getOrganizationModule();
            }

            if ((getMode() == FormMode.VIEW) || !(_visibilityModulesEditable && parent == null)) {
                ((Label) _visibilityModules.getViewModeComponent()).setText(SourcingVisibilityModuleEnum.translate(orgModules));
            } else {
                if (getMode() == FormMode.EDIT) {
                    List<String> modules = orgModules == null ? new ArrayList<String>() : Arrays.asList(orgModules.split(","));
                    for (BaseCheckBox module : _visibilityModules.getCheckBoxes()) {
                        if (modules.contains(module.getValue().toString())) {
                            module.setSelected(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Do not allow the deletion of an organization if it is being used somewhere.
     */
    @Override
    public void doPromptDelete() {
        // Builds the id string for DeleteOrganizationAction.canDelete; the delete prompt is shown
        // only when that call returns true.
        Organization org = (Organization) getObject();
        Long orgId = org.getId();

        if (DeleteOrganizationAction.canDelete(orgId.toString())) {
            super.doPromptDelete();
        }
    }

    @Override
    public void validateControls() throws ValidationException {
        super.validateControls();

        Organization organization = (Organization) getObject();

        if (organization.getId() != null) {

            // Check if parent being changed outside its original hierarchy
            Organization origParent = null;
            // Reads the parent as currently stored in the hierarchy table, from row 0, column 0; a
            // value of 0 or less is handled as no stored parent.
            long origParentId = JDBCUtil.executeQuery("select parent_hierarchy_id from hierarchy where hierarchy_id = " + organization.getId()).getRow(0).getInt(0);

            // With a stored parent, the selected parent must not be null, and isDescendant must
            // hold against the root of the original parent; otherwise validation fails.
            if (origParentId > 0) {
                try {
                    origParent = Organization.findByKey(origParentId);
                } catch (NoSuchObjectException e) {
                    throw new ValidationException(e);
                }
                Organization ultimateOrigParent = origParent.getUltimateParent();
                Organization selectedParent = (Organization) _parent.getValue();

                if (selectedParent == null) {
                    throw new ValidationException(MessageVSM.ORGANIZATIONS_CANNOT_BE_MOVED_OUTSIDE_OF_THEIR_EXISTING_HIERARCHY);
                } else if (!selectedParent.isDescendant(ultimateOrigParent)) {
                    throw new ValidationException(MessageVSM.ORGANIZATIONS_CANNOT_BE_MOVED_OUTSIDE_OF_THEIR_EXISTING_HIERARCHY);
                }

            } else {
                // A stored root may take a parent only if it has no children.
                Organization selectedParent = (Organization) _parent.getValue();

                if (selectedParent != null) {
                    if (organization.getChildrenCount() > 0) {
                        throw new ValidationException(MessageVSM.ORGANIZATIONS_CANNOT_BE_MOVED_OUTSIDE_OF_THEIR_EXISTING_HIERARCHY);

                    }
                }

            }
        }
    }

    @Override
    protected void validateObject() throws ValidationException {
        super.validateObject();

        Organization organization = (Organization) getObject();

        // Applies only to unsaved organizations. The count includes logically deleted rows, so a
        // code used by a deleted organization is rejected too.
        if (organization != null && !organization.isSaved()) {

            int count = 0;
            AttributeQuery query = Organization.selectCount()
                    .where(Organization.CODE.isEqualTo(organization.getCode()));
            query.setShowLogicalDeletes(true);
            count = (Integer) query.execute().get(0);

            if (count > 0) {
                // The message gets the lowercased name and the code.
                throw new ValidationException(MessageVSM.ORGANIZATION_CODE_CANNOT_BE_CREATED.args(organization.getName().toLowerCase(), organization.getCode()));
            }
        }
    }
}
