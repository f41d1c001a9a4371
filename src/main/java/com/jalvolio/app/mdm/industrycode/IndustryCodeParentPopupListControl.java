package com.jalvolio.app.mdm.industrycode;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.control.PopupListControl;

/**
 * The control of the parent of an industry code: a popup list of the industry codes, whose table
 * the industry code form limits to the codes of the type chosen.
 */
public class IndustryCodeParentPopupListControl extends PopupListControl
{
	private static final long serialVersionUID = 1L;

	public IndustryCodeParentPopupListControl(Message label, boolean required, BusinessObjectDefinition<? extends Persistent> bod)
	{
		super(label, required, bod);
	}
}
