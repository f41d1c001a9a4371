/*
 * Builds an editing form for one MBean on the platform MBean server: a title row, a table of its
 * attributes, a button for each operation, and typed inputs for operation parameters. The
 * attribute table reads names from the MBeanInfo and values from the server, and its cell provider
 * picks a control for each value's runtime type. Writable attributes are registered for the save
 * action, which writes them back with setAttribute. Every operation button also has the attribute
 * table as a listener, so attribute values are reloaded when an operation is run. If the MBeanInfo
 * cannot be loaded, only an error dialog is shown and the form is left without content.
 */
package com.jalvolio.app.jmx;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.CustomAttribute;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.ui.action.AbstractAction;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.PlainForm;
import com.jalvolio.ui.form.control.ButtonControl;
import com.jalvolio.ui.form.control.DateControl;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.NumberControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.control.TextFieldControl;
import com.jalvolio.ui.form.group.CollapsableControlGroup;
import com.jalvolio.ui.form.group.ControlGroup;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.image.Icon;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableRow;
import com.jalvolio.ui.table.BasicTable;
import com.jalvolio.ui.table.EditableTableRow;
import com.jalvolio.ui.table.InternalTable;
import com.jalvolio.ui.table.TableRow;
import com.jalvolio.ui.table.cell.DefaultTableCellProvider;
import com.jalvolio.util.ResourcePath;

import java.lang.management.ManagementFactory;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.Attribute;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularDataSupport;

import nextapp.echo2.app.Color;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.TableModelEvent;
import nextapp.echo2.app.layout.RowLayoutData;

public class MBeanForm extends PlainForm {

	/**
	 * Delegates with readable operation group names switched on.
	 */
	protected MBeanForm(ObjectName objName) {
		this(objName, true);
	}

