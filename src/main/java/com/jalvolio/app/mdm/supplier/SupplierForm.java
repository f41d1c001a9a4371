/*
 * Backs the supplier edit form. The constructor builds groups of bound controls and related tabs,
 * and the selection listeners copy the chosen address, phone, fax or contact into the plain fields
 * beside each picker. setObject and setMode decide what is visible and editable, based on the
 * supplier's data source, whether it is saved, the user's role and any initial request parameters.
 * saveChanges validates the input and, for a new supplier, may first show the closest master
 * matches. commitChanges detaches related objects that are not yet saved, lets the base class
 * commit, then links and saves them. It then passes the supplier to DataSourceProcessorManager,
 * and _lastParent, _lastCountrySelected and _createMasterAction carry state between these steps.
 */
package com.jalvolio.app.mdm.supplier;

import com.jalvolio.app.GatewayApplication;
import com.jalvolio.app.VSMApplication;
import com.jalvolio.app.mdm.address.AddressTable;
import com.jalvolio.app.mdm.integration.DataSourceProcessorManager;
import com.jalvolio.app.mdm.phonenumber.PhoneNumberTable;
import com.jalvolio.app.mdm.supplier.hierarchy.SupplierHierarchyTab;
import com.jalvolio.app.workflow.WorkflowRelatedTab;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.job.JobThread;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.Contact;
import com.jalvolio.model.Country;
import com.jalvolio.model.State;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.IndustryCode;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.OrderBy;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.SortDirection;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.RelatedTab;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.PopupListControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.group.CollapsableControlGroup;
import com.jalvolio.ui.form.group.ControlGroup;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ObjectUtil;
import com.jalvolio.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.event.ActionEvent;

public class SupplierForm extends BaseForm {
  /**
   * Country code compared in attachRelatedObjects: a new address whose only filled value is a
   * country with this code is not saved.
   */
  private static final String US = "US";

  /**
   * Read-only MasterControl popup listing master suppliers; setObject hides it when the supplier's
   * own data source is the master.
   */
  private FormControl _masterRecord;
  private FormControl _companyName;
  /**
   * Options come from populateInternalDataSources; each selection change re-runs
   * manageParentControl, and setObject locks it once the supplier has a data source or is saved.
   */
  private SelectControl _dataSource;
  /**
   * Editable only when the current application user canApproveSuppliers, decided in setObject.
   */
  private FormControl _supplierApprovedCbx;

  /**
   * Picks among the saved supplier's existing non-fax numbers; choosing one copies its number into
   * _primaryPhoneNumber. Visible only for saved suppliers, while _primaryPhoneNumber is visible
   * only for new ones.
   */
  private SelectControl _primaryPhoneNumberSelectControl;
  private FormControl _primaryPhoneNumber;
  private SelectControl _primaryFaxNumberSelectControl;
  private FormControl _primaryFaxNumber;

  /**
   * Read-only; for a new supplier it may be prefilled from the initial request parameter map in
   * setObject.
   */
  private FormControl _dsAppId;

  /**
   * Parent picker whose editability is set both in setObject and in manageParentControl, so a
   * change in one must be checked against the other.
   */
  private FormControl _parentControl;
  private FormControl _duplicateOf;

  private SelectControl _primaryAddress;
  private FormControl _primaryAddressStreet1;
  private FormControl _primaryAddressStreet2;
  private FormControl _primaryAddressCity;
  private SelectControl _poboxAddress;
  private FormControl _poboxAddressStreet1;
  private FormControl _poboxAddressCity;
  private FormControl _poboxAddressPostalCode;

  private FormControl _linkingStatus;
  /**
   * Has no definition of its own; its options are only those set by doCountryChanged, and it is
   * empty while no country is chosen.
   */
  private SelectControl _state;
  private FormControl _country;
  private FormControl _primaryAddressPostalCode;

  private SupplierContactSelectControl _primaryContact;
  private FormControl _primaryContactDisplayName;
  private FormControl _primaryContactFirstName;
  private FormControl _primaryContactLastName;
  private FormControl _primaryContactPrimaryPhone;
  private FormControl _primaryContactAlternatePhone;
  private FormControl _primaryContactTitle;
  private FormControl _primaryContactEmail;
  private FormControl _primaryContactAlternateEmail;
  private FormControl _primarySIC;
  private FormControl _primaryNAICS;

  private FormControl _primarySource;

  /**
   * Read-only, always filled from the selected country's region.
   */
  private FormControl _primaryAddressRegion;

  private RelatedTab _duplicatesTab;

  private RelatedTableTab _sourceRecordsTab;

  private RelatedTab _workflowTab;

  /**
   * Shown only once the supplier is saved; _newSupplierOnlyControls follows the opposite rule,
   * applied together in setObject.
   */
  private Set<FormControl> _editOnlyControls = new HashSet<FormControl>();

  private Set<FormControl> _newSupplierOnlyControls = new HashSet<FormControl>();

  private ControlGroup _miscellaneousGroup;

  /**
   * Set by callers through setCreateMasterAction; when true it skips the closest-match prompt,
   * skips setLastUpdatedSourceRecord and changes which processing call commitChanges makes.
   */
  private boolean _createMasterAction = false;

  /**
   * Parent as it stood when setObject ran; commitChanges compares it with the parent on the form
   * to detect that a master's parent was cleared or changed.
   */
  private Supplier _lastParent = null;

  /**
   * Lets doCountryChanged clear the state only when the country really differs, not on every call
   * with the same country.
   */
  private Country _lastCountrySelected;

