package com.jalvolio.app.mdm.supplier;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.RadioButton;

/**
 * Asks what to do when a supplier is activated under a discontinued parent, or discontinued while
 * it has active children. The one action offered is to make the suppliers concerned top-level
 * ones, which the supplier manager does when the caller goes on after OK; Cancel aborts, so that
 * the hierarchy can be changed separately.
 */
public class ConvertToTopLevelSupplierPromptDialog extends BaseDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param prompt the question, naming the case of the supplier
	 * @param activate <code>true</code> when the supplier is activated, <code>false</code> when it
	 *     is discontinued
	 */
	public ConvertToTopLevelSupplierPromptDialog(Message prompt, boolean activate)
	{
		super(activate ? Message.ACTIVATE_THIS_OBJECTS.args(Supplier.DEFINITION.getName())
				: MessageVSM.DISCONTINUE_SUPPLIER_DESCRIPTION.args(Supplier.DEFINITION.getName()), 450, 300, true, Buttons.OK_CANCEL);
		Column col = new Column();
		col.setInsets(new Insets(10));
		col.setCellSpacing(new Extent(8));
		BaseLabel promptLabel = new BaseLabel(prompt);
		promptLabel.setFont(BaseFont.LABEL_BOLD);
		promptLabel.setLineWrap(true);
		col.add(promptLabel);
		col.add(createLabel(MessageVSM.ACTIVATE_DISCONTINUE_SUPPLIER_WITH_CHILDREN_INFO_MESSAGE));
		RadioButton option = new RadioButton((activate ? MessageVSM.ACTIVATE_SUPPLIER_WITH_CHILDREN_OPTION
				: MessageVSM.DISCONTINUE_SUPPLIER_WITH_CHILDREN_OPTION).args(Supplier.DEFINITION.getName()).getTranslatedText());
		option.setSelected(true);
		col.add(option);
		col.add(createLabel(activate ? MessageVSM.ACTIVATE_SUPPLIER_WITH_CHILDREN_ADDITIONAL_MESSAGE
				: MessageVSM.DISCONTINUE_SUPPLIER_WITH_CHILDREN_ADDITIONAL_MESSAGE));
		col.add(createLabel(MessageVSM.ACTIVATE_DISCONTINUE_SUPPLIER_WITH_CHILDREN_ABORT_MESSAGE.args(Supplier.DEFINITION.getName())));
		setContent(col);
	}

	private static BaseLabel createLabel(Message text)
	{
		BaseLabel label = new BaseLabel(text);
		label.setLineWrap(true);
		return label;
	}
}
