package com.jalvolio.config.property.system;

import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.ui.form.control.FormControl;

/**
 * Contract Management (ECM): grants groups to its users, who choose the page they land on (from the
 * "contract_management_landing_page" reference list); its data source exchanges suppliers with the
 * master data and receives its categories.
 */
public class ContractManagement extends SuiteApplicationDefinition
{
  /**
   * Constructs the Contract Management application.
   */
  public ContractManagement()
  {
    super("ECM", MessageVSM.CONTRACT_MANAGEMENT, true, false, SuiteApplication.LANDING_PAGE);
  }

  /** The landing page is chosen from its reference list. */
  @Override
  public FormControl createControl(Attribute attribute)
  {
    if (SuiteApplication.LANDING_PAGE.equals(attribute))
    {
      return Sourcing.createReferenceControl(attribute, "contract_management_landing_page");
    }
    return super.createControl(attribute);
  }

  /** {@inheritDoc} */
  @Override
  protected boolean hasDataSources()
  {
    return true;
  }

  /** Suppliers are published and subscribed to, categories subscribed to. */
  @Override
  protected void createDataSourceObjects(long dsId, String aaId)
  {
    DataSource.createDataSourceObject(dsId, Supplier.class, 1, null, null);
    DataSource.createDataSourceObject(dsId, Category.class, 2, null, null);
  }
}