  /**
   * Builds the whole layout: the sequence of addGroup, startNewRow and addControl calls below
   * decides where each field appears, so reordering them moves fields between groups and rows.
   */
  @SuppressWarnings({"serial", "unchecked"})
  public SupplierForm() {
    super(Supplier.DEFINITION);

    setPrefersMaximized(true);

    FormControl formCtrl = null;
    addGroup(Message.OBJECT_DETAILS.args(Supplier.DEFINITION.getName()));
    _companyName = addControl(Supplier.COMPANY_NAME);
    formCtrl = addControl(Supplier.VSM_ID);
    _editOnlyControls.add(formCtrl);

    addControl(Supplier.LEGAL_NAME);

    // The data source options are filled right after the control exists, because the listener and
    // the required rule below act on them.
    _dataSource = (SelectControl) addControl(Supplier.DATA_SOURCE);
    populateInternalDataSources();

    // A user who is a data requestor but not a data steward must choose a data source; anyone else
    // sees MANUALLY_ENTERED as the empty choice and may leave it blank.
    if (Application.getInstance() instanceof VSMApplication) {
      GatewayApplication gatewayAppInstance = (GatewayApplication) Application.getInstance();
      if (gatewayAppInstance.isUserDataRequestor() && !gatewayAppInstance.isUserDataSteward()) {
        _dataSource.setRequired(true);
      } else {
        _dataSource.setNullText(MessageVSM.MANUALLY_ENTERED);
      }
    }

    _dataSource.addActionListener(new BaseActionListener() {
      public void actionPerformed(ActionEvent e) {
        manageParentControl();
      }

    });

    addControl(Supplier.BUSINESS_TYPE);
    formCtrl = addControl(Supplier.STATUS);
    _editOnlyControls.add(formCtrl);
    addControl(Supplier.WEBSITE);

    addControl(Supplier.EMAIL_ADDRESS);

    // Options are set later by refreshPrimaryPhoneNumbers, so for an unsaved supplier this select
    // has no query.
    _primaryPhoneNumberSelectControl = new SelectControl(Supplier.PRIMARY_PHONE_NUMBER.getFormLabel(), false, SupplierPhoneNumber.DEFINITION);
    _primaryPhoneNumberSelectControl.addActionListener(new BaseActionListener() {
      public void actionPerformed(ActionEvent event) {
        doPrimaryNumberChanged();
      }
    });
    addControl(Supplier.PRIMARY_PHONE_NUMBER, _primaryPhoneNumberSelectControl);
    _editOnlyControls.add(_primaryPhoneNumberSelectControl);

    _primaryFaxNumberSelectControl = new SelectControl(Supplier.PRIMARY_FAX_NUMBER.getFormLabel(), false, SupplierPhoneNumber.DEFINITION);
    _primaryFaxNumberSelectControl.addActionListener(new BaseActionListener() {
      public void actionPerformed(ActionEvent event) {
        doPrimaryFaxNumberChanged();
      }
    });
    addControl(Supplier.PRIMARY_FAX_NUMBER, _primaryFaxNumberSelectControl);
    _editOnlyControls.add(_primaryFaxNumberSelectControl);

    startNewRow();

    // Plain number field reached through the primary phone path; it is not required and is meant
    // for typing a number on a new supplier.
    _primaryPhoneNumber = addControl(Supplier.primaryPhoneNumber().number());
    _primaryPhoneNumber.setRequired(false);
    _primaryPhoneNumber.setLabel(MessageVSM.MAIN_NUMBER);
    _newSupplierOnlyControls.add(_primaryPhoneNumber);

    _primaryFaxNumber = addControl(Supplier.primaryFaxNumber().number());
    _primaryFaxNumber.setRequired(false);
    _primaryFaxNumber.setLabel(MessageVSM.FAX_NUMBER);
    _newSupplierOnlyControls.add(_primaryFaxNumber);

    startNewRow();
    addControl(Supplier.BUSINESS_DESCRIPTION);
    addControl(Supplier.NARRATIVE_DESCRIPTION);

    startNewRow();

    addControl(Supplier.DATE_ESTABLISHED);
    addControl(Supplier.NUM_EMPLOYEES);
    // SIC and NAICS use the same popup list class over IndustryCode and differ only in label and
    // bound attribute.
    _primarySIC = new SupplierPrimaryIndustruyCodesPopupListControl(MessageVSM.PRIMARY_SIC, false, IndustryCode.DEFINITION);
    addControl(Supplier.PRIMARY_SIC, _primarySIC);
    _primaryNAICS = new SupplierPrimaryIndustruyCodesPopupListControl(MessageVSM.PRIMARY_NAICS, false, IndustryCode.DEFINITION);
    addControl(Supplier.PRIMARY_NAICS, _primaryNAICS);

    formCtrl = addControl(Supplier.DEAD_STATUS);
    _editOnlyControls.add(formCtrl);

    formCtrl = addControl(Supplier.DEAD_DATE);
    _editOnlyControls.add(formCtrl);

    _parentControl = new SupplierParentPopupListControl(Message.PARENT, false, Supplier.DEFINITION);
    addControl(Supplier.PARENT, _parentControl);
    // Read-only; it is shown only for saved suppliers.
    _duplicateOf = addControl(Supplier.DUPLICATE_OF);
    _duplicateOf.setEditable(false);

    startNewRow();
    // The form is passed in so the popup's search table can read the current company name and
    // street from this form.
    _masterRecord = new MasterControl(this);
    addControl(Supplier.MASTER_RECORD, _masterRecord);
    _masterRecord.setEditable(false);
    _supplierApprovedCbx = addControl(Supplier.APPROVED, ControlType.CHECKBOX);

    _linkingStatus = addControl(Supplier.LINKING_STATUS);

    startNewRow();
    addPrimaryAddressGroup();

    addPoboxAddressGroup();

    addPrimaryContactGroup();

    // Cast to CollapsableControlGroup for setVerticalOrientation, which is applied only after all
    // seven identifier controls have been added.
    final CollapsableControlGroup externalIdentifiers = (CollapsableControlGroup) addGroup(MessageVSM.EXTERNAL_IDENTIFIERS, 2);
    addControl(Supplier.BVD_NUMBER);
    addControl(Supplier.DUNS_NUMBER);
    addControl(Supplier.EQUIFAX_NUMBER);
    addControl(Supplier.ERP_NUMBER);
    addControl(Supplier.FEDERAL_TAX_ID);
    addControl(Supplier.SAP_ID);
    addControl(Supplier.VAT_NUMBER);
    externalIdentifiers.setVerticalOrientation(2);

    addGroup(MessageVSM.SUPPLIER_FINANCIALS);
    addControl(Supplier.ANNUAL_SALES);
    addControl(Supplier.EQUIFAX_RATING);

    addControl(Supplier.FISCAL_YEAR_END);
    addControl(Supplier.TAX_EXEMPT);
    addControl(Supplier.STOCK_EXCHANGE);
    addControl(Supplier.W9_BUSINESS_NAME);
    addControl(Supplier.STOCK_SYMBOL);
    addControl(Supplier.W9_NAME);

    addGroup(MessageVSM.SUPPLIER_OWNERSHIP_CLASSIFICATION);
    addControl(Supplier.OWNERSHIP_CITIZENSHIP);
    addControl(Supplier.OWNERSHIP_DISABLED);
    addControl(Supplier.OWNERSHIP_ETHNICITY);
    addControl(Supplier.OWNERSHIP_GENDER);
    addControl(Supplier.OWNERSHIP_VETERAN);

    // Kept so setObject can hide the group for master suppliers and when an app id arrives in the
    // request parameters.
    _miscellaneousGroup = addGroup(MessageVSM.SUPPLIER_MISCELLANEOUS_GROUP);
    formCtrl = addControl(Supplier.ID);
    _editOnlyControls.add(formCtrl);
    _dsAppId = addControl(Supplier.DATA_SOURCE_APP_ID);
    _dsAppId.setEditable(false);
    addControl(Supplier.EXT_ID1);
    addControl(Supplier.EXT_ID2);
    _primarySource = addControl(Supplier.PRIMARY_SOURCE);
    _editOnlyControls.add(_primarySource);
    formCtrl = addControl(Supplier.ASSIGNED_USER);
    _editOnlyControls.add(formCtrl);

    // Kept so setObject can make it stateful for master suppliers or hide it for other suppliers.
    _sourceRecordsTab = new SourceSuppliersTab(Supplier.SOURCE_RECORDS);
    addRelatedTab(_sourceRecordsTab);

    _duplicatesTab = new DuplicateSuppliersTab();
    addRelatedTab(_duplicatesTab);
    addRelatedTab(new SupplierHierarchyTab(Message.HIERARCHY, Supplier.PARENT, Supplier.CHILDREN, Supplier.DATE_ESTABLISHED, Supplier.NUM_EMPLOYEES,
        Supplier.ANNUAL_SALES));
    addRelatedTab(new SupplierContactsTab());
    addRelatedTab(new SupplierAddressTab());
    addRelatedTab(new SupplierPhoneTab());
    addRelatedTab(new ClosestMatchesTab());
    _workflowTab = new WorkflowRelatedTab();
    addRelatedTab(_workflowTab);
  }

  /**
   * Builds the legal address group: a select over the supplier's existing addresses, plus street,
   * city, state, country, postal code and region fields that the select fills.
   */
  private void addPrimaryAddressGroup() {
    addGroup(Supplier.LEGAL_ADDRESS.getFormLabel(), 4);

    _primaryAddress = new SelectControl(Supplier.LEGAL_ADDRESS.getFormLabel(), false, Address.DEFINITION);
    addControl(Supplier.LEGAL_ADDRESS, _primaryAddress);
    _primaryAddress.addActionListener(new BaseActionListener() {
      public void actionPerformed(ActionEvent e) {
        doPrimaryAddressChanged();
      }
    });

    startNewRow();
    _primaryAddressStreet1 = addControl(Supplier.legalAddress().street1());
    startNewRow();
    _primaryAddressStreet2 = addControl(Supplier.legalAddress().street2());
    startNewRow();
    _primaryAddressCity = addControl(Supplier.legalAddress().city());

    _state = new SelectControl(Supplier.legalAddress().state().getFormLabel(), false);
    addControl(Supplier.legalAddress().state(), _state);

    _country = addControl(Supplier.legalAddress().country());
    // A country change must refresh the state options and the region, both derived from the
    // country.
    _country.addActionListener(new BaseActionListener() {
      public void actionPerformed(ActionEvent e) {
        doCountryChanged();
      }
    });

    _primaryAddressPostalCode = addControl(Supplier.legalAddress().postalCode());
    // Region is read through the country path and never typed by the user.
    _primaryAddressRegion = addControl(Supplier.legalAddress().country().region());
    _primaryAddressRegion.setEditable(false);
  }

