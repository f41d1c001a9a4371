package com.jalvolio.app.mdm.discovery.equifax;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.mdm.discovery.DiscoveryException;
import com.jalvolio.app.mdm.discovery.DiscoverySearchForm;
import com.jalvolio.app.mdm.discovery.DiscoveryServiceProvider;
import com.jalvolio.app.mdm.discovery.equifax.generated.Detail;
import com.jalvolio.app.mdm.discovery.equifax.generated.EquifaxCISDMWebServicesLocator;
import com.jalvolio.app.mdm.supplier.SupplierTable;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.TextFieldControl;
import com.jalvolio.ui.table.BaseTable;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * The Equifax credit-data service as a discovery provider: companies are searched by name (and city
 * and state) at its CISDM web service, whose address and credentials are settings, and a supplier
 * found is filled from its details (see {@link Details}).
 */
public class EquifaxDiscoveryServiceProvider implements DiscoveryServiceProvider
{
	private static final EquifaxDiscoveryServiceProvider s_instance = new EquifaxDiscoveryServiceProvider();

	private EquifaxDiscoveryServiceProvider()
	{
	}

	public static EquifaxDiscoveryServiceProvider getInstance()
	{
		return s_instance;
	}

	public String getName()
	{
		return "Equifax";
	}

	public String getIconName()
	{
		return "equifax";
	}

	/** The Equifax data source (see its seed data) is trusted for the Equifax number. */
	public String getTrustedAttributes()
	{
		return "equifaxNumber";
	}

	public DiscoverySearchForm createSearchForm()
	{
		return new EquifaxSearchForm();
	}

	/**
	 * The results are suppliers; a result not saved yet that is opened is created first, with the
	 * details Equifax has for it.
	 */
	public BaseTable createSearchResultsTable()
	{
		return new SupplierTable()
		{
			private static final long serialVersionUID = 1L;

			protected BaseForm createDefaultForm(Persistent object)
			{
				Supplier supplier = (Supplier) object;
				if (!supplier.isSaved())
				{
					try
					{
						supplier = createSupplier(supplier);
					}
					catch (DiscoveryException e)
					{
						new ErrorDialog(e).setVisible(true);
						return null;
					}
				}
				return super.createDefaultForm(supplier);
			}
		};
	}

	/**
	 * Creates, and saves, the supplier of a search result with the details Equifax has for its
	 * Equifax number, in the data source the result was given.
	 */
	public Supplier createSupplier(Supplier result) throws DiscoveryException
	{
		return Details.createSupplier(GatewayProperties.getEquifaxDiscoveryUsername(), GatewayProperties.getEquifaxDiscoveryPassword(),
			getURL(), result.getEquifaxNumber(), result.getDataSource());
	}

	/**
	 * Fills a supplier of the search results, and saves it, with the details Equifax has for its
	 * Equifax number, in the data source the supplier was given.
	 */
	public void enrich(Supplier supplier) throws DiscoveryException
	{
		Details.enrich(GatewayProperties.getEquifaxDiscoveryUsername(), GatewayProperties.getEquifaxDiscoveryPassword(),
			getURL(), supplier, supplier.getDataSource());
	}

	/**
	 * The companies Equifax finds: a supplier of the Equifax data source already known by its Equifax
	 * number, otherwise a new, unsaved one with the number and names.
	 */
	ObjectList<Supplier> search(String companyName, String city, String state) throws DiscoveryException
	{
		String url = getURL();
		Detail[] details;
		try
		{
			details = new EquifaxCISDMWebServicesLocator().getEquifaxCISDMWebServicesSoap12(new URL(url))
				.search(companyName, city, state);
		}
		catch (Exception e)
		{
			throw new DiscoveryException(e);
		}
		DataSource dataSource = DataSource.getOrCreateDataSource(getName(), Supplier.DEFINITION, getTrustedAttributes());
		ObjectList<Supplier> suppliers = new DefaultObjectList<Supplier>();
		for (Detail detail : details)
		{
			String equifaxNumber = detail.getEFX_ID() + "";
			ObjectList<Supplier> known = Supplier.select().where(Supplier.RECORD_STATE.isContainedIn(Arrays.asList(0, 3))
				.and(Supplier.EQUIFAX_NUMBER.isEqualTo(equifaxNumber)).and(Supplier.DATA_SOURCE.isEqualTo(dataSource))).execute();
			Supplier supplier = known.size() == 1 ? known.get(0) : null;
			if (supplier == null)
			{
				supplier = Supplier.DEFINITION.newInstance();
				supplier.setEquifaxNumber(equifaxNumber);
				supplier.setCompanyName(detail.getCompany_Name());
				supplier.setLegalName(detail.getLegal_Name());
			}
			suppliers.add(supplier);
		}
		return suppliers;
	}

	/** The address of the service; Equifax is not configured while discovery through it is off or it has none. */
	private static String getURL() throws DiscoveryException
	{
		String url = GatewayProperties.getEquifaxDiscoveryURL();
		if (!GatewayProperties.isDiscoveryEnabledForEquifax() || url == null || url.trim().length() == 0)
		{
			throw new DiscoveryException(MessageVSM.EQUIFAX_NOT_CONFIGURED);
		}
		return url.trim();
	}

	/** The search at Equifax: the company name, which is required, and optionally its city and state. */
	private static final class EquifaxSearchForm extends DiscoverySearchForm
	{
		private static final long serialVersionUID = 1L;
		private final TextFieldControl _companyName = new TextFieldControl(Supplier.COMPANY_NAME.getFormLabel(), true);
		private final TextFieldControl _city = new TextFieldControl(Address.CITY.getFormLabel(), false);
		private final TextFieldControl _state = new TextFieldControl(Address.STATE.getFormLabel(), false);

		private EquifaxSearchForm()
		{
			setMode(FormMode.EDIT);
			addControl(_companyName);
			addControl(_city);
			addControl(_state);
		}

		@Override
		public List<Supplier> search() throws DiscoveryException
		{
			return getInstance().search((String) _companyName.getValue(), (String) _city.getValue(), (String) _state.getValue());
		}
	}
}
