/*
 * Lists the TrustedAttributeRule records whose business object type equals a given definition's
 * name, with columns for the trusted attribute and the data source expression. A custom cell
 * provider shows the expression as bracketed DataSource entries looked up in an id map from
 * TrustedAttributeRuleHelper, and shows the attribute as a link labelled with its form label.
 * Clicking the link opens a dialog that edits that row's rule in a TrustedAttributeRuleForm, and
 * the row is refreshed when the dialog closes. Inserts build the same form through
 * createDefaultForm.
 */
package com.jalvolio.app.mdm.datarule;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.TrustedAttributeRule;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.cell.DefaultTableCellProvider;
import com.jalvolio.ui.table.cell.HyperlinkTableCell;
import com.jalvolio.ui.table.cell.TableCell;
import com.jalvolio.util.ResourcePath;

import java.util.Map;
import java.util.StringTokenizer;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.event.ActionEvent;

public class TrustedAttributeRuleTable extends BaseTable {

	private BusinessObjectDefinition<? extends Persistent> _businessObjectDefn;
	/**
	 * Static, so it is shared by every instance; each constructor replaces it, and
	 * convertToDataSourceExpr reads whichever map was loaded last.
	 */
	private static Map<Long,DataSource> _dataSourcesMap = null;

	public TrustedAttributeRuleTable(BusinessObjectDefinition<? extends Persistent> businessObjectDefn) {

		super(TrustedAttributeRule.DEFINITION);

		_businessObjectDefn = businessObjectDefn;

		// Loaded before the cell provider is set, because expression cells read this map when they
		// render.
		_dataSourcesMap = TrustedAttributeRuleHelper.getInstance().getDataSources();

		ObjectQuery<TrustedAttributeRule> query = TrustedAttributeRule.select()
				.where(TrustedAttributeRule.BUSINESS_OBJECT_TYPE.isEqualTo(_businessObjectDefn.getName().toString()));
		// The rule query runs once, here in the constructor.
		setObjects(query.execute());
		setQueriesVisible(false);
		setDownloadActionApplicable(false);
		
		DataAction insertDataAction = getInsertDataAction();
		insertDataAction.setText(MessageVSM.ADD_DATA_RULE);
		insertDataAction.setDescription(MessageVSM.ADD_DATA_RULE_DESCRIPTION);
		insertDataAction.setIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "exchange_rate"));
		
		setCellProvider(new DataSourceExpressionCellProvider(this));

		
		addColumn(TrustedAttributeRule.TRUSTED_ATTRIBUTE, true);
		addColumn(TrustedAttributeRule.DATA_SOURCE_EXPRESSION);

		setPreferredWidth(900);

	}
	
	@Override
	protected BaseForm createDefaultForm(Persistent object) {
		TrustedAttributeRuleForm form = new TrustedAttributeRuleForm(_businessObjectDefn);
		form.setObject(object);
		
		return form;
	}
	
	/**
	 * Turns a comma-separated list of ids into the string forms of their mapped DataSource
	 * objects. For "3,7" the result is "[" + map.get(3) + "," + map.get(7) + "]". A token that is
	 * not a number throws NumberFormatException.
	 */
	private static String convertToDataSourceExpr(String dataSourceExpr)
	{
		StringBuffer value = new StringBuffer();
		StringTokenizer tokenizer = new StringTokenizer(dataSourceExpr,",");
		// Counts the tokens still left, so a comma goes between entries but not after the last
		// one.
		int count = tokenizer.countTokens();
		while(tokenizer.hasMoreTokens())
		{
			String nextToken = tokenizer.nextToken();
			if(nextToken!=null)
			{
				value.append(_dataSourcesMap.get(Long.parseLong(nextToken)));
				count--;
				if(count>0)
				{
				   value.append(",");
				}
			}
		}
		// Brackets wrap the joined entries; an empty expression yields "[]".
		value = new StringBuffer("[").append(value.toString()).append("]");
		
		return value.toString();
		
	}


	private class DataSourceExpressionCellProvider extends DefaultTableCellProvider {
		
		private DataSourceExpressionCellProvider(BaseTable table) {
			super(table);
		}

		@Override
		public Component createTableCell(BaseTable table, int row, Attribute attribute) {
			TrustedAttributeRule trustedAttributeRule = (TrustedAttributeRule) table.getObject(row);
			// Attributes are compared by identity with the rule's constants. A null expression
			// falls through to the default cell.
			if(attribute==TrustedAttributeRule.DATA_SOURCE_EXPRESSION)
			{
				String dataSourceExpr = trustedAttributeRule.getDataSourceExpression();
				if(dataSourceExpr!=null)
					return new TableCell(convertToDataSourceExpr(dataSourceExpr),row,BaseAlignment.WEST,false);
			}
			else if (attribute == TrustedAttributeRule.TRUSTED_ATTRIBUTE) {
				// The stored attribute name is resolved against the definition so the cell can
				// show its form label.
				Attribute att = _businessObjectDefn.getAttribute(trustedAttributeRule.getTrustedAttribute());
				return new TrustedAttributeHyperlinkCell(table, row, attribute, att.getFormLabel());
			}
			return super.createTableCell(table, row, attribute);
		}
		
	}
	
	private class TrustedAttributeHyperlinkCell extends HyperlinkTableCell {
		private BaseTable _table;
		private int _row;
		private TrustedAttributeRule _trustedAttributeRule;

		public TrustedAttributeHyperlinkCell(BaseTable table, int row, Attribute attribute, Message displayValue) {
			super(row, attribute, displayValue,
					BaseAlignment.WEST,  true);
			_table = table;
			_row = row;
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			FormDialog dialog = null;
			try {
				// The rule is read from the table at click time, so the dialog edits the object
				// now at that row.
				_trustedAttributeRule = (TrustedAttributeRule) _table.getObject(_row);
				dialog = new TrustedAttributeRuleDialog(_trustedAttributeRule);
				dialog.setVisible(true);
			} catch (Exception ex) {
				// Any failure while building or showing the dialog is reported, and no listener is
				// added.
				new ErrorDialog(ex).setVisible(true);
				return;
			}
			dialog.setModal(true);
			// When the dialog closes, this row is redrawn so edits show in the table.
			dialog.addListener(new DialogListener() {
				@Override
				public void dialogClosed(BaseDialog d) {
					_table.refreshRow(TrustedAttributeHyperlinkCell.this._row);

				}
			});
		}
	}
	
	private class TrustedAttributeRuleDialog extends FormDialog {
		public TrustedAttributeRuleDialog(TrustedAttributeRule trustedAttributeRule) {
			// The object is set on the form before edit mode is switched on.
			super(new TrustedAttributeRuleForm(_businessObjectDefn), Buttons.NONE, true);
			BaseForm form = getForm();
			form.setObject(trustedAttributeRule);
			form.setMode(FormMode.EDIT);
			setTitle(MessageVSM.VIEW_UPDATE_DATA_RULE);
		}
	}

}
