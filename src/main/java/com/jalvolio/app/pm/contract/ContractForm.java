/*
 * Builds the contract detail form. It shows one group of contract fields in display order,
 * followed by two related tabs. Each time an object is loaded, the form hides its delete and edit
 * actions.
 */
package com.jalvolio.app.pm.contract;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.pm.Contract;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.RelatedTableTab;

public class ContractForm extends BaseForm
{
	public ContractForm()
	{
		super(Contract.DEFINITION);
		
		addGroup(Message.CONTRACT_DETAILS);
		addControl(Contract.TITLE);
		addControl(Contract.NAME);
		addControl(Contract.TYPE);
		addControl(Contract.STATUS);
		addControl(Contract.CONTRACT_NUMBER);
		addControl(Contract.CONTRACT_TOTAL);
		addControl(Contract.REGION);
		addControl(Contract.SOURCING_EVENT);
		addControl(Contract.SUPPLIER);
		addControl(Contract.TERM);
		addControl(Contract.DATE_SIGNED);
		addControl(Contract.TERMINATION_DATE);
		addControl(Contract.EFFECTIVE_START_DATE);
		addControl(Contract.EFFECTIVE_END_DATE);
		addControl(Contract.REQUEST);
		addControl(Contract.NOTE);
		
		// Both tabs come from the same parties relation. Only their labels tell them apart: one
		// uses the team label and the other the supplier plural name.
		RelatedTableTab team = addRelatedTab(Contract.PARTIES);
		team.setLabel(MessagePGM.TEAM);

		RelatedTableTab suppliers = addRelatedTab(Contract.PARTIES);
		suppliers.setLabel(Supplier.DEFINITION.getPlural());
	}

	public void setObject(Persistent object)
	{
		// The base class binds the object first. The actions are hidden afterwards, and this
		// happens again every time an object is set.
		super.setObject(object);
		
		getDeleteAction().setVisible(false);
		getEditAction().setVisible(false);
	}
}
