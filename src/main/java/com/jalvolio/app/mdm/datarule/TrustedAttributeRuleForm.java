/*
 * Edits a TrustedAttributeRule for one business object definition: the rule's object type, one
 * attribute of that definition, and an ordered list of data sources. setObject fills the controls.
 * For a new rule it prefills the type from the definition; for a saved rule it loads the attribute
 * and uses TrustedAttributeRuleHelper to turn the stored expression into DataSource objects.
 * validateObject rejects an empty source list, and applyChanges writes the list back as an
 * expression string together with the type and the attribute name. The nested list control refuses
 * to remove the "SLM" source while the chosen attribute equals Supplier.APPROVED.
 */
package com.jalvolio.app.mdm.datarule;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.TrustedAttributeRule;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.AddRemoveListControlWithUpAndDown;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.misc.expression.AttributeControl;

import java.util.List;

import nextapp.echo2.app.ListBox;
import nextapp.echo2.app.list.DefaultListModel;

public class TrustedAttributeRuleForm extends BaseForm {

	/**
	 * Source of the attribute choices and of the default object type; it is set once in the
	 * constructor.
	 */
	private BusinessObjectDefinition<? extends Persistent> _bod;
	private AttributeControl _trustedAttribute;
	private FormControl _boType;
	private FormControl _dataSourceExpr;
	

	public TrustedAttributeRuleForm(BusinessObjectDefinition<? extends Persistent> bod) {
		super(TrustedAttributeRule.DEFINITION);
		_bod = bod;
		setTitle(MessageVSM.ADD_DATA_RULE);
		
		addGroup(Message.DETAILS, 1, false);
		
		setPostInsertAction(PostInsertAction.CLOSE);
		setPostUpdateAction(PostUpdateAction.CLOSE);
		
		_boType = addControl(TrustedAttributeRule.BUSINESS_OBJECT_TYPE);
		
		_trustedAttribute = new AttributeControl(_bod);
		_trustedAttribute.setRequired(true);
		addControl(_trustedAttribute);
		
		TrustedDataSourceControl dataSourceControl = new TrustedDataSourceControl(MessageVSM.SELECT_DATA_SOURCES, true);
		// The data source control reads this attribute control's current value on every remove, so
		// the link must be in place before the user edits the list.
		dataSourceControl._attributeControl = _trustedAttribute;
		_dataSourceExpr = dataSourceControl;
		addControl(_dataSourceExpr);
		_dataSourceExpr.setRequired(true);
				
		_trustedAttribute.setWidth(400);
		setPreferredWidth(870);
		setPreferredHeight(400);
	}
	
	@Override
	public void setObject(Persistent object) {
		super.setObject(object);
		
		TrustedAttributeRule trustedAttributeRule = (TrustedAttributeRule) object;
		// Unsaved rules get their type from the definition name. Saved rules instead get their
		// stored attribute and data sources loaded back into the controls.
		if (!trustedAttributeRule.isSaved()) {
			_boType.setValue(_bod.getName().toString());
		} else {
			Attribute trustedAAttributeValue = _bod.getAttribute(trustedAttributeRule.getTrustedAttribute());
			_trustedAttribute.setValue(trustedAAttributeValue);
			// Once saved, the attribute is locked, so editing can change only the data source
			// list.
			_trustedAttribute.setEditable(false);
			
			List<DataSource> dataSources = TrustedAttributeRuleHelper.getInstance().getDataSources(trustedAttributeRule.getDataSourceExpression());
			_dataSourceExpr.setValue(dataSources);
		}
		// The type field is read-only in both cases.
		_boType.setEditable(false);
	}
	
	@Override
	protected void validateObject() throws ValidationException {
		super.validateObject();
		// The control's value is cast to a list of DataSource; an empty list is rejected here with
		// the data-rule-specific message.
		List<DataSource> dataSources = (List<DataSource>) _dataSourceExpr.getValue();

		if(dataSources.isEmpty())
		{
			throw new ValidationException(MessageVSM.DATA_SOURCE_MUST_BE_SPECIFIED_FOR_DATA_RULE);
		}

	}

	@Override
	public void applyChanges() {
		super.applyChanges();
		// After the base apply, the three fields below are set explicitly from the control values.
		List<DataSource> dataSources = (List<DataSource>) _dataSourceExpr.getValue();
		
		String dataSourceExprValue = TrustedAttributeRuleHelper.getInstance().getDataSourceExpr(dataSources);
		
		TrustedAttributeRule trustedAttributeRule = (TrustedAttributeRule) getObject();
		trustedAttributeRule.setValue(TrustedAttributeRule.DATA_SOURCE_EXPRESSION, dataSourceExprValue);
		trustedAttributeRule.setValue(TrustedAttributeRule.BUSINESS_OBJECT_TYPE, _boType.getValue());
		Attribute selectedAttribute = (Attribute) _trustedAttribute.getValue();
		// Only the attribute's name is stored; setObject turns it back into an Attribute through
		// _bod.getAttribute.
		trustedAttributeRule.setValue(TrustedAttributeRule.TRUSTED_ATTRIBUTE, selectedAttribute.getName());
	}

	private static final class TrustedDataSourceControl extends AddRemoveListControlWithUpAndDown {
		
		/**
		 * The choices are loaded once per control: data sources that have subscription options for
		 * the Supplier definition, fetched with the false flag.
		 */
		private List<DataSource> _dataSources = DataSource.getDataSourcesWithSubscriptionOptions(Supplier.DEFINITION, false);
		private AttributeControl _attributeControl;

		public TrustedDataSourceControl(Message label, boolean required) {
			super(label, required);
		}

		@Override
		protected List getChooseFromItems() {
			return _dataSources;
		}

		@Override
		protected void doRemove() {
			
			// The check runs only while the attribute value equals Supplier.APPROVED. If any
			// selected row is the source named "SLM", an error is shown and nothing is removed;
			// for example, selecting SLM plus one other source removes neither.
			if (Supplier.APPROVED.equals(_attributeControl.getValue())) {
				DefaultListModel listModel = (DefaultListModel) getList().getModel();
				int numItems = listModel.size();
				for (int i = 0; i < numItems; i++) {
					if (getList().isSelectedIndex(i)) {
						DataSource dataSource = (DataSource) listModel.get(i);
						if("SLM".equals(dataSource.getName()))
						{
							new MessageDialog(Message.ERROR, MessageVSM.TRUSTEDATTRIBUTEAPPROVED_SLM_ERROR
									.args(new Object[] { MessageVSM.SLM }), Buttons.OK).setVisible(true);
							return;
						}
					}
				}
				super.doRemove();
			}
			else
			{
				super.doRemove();
			}
		}

		@Override
		protected ListBox getList() {
			
			return super.getList();
		}
	}
}