	/**
	 * When prettyOperationGroupNames is false, each operation group keeps the operation name with
	 * only its first letter upper-cased.
	 */
	protected MBeanForm(ObjectName objName, boolean prettyOperationGroupNames) {

		MBeanInfo info = null;
		Throwable t = null;
		try {
			// A failure is kept in t so the error dialog at the end can carry it as the cause.
			info = ManagementFactory.getPlatformMBeanServer().getMBeanInfo(objName);
		} catch (Exception e) {
			t = e;
		}
		if (info != null) {
			Row title = new Row();
			BaseImage img = BaseImage.getImage(ResourcePath.IMAGE_ICON, "businessobject");
			title.add(new Icon(img, 24, 24));

			String mbeanName = objName.getKeyProperty("name");
			// Falls back to the MBean's class name when the object name has no "name" key, as for
			// a name such as java.lang:type=Memory.
			mbeanName = mbeanName == null ? info.getClassName() : mbeanName;

			BaseLabel l = new BaseLabel(mbeanName);
			l.setFont(BaseFont.LABEL_BIGGER);
			l.setForeground(Color.BLACK);
			RowLayoutData rl = new RowLayoutData();
			rl.setInsets(new Insets(10, 0, 0, 0));
			l.setLayoutData(rl);
			title.add(l);
			setTitle(title);

			//-- Attributes
			MBeanAttributeTable attributeTable = new MBeanAttributeTable(objName);
			// The table is built even when it stays hidden, because the operation buttons use it
			// as a listener and the form takes its save action.
			if (attributeTable.hasAttributes()) {
				addGroup(MessageVSM.MBEAN_ATTRIBUTES, 1);
				addControl(attributeTable);
			}

			//-- Operations
			Comparator<MBeanOperationInfo> operationComparator = new Comparator<MBeanOperationInfo>() {
				@Override
				public int compare(MBeanOperationInfo i1, MBeanOperationInfo i2) {
					return i1.getName().compareTo(i2.getName());
				}
			};

			MBeanOperationInfo[] operations = info.getOperations();

			// Sorting in place orders both the action buttons and the operation groups
			// alphabetically by operation name.
			Arrays.sort(operations, operationComparator);

			boolean hasActions = false;

			// Scans ahead so the actions group is only added when at least one operation takes no
			// arguments.
			for (MBeanOperationInfo oppInfo : operations) {
				if (oppInfo.getSignature().length == 0) {
					hasActions = true;
					break;
				}
			}

			if (hasActions) {
				ControlGroup cg = addGroup(MessageVSM.MBEAN_ACTIONS, 5);
				cg.setCellSpacing(new Extent(2, Extent.EM));
				cg.setWidth(new Extent(2, Extent.EM));

				// All buttons for operations without arguments share the one actions group.
				for (MBeanOperationInfo oppInfo : operations) {
					if (oppInfo.getSignature().length == 0) {
						generateOperationInput(objName, oppInfo, attributeTable);
					}
				}
			}

			List<CollapsableControlGroup> collapsableGroups = new ArrayList<>();

			// Each operation that takes parameters gets its own collapsible group, titled by its
			// name.
			for (MBeanOperationInfo oppInfo : operations) {
				if (oppInfo.getSignature().length > 0) {

					String groupName = oppInfo.getName();
					// The name must not be empty, or charAt(0) throws. A one-letter name is only
					// upper-cased.
					groupName = Character.toUpperCase(groupName.charAt(0)) + (groupName.length() > 1 ? groupName.substring(1) : "");

					if (prettyOperationGroupNames) {
						// Each find() returns the next capital in turn, matching the pieces
						// produced by the split below.
						Pattern camelUpperCase = Pattern.compile(".*?([A-Z]).*?");

						Matcher m = camelUpperCase.matcher(groupName);
						StringBuilder sb = new StringBuilder();

						// The limit -1 keeps empty pieces, and the empty piece in front of a
						// leading capital is kept too. For example, "GetThreadInfo" splits into
						// "", "et", "hread", "nfo" and becomes "Get Thread Info". "DumpAllMBeans"
						// gives "", "ump", "ll", "", "eans" and becomes "Dump All MBeans".
						String[] components = groupName.split("[A-Z]", -1);

						for (int i = 0; i < components.length; i++) {
							// The leading piece comes before any capital and is kept as it is.
							// Every later piece follows one capital, even when it is empty, as
							// between the letters of an acronym.
							if (i > 0) {
								// Each later piece follows exactly one capital, so a capital is
								// always found. Should none be, the name is kept as it is instead
								// of half-rebuilt.
								if (!m.find()) {
									sb.setLength(0);
									sb.append(groupName);
									break;
								}
								sb.append(m.group(1));
							}
							sb.append(components[i]);
							// No space after the last or an empty piece, so the label has no
							// trailing blank and acronyms stay together.
							if (!"".equals(components[i]) && i + 1 < components.length) {
								sb.append(' ');
							}
						}
						groupName = sb.toString();
					}

					CollapsableControlGroup ccg = new CollapsableControlGroup(this, new Message(groupName), 1, BaseAlignment.WEST, true);
					addGroup(ccg);
					collapsableGroups.add(ccg);

					// Called after the group has been added, so the button and parameter inputs
					// follow its header.
					generateOperationInput(objName, oppInfo, attributeTable);
				}
			}

			// The attribute table's save action stays disabled until some writable attribute cell
			// has been rendered.
			addStandardDataAction(attributeTable.getSaveDataAction());

			setMode(FormMode.EDIT);

			//-- Setup Collapsable group state
			for (CollapsableControlGroup ccg : collapsableGroups) {
				// Every operation group starts collapsed, and this is only set once the form is in
				// edit mode.
				ccg.setCollapsed();
			}

		} else {
			// The message names the object name, and the exception caught above becomes the cause.
			Throwable errorThrowable = new Throwable(MessageVSM.MBEAN_UNABLE_TO_LOAD.args(objName).getUnTranslatedText(), t);
			new ErrorDialog(errorThrowable).setVisible(true);
		}
	}

