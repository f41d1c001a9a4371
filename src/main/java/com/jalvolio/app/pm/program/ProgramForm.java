/*
 * Builds the edit form for a program record: its fields in two rows, then related tabs for
 * objectives, team parties, projects and issues. The first time the form receives an object, it
 * adds a listener to the currency control. Picking a currency then pushes that currency into every
 * currency-typed control on the form. Applying changes writes the control values through the
 * parent form, then asks the program to recompute its status.
 */
package com.jalvolio.app.pm.program;

import com.jalvolio.app.pm.DynamicForm;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.Currency;
import com.jalvolio.model.pm.Objective;
import com.jalvolio.model.pm.Party;
import com.jalvolio.model.pm.Program;
import com.jalvolio.model.pm.Project;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.form.control.CurrencyControl;
import com.jalvolio.ui.form.control.FormControl;

import nextapp.echo2.app.event.ActionEvent;

public class ProgramForm extends DynamicForm
{
	
	public ProgramForm()
	{
		super(Program.DEFINITION, MessagePGM.PROGRAM_DETAILS,
				Program.TYPE);
		addControl(Program.STRATEGIC);
		addControl(Program.NAME);
		addControl(Program.STATUS);
		addControl(Program.OWNER);
		addControl(Program.START_DATE);		
		addControl(Program.PRACTICE);
		addControl(Program.END_DATE);		
		addControl(Program.CURRENCY);
		// The savings and spend figures, reference and description start on a new row after the
		// currency control.
		startNewRow(true);
		addControl(Program.RECORDED_SAVINGS);
		addControl(Program.APPROVED_SAVINGS);		
		addControl(Program.RECORDED_SPEND);
		addControl(Program.APPROVED_SPEND);
		addControl(Program.REFERENCE);
		addControl(Program.DESCRIPTION);
		
		addRelatedTab(new ObjectivesTab());
		RelatedTableTab team = addRelatedTab(Program.PARTIES, Party.ROLE);
		team.setLabel(MessagePGM.TEAM);
		addRelatedTab(Program.PROJECTS, Project.NAME);
		addRelatedTab(Program.ISSUES);
	}
	
	/**
	 * Reads the currency currently chosen in the currency control and sets it on each
	 * CurrencyControl, so amount fields follow the program's currency; whatever the control holds,
	 * null included, is passed on unchanged.
	 */
	private void doCurrencyChanged()
	{
		Currency currency = (Currency) getControl(Program.CURRENCY).getValue();
		for (FormControl ctrl : getControls())
		{
			if (ctrl instanceof CurrencyControl)
			{
				((CurrencyControl)ctrl).setCurrency(currency);
			}
		}		
	}
	
	/**
	 * setObject is public and can run many times on one form, so this flag makes the currency
	 * listener be added once; without it each call would stack another listener and fire
	 * doCurrencyChanged repeatedly.
	 */
	private boolean _listeningToCurrencyControl;
	
	@Override
	public void setObject(Persistent object)
	{
		super.setObject(object);
		if (!_listeningToCurrencyControl)
		{
			FormControl currency = getControl(Program.CURRENCY);
			if (currency != null)
			{
				currency.addActionListener(new BaseActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						doCurrencyChanged();
					}
				});
			}
			// Set even when there is no currency control, so the lookup is not repeated on later
			// calls.
			_listeningToCurrencyControl = true;
		}
	}

	@Override
	public void applyChanges()
	{
		// The parent writes the edited values into the program first, so updateStatus works from
		// the new values.
		super.applyChanges();
		((Program)getObject()).updateStatus();
	}
	
	/**
	 * Narrows the default related-objectives query to objectives with no project, so objectives
	 * attached to one of the program's projects are not listed on the program itself.
	 */
	private static final class ObjectivesTab extends RelatedTableTab
	{
		private ObjectivesTab()
		{
			super(Program.OBJECTIVES, Objective.PRIORITY);
		}
		
		@Override
		protected ObjectQuery<? extends Persistent> getQuery(Persistent object)
		{
			ObjectQuery<? extends Persistent> query = super.getQuery(object);
			// return all objectives under program that aren't related to some project
			query = query.and(Objective.PROJECT.isNull());
			return query;
		}
		
	};

}