  /**
   * Builds the PO box group with only street1, city and postal code, relabelled as PO box number,
   * PO city and PO zip.
   */
  private void addPoboxAddressGroup() {
    addGroup(Supplier.POBOX_ADDRESS.getFormLabel(), 4);

    _poboxAddress = new SelectControl(Supplier.POBOX_ADDRESS.getColumnLabel(), false, Address.DEFINITION);
    _poboxAddress.addActionListener(new BaseActionListener() {
      public void actionPerformed(ActionEvent event) {
        doPOBoxAddressChanged();
      }
    });
    addControl(Supplier.POBOX_ADDRESS, _poboxAddress);

    startNewRow();
    _poboxAddressStreet1 = addControl(Supplier.poboxAddress().street1());
    _poboxAddressStreet1.setLabel(MessageVSM.PO_BOX_NUMBER);

    _poboxAddressCity = addControl(Supplier.poboxAddress().city());
    _poboxAddressCity.setLabel(MessageVSM.PO_CITY);

    _poboxAddressPostalCode = addControl(Supplier.poboxAddress().postalCode());
    _poboxAddressPostalCode.setLabel(MessageVSM.PO_ZIP);
  }

  /**
   * Builds the primary contact group: a contact picker plus name, title, phone and email fields
   * that doPrimaryContactChanged fills from the chosen user.
   */
  private void addPrimaryContactGroup() {
    addGroup(Supplier.PRIMARY_CONTACT.getFormLabel());

    _primaryContact = new SupplierContactSelectControl();
    addControl(Supplier.PRIMARY_CONTACT, _primaryContact);
    _editOnlyControls.add(_primaryContact);

    startNewRow();

    // These fields start as not required; validateRequiredFields makes first name, last name and
    // email required once any contact data is present.
    _primaryContactFirstName = addControl(Supplier.primaryContact().contact().firstName());
    _primaryContactFirstName.setRequired(false);
    _primaryContactLastName = addControl(Supplier.primaryContact().contact().lastName());
    _primaryContactLastName.setRequired(false);

    startNewRow();
    _primaryContactDisplayName = addControl(Supplier.primaryContact().displayName());
    _primaryContactDisplayName.setRequired(false);
    _primaryContactTitle = addControl(Supplier.primaryContact().contact().title());

    startNewRow();
    _primaryContactPrimaryPhone = addControl(Supplier.primaryContact().contact().phone());
    _primaryContactPrimaryPhone.setLabel(Supplier.primaryContact().contact().phone().getFormLabel());
    _primaryContactPrimaryPhone.setRequired(false);
    _primaryContactAlternatePhone = addControl(Supplier.primaryContact().contact().alternatePhone());
    _primaryContactAlternatePhone.setLabel(Supplier.primaryContact().contact().alternatePhone().getFormLabel());
    _primaryContactAlternatePhone.setRequired(false);

    startNewRow();
    _primaryContactEmail = addControl(Supplier.primaryContact().contact().email());
    _primaryContactEmail.setRequired(false);
    _primaryContactAlternateEmail = addControl(Supplier.primaryContact().contact().alternateEmail());
    _primaryContactAlternateEmail.setLabel(Supplier.primaryContact().contact().alternateEmail().getFormLabel());
    _primaryContactAlternateEmail.setRequired(false);

    _primaryContact.addActionListener(new BaseActionListener() {
      public void actionPerformed(ActionEvent e) {
        doPrimaryContactChanged();
      }
    });
  }

  @SuppressWarnings({"serial"})
  public void saveChanges() throws com.jalvolio.exception.ValidationException,
      com.jalvolio.or.PersistenceException, RMException {

    // Validation throws before any value reaches the supplier object, so a failed check leaves the
    // object untouched.
    validateControls();
    Supplier supplier = (Supplier) getObject();

    // The closest-match search below runs on this supplier after applyChanges.
    super.applyChanges();

    // On a job thread the save goes straight to the base class, so no dialog is opened from
    // background work.
    if (Thread.currentThread() instanceof JobThread) {
      super.saveChanges();
    } else {
      // Only a brand new supplier from the interactive form is checked against existing master
      // suppliers; service requests and create-master actions skip the check.
      if (supplier.getId() == null && !isServiceRequest() && !isCreateMasterAction()) {
        List<Supplier> closestMatchSuppliers = ClosestSupplierSearchManager.getInstance().search(supplier, DataSource.getMaster().getId());
        if (closestMatchSuppliers.size() > 0) {
          // When matches exist this method returns without saving; the save happens later in the
          // dialog callback, or handlePostActionPromptCancelled runs if the dialog is cancelled.
          ClosestMatchesViewDialog dlg = new ClosestMatchesViewDialog(supplier, closestMatchSuppliers);
          dlg.addListener(new DialogListener() {
            public void dialogClosed(BaseDialog dialog) {
              if (!dialog.isCanceled()) {
                try {
                  handleAddSupplierAnywayAction();
                } catch (RMException e) {
                  // Errors from the delayed save cannot reach this method's caller, so they are
                  // shown in an error dialog instead.
                  new ErrorDialog(e).setVisible(true);
                  return;
                }
              } else {
                handlePostActionPromptCancelled();
              }
            }
          });
          dlg.setVisible(true);

        } else {
          super.saveChanges();
        }

      } else {
        super.saveChanges();
      }
    }
  }

  /**
   * Runs the base save once the user has confirmed in the closest-matches dialog.
   */
  private void handleAddSupplierAnywayAction() throws RMException {
    super.saveChanges();
  }

  /**
   * The related objects are read first and detached from the supplier, so the base commit stores
   * the supplier without them; attachRelatedObjects then links and saves them after the supplier
   * exists.
   */
  @SuppressWarnings("unchecked")
  public void commitChanges() throws PersistenceException {
    Supplier supplier = (Supplier) getObject();

    // Read before super.commitChanges, so the branches below and the related-object rules still
    // see the supplier as it was before this commit.
    boolean wasSaved = supplier.isSaved();
    SupplierPhoneNumber primaryPhone = supplier.getPrimaryPhoneNumber();
    SupplierPhoneNumber primaryFax = supplier.getPrimaryFaxNumber();
    Address primaryAddress = supplier.getLegalAddress();
    Address poboxAddress = supplier.getPoboxAddress();
    ApplicationUser primaryContact = supplier.getPrimaryContact();

    if (!wasSaved) {
      // A new non-master supplier starts as Unmastered and is flagged for the automatic master
      // creation rule.
      if (!supplier.isMaster()) {
        supplier.setLinkingStatus("Unmastered");
        supplier.setApplyautoMasterCreateRule(true);
      }

      // For a new supplier all five references are cleared, whether or not the related objects
      // exist yet.
      supplier.setPrimaryContact(null);
      supplier.setPrimaryPhoneNumber(null);
      supplier.setPrimaryFaxNumber(null);
      supplier.setLegalAddress(null);
      supplier.setPoboxAddress(null);

    } else {
      // For a saved supplier only related objects without an id are detached. An existing legal
      // address whose country control is empty has its country cleared instead.
      if (primaryAddress != null && primaryAddress.getId() == null) {
        supplier.setLegalAddress(null);
      } else if (_country.getValue() == null && primaryAddress != null) {
        primaryAddress.setCountry(null);
      }

      if (poboxAddress != null && poboxAddress.getId() == null) {
        supplier.setPoboxAddress(null);
      }
      if (primaryPhone != null && primaryPhone.getId() == null) {
        supplier.setPrimaryPhoneNumber(null);
      }
      if (primaryFax != null && primaryFax.getId() == null) {
        supplier.setPrimaryFaxNumber(null);
      }
    }

    // Outside a create-master action the supplier records itself as its own last updated source
    // record.
    if (!isCreateMasterAction()) {
      supplier.setLastUpdatedSourceRecord(supplier);
    }

    super.commitChanges();

    attachRelatedObjects(primaryPhone, primaryFax, primaryAddress, poboxAddress, primaryContact);
    // For a master, parent A cleared to none sets option 0 and the reset flag; A changed to B sets
    // only option 0; an unchanged parent sets neither.
    if (supplier.isMaster()) {
      Supplier currentParentOnForm = supplier.getParent();
      if (currentParentOnForm == null && _lastParent != null) {
        supplier.setParentPropagateOption(0);
        supplier.setParentResetManuallyToNull(true);
      } else if (currentParentOnForm != null && !currentParentOnForm.equals(_lastParent)) {
        supplier.setParentPropagateOption(0);
      }
    }
    // Interactive saves go to process. Job threads call processSupplier with false, false, and
    // service requests call it with true, false. A create-master action that is neither on a job
    // thread nor a service request reaches none of these calls.
    if (!isServiceRequest() && !isCreateMasterAction()) {
      // Inside this branch isCreateMasterAction is false, so the flag is always set to false here.
      supplier.setNewMasterCreate(isCreateMasterAction());
      DataSourceProcessorManager.getInstance().process(supplier);
    } else if (Thread.currentThread() instanceof JobThread) {
      DataSourceProcessorManager.getInstance().processSupplier(supplier, false, false);
    } else if (isServiceRequest()) {
      DataSourceProcessorManager.getInstance().processSupplier(supplier, true, false);
    }

  }