	/**
	 * Adds a button for the operation, then one input control for each parameter type it supports.
	 * The button runs the operation with those inputs and shows any result.
	 */
	private final void generateOperationInput(final ObjectName objName, final MBeanOperationInfo oppInfo, final MBeanAttributeTable attributeTable) {
		String oppName = oppInfo.getName();
		// Like the group title, this needs a name that is not empty.
		oppName = Character.toUpperCase(oppName.charAt(0)) + oppName.substring(1);

		ButtonControl button = new ButtonControl(new Message(oppName));
		addControl(button);

		//-- Generate miniature form elements for operation arguments
		final MBeanParameterInfo[] signature = oppInfo.getSignature();
		final List<FormControl> inputControls = new ArrayList<FormControl>();
		final Extent DEFAULT_WIDTH = new Extent(10, Extent.EM);

		for (MBeanParameterInfo arg : signature) {
			String name = arg.getName();
			// Primitive names such as "int" are mapped to wrapper names, so int and Integer
			// parameters get the same control.
			String type = translateSignature(arg.getType());

			FormControl field = null;

			Message fieldName = new Message(name);
			if (Integer.class.getCanonicalName().equals(type)) {
				field = new NumberControl(fieldName, false, MetadataManager.getInstance().getType(Integer.class.getName()), 0, Format.NUMBER);
			} else if (Long.class.getCanonicalName().equals(type)) {
				field = new NumberControl(fieldName, false, MetadataManager.getInstance().getType(Long.class.getName()), 0, Format.NUMBER);
			} else if (Double.class.getCanonicalName().equals(type)) {
				field = new NumberControl(fieldName, false, MetadataManager.getInstance().getType(Double.class.getName()), 0, Format.NUMBER);
			} else if (Short.class.getCanonicalName().equals(type)) {
				field = new NumberControl(fieldName, false, MetadataManager.getInstance().getType(Short.class.getName()), 0, Format.NUMBER);
			} else if (Boolean.class.getCanonicalName().equals(type)) {
				SelectControl sc = new SelectControl();
				sc.addOption(Boolean.TRUE);
				sc.addOption(Boolean.FALSE);
				sc.setRequired(true);
				sc.setDisplayNullOption(true);
				field = sc;
			} else if (Character.class.getCanonicalName().equals(type)) {
				field = new TextFieldControl(fieldName, false, 1);
			} else if (Date.class.getCanonicalName().equals(type)) {
				field = new DateControl(fieldName, false);
			} else if (String.class.getCanonicalName().equals(type)) {
				field = new TextFieldControl(fieldName, false);
			} else {
				// Other types, such as Float and Byte after the mapping, get no control and are
				// left out of inputControls. The operation then receives fewer inputs than the
				// signature lists.
				continue;
			}

			// A number control's inner text field is sized too, so it matches the other inputs.
			if (field instanceof NumberControl) {
				((NumberControl) field).getTextComponent().setWidth(DEFAULT_WIDTH);
			}
			field.setWidth(DEFAULT_WIDTH);
			inputControls.add(field);
			addControl(field);
		}

		// The inputs are handed over in signature order, with any skipped parameters missing.
		final Operation opperation = new Operation(objName, oppInfo, inputControls);
		button.addActionListener(new BaseActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				Object result = opperation.execute();
				// A null result, as from a void operation, opens no dialog.
				if (result != null) {
					BasicTable outputTable = new BasicTable();
					outputTable.addColumn(MessageVSM.MBEAN_OPERATION);
					outputTable.addColumn(MessageVSM.MBEAN_OPERATION_RESULT);
					// The cell provider turns a TabularDataSupport result into a nested table
					// instead of plain text.
					outputTable.setCellProvider(new ResultCellProvider(outputTable));

					BaseTableRow row = new BaseTableRow(outputTable);
					row.addValue(opperation.toString());
					row.addValue(result);
					outputTable.addRow(row);

					BaseForm form = new PlainForm() {
					};

					FormDialog dialog = new FormDialog(form, Buttons.OK, true);
					dialog.setMaximizable(true);
					dialog.setMinimizable(false);
					dialog.setWidth(800);
					dialog.setHeight(400);
					dialog.setModal(true);
					dialog.setPositionY(null);
					dialog.setPositionX(null);
					dialog.setVisible(true);
					// The result table is added to the dialog's form after the dialog has been
					// made visible.
					dialog.getForm().add(outputTable);
				}
			}
		});

		// The attribute table also listens, so that its actionPerformed reloads and re-renders the
		// attributes after an operation.
		button.addActionListener(attributeTable);
	}

	/**
	 * Turns the primitive type names reported by MBeanParameterInfo into wrapper class names. Any
	 * other name is returned unchanged, for example "java.lang.String" or "[I".
	 */
	private static final String translateSignature(String cName) {
		if ("boolean".equals(cName)) {
			return "java.lang.Boolean";
		} else if ("int".equals(cName)) {
			return "java.lang.Integer";
		} else if ("long".equals(cName)) {
			return "java.lang.Long";
		} else if ("float".equals(cName)) {
			return "java.lang.Float";
		} else if ("double".equals(cName)) {
			return "java.lang.Double";
		} else if ("char".equals(cName)) {
			return "java.lang.Character";
		} else if ("byte".equals(cName)) {
			return "java.lang.Byte";
		} else if ("short".equals(cName)) {
			return "java.lang.Short";
		}
		return cName;
	}

	/**
	 * Only the result column with a TabularDataSupport value gets special rendering. Every other
	 * cell goes to the default provider.
	 */
	private static class ResultCellProvider extends DefaultTableCellProvider {

		public ResultCellProvider(BaseTable table) {
			super(table);
		}

		@Override
		public Component createTableCell(BaseTable table, int row, com.jalvolio.metadata.Attribute attribute) {
			TableRow theRow = table.getRow(row);
			int column = table.getColumnIndex(attribute);
			// The column is matched by comparing the attribute name with the message's
			// untranslated text.
			if (attribute.getName().equals(MessageVSM.MBEAN_OPERATION_RESULT.getUnTranslatedText())) {
				if (theRow.getValue(column) instanceof TabularDataSupport) {
					return new TabularDataSupportCellRenderer((TabularDataSupport) theRow.getValue(column)).doRender();
				}
			}
			return super.createTableCell(table, row, attribute);
		}
	}

	/**
	 * Shows a TabularDataSupport as a read-only table with one column per index name of its
	 * tabular type.
	 */
	private static class TabularDataSupportCellRenderer {

		private TabularDataSupport tds = null;

		public TabularDataSupportCellRenderer(TabularDataSupport tds) {
			this.tds = tds;
		}

		public BasicTable doRender() {
			BasicTable bt = new BasicTable();
			bt.setSelectable(false);
			bt.setRowSelectionColumnVisible(false);

			// Only the index columns are shown. Items of the row type that are not part of the
			// index do not appear.
			List<String> headders = tds.getTabularType().getIndexNames();
			List<String> keyVector = new ArrayList<String>();

			for (Object header : headders) {
				String headerStr = header.toString();
				bt.addColumn(headerStr);
				keyVector.add(headerStr);
			}

			String[] keys = keyVector.toArray(new String[]{});

			Collection<Object> rows = tds.values();

			for (Object r : rows) {
				BaseTableRow btr = new BaseTableRow(bt);
				// Each row is read as CompositeData, and getAll returns values in the order of
				// keys, so the cells line up with the headers.
				Object[] cells = ((CompositeData) r).getAll(keys);
				for (Object cell : cells) {
					// Null items become empty cells.
					String s = (cell != null ? cell.toString() : "");
					btr.addValue(s);
				}
				bt.addRow(btr);
			}
			return bt;
		}
	}

	/**
	 * Two-column table of attribute name and MBeanAttributeInfo. MBeanCellProvider turns the
	 * second column into a live value control. As an action listener it reloads itself, and it
	 * owns the save action that writes the edited values back.
	 */
	private static class MBeanAttributeTable extends BasicTable implements BaseActionListener {

		private final CustomAttribute mbeanAttribute = new CustomAttribute(null, MessageVSM.MBEAN_ATTRIBUTE.getUnTranslatedText());

		private final CustomAttribute mbeanValueAttribute = new CustomAttribute(null, MessageVSM.MBEAN_VALUE.getUnTranslatedText());

		private final ObjectName objName;

		private final MBeanServer mbeanServer;

		/**
		 * Stays null until refresh has read the MBeanInfo, so hasAttributes is false after a
		 * failed load.
		 */
		private MBeanAttributeInfo[] attributes;

		/**
		 * Pairs of [MBeanAttributeInfo, FormControl], added as writable value cells are rendered
		 * and cleared on each refresh.
		 */
		private final List<Object[]> writableAttributes = new ArrayList<Object[]>();

		private final SaveAction saveAction = new SaveAction(MessageVSM.MBEAN_SAVE, null, BaseImage.getImage(ResourcePath.IMAGE_ICON, "save"));

		/**
		 * The cell provider is set before refresh fills the rows, and saving starts disabled.
		 */
		private MBeanAttributeTable(ObjectName on) {
			setSelectable(false);
			setRowSelectionColumnVisible(false);
			addColumn(mbeanAttribute);
			addColumn(mbeanValueAttribute);
			setCellProvider(new MBeanCellProvider(this));

			mbeanServer = ManagementFactory.getPlatformMBeanServer();
			objName = on;

			saveAction.setEnabled(false);
			refresh();
		}

		public boolean hasAttributes() {
			return attributes != null && attributes.length > 0;
		}

		/**
		 * Reloads the attributes sorted by name and updates the rows by position, adding rows only
		 * past the current count. For example, with 3 rows and 5 attributes, rows 0 to 2 are
		 * overwritten and 2 rows are added.
		 */
		@Override
		public void refresh() {
			MBeanInfo info = null;
			try {
				info = mbeanServer.getMBeanInfo(objName);
			} catch (Exception e) {
				Throwable errorThrowable = new Throwable(MessageVSM.MBEAN_UNABLE_TO_LOAD.args(objName).getUnTranslatedText(), e);
				new ErrorDialog(errorThrowable).setVisible(true);
				// On failure the rows and registered controls are left as they were.
				return;
			}
			Comparator<MBeanAttributeInfo> attributeComparator = new Comparator<MBeanAttributeInfo>() {
				@Override
				public int compare(MBeanAttributeInfo i1, MBeanAttributeInfo i2) {
					return i1.getName().compareTo(i2.getName());
				}
			};

			if (info != null) {
				attributes = info.getAttributes();

				Arrays.sort(attributes, attributeComparator);

				int rowNum = 0;
				for (MBeanAttributeInfo attrib : attributes) {
					if (rowNum == getRowCount()) {
						addRow(attrib);
					} else {
						TableRow row = getRow(rowNum);
						row.setValue(0, attrib.getName());
						row.setValue(1, attrib);
					}
					rowNum++;
				}
			}
			// Controls from earlier renders are dropped, so only cells rendered after this point
			// are saved, and saving stays off until one registers.
			writableAttributes.clear();
			saveAction.setEnabled(false);
		}

		public void addRow(MBeanAttributeInfo attrib) {
			BaseTableRow row = new MyEditableTableRow(this, getRowCount() + 1);
			row.addValue(attrib.getName());
			row.addValue(attrib);
			addRow(row);
		}

		/**
		 * Enables saving as soon as one writable control exists.
		 */
		private void addWritableAttribute(MBeanAttributeInfo attrInfo, FormControl control) {
			Object[] name2Control = new Object[]{attrInfo, control};
			writableAttributes.add(name2Control);
			saveAction.setEnabled(true);
		}

		/**
		 * Sends each registered control's current value as a JMX Attribute. A failed write shows
		 * an error dialog and the loop goes on with the rest.
		 */
		public void doSave() {
			for (Iterator<Object[]> iter = writableAttributes.iterator(); iter.hasNext();) {
				Object[] name2Control = iter.next();

				MBeanAttributeInfo attrInfo = (MBeanAttributeInfo) name2Control[0];
				FormControl fc = (FormControl) name2Control[1];

				Attribute attribute = new Attribute(attrInfo.getName(), fc.getValue());

				setAttribute(attrInfo, attribute);
			}
		}

		public AbstractAction getSaveDataAction() {
			return saveAction;
		}

		/**
		 * Returns null after showing an error dialog when the read fails. The cell provider then
		 * falls through to a plain text field.
		 */
		private final Object getAttribute(MBeanAttributeInfo attrib) {
			Object attr = null;
			try {
				attr = mbeanServer.getAttribute(objName, attrib.getName());
			} catch (Exception e) {
				Throwable errorThrowable = new Throwable(MessageVSM.MBEAN_UNABLE_TO_GET_ATTRIBUTE.args(attrib.getName(), objName).getUnTranslatedText(), e);
				new ErrorDialog(errorThrowable).setVisible(true);
			}
			return attr;
		}

		private final void setAttribute(MBeanAttributeInfo attrib, Attribute value) {
			try {
				mbeanServer.setAttribute(objName, value);
			} catch (Exception e) {
				Throwable errorThrowable = new Throwable(MessageVSM.MBEAN_UNABLE_TO_SET_ATTRIBUTE.args(attrib.getName(), objName).getUnTranslatedText(), e);
				new ErrorDialog(errorThrowable).setVisible(true);
			}
		}

		/**
		 * Reloads the values, then signals a table change and renders again so the cells are
		 * rebuilt with fresh values.
		 */
		@Override
		public void actionPerformed(ActionEvent event) {
			refresh();
			InternalTable t = getInternalTable();
			t.tableChanged(new TableModelEvent(t.getModel(), 0, 0, 0, 4));
			getInternalTable().doRender();
		}

		private class SaveAction extends AbstractAction {

			protected SaveAction(Message text, Message description, BaseImage icon) {
				super(text, description, icon);
			}

			/**
			 * @see nextapp.echo2.app.event.ActionListener#actionPerformed(nextapp.echo2.app.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent event) {
				doSave();
			}
		}

		private class MyEditableTableRow extends EditableTableRow {

			private MyEditableTableRow(BaseTable table, int row) {
				super(table, row);
			}

			/**
			 * Builds the column's default control filled with the row value. Only the value column
			 * is put into edit mode.
			 */
			protected Component createControl(com.jalvolio.metadata.Attribute attribute) {
				FormControl control = attribute.createDefaultControl();
				int col = getTable().getColumnIndex(attribute);
				Object value = getValue(col);
				control.setValue(value);
				if (attribute.getName().equals(mbeanValueAttribute.getName())) {
					control.setMode(FormMode.EDIT);
				}
				return control;
			}
		}

		private static class MBeanCellProvider extends DefaultTableCellProvider {
			private static final Extent DEFAULT_WIDTH = new Extent(10, Extent.EM);

			private MBeanCellProvider(BaseTable t) {
				super(t);
			}

			@Override
			public Component createTableCell(BaseTable table, int row, com.jalvolio.metadata.Attribute attribute) {
				Component c = null;
				FormControl fc = null;

				if (table instanceof MBeanAttributeTable) {
					MBeanAttributeTable mbeanTable = ((MBeanAttributeTable) table);
					if (MessageVSM.MBEAN_ATTRIBUTE_VALUE.getUnTranslatedText().equals(attribute.getName())) {

						// The row's value column holds the MBeanAttributeInfo put there by addRow
						// or refresh.
						MBeanAttributeInfo attrInfo = (MBeanAttributeInfo) table.getValueAt(row, attribute);
						Object value = mbeanTable.getAttribute(attrInfo);

						if (value instanceof Number) {
							boolean notANumber = false;
							//-- If we are looking at a number, we need to make sure we are not look at an extended number
							try {
								// Numbers whose text is not a valid decimal are shown as text
								// instead. For example, Double.NaN prints "NaN", which BigDecimal
								// rejects.
								new BigDecimal(value.toString());
							} catch (NumberFormatException e) {
								notANumber = true;
							}

							if (notANumber) {
								value = value.toString();
								TextFieldControl tc = new TextFieldControl();
								fc = tc;
							} else {
								// The metadata type comes from the value's runtime class, such as
								// java.lang.Long.
								NumberControl nc = new NumberControl(null, false, MetadataManager.getInstance().getType(value.getClass().getName()), 0, Format.NUMBER);
								nc.getTextComponent().setWidth(DEFAULT_WIDTH);
								fc = nc;
							}
						} else if (value instanceof String) {
							TextFieldControl tc = new TextFieldControl();
							fc = tc;
						} else if (value instanceof Boolean) {
							SelectControl sc = new SelectControl();
							sc.addOption(Boolean.TRUE);
							sc.addOption(Boolean.FALSE);
							sc.setDefault(value);
							sc.setRequired(true);
							// Unlike the operation inputs, there is no null option here, and the
							// current value is preselected.
							sc.setDisplayNullOption(false);
							fc = sc;
						} else if (value instanceof TabularDataSupport) {
							TabularDataSupport tds = (TabularDataSupport) value;
							// Tabular values become a nested read-only table, are never
							// registered, and so cannot be saved.
							c = new TabularDataSupportCellRenderer(tds).doRender();
						} else {
							TextFieldControl tfc = new TextFieldControl();
							fc = tfc;
						}

						if (fc != null) {
							c = fc;
							fc.setValue(value);
							// For a writable attribute the plain value replaces the info in the
							// row. The control is made editable and registered with the table for
							// saving. A read-only attribute stays uneditable.
							if (attrInfo.isWritable() == true) {
								table.getRow(row).setValue(1, value);
								fc.setEditable(true);
								fc.setEnabled(true);
								fc.setMode(FormMode.EDIT);
								fc.setWidth(DEFAULT_WIDTH);
								mbeanTable.addWritableAttribute(attrInfo, fc);
							} else {
								fc.setEditable(false);
							}
						}
					}
				}
				return (c != null ? c : super.createTableCell(table, row, attribute));
			}
		}
	}
}
