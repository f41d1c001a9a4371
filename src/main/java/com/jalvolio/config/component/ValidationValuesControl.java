/*
 * A list control that edits a collection of validation values as a two-column table of code value
 * and display value. The nested collection editor turns ValidationValue objects into table rows
 * and back, and for add and edit it opens a prompt dialog holding a ValidationValueControlGrid.
 * The grid's fields are read only in the dialog-closed callback, and only when the dialog was not
 * canceled. An add appends a new row, while an edit overwrites the cells of the currently selected
 * row.
 */
package com.jalvolio.config.component;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.PseudoBusinessObjectDefinition;
import com.jalvolio.metadata.ValidationValue;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.dialog.PromptDialog;
import com.jalvolio.ui.form.ControlGrid;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.ListControl;
import com.jalvolio.ui.form.control.TextFieldAttributeControl;
import com.jalvolio.ui.form.control.TextFieldControl;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.misc.CollectionEditor;
import com.jalvolio.ui.misc.expression.AttributeSelectionMode;
import com.jalvolio.ui.misc.expression.DefaultAttributeTreeNodeChildFactory;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableRow;
import com.jalvolio.ui.table.TableRow;

import java.util.ArrayList;
import java.util.List;

/**
 * A control for adding, editing, and removing validation values.
 */
public class ValidationValuesControl extends ListControl {

    /**
     * Create a new ValidationValuesControl.
     */
    public ValidationValuesControl() {
        super(Message.VALUES, new ValidationValuesListEditor());
        setPopupWidth(500);
        setNullText(Message.N_A);
    }
    
    /**
     * Table-backed editor whose column order (code first, display second) is shared by createRow,
     * createElement and doEdit.
     */
    private static final class ValidationValuesListEditor extends CollectionEditor {
        
        private ValidationValuesListEditor() {
            super(createColumns(), null);
        }
        
        /**
         * Header texts; index 0 holds the code value and index 1 the display value, matching the
         * cell order in createRow.
         */
        private static List<String> createColumns() {
            List<String> cols = new ArrayList<String>();
            cols.add("Code Value");
            cols.add("Display Value");
            return cols;
        }

        @Override
        protected TableRow createRow(BaseTable table, Object element) {
            // Only ValidationValue elements can be shown, and any other class raises
            // RMRuntimeException naming the class it got.
            if (!(element instanceof ValidationValue)) {
                throw new RMRuntimeException("Expecting a ValidationValue, got a " + element.getClass().getName() + ", instead!");
            }

            ValidationValue vv = (ValidationValue) element;
            BaseTableRow row = new BaseTableRow(table);
            row.addValue(vv.getValue());
            row.addValue(vv.getDisplayValue());

            return row;
        }

        @Override
        protected Object createElement(BaseTable table, int row) {
            TableRow itr = table.getRow(row);
            // String concatenation turns each cell into text, so a null cell becomes the text
            // "null". The display text is wrapped in a new Message.
            return new ValidationValue("" + itr.getValue(0), new Message("" + itr.getValue(1)));
        }

        @Override
        protected void doAdd(final BaseTable table) {
            // A new value starts with an empty code and a blank display value, so the prompt opens
            // with empty fields.
            ValidationValue vv = new ValidationValue("", Message.BLANK);
            final ValidationValueControlGrid ctrl = new ValidationValueControlGrid(vv);
            PromptDialog prompt = new PromptDialog(Message.ADD_VALIDATION_VALUE, ctrl, Message.VALIDATION_VALUE, Buttons.OK_CANCEL);
            prompt.setWidth(400);
            prompt.setHeight(200);
            // The table changes only in this callback, after the dialog closes, so nothing is
            // added when the user cancels.
            prompt.addListener(new DialogListener() {
                public void dialogClosed(BaseDialog dialog) {
                    
                    if (!dialog.isCanceled()) {
                        String value = ctrl.getValue();
                        String displayValue = ctrl.getDisplayValue();
                        
                        ValidationValue vv = new ValidationValue(value, new Message(displayValue));
                        table.addRow(createRow(table, vv));
                    }
                }
                
            });
            prompt.setVisible(true);
        }

        @Override
        protected void doEdit(final BaseTable table, final int row) {
            // The grid is seeded from a ValidationValue rebuilt from the row's current cells, so
            // it opens showing what the table holds.
            ValidationValue vv = (ValidationValue) createElement(table, row);
            final ValidationValueControlGrid ctrl = new ValidationValueControlGrid(vv);
            PromptDialog prompt = new PromptDialog(Message.EDIT_VALIDATION_VALUE, ctrl, Message.VALIDATION_VALUE, Buttons.OK_CANCEL);
            prompt.setWidth(400);
            prompt.setHeight(200);
            prompt.addListener(new DialogListener() {
                public void dialogClosed(BaseDialog dialog) {
                    
                    if (!dialog.isCanceled()) {
                        String value = ctrl.getValue();
                        String displayValue = ctrl.getDisplayValue();

                        // A comma in either field is refused. For example, code "A,B" shows an
                        // error and the row keeps its old cells, and the user must open the editor
                        // again.
                        if (value.indexOf(",") >= 0 || displayValue.indexOf(",") >= 0) {
                            new MessageDialog(Message.ERROR, Message.PLEASE_ENTER_A_DISPLAY_VALUE_WITHOUT_COMMAS, Buttons.OK).setVisible(true);
                            return;
                        }

                        // Writes go to table.getSelectedRow(), not to the row parameter, so the
                        // row that is selected when the dialog closes is the one updated. Columns
                        // 0 and 1 are code and display.
                        table.setValueAt(table.getSelectedRow(), table.getAttribute(0), value);
                        table.setValueAt(table.getSelectedRow(), table.getAttribute(1), displayValue);
                    }
                }
                
            });
            prompt.setVisible(true);            
        }
        
    }
    
    /**
     * One-column form with a code field and a display field, whose text doSave-style callers read
     * through getValue and getDisplayValue.
     */
    private static final class ValidationValueControlGrid extends ControlGrid {

        private TextFieldControl _code;
        private TextFieldControl _display;

        private ValidationValueControlGrid(ValidationValue vv) {
            super(1, BaseAlignment.WEST);

            // The attribute picker for the code field offers only non-collection attributes and
            // also lists runtime parameters as attributes.
            DefaultAttributeTreeNodeChildFactory childFactory = new DefaultAttributeTreeNodeChildFactory(AttributeSelectionMode.NON_COLLECTIONS);
            childFactory.setExposeRuntimeParametersAsAttributes(true);
            // The code field is attribute-aware but has no real business object behind it, and the
            // next line stops picked attributes from being wrapped in brackets.
            _code = new TextFieldAttributeControl(Message.CODE_VALUE, true, new PseudoBusinessObjectDefinition(), childFactory);
            ((TextFieldAttributeControl) _code).setWrapAttributesWithBrackets(false);
            _code.setMode(FormMode.EDIT);

            _display = new TextFieldControl(Message.DISPLAY_VALUE, true);
            _display.setMode(FormMode.EDIT);

            addControl(_code);
            addControl(_display);

            // With a null value both fields keep their initial state; doAdd and doEdit both pass a
            // non-null value.
            if (vv != null) {
                _code.setValue(vv.getValue());
                _display.setValue(vv.getDisplayValue());
            }
        }

        private String getValue() {
            // Concatenation never returns null (a null field becomes "null"), so the comma check
            // in doEdit can call indexOf without a null guard.
            return "" + _code.getValue();
        }

        private String getDisplayValue() {
            return "" + _display.getValue();
        }

    }
    
}
