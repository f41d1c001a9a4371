package com.jalvolio.app.mdm.industrycode;

import com.jalvolio.app.mdm.hierarchy.HierarchyForm;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.IndustryCode;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.AttributeList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.table.BaseTable;

import nextapp.echo2.app.event.ActionEvent;

/**
 * This class represents the UI form that is used for creating and editing
 * industry codes. Discontinuing and activating are not supported.
 */
public class IndustryCodeForm extends HierarchyForm
{
	private static final Logger s_log = Logger.getLogger(IndustryCodeForm.class.getName());

	private SelectControl _industryCodetype;
	private FormControl _parentControl;
	String _currentType = null;
	
	/**
	 * Constructor. Creates a form for <code>IndustryCode</code> objects.
	 */
	public IndustryCodeForm()
	{
		super(IndustryCode.DEFINITION, false);
		// for the industry code type, let's prevent null
		_industryCodetype = (SelectControl)addControl(IndustryCode.TYPE);
		_industryCodetype.setDisplayNullOption(false);

		_industryCodetype.addActionListener(new BaseActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String selectedType = (String) _industryCodetype.getValue();
				// When both a type and a parent are chosen, the parent's type must be checked.
				// Otherwise the parent search is only narrowed to the new type, or left
				// unrestricted when the type is null.
				if((selectedType != null) && _parentControl.getValue() != null)
				{
					// check whether the parent's type matches the selected type
					_checkMatchingParentCodeType(selectedType);
				}
				else _resetParentSearchContext(selectedType); 
			}
		});
	}

	
	private void _checkMatchingParentCodeType(String selectedType)
	{
		IndustryCode parentCode = (IndustryCode) _parentControl.getValue();
		String parentCodeType = parentCode.getType();
		
		if(parentCodeType.equals(selectedType) == false)
		{
			// Both types need an entry in CODE_TYPE_NAMES, or get returns null here.
			String selectedTypeName = IndustryCode.CODE_TYPE_NAMES.get(selectedType).getTranslatedText();
			String parentTypeName = IndustryCode.CODE_TYPE_NAMES.get(parentCodeType).getTranslatedText();
							
			MessageDialog m = new MessageDialog(MessageVSM.INDUSTRY_CODE_TYPE_MISMATCH,
					MessageVSM.INDUSTRY_CODE_TYPE_MISMATCH_ALERT.args(new Object[] {selectedTypeName, parentTypeName}),
					Buttons.OK_CANCEL);
			
			m.setVisible(true);			
			// The listener fires only when the user closes the dialog, which happens in a later
			// event.
			m.addListener(new DialogListener()
			{
				public void dialogClosed(BaseDialog d)
				{
					if(d.isCanceled())
					{
						// Cancel restores the type the parent search was last restricted to and
						// leaves the parent as it is.
						_industryCodetype.setValue(_currentType);	
					}
					else
					{
						String selectedType = (String) _industryCodetype.getValue();
						// Accepting keeps the new type, restricts the parent search to it and
						// drops the parent whose type no longer matches.
						_resetParentSearchContext(selectedType);
						_parentControl.setValue(null);
					}			
				}//end dialog closed
			});//add listener
		}
	}
	
	
	// clears the parent search and restricts it to codes of the selected type
	private void _resetParentSearchContext(String selectedType)
	{
		// The cast holds because createParentControl always creates an
		// IndustryCodeParentPopupListControl.
		BaseTable industryCodeTable = ((IndustryCodeParentPopupListControl) _parentControl).getTable();
		
		industryCodeTable.reset();
		
		if(selectedType != null)
		{			
			industryCodeTable.getRowLevelSecurity().setWhere(IndustryCode.TYPE.isEqualTo(selectedType));			
		}
		else
			industryCodeTable.getRowLevelSecurity().setWhere(null);
		
		
		// The type is remembered so that a cancelled type change can be reverted.
		_currentType = selectedType;
	}
	

	/**
     * {@inheritDoc}
     */
	protected FormControl createParentControl(BusinessObjectDefinition<? extends Persistent> bod)
	{
		Attribute parentAttribute = bod.getAttribute("parent");
		_parentControl = new IndustryCodeParentPopupListControl(parentAttribute.getColumnLabel(), false, IndustryCode.DEFINITION);
		return _parentControl;   
	}

	/**
     * {@inheritDoc}
     */
	public void discontinue(Persistent object)
	{
		// This only logs, and the object is left unchanged.
		s_log.error("discontinue not supported");
	}
	
	public void activate(Persistent object)
	{
		s_log.error("activate not supported");
	}
	
	
	public void setObject(Persistent object)
	{
		super.setObject(object);		
		IndustryCode industryCode = (IndustryCode) object;
		String industryCodeType = industryCode.getType();
		
		// when the code has a type, reset context so that the current
		// context matches the current node
		if(industryCodeType != null)
		{
			// deal with the case of an existing code
			if(industryCode.getId() != null)
			{
				ObjectQuery q = null;
				// Suppliers reference codes of type "industry" through PRIMARY_NAICS. Every other
				// type is counted against PRIMARY_SIC.
				if(industryCodeType.equals("industry"))
					q = Supplier.select().where(Supplier.PRIMARY_NAICS.isEqualTo(industryCode));
				else
					q = Supplier.select().where(Supplier.PRIMARY_SIC.isEqualTo(industryCode));
				
				AttributeList countQueryResult = q.createCountQuery().execute();
				
				// The count query returns the count as its first element.
				Integer codeOccurences = (Integer) countQueryResult.get(0);
				
				// if suppliers use the code, lock its type and code value
				if(codeOccurences > 0)
				{
					// Once a supplier references the code, its type and code value can no longer
					// be edited.
					_industryCodetype.setEditable(false);
					getControl(IndustryCode.CODE).setEditable(false);
				}
			}
			
			// for a new object that already has a parent, lock the type
			if(industryCode.getId() == null && _parentControl.getValue() != null)
			{
				// A new code created under a parent keeps the type it was given.
				_industryCodetype.setEditable(false);
			}
			
			// reset context if you click on a node in the table
			_resetParentSearchContext(industryCode.getType());
		}
	}
	
	
	public void validateControls() throws ValidationException
	{
		super.validateControls();
		
		String codeVal = (String) getControl(IndustryCode.CODE).getValue();
		
		// Code values longer than six characters are rejected, while an empty control passes this
		// check.
		if(codeVal != null && codeVal.length() > 6)
		{
			FormControl codeControl = getControl(IndustryCode.CODE);
			codeControl.setErrorMessage(MessageVSM.INDUSTRY_CODES_LENGTH_VALIDATION);
			throw new ValidationException(MessageVSM.INDUSTRY_CODES_LENGTH_VALIDATION);
		}
	}
}