  /**
   * Runs after the base commit. It sets back-references and types, saves each related object that
   * qualifies, then saves the supplier and commits once at the end.
   */
  private void attachRelatedObjects(SupplierPhoneNumber primaryPhone, SupplierPhoneNumber primaryFax, Address primaryAddress, Address poboxAddress,
      ApplicationUser primaryContact) throws PersistenceException {
    Supplier supplier = (Supplier) getObject();
    PersistenceService psInstance = PersistenceService.getInstance();

    if (primaryPhone != null) {
      primaryPhone.setSupplier(supplier);
      // A new phone is typed main while an existing one keeps its type; the fax below is always
      // retyped fax.
      if (primaryPhone.getId() == null) {// if it is new record, set type as
        // main
        primaryPhone.setType("main");
      }
      supplier.setPrimaryPhoneNumber(primaryPhone);
      psInstance.saveOrUpdate(primaryPhone);
    }
    if (primaryFax != null) {
      primaryFax.setSupplier(supplier);
      primaryFax.setType("fax");
      supplier.setPrimaryFaxNumber(primaryFax);
      psInstance.saveOrUpdate(primaryFax);

    }

    // An existing address is always saved. A new one is saved only if it is already saved or has a
    // street, city, state, postal code or a country other than the US code. For example, a new
    // address holding only the US country is neither saved nor linked back to the supplier.
    if (primaryAddress != null) {
      boolean toSave = false;
      if (primaryAddress.getId() == null) {
        if (primaryAddress.isSaved() || primaryAddress.getStreet1() != null
            || primaryAddress.getCity() != null
            || primaryAddress.getState() != null
            || (primaryAddress.getCountry() != null && !primaryAddress.getCountry()
                .getCountryCode().equals(US))
            || primaryAddress.getPostalCode() != null) {
          toSave = true;
        }
      } else {
        toSave = true;
      }
      if (toSave) {
        primaryAddress.setSupplier(supplier);
        // Only a new address gets the legal type; an existing one keeps its type, which
        // refreshPrimaryAddress relies on to keep it out of the PO box list.
        if (primaryAddress.getId() == null) {
          primaryAddress.setType("legal");// if it is new record, set type as
          // legal
        }
        psInstance.saveOrUpdate(primaryAddress);
        supplier.setLegalAddress(primaryAddress);
      }
    }

    if (poboxAddress != null) {
      boolean toSave = false;
      if (poboxAddress.getId() == null) {
        if (poboxAddress.isSaved() || poboxAddress.getStreet1() != null
            || poboxAddress.getCity() != null
            || poboxAddress.getState() != null
            || (poboxAddress.getCountry() != null && !poboxAddress.getCountry()
                .getCountryCode().equals(US))
            || poboxAddress.getPostalCode() != null) {
          toSave = true;
        }
      } else {
        toSave = true;
      }
      if (toSave) {
        poboxAddress.setSupplier(supplier);
        // Always typed pobox, the type that refreshPrimaryAddress uses to split the two address
        // lists.
        poboxAddress.setType("pobox");
        psInstance.saveOrUpdate(poboxAddress);
        supplier.setPoboxAddress(poboxAddress);
      }
    }

    if (primaryContact != null) {
      // A missing display name is built from first and last name. First A and last B give "A B";
      // only last B gives " B", stored untrimmed; both null leave it unset because the trimmed
      // text is empty.
      if (primaryContact.getDisplayName() == null) {
        String displayName = "";
        if (primaryContact.getFirstName() != null) {
          displayName = primaryContact.getFirstName();
        }
        if (primaryContact.getLastName() != null) {
          displayName = displayName + " " + primaryContact.getLastName();
        }
        if (displayName.trim().length() > 0) {
          primaryContact.setDisplayName(displayName);
        }
      }
      // The user is converted before it becomes the primary contact and is saved.
      supplier.convertToSupplierContact(primaryContact);
      supplier.setPrimaryContact(primaryContact);
      psInstance.saveOrUpdate(primaryContact);

    }

    // Every saveOrUpdate above takes effect in this single commit.
    psInstance.saveOrUpdate(supplier);
    psInstance.commit();
  }

  /**
   * Clears the state only when the country actually changes, then queries the states of the new
   * country ordered by name and sets the region. With no country the state options and region are
   * emptied, and region stays read-only either way.
   */
  private void doCountryChanged() {
    Country country = (Country) _country.getValue();

    boolean isCountryChanged = !ObjectUtil.equals(country, _lastCountrySelected);
    if (isCountryChanged) {
      // Reset State when Country is changed.
      _state.setValue(null);
      _lastCountrySelected = country;
    }

    if (country != null) {
      ObjectQuery<State> query = State.DEFINITION.getRowLevelSecurity()
          .where(State.COUNTRY.isEqualTo(country)).orderBy(State.NAME);
      _state.setQuery(query);
      _primaryAddressRegion.setValue(country.getRegion());
      _primaryAddressRegion.setEditable(false);
    } else {
      _state.removeAllOptions();
      _primaryAddressRegion.setValue(null);
      _primaryAddressRegion.setEditable(false);
    }
  }

  /**
   * Copies the chosen legal address into the editable fields, or clears them all when the
   * selection is emptied; region comes from the address's country when one is set.
   */
  private void doPrimaryAddressChanged() {
    Address primaryAddress = (Address) _primaryAddress.getValue();
    if (primaryAddress != null) {
      _primaryAddressStreet1.setValue(primaryAddress.getStreet1());
      _primaryAddressStreet2.setValue(primaryAddress.getStreet2());
      _primaryAddressCity.setValue(primaryAddress.getCity());
      _country.setValue(primaryAddress.getCountry());
      _state.setValue(primaryAddress.getState());
      _primaryAddressPostalCode.setValue(primaryAddress.getPostalCode());
      if (_country.getValue() != null) {
        _primaryAddressRegion.setValue(primaryAddress.getCountry().getRegion());
      } else {
        _primaryAddressRegion.setValue(null);
      }
    } else {
      _primaryAddressStreet1.setValue(null);
      _primaryAddressStreet2.setValue(null);
      _primaryAddressCity.setValue(null);
      _country.setValue(null);
      _state.setValue(null);
      _primaryAddressPostalCode.setValue(null);
      _primaryAddressRegion.setValue(null);
    }
  }

