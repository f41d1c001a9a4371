/*
 * Opens a prompt listing each configured hierarchy language as a choice, and once the user
 * confirms, opens a second edit dialog on the current category with one group of text fields per
 * language picked. The two dialogs are chained through listeners: the prompt's close handler
 * builds the edit form, and the edit dialog's close handler refreshes the action. The category is
 * read from the form when the action fires, not when the edit dialog opens.
 */
package com.jalvolio.app.mdm.category;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.PromptDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.ButtonGroupControl;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Translates a category: the user picks among the hierarchy languages set, then edits the name,
 * description and keywords of the category in each language picked (the Lang1 to Lang4
 * attributes) and saves them.
 */
public class TranslateCategoryAction extends DataAction {
	private static final long serialVersionUID = 1L;

	public TranslateCategoryAction() {
		super(Category.DEFINITION, MessageVSM.TRANSLATE, MessageVSM.TRANSLATE_TIP, BaseImage.getImage(ResourcePath.IMAGE_ICON,
				"translate"), false, true);
	}

	public void actionPerformed(ActionEvent e) {
		final Category category = (Category) getForm().getObject();
		final ButtonGroupControl languages = new ButtonGroupControl(Message.BLANK, true, List.class);
		String[] codes = { GatewayProperties.getHierarchyLanguage1(), GatewayProperties.getHierarchyLanguage2(),
				GatewayProperties.getHierarchyLanguage3(), GatewayProperties.getHierarchyLanguage4() };
		for (int i = 0; i < codes.length; i++) {
			if (codes[i] != null) {
				// Choice values are the 1-based slot of the language, kept even when earlier slots
				// are unset: with only languages 1 and 3 set, the choices are 1 and 3.
				languages.addChoice(Integer.valueOf(i + 1), new Message(codes[i]));
			}
		}
		languages.setMode(FormMode.EDIT);
		PromptDialog dialog = new PromptDialog(MessageVSM.TRANSLATE, languages, MessageVSM.SELECT_TRANSLATION_LANGUAGES,
				Buttons.OK_CANCEL);
		dialog.addListener(new DialogListener() {
			public void dialogClosed(BaseDialog d) {
				List<?> picked = (List<?>) languages.getValue();
				// Cancelling, or confirming with nothing picked, ends here without opening the
				// editor.
				if (d.isCanceled() || picked == null || picked.isEmpty()) {
					return;
				}
				// One group per language picked, of the texts in it
				BaseForm form = new BaseForm(Category.DEFINITION);
				for (Object language : picked) {
					form.addGroup(MessageVSM.HIERARCHY_LANGUAGE.args(language), 2);
					// The picked slot number selects the attributes, so choice 3 edits nameLang3,
					// descriptionLang3 and keywordsLang3.
					form.addControl(Category.DEFINITION.getAttribute("nameLang" + language));
					form.addControl(Category.DEFINITION.getAttribute("descriptionLang" + language));
					form.addControl(Category.DEFINITION.getAttribute("keywordsLang" + language));
				}
				form.setPostUpdateAction(BaseForm.PostUpdateAction.CLOSE);
				form.setObject(category);
				form.setMode(FormMode.EDIT);
				FormDialog formDialog = new FormDialog(form, Buttons.NONE, true);
				formDialog.addListener(new DialogListener() {
					public void dialogClosed(BaseDialog closed) {
						// Runs on every close of the edit dialog, whether or not anything was
						// saved.
						refresh();
					}
				});
				formDialog.setVisible(true);
			}
		});
		dialog.setVisible(true);
	}
}
