package com.jalvolio.app.mdm.supplier;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.IndustryCode;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.control.PopupListControl;
import com.jalvolio.ui.table.BaseTable;

/**
 * Picks the primary SIC or NAICS code of a supplier: the popup lists only the industry codes of
 * the type of the attribute the control is bound to, "sic" codes for the primary SIC and
 * "industry" (NAICS) codes for the primary NAICS.
 */
public class SupplierPrimaryIndustruyCodesPopupListControl extends PopupListControl
{
	private boolean _typeSet = false;

	public SupplierPrimaryIndustruyCodesPopupListControl(Message label, boolean required, BusinessObjectDefinition<? extends Persistent> bod)
	{
		super(label, required, bod);
	}

	public BaseTable getTable()
	{
		if (!_typeSet)
		{
			String type = Supplier.PRIMARY_SIC.equals(getAttribute()) ? "sic" : "industry";
			setRowLevelSecurity(IndustryCode.select().where(IndustryCode.TYPE.isEqualTo(type)));
			_typeSet = true;
		}
		return super.getTable();
	}
}