  /**
   * Copies street1, city and postal code of the chosen PO box address, or clears them.
   */
  private void doPOBoxAddressChanged() {
    Address poBoxAddress = (Address) _poboxAddress.getValue();
    if (poBoxAddress != null) {
      _poboxAddressStreet1.setValue(poBoxAddress.getStreet1());
      _poboxAddressCity.setValue(poBoxAddress.getCity());
      _poboxAddressPostalCode.setValue(poBoxAddress.getPostalCode());
    } else {
      _poboxAddressStreet1.setValue(null);
      _poboxAddressCity.setValue(null);
      _poboxAddressPostalCode.setValue(null);
    }
  }

  /**
   * Names, title, phones and emails come from the user's Contact, while the display name comes
   * from the ApplicationUser itself.
   */
  private void doPrimaryContactChanged() {
    ApplicationUser primaryContact = (ApplicationUser) _primaryContact.getValue();
    if (primaryContact != null) {
      Contact contact = primaryContact.getContact();
      _primaryContactFirstName.setValue(contact.getFirstName());
      _primaryContactLastName.setValue(contact.getLastName());
      _primaryContactDisplayName.setValue(primaryContact.getDisplayName());
      _primaryContactTitle.setValue(contact.getTitle());
      _primaryContactPrimaryPhone.setValue(contact.getPhone());
      _primaryContactAlternatePhone.setValue(contact.getAlternatePhone());
      _primaryContactEmail.setValue(contact.getEmail());
      _primaryContactAlternateEmail.setValue(contact.getAlternateEmail());
    } else {
      _primaryContactFirstName.setValue(null);
      _primaryContactLastName.setValue(null);
      _primaryContactDisplayName.setValue(null);
      _primaryContactTitle.setValue(null);
      _primaryContactPrimaryPhone.setValue(null);
      _primaryContactAlternatePhone.setValue(null);
      _primaryContactEmail.setValue(null);
      _primaryContactAlternateEmail.setValue(null);
    }
  }

  /**
   * Mirrors the selected phone's number into the plain number field, or clears it.
   */
  private void doPrimaryNumberChanged() {
    SupplierPhoneNumber primaryPhoneNumber = (SupplierPhoneNumber) _primaryPhoneNumberSelectControl.getValue();
    if (primaryPhoneNumber != null) {
      _primaryPhoneNumber.setValue(primaryPhoneNumber.getNumber());
    } else {
      _primaryPhoneNumber.setValue(null);
    }
  }

  /**
   * Same as the phone handler, for the fax select and field.
   */
  private void doPrimaryFaxNumberChanged() {
    SupplierPhoneNumber primaryFaxNumber = (SupplierPhoneNumber) _primaryFaxNumberSelectControl.getValue();
    if (primaryFaxNumber != null) {
      _primaryFaxNumber.setValue(primaryFaxNumber.getNumber());
    } else {
      _primaryFaxNumber.setValue(null);
    }
  }

  public void setObject(Persistent object) {
    super.setObject(object);

    Supplier supplier = (Supplier) object;
    // Captured before any user edit, so commitChanges can tell whether the parent changed.
    _lastParent = supplier.getParent();

    boolean wasSaved = supplier.isSaved();
    DataSource dataSource = supplier.getDataSource();
    // A supplier that already has a data source cannot have it changed on this form.
    if (dataSource != null) {
      _dataSource.setEditable(false);
    }

    ApplicationUser actor = (ApplicationUser) Application.getInstance().getApplicationUser();
    if (actor.canApproveSuppliers()) {
      _supplierApprovedCbx.setEditable(true);
    } else {
      _supplierApprovedCbx.setEditable(false);
    }

    // Master records hide master record, linking status, workflow, miscellaneous fields and
    // primary source. They show duplicates and a stateful source records tab, show the parent only
    // once saved, and non-stewards lose all data actions.
    if (dataSource != null && dataSource.isMaster()) {
      _masterRecord.setVisible(false);
      _linkingStatus.setVisible(false);
      _sourceRecordsTab.setStateful(true);
      _duplicatesTab.setVisible(true);
      _workflowTab.setVisible(false);
      _miscellaneousGroup.setVisible(false);
      _parentControl.setVisible(wasSaved);
      _primarySource.setVisible(false);
      revokeActionForDataRequestor();
    } else {
      _masterRecord.setVisible(true);
      _linkingStatus.setVisible(wasSaved);
      _sourceRecordsTab.setVisible(false);
      _miscellaneousGroup.setVisible(true);

      _primarySource.setEditable(false);

      // A supplier with no data source cannot set a parent, and if it is linked to a master its
      // contacts tab is hidden.
      if (supplier.getDataSource() == null) {
        _parentControl.setEditable(false);

        if (supplier.getMasterRecord() != null) {
          RelatedTableTab contactSuppliersTab = (RelatedTableTab) getRelatedTab(SupplierContactsTab.class);
          contactSuppliersTab.setVisible(false);
        }
      }

      // An external data source hides the duplicates and workflow tabs; an internal one, or none,
      // shows them.
      if (dataSource != null && !dataSource.isIsInternal()) {
        _duplicatesTab.setVisible(false);
        _workflowTab.setVisible(false);
      } else {
        _duplicatesTab.setVisible(true);
        _workflowTab.setVisible(true);
      }
    }

    // For a saved supplier with a VSM id this overrides the earlier parent settings: only a master
    // may edit its parent.
    if (supplier.isSaved() && supplier.getVsmId() != null) {

      if (!supplier.isMaster()) {
        _parentControl.setEditable(false);
      } else {
        _parentControl.setEditable(true);
      }
    }

    // Address pickers and the contact picker need a stored id to query by supplier, and the
    // contact picker is hidden in view mode.
    if (supplier.getId() != null) {
      refreshPrimaryAddress(supplier);
      _primaryContact.setSupplier(supplier);
      _primaryContact.setVisible(!isViewMode());
    }

    // For example, a new supplier shows the typed phone and fax fields but not their selects,
    // status, id or address pickers; a saved one shows the reverse.
    for (FormControl ctrl : _editOnlyControls) {
      ctrl.setVisible(wasSaved);
    }
    for (FormControl ctrl : _newSupplierOnlyControls) {
      ctrl.setVisible(!wasSaved);
    }
    _duplicateOf.setVisible(wasSaved);
    _primaryAddress.setVisible(wasSaved);
    _poboxAddress.setVisible(wasSaved);

    // Seeding with the loaded country lets the call below fill the state options and region
    // without clearing the state read from the record.
    _lastCountrySelected = (Country) _country.getValue();
    doCountryChanged();

    // a new supplier may get its values passed in the initial request parameter map
    if (!wasSaved && (dataSource == null || !dataSource.isMaster())) {
      if (Application.getInstance().getContext() != null) {
        Map parameterMap = Application.getInstance().getContext().getInitialRequestParameterMap();
        Object dsAppIdValue = parameterMap.get(Supplier.DATA_SOURCE_APP_ID.getName());
        if (dsAppIdValue != null) {
          _dsAppId.setValue(((String[]) dsAppIdValue)[0]);
          _miscellaneousGroup.setVisible(false);
        }
        Object dataSourceValue = parameterMap.get(Supplier.DATA_SOURCE.getName());
        if (dataSourceValue != null) {
          String dataSourceName = ((String[]) dataSourceValue)[0];
          ObjectList<com.jalvolio.model.DataSource> dataSources = DataSource.select().where(
              DataSource.NAME.isEqualToIgnoreCase(dataSourceName)).execute();
          if (dataSources.isEmpty() || dataSources.size() > 1) {
            new ErrorDialog(new RMException(MessageVSM.DATA_SOURCE_DOES_NOT_EXIST
                .args(dataSourceName)))
              .setVisible(true);
          }
          if (!dataSources.isEmpty()) {
            _dataSource.setValue(dataSources.get(0));
            _dataSource.setEditable(false);
          }
        }
      }
    } else {
      // Saved suppliers and master suppliers cannot change their data source.
      _dataSource.setEditable(false);
    }
  }

  /**
   * After each mode change the contacts table and the address, phone and fax pickers are
   * requeried; each helper does nothing for a missing or unsaved supplier.
   */
  @Override
  public void setMode(FormMode mode) {
    super.setMode(mode);
    refreshPrimaryContact((Supplier) getObject());
    refreshPrimaryAddress((Supplier) getObject());
    refreshPrimaryPhoneNumbers((Supplier) getObject());
  }

  private void refreshPrimaryContact(Supplier supplier) {
    if (supplier != null && supplier.isSaved()) {
      RelatedTableTab contactSuppliersTab = (RelatedTableTab) getRelatedTab(SupplierContactsTab.class);
      if (contactSuppliersTab != null && contactSuppliersTab.getTable() != null) {
        contactSuppliersTab.getTable().refresh();
      }
    }
  }

  /**
   * The legal address picker lists every address of the supplier whose type is not pobox, and the
   * PO box picker lists only pobox ones. Both are then set to the current references.
   */
  @SuppressWarnings("unchecked")
  private void refreshPrimaryAddress(Supplier supplier) {
    if (supplier != null && supplier.isSaved()) {
      ObjectQuery primaryAddressQuery = Address.DEFINITION.getRowLevelSecurity().
      and(Address.SUPPLIER.isEqualTo(supplier)).and(Address.TYPE.isNotEqualTo("pobox"));

      _primaryAddress.setQuery(primaryAddressQuery);
      _primaryAddress.setObject(supplier.getLegalAddress());

      ObjectQuery poBoxAddressQuery = Address.DEFINITION.getRowLevelSecurity().
        and(Address.SUPPLIER.isEqualTo(supplier)).and(Address.TYPE.isEqualTo("pobox"));
      _poboxAddress.setQuery(poBoxAddressQuery);
      _poboxAddress.setObject(supplier.getPoboxAddress());

    }
  }

  /**
   * Phones exclude the fax type and faxes include only it; each select and its plain number field
   * are bound to the same current object.
   */
  @SuppressWarnings("unchecked")
  private void refreshPrimaryPhoneNumbers(Supplier supplier) {
    if (supplier != null && supplier.isSaved()) {
      ObjectQuery primaryPhoneNumberQuery = SupplierPhoneNumber.DEFINITION
          .getRowLevelSecurity().and(SupplierPhoneNumber.SUPPLIER.isEqualTo(supplier))
          .and(SupplierPhoneNumber.TYPE.isNotEqualTo("fax"));
      _primaryPhoneNumberSelectControl.setQuery(primaryPhoneNumberQuery);
      _primaryPhoneNumberSelectControl.setObject(supplier.getPrimaryPhoneNumber());
      _primaryPhoneNumber.setObject(supplier.getPrimaryPhoneNumber());

      ObjectQuery primaryFaxNumberQuery = SupplierPhoneNumber.DEFINITION
          .getRowLevelSecurity().and(SupplierPhoneNumber.SUPPLIER.isEqualTo(supplier))
          .and(SupplierPhoneNumber.TYPE.isEqualTo("fax"));
      _primaryFaxNumberSelectControl.setQuery(primaryFaxNumberQuery);
      _primaryFaxNumberSelectControl.setObject(supplier.getPrimaryFaxNumber());
      _primaryFaxNumber.setObject(supplier.getPrimaryFaxNumber());
    }
  }

  /**
   * For service requests only: looks up suppliers with the same company name, including logically
   * deleted ones, and checks only the first. A deleted one, or else a discontinued one, raises an
   * error, and the parent must be active before the base validation runs.
   */
  @SuppressWarnings("serial")
  protected void validateObject() throws com.jalvolio.exception.ValidationException {
    if (isServiceRequest()) {
      Supplier sup = (Supplier) getObject();
      ObjectQuery supQuery = Supplier.select()
          .where(Supplier.COMPANY_NAME.isEqualTo(sup.getCompanyName()));
      supQuery.setShowLogicalDeletes(true);

      ObjectList supList = supQuery.execute();
      if (supList.size() > 0) {
        Iterator it = supList.iterator();
        Supplier savedSup = (Supplier) it.next();
        ArrayList<Message> errors = new ArrayList<Message>();
        if (savedSup.isDeleted()) {
          errors.add(MessageVSM.DELETED_OBJECT_CAN_NOT_BE_UPDATED
              .args(Supplier.DEFINITION.getPlural()));
        } else if (savedSup.isDiscontinued()) {
          errors.add(MessageVSM.DISCONTINUED_OBJECT_CAN_NOT_BE_UPDATED
              .args(Supplier.DEFINITION.getPlural()));
        }
        if (errors.size() > 0) {
          throw new ValidationException(errors);
        }
      }
      if (sup.getParent() != null && !sup.getParent().isActive()) {
        throw new ValidationException(MessageVSM.DISCONTINUED_SUPPLIER_CAN_NOT_BE_PARENT);
      }
    }
    super.validateObject();
  }

  /**
   * Required fields are checked first. A parent that is a descendant of this supplier is rejected.
   * Data sources must match: two different data sources fail, one null and one set fails, and both
   * null passes.
   */
  public void validateControls() throws com.jalvolio.exception.ValidationException {
    validateRequiredFields();
    Supplier supplier = (Supplier) getObject();
    Supplier parent = supplier.getParent();
    if (parent != null) {
      if (parent.isDescendant(supplier)) {
        throw new ValidationException(MessageVSM.ERROR_CHILD_OBJECT_AS_PARENT
            .args(Supplier.DEFINITION.getName()));
      } else if ((supplier.getDataSource() != null && !supplier.getDataSource().equals(
          parent.getDataSource()))
          || (parent.getDataSource() != null && !parent.getDataSource().equals(
              supplier.getDataSource()))) {
        throw new ValidationException(MessageVSM.ERROR_CHILD_PARENT_DATA_SOURCE
            .args(Supplier.DEFINITION.getName()));
      }
    }
    String dunsVal = (String) getControl(Supplier.DUNS_NUMBER).getValue();
    if (dunsVal != null) {
      // String.matches tests the whole value, so exactly nine digits pass: 123456789 is accepted,
      // 12345678 or 12345678a is rejected and marks the DUNS control.
      boolean validDuns = dunsVal.matches("\\d{9}");
      if (!validDuns) {
        FormControl dunsControl = getControl(Supplier.DUNS_NUMBER);
        dunsControl.setErrorMessage(MessageVSM.DUNS_NUMBER_ERROR);
        throw new ValidationException(MessageVSM.DUNS_NUMBER_ERROR);
      }
    }
  }

  /**
   * Gathers the names of every missing field into one comma-separated list and marks each control,
   * then throws once, so the user sees all gaps together before the base control validation runs.
   */
  public void validateRequiredFields() throws com.jalvolio.exception.ValidationException {
    String fields = "";

    String companyName = (String) _companyName.getValue();
    if (StringUtil.isEmptyString(companyName)) {
      _companyName.setErrorMessage(Message.VALUE_IS_REQUIRED);
      fields += Supplier.COMPANY_NAME.getName();
    }

    DataSource ds = (DataSource) _dataSource.getValue();
    // Data source may be left empty by data stewards and by users who are not data requestors.
    boolean isDataSourceRequired = !(Application.getInstance() instanceof VSMApplication)
        || ((GatewayApplication) Application.getInstance()).isUserDataRequestor();
    // Stewards are never forced; otherwise the data source is required unless the application is a
    // VSMApplication and the user is not a data requestor.
    if (ds == null && !isUserDataSteward() && isDataSourceRequired) {
      _dataSource.setErrorMessage(Message.VALUE_IS_REQUIRED);
      if (fields.length() > 0) {
        fields += ", ";
      }
      fields += Supplier.DATA_SOURCE.getName();
    }
    Supplier supplier = (Supplier) getObject();
    // A supplier holding a primary phone or fax reference must keep a number in the matching
    // field.
    if (supplier.getPrimaryPhoneNumber() != null && _primaryPhoneNumber.getValue() == null) {
      _primaryPhoneNumber.setErrorMessage(MessageVSM.ERROR_PHONE_NUMBER_CANNOT_BE_NULL
          .args(Supplier.primaryPhoneNumber()));
      if (fields.length() > 0) {
        fields += ", ";
      }
      fields += Supplier.primaryPhoneNumber();
    }
    if (supplier.getPrimaryFaxNumber() != null && _primaryFaxNumber.getValue() == null) {
      _primaryFaxNumber.setErrorMessage(MessageVSM.ERROR_PHONE_NUMBER_CANNOT_BE_NULL
          .args(Supplier.primaryFaxNumber()));
      if (fields.length() > 0) {
        fields += ", ";
      }
      fields += Supplier.primaryFaxNumber();
    }
    ApplicationUser primaryContact = (ApplicationUser) _primaryContact.getValue();
    // adding primary contact is not required, but if user has tried to enter
    // other primary contact form details than compulsory to enter first name,
    // last name and primary email
    if (primaryContact != null || _primaryContactFirstName.getValue() != null
        || _primaryContactLastName.getValue() != null || _primaryContactEmail.getValue() != null) {
      // These required flags stay set on the controls for later validations too.
      _primaryContactFirstName.setRequired(true);
      _primaryContactLastName.setRequired(true);
      _primaryContactEmail.setRequired(true);

      if (_primaryContactFirstName.getValue() == null) {
        _primaryContactFirstName.setErrorMessage(Message.VALUE_IS_REQUIRED);
        if (fields.length() > 0) {
          fields += ", ";
        }
        fields += Supplier.primaryContact().contact().firstName();
      }
      if (_primaryContactLastName.getValue() == null) {
        _primaryContactLastName.setErrorMessage(Message.VALUE_IS_REQUIRED);
        if (fields.length() > 0) {
          fields += ", ";
        }
        _primaryContactLastName.setErrorMessage(Message.VALUE_IS_REQUIRED);
        fields += Supplier.primaryContact().contact().lastName();
      }
      if (_primaryContactEmail.getValue() == null) {
        if (fields.length() > 0) {
          fields += ", ";
        }
        fields += Supplier.primaryContact().contact().email();
        _primaryContactEmail.setErrorMessage(Message.VALUE_IS_REQUIRED);
      }
    }

    if (fields.length() > 0) {
      throw new ValidationException(MessageVSM.FIELD_CANNOT_BE_NULL.args(fields));
    }
    super.validateControls(true);
  }

  /**
   * Popup for choosing a master record; it loads the closest-match query before opening.
   */
  private static final class MasterControl extends PopupListControl {

    private MasterControl(BaseForm form) {
      super(Supplier.MASTER_RECORD.getFormLabel(), false, new MasterSupplierSearchTable(form));
    }

    public void doPopup() {
      // The message passed here is the same one that names _closestMatches in the search table, so
      // the two must change together.
      this.getTable().executeQuery(MessageVSM.TOP_N_CLOSEST_MATCHES.args(10));
      super.doPopup();
    }
  }

  /**
   * Lists master suppliers. Its default query shows all suppliers whose data source is named
   * Master, ordered by company name, and a second query ranks closest matches by descending score.
   */
  @SuppressWarnings("unchecked")
  private static final class MasterSupplierSearchTable extends SupplierTable {
    private BaseForm _form;
    private ObjectQuery<Supplier> _closestMatches;

    private MasterSupplierSearchTable(BaseForm form) {
      _form = form;
      setPreferredWidth(900);
      setPreferredHeight(500);

      // The data source column is dropped since every row is a master, and a score column is added
      // for ranking.
      removeColumn(Supplier.DATA_SOURCE);
      addColumn(Supplier.SCORE);

      removeInsertAction();
      setOptionsVisible(false);
      setNullText(new Message(""));
      ObjectQuery<Supplier> rls = Supplier.DEFINITION
          .getRowLevelSecurity()
          .where(Supplier.dataSource().name().isEqualTo("Master"))
          .orderBy(Supplier.COMPANY_NAME);
      rls.setName(MessageVSM.ALL_MASTER_RECORDS);
      setRowLevelSecurity(rls);

      _closestMatches = Supplier.select().orderBy(Supplier.SCORE, SortDirection.DESCENDING);
      _closestMatches.setName(MessageVSM.TOP_N_CLOSEST_MATCHES.args(10));
      addQuery(_closestMatches);
    }

    /**
     * For the closest-match query, it hides the search UI and clones the form's supplier with the
     * current company name (null becomes empty) and street1. It then fuzzy-searches the master
     * data source and shows the result. Any other query restores the search UI and replaces a
     * leading score sort with company name.
     */
    public <E extends Persistent> void search(ObjectQuery<E> query) {
      if (query.equals(_closestMatches)) {
        DataSource masterDs = DataSource.getMaster();
        if (masterDs == null) {
          new MessageDialog(Message.ERROR, MessageVSM.MASTER_DATA_SOURCE_NOT_FOUND, Buttons.OK)
              .setVisible(true);
          return;
        }
        long masterDsId = masterDs.getId();

        hideSearchFields();
        setQuickSearchVisible(false);
        setAdvanceSearchLinkVisible(false);
        setSearchable(false);

        String companyName = null;
        if (_form.getControl(Supplier.COMPANY_NAME) != null) {
          companyName = (String) _form.getControl(Supplier.COMPANY_NAME).getValue();
        }
        if (companyName == null) {
          companyName = "";
        }
        String street = null;
        if (_form.getControl(Supplier.legalAddress().street1()) != null) {
          street = (String) _form.getControl(Supplier.legalAddress().street1()).getValue();
        }
        Supplier source = (Supplier) _form.getObject();
        Supplier clone = null;
        try {
          clone = (Supplier) source.clone();
        } catch (CloneNotSupportedException e) {
          new ErrorDialog(e).setVisible(true);
          return;
        }
        // The clone takes the form object's primary key as its id; an unsaved supplier yields a
        // null id here.
        clone.setId((Long) _form.getObject().getPrimaryKey());
        clone.setCompanyName(companyName);
        Address address = clone.getLegalAddress();

        // A clone without a legal address gets a fresh one so the typed street can be carried into
        // the search.
        if (address == null) {
          address = Address.DEFINITION.newInstance();
          clone.setLegalAddress(address);
        }
        address.setStreet1(street);

        List<? extends Persistent> fuzzyMatchSuppliers = ClosestSupplierSearchManager
            .getInstance().search(clone, Long.valueOf(masterDsId));
        setObjects(new DefaultObjectList((List) fuzzyMatchSuppliers), query);
        reloadOptionsMenu();
      } else {
        List<OrderBy> orderBy = getCurrentOrderBy();
        if (orderBy != null && orderBy.size() > 0
            && orderBy.get(0).getAttribute() == Supplier.SCORE) {
          orderBy.clear();
          orderBy.add(new OrderBy(Supplier.COMPANY_NAME));
          setCurrentOrderBy(orderBy);
        }
        this.setSearchable(true);
        setQuickSearchVisible(true);
        setAdvanceSearchLinkVisible(true);
        showSearchFields();
        super.search(query);
      }
    }

    /**
     * A score of exactly "0" is shown as blank; other scores are shown unchanged.
     */
    public String getFormattedValueAt(int row, Attribute attribute) {
      String formattedValue = super.getFormattedValueAt(row, attribute);

      if (attribute == Supplier.SCORE && formattedValue.equals("0")) {
        formattedValue = "";
      }

      return formattedValue;
    }
  }

  /**
   * Contact picker over a SupplierContactsTable; setSupplier binds it to a supplier, and it is
   * only called once the supplier has an id.
   */
  private static final class SupplierContactSelectControl extends PopupListControl {
    Supplier _supplier = null;

    private SupplierContactSelectControl() {
      super(Supplier.PRIMARY_CONTACT.getFormLabel(), false, new SupplierContactsTable(), true);
    }

    /**
     * Strips insert, search and options from the table and resets it before binding the supplier.
     */
    public void setSupplier(Supplier supplier) {
      _supplier = supplier;
      SupplierContactsTable table = (SupplierContactsTable) getTable();
      table.removeInsertAction();
      table.hideSearchFields();
      table.setQuickSearchVisible(false);
      table.setOptionsVisible(false);
      table.reset();
      table.setSupplier(supplier);
    }

    /**
     * Each popup switches the table to its all-contacts query and runs it under the
     * ALL_USERS_AND_CONTACTS name.
     */
    public void doPopup() {
      BaseTable table = getTable();
      ObjectQuery<? extends Persistent> query = ((SupplierContactsTable) table)
          .getAllContactsQuery();

      table.setRowLevelSecurity(query);
      table.executeQuery(MessageVSM.ALL_USERS_AND_CONTACTS);
      super.doPopup();
    }

    /**
     * A discontinued supplier's contacts may be logically deleted, so they are included then.
     */
    @SuppressWarnings("unchecked")
    public ObjectQuery<? extends Persistent> getRowLevelSecurity() {
      ObjectQuery<? extends Persistent> rowLevelSecurity = super.getRowLevelSecurity();
      if (_supplier != null && _supplier.isDiscontinued()) {
        rowLevelSecurity.setShowLogicalDeletes(true);
      }
      return rowLevelSecurity;
    }
  }

  /**
   * Tab showing the supplier's users and contacts in a table bound to the supplier.
   */
  public final class SupplierContactsTab extends RelatedTableTab {

    private SupplierContactsTab() {
      super(ApplicationUser.DEFINITION, MessageVSM.SUPPLIER_USERS_CONTACTS);
    }

    protected Component createRelatedContent(Persistent object) {
      SupplierContactsTable table = new SupplierContactsTable();
      table.setSupplier((Supplier) object);
      return table;
    }

    /**
     * Overridden with an empty body, so the base tab's handling of a new object does not run for
     * this tab.
     */
    public void setObject(Persistent object) {
    }
  }

  private final class SupplierAddressTab extends RelatedTableTab {

    private SupplierAddressTab() {
      super(Supplier.ADDRESSES);
    }

    /**
     * Relies on the base tab creating an AddressTable for Supplier.ADDRESSES, then binds it to the
     * supplier.
     */
    protected Component createRelatedContent(Persistent object) {
      AddressTable table = (AddressTable) super.createRelatedContent(object);
      table.setSupplier((Supplier) object);
      return table;
    }
  }

  private final class SupplierPhoneTab extends RelatedTableTab {

    private SupplierPhoneTab() {
      super(Supplier.PHONE_NUMBERS);
    }

    /**
     * Relies on the base tab creating a PhoneNumberTable for Supplier.PHONE_NUMBERS, then binds it
     * to the supplier.
     */
    protected Component createRelatedContent(Persistent object) {
      PhoneNumberTable table = (PhoneNumberTable) super.createRelatedContent(object);
      table.setSupplier((Supplier) object);
      return table;
    }
  }

  /**
   * Supplier table with an extra primary source column.
   */
  private class SourceSuppliersTable extends SupplierTable {
    SourceSuppliersTable() {
      addColumn(Supplier.PRIMARY_SOURCE);
    }
  }

  private class SourceSuppliersTab extends RelatedTableTab {

    public SourceSuppliersTab(Attribute attribute) {
      super(attribute);
    }

    protected BaseTable createTable(Persistent object) {
      return new SourceSuppliersTable();
    }

    /**
     * Source records of a discontinued supplier include logically deleted ones.
     */
    @SuppressWarnings("unchecked")
    protected ObjectQuery<? extends Persistent> getQuery(Persistent object) {
      ObjectQuery<? extends Persistent> query = super.getQuery(object);
      Supplier supplier = (Supplier) object;
      if (supplier.isDiscontinued()) {
        query.setShowLogicalDeletes(true);
      }
      return query;
    }

  }

  /**
   * Shows the suppliers whose duplicate-of points at this one, without data actions or other
   * queries and without logically deleted rows; setObject is left empty.
   */
  private final class DuplicateSuppliersTab extends RelatedTab {

    private DuplicateSuppliersTab() {
      super(Supplier.DEFINITION, MessageVSM.DUPLICATES);
    }

    @SuppressWarnings("unchecked")
    protected Component createRelatedContent(Persistent object) {
      SupplierTable table = new SupplierTable();
      table.removeAllDataActions();
      table.removeAllQueries();
      ObjectQuery<Supplier> duplicates = Supplier.select().where(
          Supplier.DUPLICATE_OF.isEqualTo(object));
      duplicates.setName(MessageVSM.DUPLICATE_SUPPLIERS.args(Supplier.DEFINITION.getName()));
      duplicates.setShowLogicalDeletes(false);
      table.setRowLevelSecurity(duplicates);
      table.executeDefaultQuery();
      return table;
    }

    public void setObject(Persistent object) {
    }

  }

  /**
   * On a job thread it returns before touching the options or the user. Stewards get every data
   * source with subscription options for suppliers, and other users only those their suite app is
   * enabled for by data source name.
   */
  private void populateInternalDataSources() {
    if (Thread.currentThread() instanceof JobThread) {
      return;
    }
    _dataSource.removeAllOptions();
    ApplicationUser user = (ApplicationUser) Application.getInstance().getApplicationUser();
    boolean isUserDataSteward = isUserDataSteward();
    List<DataSource> dataSources = DataSource.getDataSourcesWithSubscriptionOptions(
        Supplier.DEFINITION, true);
    for (DataSource ds : dataSources) {
      if (!isUserDataSteward) {
        if (user.isSuiteAppEnabled(ds.getName())) { // is user enabled for this system
          _dataSource.addOption(ds, new Message(ds.toDisplay()));
        }
      } else {
        _dataSource.addOption(ds, new Message(ds.toDisplay()));
      }
    }
  }

  /**
   * Read by saveChanges and commitChanges to change their flow.
   */
  public boolean isCreateMasterAction() {
    return _createMasterAction;
  }

  public void setCreateMasterAction(boolean createMasterAction) {
    _createMasterAction = createMasterAction;
  }

  /**
   * Message naming the object's definition, used when required fields are empty.
   */
  protected Message validateMinimumRequiredFields() {
    return Message.ALL_FIELD_S_MARKED_AS_REQUIRED_HAVE_NOT_BEEN_FILLED_OBJECTS.args(getObject()
        .getDefinition().getName());
  }

  /**
   * With no data source, the parent is cleared and locked. A saved supplier with a parent and VSM
   * id may edit it only if master. Otherwise it is editable, a parent from another data source is
   * cleared, and the picker is reset and limited to the selected data source.
   */
  public void manageParentControl() {
    DataSource selectedDataSource = (DataSource) _dataSource.getValue();
    if (selectedDataSource == null) {
      _parentControl.setValue(null);
      _parentControl.setEditable(false);
    } else {
      Supplier supplier = (Supplier) getObject();
      if (supplier.isSaved() && supplier.getParent() != null && supplier.getVsmId() != null) {
        if (!supplier.isMaster()) {
          _parentControl.setEditable(false);
        } else {
          _parentControl.setEditable(true);
        }
      } else {
        _parentControl.setEditable(true);
        Supplier currentParent = (Supplier) _parentControl.getValue();
        if (currentParent != null && currentParent.getDataSource() != null) {
          if (!currentParent.getDataSource().equals(selectedDataSource)) {
            _parentControl.setValue(null);
          }
        }

        SupplierTable supTable = (SupplierTable) ((SupplierParentPopupListControl) _parentControl)
            .getTable();
        supTable.reset();
        supTable.setCallerSuppplierDataSource(selectedDataSource);
      }
    }
  }

  /**
   * Users who are not data stewards lose all data actions on this form.
   */
  public void revokeActionForDataRequestor() {
    if (!isUserDataSteward()) {
      this.removeAllDataActions();
    }
  }

  /**
   * True only when the application is a VSMApplication and reports the user as a data steward;
   * every other case returns false.
   */
  private boolean isUserDataSteward() {
    if (Application.getInstance() instanceof VSMApplication) {
      GatewayApplication gatewayAppInstance = (GatewayApplication) Application.getInstance();
      if (gatewayAppInstance.isUserDataSteward()) {
        return true;
      }
    }
    return false;
  }
}
