package com.jalvolio.ui.table;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.file.download.DownloadColumn;
import com.jalvolio.file.download.DownloadData;
import com.jalvolio.file.download.DownloadRow;
import com.jalvolio.file.download.DownloadHandler;
import com.jalvolio.file.download.PDFDownloadHandler;
import com.jalvolio.file.download.XLSDownloadHandler;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageCommon;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.CustomAttribute;
import com.jalvolio.metadata.ValidationValue;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.OrderBy;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.SortDirection;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.or.expression.Operator;
import com.jalvolio.personalization.IntegerPreference;
import com.jalvolio.security.ApplicationSecurityManager;
import com.jalvolio.ui.action.AbstractAction;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.action.DeleteAction;
import com.jalvolio.ui.action.EditAllRecordsAction;
import com.jalvolio.ui.action.InsertAction;
import com.jalvolio.ui.app.DataActionManager;
import com.jalvolio.ui.app.FormManager;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormDialog;
import com.jalvolio.ui.form.FormListener;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.form.RowSelectionAction;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.misc.BaseCheckBox;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.misc.BaseSelectField;
import com.jalvolio.ui.misc.BaseTextField;
import com.jalvolio.ui.misc.Hyperlink;
import com.jalvolio.ui.table.cell.DefaultTableCellProvider;
import com.jalvolio.util.ResourcePath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nextapp.echo2.app.Button;
import nextapp.echo2.app.Column;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Grid;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Label;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.Table;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;
import nextapp.echo2.app.event.ChangeEvent;
import nextapp.echo2.app.event.ChangeListener;
import nextapp.echo2.app.list.DefaultListModel;
import nextapp.echo2.app.list.ListModel;
import nextapp.echo2.app.list.ListSelectionModel;
import nextapp.echo2.app.table.AbstractTableModel;
import nextapp.echo2.app.table.TableCellRenderer;

/**
 * A table of business objects of one definition, or of rows of values.<br>
 * <br>
 * A table of business objects lists the objects a query finds, a page at a time: the columns show
 * attributes of the objects, given with <tt>addColumn</tt>. Above the rows the table offers the
 * queries it knows (the row-level security query, named "All ...", and those added with
 * {@link #addQuery(ObjectQuery)}), a quick search over its text columns, a search field for each
 * column, its data actions as buttons (insert, delete, the actions granted to the user and those
 * added with {@link #addDataAction(DataAction)}), selection helpers and the download of its rows
 * to Excel. Clicking a heading sorts on the column; clicking a row, or a value of a column added
 * as a link, opens the form of the object, which the table refreshes the row from once the form is
 * saved. Rows are selected with their check boxes; selections can be kept across pages.<br>
 * <br>
 * A table of values ({@link BasicTable}) shows rows added with {@link #addRow(TableRow)}, under
 * columns added with {@link #addColumn(Message)} or {@link #addColumn(String)}.<br>
 * <br>
 * The rows can also be set directly with {@link #setObjects(ObjectList)}, for example from a
 * search outside the database. The table can be exported through the download interfaces
 * ({@link #getDownloadData(List)}).
 */
public class BaseTable extends Column
{
    private static final Logger s_log = Logger.getLogger(BaseTable.class.getName());

    /**
     * The number of rows on a page unless the table is given another.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * The preference of the number of rows on a page of the tables of the user.
     */
    public static final IntegerPreference PREFERENCE_DEFAULT_PAGE_SIZE = new IntegerPreference(Message.GENERAL, Message.APPEARANCE, new Message("Rows per Page"), DEFAULT_PAGE_SIZE);

    /**
     * The attribute of logical deletes, which a table does not show by default.
     */
    private static final String RECORD_STATE = "recordState";

    private static final Message PREVIOUS = new Message("Previous");
    private static final Message NEXT = new Message("Next");
    private static final Message ROWS_OF_TOTAL = new Message("{0} - {1} of {2}");
    private static final Message DOWNLOAD_TO_EXCEL = new Message("Download to Excel");

    private static final Message DOWNLOAD_TO_PDF = new Message("Download to PDF");

    private final BusinessObjectDefinition<? extends Persistent> _businessObjectDefinition;
    private final List<BaseTableColumn> _columns = new ArrayList<BaseTableColumn>();
    private DefaultTableCellProvider _cellProvider;
    private Message _nullText = Message.BLANK;
    private final Map<Attribute, Message> _nullTextByAttribute = new HashMap<Attribute, Message>();
    private Message _title;
    private BaseImage _icon;
    private Message _businessObjectName;
    private Message _businessObjectPlural;
    private int _preferredWidth;
    private int _preferredHeight;
    private TableMode _mode = TableMode.EXPLORER;
    private RowSelectionAction _rowSelectionAction = RowSelectionAction.SHOW_FORM;
    private RelatedTableTab _relatedTableTab;
    private Attribute _popupControlAttribute;
    private boolean _editAllApplicable = true;

    private ObjectQuery<? extends Persistent> _rowLevelSecurity;
    private boolean _rowLevelSecurityReplaced;
    private final List<ObjectQuery<? extends Persistent>> _queries = new ArrayList<ObjectQuery<? extends Persistent>>();
    private ObjectQuery<? extends Persistent> _currentQuery;
    private List<OrderBy> _currentOrderBy = new ArrayList<OrderBy>();
    private List<Persistent> _objects;
    private final List<TableRow> _valueRows = new ArrayList<TableRow>();
    private final List<TableRow> _rows = new ArrayList<TableRow>();
    private List<? extends Persistent> _allObjects;
    private int _page;
    private int _pageSize;
    private int _totalCount;

    private boolean _selectable = true;
    private boolean _multiSelect = true;
    private boolean _preserveSelectionsAcrossPages;
    private int _selectAllRowsThreshold;
    private final Set<Persistent> _selectedAcrossPages = new LinkedHashSet<Persistent>();
    private boolean _updatingSelection;

    private final ArrayList<DataAction> _dataActions = new ArrayList<DataAction>();
    private InsertAction _insertAction;
    private DeleteAction _deleteAction;
    private final DownloadTableAction _downloadTableToExcelAction = new DownloadTableAction(DOWNLOAD_TO_EXCEL, "xls", new XLSDownloadHandler());

    private final DownloadTableAction _downloadTableToPDFAction = new DownloadTableAction(DOWNLOAD_TO_PDF, "pdf", new PDFDownloadHandler());
    private boolean _downloadActionApplicable = true;

    private final List<BaseTableListener> _listeners = new ArrayList<BaseTableListener>();

    private boolean _actionBarVisible = true;
    private boolean _queriesVisible = true;
    private boolean _quickSearchVisible = true;
    private boolean _advanceSearchLinkVisible = true;
    private boolean _searchVisible = true;
    private boolean _searchable = true;
    private boolean _searchFieldsShowing;
    private boolean _sortable = true;
    private boolean _optionsVisible = true;
    private boolean _pagingBarVisible = true;
    private boolean _rowSelectionColumnVisible = true;

    private final BaseSelectField _queryField = new BaseSelectField();
    private final BaseTextField _quickSearchField = new BaseTextField();
    private final Row _actionBar = new Row();
    private final Row _options = new Row();
    private final Row _pagingBar = new Row();
    private final InternalTable _internalTable;
    private final Model _model = new Model();
    private boolean _built;

    /**
     * Creates a table of rows of values, without columns.
     */
    public BaseTable()
    {
        this(null, DEFAULT_PAGE_SIZE);
    }

    /**
     * Creates a table of the business objects of a definition, without columns. It offers the
     * insert and delete actions and the data actions granted to the user, and lists the objects
     * of its row-level security query once a query is executed.
     *
     * @param bod the business object definition
     */
    public BaseTable(BusinessObjectDefinition<? extends Persistent> bod)
    {
        this(bod, DEFAULT_PAGE_SIZE);
    }

    /**
     * Creates a table of the business objects of a definition with a number of rows per page.
     *
     * @param bod the business object definition, or <code>null</code> for a table of values
     * @param pageSize the number of rows per page, 0 for all rows on one page
     */
    public BaseTable(BusinessObjectDefinition<? extends Persistent> bod, int pageSize)
    {
        _businessObjectDefinition = bod;
        _pageSize = pageSize;
        _cellProvider = new DefaultTableCellProvider(this);

        _internalTable = new InternalTable(_model);
        _internalTable.setDefaultRenderer(Object.class, new CellRenderer());
        _internalTable.setDefaultHeaderRenderer(new HeaderRenderer());
        _internalTable.setWidth(new Extent(100, Extent.PERCENT));
        _internalTable.setSelectionEnabled(true);
        _internalTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_SELECTION);
        _internalTable.getSelectionModel().addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                doSelectionChanged();
            }
        });
        _internalTable.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doRowAction();
            }
        });

        _queryField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Object selected = _queryField.getSelectedItem();
                if (selected instanceof Message)
                {
                    executeQuery((Message) selected);
                }
            }
        });
        _quickSearchField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doQuickSearch();
            }
        });

        if (bod != null)
        {
            ObjectQuery<? extends Persistent> rowLevelSecurity = createRowLevelSecurity();
            _rowLevelSecurity = rowLevelSecurity;
            _queries.add(rowLevelSecurity);
            _queries.addAll(createBaseQueries());
            _insertAction = new InsertAction(bod);
            _deleteAction = DataActionManager.getDataActionManager(bod).createDelete();
            for (DataAction action : createGrantedDataActions())
            {
                if (action instanceof InsertAction)
                {
                    _insertAction = (InsertAction) action;
                }
                else if (action instanceof DeleteAction)
                {
                    _deleteAction = (DeleteAction) action;
                }
                else if (action.isShownOnTable() && action.isApplicable())
                {
                    _dataActions.add(action);
                }
            }
            _dataActions.add(0, _deleteAction);
            _dataActions.add(0, _insertAction);
            for (DataAction action : _dataActions)
            {
                action.setTable(this);
            }
        }
        else
        {
            _queriesVisible = false;
            _searchable = false;
        }
        _built = true;
        rebuild();
        resetDataActions();
    }

    /**
     * Gives the table its default columns, if it was given none, once it is shown.
     */
    @Override
    public void init()
    {
        super.init();
        addDefaultColumns();
    }

    // Hooks of the security layer ..............................................................

    /**
     * Returns the query of the business objects the current user may see: the row-level security
     * of the user's roles.
     */
    private ObjectQuery<? extends Persistent> createRowLevelSecurity()
    {
        return _businessObjectDefinition.getRowLevelSecurity();
    }

    /**
     * Returns the base queries the roles of the current user offer on the business objects.
     */
    private List<ObjectQuery<? extends Persistent>> createBaseQueries()
    {
        ApplicationSecurityManager manager = ApplicationSecurityManager.getInstance();
        return manager == null ? new ArrayList<ObjectQuery<? extends Persistent>>() : manager.getBaseQueries(_businessObjectDefinition);
    }

    /**
     * Returns new instances of the data actions granted to the current user on the business
     * objects of the table; a granted insert or delete action replaces the standard one.
     */
    private List<DataAction> createGrantedDataActions()
    {
        return DataActionManager.getDataActionManager(_businessObjectDefinition).createDataActions();
    }

    // Columns ..................................................................................

    /**
     * Adds a column showing an attribute under its column label.
     *
     * @param attribute the attribute, or a path of attributes
     *
     * @return the column
     */
    public BaseTableColumn addColumn(Attribute attribute)
    {
        return addColumn(attribute, attribute.getColumnLabel(), false);
    }

    /**
     * Adds a column showing an attribute under its column label.
     *
     * @param attribute the attribute, or a path of attributes
     * @param hyperlink whether its values link to the form of their row
     *
     * @return the column
     */
    public BaseTableColumn addColumn(Attribute attribute, boolean hyperlink)
    {
        return addColumn(attribute, attribute.getColumnLabel(), hyperlink);
    }

    /**
     * Adds a column showing an attribute under a heading.
     *
     * @param attribute the attribute, or a path of attributes
     * @param label the heading
     *
     * @return the column
     */
    public BaseTableColumn addColumn(Attribute attribute, Message label)
    {
        return addColumn(attribute, label, false);
    }

    /**
     * Adds a column showing an attribute under a heading.
     *
     * @param attribute the attribute, or a path of attributes
     * @param label the heading
     * @param hyperlink whether its values link to the form of their row
     *
     * @return the column
     */
    public BaseTableColumn addColumn(Attribute attribute, Message label, boolean hyperlink)
    {
        BaseTableColumn column = new BaseTableColumn(this, attribute, label, hyperlink);
        _columns.add(column);
        columnsChanged();
        return column;
    }

    /**
     * Adds a column whose values the business objects do not hold, such as one a cell provider
     * fills in.
     *
     * @param name the name of its custom attribute
     * @param label the heading
     *
     * @return the custom attribute of the column
     */
    public CustomAttribute addColumn(String name, Message label)
    {
        CustomAttribute attribute = new CustomAttribute(_businessObjectDefinition, name);
        addColumn(attribute, label, false);
        return attribute;
    }

    /**
     * Adds a column of values under a heading.
     *
     * @param label the heading, whose untranslated text names the column's custom attribute
     *
     * @return the custom attribute of the column
     */
    public CustomAttribute addColumn(Message label)
    {
        return addColumn(label.getUnTranslatedText(), label);
    }

    /**
     * Adds a column of values under a heading that is not translated.
     *
     * @param name the heading, which also names the column's custom attribute
     *
     * @return the custom attribute of the column
     */
    public CustomAttribute addColumn(String name)
    {
        return addColumn(name, Message.BLANK.append(name));
    }

    /**
     * Removes the column of an attribute, if the table has one.
     *
     * @param attribute the attribute
     */
    public void removeColumn(Attribute attribute)
    {
        BaseTableColumn column = getColumn(attribute);
        if (column != null)
        {
            _columns.remove(column);
            columnsChanged();
        }
    }

    /**
     * Returns the column of an attribute.
     *
     * @param attribute the attribute
     *
     * @return the column, or <code>null</code> if the table has none
     */
    public BaseTableColumn getColumn(Attribute attribute)
    {
        int index = getColumnIndex(attribute);
        return index < 0 ? null : _columns.get(index);
    }

    /**
     * Returns the index of the column of an attribute.
     *
     * @param attribute the attribute
     *
     * @return the index, or -1 if the table has no column of it
     */
    public int getColumnIndex(Attribute attribute)
    {
        for (int i = 0; i < _columns.size(); i++)
        {
            Attribute columnAttribute = _columns.get(i).getAttribute();
            if (columnAttribute == attribute || columnAttribute.equals(attribute))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the attribute of a column.
     *
     * @param column the index of the column
     *
     * @return the attribute
     */
    public Attribute getAttribute(int column)
    {
        return _columns.get(column).getAttribute();
    }

    /**
     * Returns the attributes of the columns, in order.
     *
     * @return the attributes
     */
    public ArrayList<Attribute> getAttributes()
    {
        ArrayList<Attribute> attributes = new ArrayList<Attribute>();
        for (BaseTableColumn column : _columns)
        {
            attributes.add(column.getAttribute());
        }
        return attributes;
    }

    /**
     * Returns the cell provider, which creates the cells and the search controls.
     *
     * @return the cell provider
     */
    public DefaultTableCellProvider getCellProvider()
    {
        return _cellProvider;
    }

    /**
     * Sets the cell provider, which creates the cells and the search controls.
     *
     * @param cellProvider the cell provider
     */
    public void setCellProvider(DefaultTableCellProvider cellProvider)
    {
        _cellProvider = cellProvider;
        columnsChanged();
    }

    /**
     * Sets the text shown for missing values.
     *
     * @param nullText the text
     */
    public void setNullText(Message nullText)
    {
        _nullText = nullText;
        _internalTable.invalidateCells();
    }

    /**
     * Sets the text shown for missing values of one attribute.
     *
     * @param attribute the attribute
     * @param nullText the text
     */
    public void setNullText(Attribute attribute, Message nullText)
    {
        _nullTextByAttribute.put(attribute, nullText);
        _internalTable.invalidateCells();
    }

    /**
     * Creates the control in which the values of a column are searched for. By default the cell
     * provider creates it; tables override this to search some attributes differently.
     *
     * @param attribute the attribute of the column
     *
     * @return the control
     */
    public FormControl createSearchControl(Attribute attribute)
    {
        return getCellProvider().createSearchControl(this, attribute);
    }

    // Appearance ...............................................................................

    /**
     * Sets the title shown above the table.
     *
     * @param title the title
     */
    public void setTitle(Message title)
    {
        _title = title;
        rebuild();
    }

    /**
     * Sets the icon shown with the title above the table.
     *
     * @param icon the icon
     */
    public void setIcon(BaseImage icon)
    {
        _icon = icon;
        rebuild();
    }

    /**
     * Returns the name under which the table shows its business objects.
     *
     * @return the name given, else that of the definition
     */
    public Message getBusinessObjectName()
    {
        if (_businessObjectName != null || _businessObjectDefinition == null)
        {
            return _businessObjectName;
        }
        return _businessObjectDefinition.getName();
    }

    /**
     * Sets the name under which the table shows its business objects, which its data actions
     * follow.
     *
     * @param name the name
     */
    public void setBusinessObjectName(Message name)
    {
        _businessObjectName = name;
        for (DataAction action : _dataActions)
        {
            action.setBusinessObjectName(name);
        }
    }

    /**
     * Returns the plural under which the table shows its business objects.
     *
     * @return the plural given, else that of the definition
     */
    public Message getBusinessObjectPlural()
    {
        if (_businessObjectPlural != null || _businessObjectDefinition == null)
        {
            return _businessObjectPlural;
        }
        return _businessObjectDefinition.getPlural();
    }

    /**
     * Sets the plural under which the table shows its business objects.
     *
     * @param plural the plural
     */
    public void setBusinessObjectPlural(Message plural)
    {
        _businessObjectPlural = plural;
        rebuild();
    }

    /**
     * Returns the width the table would like, for a dialog showing it.
     *
     * @return the width in pixels, 0 if none was set
     */
    public int getPreferredWidth()
    {
        return _preferredWidth;
    }

    /**
     * Sets the width the table would like, for a dialog showing it.
     *
     * @param width the width in pixels
     */
    public void setPreferredWidth(int width)
    {
        _preferredWidth = width;
    }

    /**
     * Returns the height the table would like, for a dialog showing it.
     *
     * @return the height in pixels, 0 if none was set
     */
    public int getPreferredHeight()
    {
        return _preferredHeight;
    }

    /**
     * Sets the height the table would like, for a dialog showing it.
     *
     * @param height the height in pixels
     */
    public void setPreferredHeight(int height)
    {
        _preferredHeight = height;
    }

    /**
     * Shows or hides the bar of data actions.
     *
     * @param visible <code>false</code> to hide it
     */
    public void setActionBarVisible(boolean visible)
    {
        _actionBarVisible = visible;
        rebuild();
    }

    /**
     * Shows or hides the list of queries.
     *
     * @param visible <code>false</code> to hide it
     */
    public void setQueriesVisible(boolean visible)
    {
        _queriesVisible = visible;
        rebuild();
    }

    /**
     * Shows or hides the quick search field.
     *
     * @param visible <code>false</code> to hide it
     */
    public void setQuickSearchVisible(boolean visible)
    {
        _quickSearchVisible = visible;
        rebuild();
    }

    /**
     * Shows or hides the link that shows and hides the search fields of the columns.
     *
     * @param visible <code>false</code> to hide it
     */
    public void setAdvanceSearchLinkVisible(boolean visible)
    {
        _advanceSearchLinkVisible = visible;
        rebuild();
    }

    /**
     * Shows or hides all the ways of searching the table.
     *
     * @param visible <code>false</code> to hide them
     */
    public void setSearchVisible(boolean visible)
    {
        _searchVisible = visible;
        rebuild();
    }

    /**
     * Sets whether the table can be searched at all.
     *
     * @param searchable <code>false</code> if it cannot
     */
    public void setSearchable(boolean searchable)
    {
        _searchable = searchable;
        rebuild();
    }

    /**
     * Shows the search fields of the columns.
     */
    public void showSearchFields()
    {
        _searchFieldsShowing = true;
        rebuild();
    }

    /**
     * Hides the search fields of the columns, whose values then no longer narrow searches.
     */
    public void hideSearchFields()
    {
        _searchFieldsShowing = false;
        rebuild();
    }

    /**
     * Whether the search fields of the columns are showing.
     *
     * @return <code>true</code> if they are
     */
    public boolean isSearchFieldsShowing()
    {
        return _searchFieldsShowing;
    }

    /**
     * Sets whether the table can be sorted by clicking the headings.
     *
     * @param sortable <code>false</code> if it cannot
     */
    public void setSortable(boolean sortable)
    {
        _sortable = sortable;
        _internalTable.invalidateCells();
    }

    /**
     * Shows or hides the selection helpers.
     *
     * @param visible <code>false</code> to hide them
     */
    public void setOptionsVisible(boolean visible)
    {
        _optionsVisible = visible;
        rebuild();
    }

    /**
     * Builds the selection helpers again, for the rows and selections the table has now.
     */
    public void reloadOptionsMenu()
    {
        _options.removeAll();
        if (!_selectable)
        {
            return;
        }
        if (_multiSelect)
        {
            _options.add(createOption(MessageCommon.SELECT_ALL_ROWS_ON_THIS_PAGE, new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    selectPage(true);
                }
            }));
            if (_preserveSelectionsAcrossPages && _objects == null && _currentQuery != null && _totalCount <= _selectAllRowsThreshold)
            {
                _options.add(createOption(MessageCommon.SELECT_ALL_ROWS_ON_ALL_PAGES, new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        selectAllPages();
                    }
                }));
            }
        }
        _options.add(createOption(MessageCommon.CLEAR_SELECTIONS_ON_THIS_PAGE, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                selectPage(false);
            }
        }));
        if (_preserveSelectionsAcrossPages)
        {
            _options.add(createOption(MessageCommon.CLEAR_SELECTIONS_ON_ALL_PAGES, new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    clearSelectedColumn();
                }
            }));
        }
    }

    /**
     * Shows or hides the bar for going from page to page.
     *
     * @param visible <code>false</code> to hide it
     */
    public void setPagingBarVisible(boolean visible)
    {
        _pagingBarVisible = visible;
        rebuild();
    }

    /**
     * Shows or hides the column of check boxes that select the rows.
     *
     * @param visible <code>false</code> to hide it
     */
    public void setRowSelectionColumnVisible(boolean visible)
    {
        _rowSelectionColumnVisible = visible;
        columnsChanged();
    }

    /**
     * Returns the table component showing the rows.
     *
     * @return the table component
     */
    public InternalTable getInternalTable()
    {
        return _internalTable;
    }

    // Mode and context .........................................................................

    /**
     * Returns where the table is shown.
     *
     * @return the mode
     */
    public TableMode getMode()
    {
        return _mode;
    }

    /**
     * Sets where the table is shown: only on its own and in a form tab of owned objects does it
     * offer its insert and delete actions.
     *
     * @param mode the mode
     */
    public void setMode(TableMode mode)
    {
        _mode = mode;
        boolean insertDelete = mode == TableMode.EXPLORER || mode == TableMode.FORM_INSERT_DELETE;
        if (_insertAction != null)
        {
            _insertAction.setVisible(insertDelete);
        }
        if (_deleteAction != null)
        {
            _deleteAction.setVisible(insertDelete);
        }
    }

    /**
     * Sets what clicking a row does: select it and open the form of its object, or only select
     * it.
     *
     * @param rowSelectionAction what clicking a row does
     */
    public void setRowSelectionAction(RowSelectionAction rowSelectionAction)
    {
        _rowSelectionAction = rowSelectionAction;
    }

    /**
     * Returns the tab of a form in which the table is shown.
     *
     * @return the tab, or <code>null</code>
     */
    public RelatedTableTab getRelatedTableTab()
    {
        return _relatedTableTab;
    }

    /**
     * Tells the table the tab of a form in which it is shown.
     *
     * @param tab the tab
     */
    public void setRelatedTableTab(RelatedTableTab tab)
    {
        _relatedTableTab = tab;
    }

    /**
     * Returns the form the table is shown in: the nearest form among the components holding it,
     * else the form of its tab.
     *
     * @return the form, or <code>null</code> if it is shown in none
     */
    public BaseForm getParentForm()
    {
        for (Component parent = getParent(); parent != null; parent = parent.getParent())
        {
            if (parent instanceof BaseForm)
            {
                return (BaseForm) parent;
            }
        }
        return _relatedTableTab != null ? _relatedTableTab.getForm() : null;
    }

    /**
     * Returns the attribute of the control for which the table lists the objects to choose from.
     *
     * @return the attribute, or <code>null</code> if the table is not shown for a control
     */
    public Attribute getPopupControlAttribute()
    {
        return _popupControlAttribute;
    }

    /**
     * Tells the table the attribute of the control for which it lists the objects to choose from.
     *
     * @param attribute the attribute
     */
    public void setPopupControlAttribute(Attribute attribute)
    {
        _popupControlAttribute = attribute;
    }

    /**
     * Whether the table offers to edit all the records its query finds at once, with a granted
     * {@link EditAllRecordsAction}.
     *
     * @return <code>true</code> unless switched off
     */
    protected boolean isEditAllApplicable()
    {
        return _editAllApplicable;
    }

    /**
     * Sets whether the table offers to edit all the records its query finds at once.
     *
     * @param editAllApplicable <code>false</code> to switch it off
     */
    public void setEditAllApplicable(boolean editAllApplicable)
    {
        _editAllApplicable = editAllApplicable;
        rebuildActionBar();
    }

    /**
     * Returns the definition of the business objects.
     *
     * @return the definition, or <code>null</code> for a table of values
     */
    public BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return _businessObjectDefinition;
    }

    // Queries ..................................................................................

    /**
     * Returns the queries the table offers: its row-level security query, then those added.
     *
     * @return the queries
     */
    public List<ObjectQuery<? extends Persistent>> getQueries()
    {
        return new ArrayList<ObjectQuery<? extends Persistent>>(_queries);
    }

    /**
     * Adds a query the table offers.
     *
     * @param query the query, named
     */
    public void addQuery(ObjectQuery<? extends Persistent> query)
    {
        _queries.add(query);
        rebuildQueryField();
    }

    /**
     * Removes all the queries the table offers; {@link #setRowLevelSecurity(ObjectQuery)} gives
     * it one again.
     */
    public void removeAllQueries()
    {
        _queries.clear();
        rebuildQueryField();
    }

    /**
     * Returns the query the table lists: the one of its queries last executed, or set with
     * {@link #setRowLevelSecurity(ObjectQuery)}; searches narrow it.
     *
     * @return the query, or <code>null</code> for a table of values
     */
    public ObjectQuery<? extends Persistent> getRowLevelSecurity()
    {
        return _rowLevelSecurity;
    }

    /**
     * Sets the query the table lists, which becomes the first of its queries; it is executed by
     * {@link #executeDefaultQuery()}. A query without a name is named "All ...".
     *
     * @param query the query
     */
    public void setRowLevelSecurity(ObjectQuery<? extends Persistent> query)
    {
        if (query.getName() == null)
        {
            query.setName(Message.ALL_OBJECTS.args(getBusinessObjectPlural()));
        }
        int index = _queries.indexOf(_rowLevelSecurity);
        if (index >= 0)
        {
            _queries.set(0, query);
        }
        else
        {
            _queries.add(0, query);
        }
        _rowLevelSecurity = query;
        _rowLevelSecurityReplaced = true;
        rebuildQueryField();
    }

    /**
     * Lists the objects of the query set with {@link #setRowLevelSecurity(ObjectQuery)}.
     */
    public void executeDefaultQuery()
    {
        if (_rowLevelSecurity != null)
        {
            search(_rowLevelSecurity);
        }
    }

    /**
     * Lists the objects of one of the table's queries, which becomes the query the table lists.
     * Nothing happens if the table has no query of that name.
     *
     * @param name the name of the query
     */
    public void executeQuery(Message name)
    {
        for (ObjectQuery<? extends Persistent> query : _queries)
        {
            if (query.getName() != null && query.getName().equals(name))
            {
                _rowLevelSecurity = query;
                search(query);
                return;
            }
        }
    }

    /**
     * Returns a copy of the query whose objects the table lists, which can be executed to read all
     * of them.
     *
     * @return the query, or <code>null</code> if the table lists none
     */
    public ObjectQuery<? extends Persistent> getDefaultQuery()
    {
        ObjectQuery<? extends Persistent> query = _currentQuery != null ? _currentQuery : _rowLevelSecurity;
        return query == null ? null : copy(query);
    }

    /**
     * Lists the objects of a query, from the first page.
     *
     * @param query the query
     * @param <E> the class of the business objects
     */
    public <E extends Persistent> void search(ObjectQuery<E> query)
    {
        search(query, false);
    }

    /**
     * Lists the objects of a query, in the order the table sorts on if any: from the first page,
     * or from the current page with the selections kept when the query is the one listed already
     * and no refresh is forced.
     *
     * @param query the query
     * @param forceRefresh <code>true</code> to start from the first page without selections
     * @param <E> the class of the business objects
     */
    protected <E extends Persistent> void search(ObjectQuery<E> query, boolean forceRefresh)
    {
        if (forceRefresh || query != _currentQuery || _objects != null)
        {
            _page = 0;
            _selectedAcrossPages.clear();
        }
        _currentQuery = query;
        _objects = null;
        if (query == _rowLevelSecurity)
        {
            _rowLevelSecurityReplaced = false;
        }
        selectQueryField(query.getName());
        addDefaultColumns();
        loadPage();
        fireTableChanged();
    }

    /**
     * Returns the order the table sorts its queries in, set by clicking a heading.
     *
     * @return the order, empty if the queries keep their own
     */
    public List<OrderBy> getCurrentOrderBy()
    {
        return _currentOrderBy;
    }

    /**
     * Sets the order the table sorts its queries in.
     *
     * @param orderBy the order, empty for the queries' own
     */
    public void setCurrentOrderBy(List<OrderBy> orderBy)
    {
        _currentOrderBy = orderBy == null ? new ArrayList<OrderBy>() : orderBy;
    }

    /**
     * Sorts the rows on an attribute: ascending, or descending if they are sorted ascending on
     * it already. The rows of a query are read again in that order, from the first page.
     *
     * @param attribute the attribute
     */
    public void sort(Attribute attribute)
    {
        SortDirection direction = SortDirection.ASCENDING;
        if (!_currentOrderBy.isEmpty() && _currentOrderBy.get(0).getAttribute().equals(attribute) && _currentOrderBy.get(0).getDirection() == SortDirection.ASCENDING)
        {
            direction = SortDirection.DESCENDING;
        }
        _currentOrderBy = new ArrayList<OrderBy>();
        _currentOrderBy.add(new OrderBy(attribute, direction));
        if (_objects != null)
        {
            DefaultObjectList<Persistent> sorted = new DefaultObjectList<Persistent>(_objects);
            sorted.sort(_currentOrderBy);
            _objects = sorted;
        }
        else if (_currentQuery == null)
        {
            sortValueRows(getColumnIndex(attribute), direction);
        }
        _page = 0;
        loadPage();
        fireTableStyleChanged();
    }

    /**
     * Lists the recently viewed objects, in the order of their keys.
     *
     * @param recentKeys the keys, the most recent first
     */
    public void showRecentlyViewed(List<Serializable> recentKeys)
    {
        List<Persistent> objects = new ArrayList<Persistent>();
        if (!recentKeys.isEmpty())
        {
            Attribute key = _businessObjectDefinition.getKeyAttribute();
            List<? extends Persistent> found = _businessObjectDefinition.select().where(key.isContainedIn(recentKeys)).execute();
            for (Serializable recentKey : recentKeys)
            {
                for (Persistent object : found)
                {
                    if (recentKey.equals(object.getPrimaryKey()))
                    {
                        objects.add(object);
                    }
                }
            }
        }
        ObjectQuery<? extends Persistent> query = _businessObjectDefinition.select();
        query.setName(MessageCommon.RECENTLY_VIEWED);
        listObjects(objects, query);
    }

    /**
     * Prepares the table for searching: its search fields show and it lists nothing until the
     * user searches.
     */
    public void setSearchMode()
    {
        _searchFieldsShowing = true;
        _queriesVisible = false;
        rebuild();
        reset();
    }

    // Rows .....................................................................................

    /**
     * Lists business objects instead of those of a query.
     *
     * @param objects the objects
     * @param <E> the class of the business objects
     */
    public <E extends Persistent> void setObjects(ObjectList<E> objects)
    {
        setObjects(objects, null);
    }

    /**
     * Lists business objects found for a query, such as a search outside the database, instead of
     * reading the query's objects.
     *
     * @param objects the objects
     * @param currentQuery the query they were found for, or <code>null</code>
     * @param <E> the class of the business objects
     */
    public <E extends Persistent> void setObjects(ObjectList<E> objects, ObjectQuery<E> currentQuery)
    {
        listObjects(objects, currentQuery);
    }

    /*
     * Lists business objects found for a query, or for none
     */
    private void listObjects(List<? extends Persistent> objects, ObjectQuery<? extends Persistent> currentQuery)
    {
        _objects = new ArrayList<Persistent>(objects);
        _currentQuery = currentQuery;
        _page = 0;
        _selectedAcrossPages.clear();
        if (currentQuery != null)
        {
            selectQueryField(currentQuery.getName());
        }
        loadPage();
        fireTableChanged();
    }

    /**
     * Empties the table, until a query is executed or objects are set.
     */
    public void reset()
    {
        _currentQuery = null;
        _objects = _businessObjectDefinition == null ? null : new ArrayList<Persistent>();
        _valueRows.clear();
        _page = 0;
        _selectedAcrossPages.clear();
        loadPage();
        fireTableChanged();
    }

    /**
     * Reads the rows of the current page again, dropping the selections; once the query set with
     * {@link #setRowLevelSecurity(ObjectQuery)} was replaced, the rows of the new one are read.
     */
    public void refresh()
    {
        _selectedAcrossPages.clear();
        if (_rowLevelSecurityReplaced && _rowLevelSecurity != null && (_currentQuery != null || _objects != null))
        {
            search(_rowLevelSecurity);
            return;
        }
        if (_objects != null)
        {
            // Objects found for one of the table's queries are found again by its search, which
            // may look outside the database; those set with another query (the recently viewed
            // ones) are kept
            if (_currentQuery != null)
            {
                for (ObjectQuery<? extends Persistent> query : _queries)
                {
                    if (query.getName() != null && query.getName().equals(_currentQuery.getName()))
                    {
                        search(_currentQuery);
                        return;
                    }
                }
            }
            for (Persistent object : _objects)
            {
                refreshObject(object);
            }
        }
        loadPage();
        fireTableChanged();
    }

    /**
     * Reads the object of one row again and shows its values.
     *
     * @param row the index of the row
     */
    public void refreshRow(int row)
    {
        Persistent object = getObject(row);
        if (object != null)
        {
            refreshObject(object);
        }
        _model.fireTableRowsUpdated(row, row);
    }

    /**
     * Returns the number of rows of the current page.
     *
     * @return the number
     */
    public int getRowCount()
    {
        return _rows.size();
    }

    /**
     * Returns a row of the current page.
     *
     * @param row the index of the row
     *
     * @return the row
     */
    public TableRow getRow(int row)
    {
        return _rows.get(row);
    }

    /**
     * Returns the business object of a row of the current page.
     *
     * @param row the index of the row
     *
     * @return the object, or <code>null</code> for a row of values
     */
    public Persistent getObject(int row)
    {
        TableRow tableRow = _rows.get(row);
        return tableRow instanceof BaseTableRow ? ((BaseTableRow) tableRow).getObject() : null;
    }

    /**
     * Returns the value of a row and column of the current page. An index past the last row of the
     * page gives a row of the pages that follow, counted from the first row of the current page,
     * so that from the first page all rows the table lists can be read.
     *
     * @param row the index of the row
     * @param attribute the attribute of the column
     *
     * @return the value, or <code>null</code>
     */
    public Object getValueAt(int row, Attribute attribute)
    {
        if (row >= _rows.size())
        {
            return getFollowingValue(firstRowOfPage() + row, attribute);
        }
        Persistent object = getObject(row);
        if (object != null)
        {
            return getObjectValue(object, attribute);
        }
        int column = getColumnIndex(attribute);
        return column < 0 ? null : _rows.get(row).getValue(column);
    }

    /**
     * Sets the value of a row and column of the current page; the value of a business object is
     * set on the object, which is not saved by this.
     *
     * @param row the index of the row
     * @param attribute the attribute of the column
     * @param value the value
     */
    public void setValueAt(int row, Attribute attribute, Object value)
    {
        _rows.get(row).setValue(getColumnIndex(attribute), value);
        _model.fireTableRowsUpdated(row, row);
        fireTableChanged();
    }

    /**
     * Returns the text a row and column of the current page shows: the value in the format of its
     * attribute, the text of a validation value, the display text of a business object, or the
     * text for missing values.
     *
     * @param row the index of the row
     * @param attribute the attribute of the column
     *
     * @return the text
     */
    public String getFormattedValueAt(int row, Attribute attribute)
    {
        return format(getValueAt(row, attribute), attribute);
    }

    /**
     * Creates the row of a business object.
     *
     * @param object the business object
     *
     * @return the row
     */
    protected TableRow createRow(Persistent object)
    {
        return new BaseTableRow(this, object);
    }

    /**
     * Replaces a row of the current page, and its object among the objects set.
     *
     * @param row the new row
     * @param index the index of the row replaced
     */
    protected void updateRow(TableRow row, int index)
    {
        TableRow old = _rows.set(index, row);
        replaceInSource(old, row);
        _model.fireTableRowsUpdated(index, index);
    }

    /**
     * Adds a row of values at the end.
     *
     * @param row the row
     */
    public void addRow(TableRow row)
    {
        _valueRows.add(row);
        loadPage();
        fireTableChanged();
    }

    /**
     * Replaces all rows of values.
     *
     * @param rows the rows
     */
    public void setRows(List<? extends TableRow> rows)
    {
        _valueRows.clear();
        _valueRows.addAll(rows);
        _page = 0;
        loadPage();
        fireTableChanged();
    }

    /**
     * Removes a row of the current page from the table (not from the database); the rows after it
     * move up, the page being filled from the next one.
     *
     * @param row the index of the row
     */
    public void removeRow(int row)
    {
        removeFromSource(Collections.singletonList(_rows.get(row)));
        loadPage();
        fireTableChanged();
    }

    /**
     * Removes rows of the current page from the table (not from the database).
     *
     * @param intervals the rows, such as the selection intervals
     */
    public void removeRows(List<TableRowInterval> intervals)
    {
        List<TableRow> removed = new ArrayList<TableRow>();
        for (TableRowInterval interval : intervals)
        {
            for (int i = interval.getFirstRow(); i <= interval.getLastRow(); i++)
            {
                removed.add(_rows.get(i));
            }
        }
        removeFromSource(removed);
        loadPage();
        fireTableChanged();
    }

    // Paging ...................................................................................

    /**
     * Returns the index of the current page.
     *
     * @return the index, from 0
     */
    public int getPage()
    {
        return _page;
    }

    /**
     * Shows a page.
     *
     * @param page the index of the page, from 0
     */
    public void setPage(int page)
    {
        _page = page;
        loadPage();
    }

    /**
     * Sets the number of rows on a page, and shows the first page.
     *
     * @param pageSize the number, 0 for all rows on one page
     */
    public void setPageSize(int pageSize)
    {
        _pageSize = pageSize;
        _page = 0;
        loadPage();
    }

    // Selection ................................................................................

    /**
     * Sets whether several rows can be selected.
     *
     * @param multiSelect <code>false</code> to allow one row only
     */
    public void setMultiSelectMode(boolean multiSelect)
    {
        _multiSelect = multiSelect;
        _internalTable.getSelectionModel().setSelectionMode(multiSelect ? ListSelectionModel.MULTIPLE_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        reloadOptionsMenu();
    }

    /**
     * Sets whether rows can be selected at all.
     *
     * @param selectable <code>false</code> if they cannot
     */
    public void setSelectable(boolean selectable)
    {
        _selectable = selectable;
        _internalTable.setSelectionEnabled(selectable);
        reloadOptionsMenu();
        columnsChanged();
    }

    /**
     * Sets whether the selections of other pages are kept while going from page to page.
     *
     * @param preserve <code>true</code> to keep them
     */
    public void setPreserveSelectionsAcrossPages(boolean preserve)
    {
        _preserveSelectionsAcrossPages = preserve;
        reloadOptionsMenu();
    }

    /**
     * Whether the selections of other pages are kept while going from page to page.
     *
     * @return <code>true</code> if they are
     */
    public boolean shouldPreserveSelectionsAcrossPages()
    {
        return _preserveSelectionsAcrossPages;
    }

    /**
     * Sets the largest number of rows that the selection of all rows on all pages is offered
     * for, when selections are kept across pages.
     *
     * @param threshold the number of rows
     */
    public void setSelectAllRowsThreshold(int threshold)
    {
        _selectAllRowsThreshold = threshold;
        reloadOptionsMenu();
    }

    /**
     * Returns the selected business objects: of all pages if selections are kept across pages,
     * else of the current page.
     *
     * @return the objects
     */
    public List<Persistent> getSelectedObjects()
    {
        return getSelectedObjects(true);
    }

    /**
     * Returns the selected business objects.
     *
     * @param allPages <code>true</code> for those of all pages, if selections are kept across
     *            pages
     *
     * @return the objects
     */
    public List<Persistent> getSelectedObjects(boolean allPages)
    {
        if (allPages && _preserveSelectionsAcrossPages)
        {
            return new ArrayList<Persistent>(_selectedAcrossPages);
        }
        List<Persistent> selected = new ArrayList<Persistent>();
        for (int i = 0; i < _rows.size(); i++)
        {
            if (isSelected(i) && getObject(i) != null)
            {
                selected.add(getObject(i));
            }
        }
        return selected;
    }

    /**
     * Returns the first selected business object of the current page.
     *
     * @return the object, or <code>null</code> if none is selected
     */
    public Persistent getSelectedObject()
    {
        int row = getSelectedRow();
        return row < 0 ? null : getObject(row);
    }

    /**
     * Returns the index of the first selected row of the current page.
     *
     * @return the index, or -1 if none is selected
     */
    public int getSelectedRow()
    {
        return getMinSelectedIndex();
    }

    /**
     * Returns the number of selected rows: of all pages if selections are kept across pages,
     * else of the current page.
     *
     * @return the number
     */
    public int getSelectionCount()
    {
        if (_preserveSelectionsAcrossPages)
        {
            return _selectedAcrossPages.size();
        }
        int count = 0;
        for (int i = 0; i < _rows.size(); i++)
        {
            if (isSelected(i))
            {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the runs of selected rows of the current page, in order.
     *
     * @return the intervals
     */
    public List<TableRowInterval> getSelectionIntervals()
    {
        List<TableRowInterval> intervals = new ArrayList<TableRowInterval>();
        int first = -1;
        for (int i = 0; i <= _rows.size(); i++)
        {
            boolean selected = i < _rows.size() && isSelected(i);
            if (selected && first < 0)
            {
                first = i;
            }
            else if (!selected && first >= 0)
            {
                intervals.add(new TableRowInterval(first, i - 1));
                first = -1;
            }
        }
        return intervals;
    }

    /**
     * Whether a row of the current page is selected.
     *
     * @param row the index of the row
     *
     * @return <code>true</code> if it is
     */
    public boolean isSelected(int row)
    {
        return _internalTable.getSelectionModel().isSelectedIndex(row);
    }

    /**
     * Returns the index of the first selected row of the current page.
     *
     * @return the index, or -1 if none is selected
     */
    public int getMinSelectedIndex()
    {
        return _internalTable.getSelectionModel().getMinSelectedIndex();
    }

    /**
     * Returns the index of the last selected row of the current page.
     *
     * @return the index, or -1 if none is selected
     */
    public int getMaxSelectedIndex()
    {
        return _internalTable.getSelectionModel().getMaxSelectedIndex();
    }

    /**
     * Clears the selection of the current page.
     */
    public void clearSelection()
    {
        selectPage(false);
    }

    /**
     * Clears the selections of all pages.
     */
    public void clearSelectedColumn()
    {
        _selectedAcrossPages.clear();
        selectPage(false);
    }

    // Data actions .............................................................................

    /**
     * Returns the data actions of the table, the insert and delete actions included.
     *
     * @return the actions
     */
    public ArrayList<DataAction> getDataActions()
    {
        return new ArrayList<DataAction>(_dataActions);
    }

    /**
     * Returns the data action of a class: one of exactly that class, else the first of a subclass.
     *
     * @param actionClass the class
     * @param <T> the class of the action
     *
     * @return the action, or <code>null</code> if the table has none
     */
    @SuppressWarnings("unchecked")
    public <T extends DataAction> T getDataAction(Class<T> actionClass)
    {
        for (DataAction action : _dataActions)
        {
            if (action.getClass() == actionClass)
            {
                return (T) action;
            }
        }
        for (DataAction action : _dataActions)
        {
            if (actionClass.isInstance(action))
            {
                return (T) action;
            }
        }
        return null;
    }

    /**
     * Adds a data action, shown as a button after the others.
     *
     * @param action the action
     */
    public void addDataAction(DataAction action)
    {
        action.setTable(this);
        _dataActions.add(action);
        rebuildActionBar();
        action.resetState();
    }

    /**
     * Removes a data action.
     *
     * @param action the action, or <code>null</code> to do nothing
     */
    public void removeAction(DataAction action)
    {
        if (action == null)
        {
            return;
        }
        _dataActions.remove(action);
        if (action == _insertAction)
        {
            _insertAction = null;
        }
        if (action == _deleteAction)
        {
            _deleteAction = null;
        }
        rebuildActionBar();
    }

    /**
     * Removes all data actions, the insert and delete actions included.
     */
    public void removeAllDataActions()
    {
        _dataActions.clear();
        _insertAction = null;
        _deleteAction = null;
        rebuildActionBar();
    }

    /**
     * Removes all data actions but the insert and delete actions.
     */
    public void removeNonStandardDataActions()
    {
        _dataActions.retainAll(Arrays.asList(_insertAction, _deleteAction));
        rebuildActionBar();
    }

    /**
     * Removes the insert action.
     */
    public void removeInsertAction()
    {
        removeAction(_insertAction);
    }

    /**
     * Removes the delete action.
     */
    public void removeDeleteAction()
    {
        removeAction(_deleteAction);
    }

    /**
     * Returns the insert action.
     *
     * @return the action, or <code>null</code> if it was removed
     */
    public InsertAction getInsertDataAction()
    {
        return _insertAction;
    }

    /**
     * Returns the delete action.
     *
     * @return the action, or <code>null</code> if it was removed
     */
    public DeleteAction getDeleteDataAction()
    {
        return _deleteAction;
    }

    /**
     * Returns the action that downloads the rows of the table to an Excel file.
     *
     * @return the action
     */
    public AbstractAction getDownloadTableToExcelAction()
    {
        return _downloadTableToExcelAction;
    }

    /**
     * Returns the action that downloads the rows of the table to a PDF file.
     *
     * @return the action
     */
    public AbstractAction getDownloadTableToPDFAction()
    {
        return _downloadTableToPDFAction;
    }

    /**
     * Sets whether the table offers the download of its rows.
     *
     * @param applicable <code>false</code> if it does not
     */
    public void setDownloadActionApplicable(boolean applicable)
    {
        _downloadActionApplicable = applicable;
        rebuildActionBar();
    }

    // Inserting, viewing and deleting ..........................................................

    /**
     * Opens the form of a new business object.
     *
     * @return the form, or <code>null</code> if none was opened
     */
    public BaseForm doInsert()
    {
        return doInsert(_businessObjectDefinition.newInstance());
    }

    /**
     * Opens the form of a new business object for editing, after telling the listeners about it.
     *
     * @param newObject the new object
     *
     * @return the form, or <code>null</code> if none was opened
     */
    public BaseForm doInsert(Persistent newObject)
    {
        for (BaseTableListener listener : new ArrayList<BaseTableListener>(_listeners))
        {
            listener.newObjectCreated(newObject);
        }
        BaseForm form = createDefaultForm(newObject);
        if (form != null)
        {
            form.setMode(FormMode.EDIT);
            showForm(form, -1);
        }
        return form;
    }

    /**
     * Opens the form of the business object of a row of the current page, after telling the
     * listeners.
     *
     * @param row the index of the row
     */
    public void doView(int row)
    {
        Persistent object = getObject(row);
        if (object == null)
        {
            return;
        }
        fireActionPerformed(row);
        BaseForm form = createDefaultForm(object);
        if (form != null)
        {
            showForm(form, row);
        }
    }

    /**
     * Creates the form showing a business object: the form the metadata gives the definition.
     *
     * @param object the business object
     *
     * @return the form
     */
    protected BaseForm createDefaultForm(Persistent object)
    {
        return FormManager.getFormManager(_businessObjectDefinition).createForm(object, false);
    }

    /**
     * Opens a form in a window; once it is saved the row is read again (all rows for a new
     * object), and once its object is deleted all rows are.
     *
     * @param form the form
     * @param row the index of the row of the object, or -1 for a new object
     */
    protected void showForm(BaseForm form, final int row)
    {
        form.addListener(new FormListener()
        {
            public void formSaved(BaseForm savedForm)
            {
                if (row < 0 || row >= getRowCount())
                {
                    // a table listing objects set on it, not a query's, lists the new one too
                    if (row < 0 && _objects != null && _currentQuery == null && !_objects.contains(savedForm.getObject()))
                    {
                        _objects.add(savedForm.getObject());
                    }
                    refresh();
                }
                else
                {
                    refreshRow(row);
                    fireTableChanged();
                }
            }

            public void formCancelled(BaseForm cancelledForm)
            {
            }

            public void formDeleted(BaseForm deletedForm)
            {
                refresh();
            }

            public void formObjectSet(BaseForm changedForm)
            {
            }

            public void formReplaced(BaseForm oldForm, BaseForm newForm)
            {
            }

            public void formModeChanged(BaseForm changedForm)
            {
            }

            public void formRelatedDataChanged(BaseForm changedForm)
            {
            }
        });
        // Within a modal window (a popup list) the form's window must be modal too, or it takes no input.
        boolean modal = false;
        for (Component c = this; c != null; c = c.getParent())
        {
            modal |= c instanceof nextapp.echo2.app.WindowPane && ((nextapp.echo2.app.WindowPane) c).isModal();
        }
        new FormDialog(form, Buttons.NONE, modal).setVisible(true);
    }

    /**
     * Asks the user to confirm, then deletes the selected business objects.
     */
    public void doPromptDelete()
    {
        if (getSelectionCount() == 0)
        {
            return;
        }
        Message plural = getBusinessObjectPlural();
        MessageDialog dialog = new MessageDialog(MessageCommon.DELETE_SELECTED_OBJECTS.args(plural), MessageCommon.DELETE_SELECTED_OBJECTS_CONFIRM.args(plural), Buttons.YES_NO);
        dialog.addListener(new DialogListener()
        {
            public void dialogClosed(BaseDialog d)
            {
                if (d.isCanceled())
                {
                    return;
                }
                try
                {
                    doDelete();
                }
                catch (RMException e)
                {
                    PersistenceService.rollbackInstance();
                    new ErrorDialog(e).setVisible(true);
                }
                refresh();
            }
        });
        dialog.setVisible(true);
    }

    /**
     * Deletes the selected business objects and commits.
     *
     * @throws ValidationException if an object may not be deleted
     * @throws PersistenceException if the deletes cannot be written
     */
    public void doDelete() throws ValidationException, PersistenceException
    {
        for (Persistent object : getSelectedObjects())
        {
            doDelete(object);
        }
        PersistenceService.getInstance().commit();
        _selectedAcrossPages.clear();
        fireTableChanged();
    }

    /**
     * Deletes one business object, with the next commit.
     *
     * @param object the business object
     *
     * @throws ValidationException if it may not be deleted
     * @throws PersistenceException if it cannot be deleted
     */
    protected void doDelete(Persistent object) throws ValidationException, PersistenceException
    {
        object.delete();
    }

    // Listeners ................................................................................

    /**
     * Adds a listener to what happens to the table.
     *
     * @param listener the listener
     */
    public void addListener(BaseTableListener listener)
    {
        _listeners.add(listener);
    }

    /**
     * Removes a listener.
     *
     * @param listener the listener
     */
    public void removeListener(BaseTableListener listener)
    {
        _listeners.remove(listener);
    }

    private void fireTableChanged()
    {
        BaseTableEvent event = new BaseTableEvent(this);
        for (BaseTableListener listener : new ArrayList<BaseTableListener>(_listeners))
        {
            listener.tableChanged(event);
        }
    }

    private void fireTableStyleChanged()
    {
        BaseTableEvent event = new BaseTableEvent(this);
        for (BaseTableListener listener : new ArrayList<BaseTableListener>(_listeners))
        {
            listener.tableStyleChanged(event);
        }
    }

    // Download .................................................................................

    /**
     * Returns the rows the table lists, all pages of them, for a download under given columns.
     *
     * @param columns the columns, each taking its values from its attribute
     *
     * @return the data to download
     */
    public DownloadData getDownloadData(List<DownloadColumn> columns)
    {
        return new TableDownloadData(columns, false);
    }

    // Internals ................................................................................

    /*
     * Returns the value of an attribute of an object; custom attributes have none there
     */
    Object getObjectValue(Persistent object, Attribute attribute)
    {
        if (attribute == null || attribute instanceof CustomAttribute)
        {
            return null;
        }
        return object.getValue(attribute);
    }

    /*
     * Formats a value of an attribute as the table shows it
     */
    private String format(Object value, Attribute attribute)
    {
        if (value == null)
        {
            Message nullText = _nullTextByAttribute.get(attribute);
            return (nullText != null ? nullText : _nullText).getTranslatedText();
        }
        if (value instanceof Persistent)
        {
            return ((Persistent) value).toDisplay();
        }
        if (value instanceof Message)
        {
            return ((Message) value).getTranslatedText();
        }
        List<ValidationValue> validationValues = attribute == null ? null : attribute.getValidationValues();
        if (validationValues != null)
        {
            for (ValidationValue validationValue : validationValues)
            {
                if (value.equals(validationValue.getValue()))
                {
                    return validationValue.getDisplayValue().getTranslatedText();
                }
            }
        }
        if (value instanceof Boolean)
        {
            return (((Boolean) value).booleanValue() ? Message.TRUE : Message.FALSE).getTranslatedText();
        }
        return attribute == null ? value.toString() : attribute.getFormat().getFormattedValue(value);
    }

    private static <E extends Persistent> ObjectQuery<E> copy(ObjectQuery<E> query)
    {
        return new ObjectQuery<E>(query);
    }

    /*
     * Reads an object again; one no longer there stays as it was
     */
    private void refreshObject(Persistent object)
    {
        try
        {
            object.refresh();
        }
        catch (PersistenceException e)
        {
            s_log.error(e);
        }
    }

    /*
     * Returns the query of the current page: the current query in the order the table sorts on,
     * narrowed by the search fields when they show
     */
    private <E extends Persistent> ObjectQuery<E> createPageQuery(ObjectQuery<E> query)
    {
        ObjectQuery<E> pageQuery = copy(query);
        if (!_currentOrderBy.isEmpty())
        {
            pageQuery.setOrderBy(new ArrayList<OrderBy>(_currentOrderBy));
        }
        return pageQuery;
    }

    /*
     * Reads the rows of the current page and shows them, keeping the selections of other pages
     */
    private void loadPage()
    {
        _rows.clear();
        _allObjects = null;
        if (_currentQuery != null && _objects == null)
        {
            ObjectQuery<? extends Persistent> query = createPageQuery(_currentQuery);
            if (query.getSQL() != null || _pageSize <= 0)
            {
                List<? extends Persistent> all = query.execute();
                _totalCount = all.size();
                addPage(all);
            }
            else
            {
                _totalCount = (Integer) query.createCountQuery().execute().get(0);
                if (_page > 0 && _page * _pageSize >= _totalCount)
                {
                    _page = Math.max(0, (_totalCount - 1) / _pageSize);
                }
                query.setPageSize(_pageSize);
                query.setPage(_page);
                for (Persistent object : query.execute())
                {
                    _rows.add(createRow(object));
                }
            }
        }
        else if (_objects != null)
        {
            _totalCount = _objects.size();
            addPage(_objects);
        }
        else if (_businessObjectDefinition == null)
        {
            _totalCount = _valueRows.size();
            int first = firstRowOfPage();
            int last = lastRowOfPage();
            for (int i = first; i < last; i++)
            {
                _rows.add(_valueRows.get(i));
            }
        }
        else
        {
            _totalCount = 0;
        }

        _updatingSelection = true;
        _internalTable.getSelectionModel().clearSelection();
        for (int i = 0; i < _rows.size(); i++)
        {
            Persistent object = getObject(i);
            if (object != null && _selectedAcrossPages.contains(object))
            {
                _internalTable.getSelectionModel().setSelectedIndex(i, true);
            }
        }
        _updatingSelection = false;
        _model.fireTableDataChanged();
        rebuildPagingBar();
        reloadOptionsMenu();
        resetDataActions();
        fireSelectionChanged();
    }

    /*
     * Returns a value of a row of any page, by its index among all rows the table lists; the
     * objects of a query are read once for this, until the next page is shown
     */
    private Object getFollowingValue(int index, Attribute attribute)
    {
        if (_businessObjectDefinition == null)
        {
            int column = getColumnIndex(attribute);
            return index < _valueRows.size() && column >= 0 ? _valueRows.get(index).getValue(column) : null;
        }
        if (_allObjects == null)
        {
            _allObjects = _objects != null ? _objects : (_currentQuery == null ? new ArrayList<Persistent>() : createPageQuery(_currentQuery).execute());
        }
        return index < _allObjects.size() ? getObjectValue(_allObjects.get(index), attribute) : null;
    }

    /*
     * Adds the rows of the current page of a list of objects
     */
    private void addPage(List<? extends Persistent> objects)
    {
        if (_pageSize > 0 && _page > 0 && _page * _pageSize >= objects.size())
        {
            _page = Math.max(0, (objects.size() - 1) / _pageSize);
        }
        int first = firstRowOfPage();
        int last = Math.min(lastRowOfPage(), objects.size());
        for (int i = first; i < last; i++)
        {
            _rows.add(createRow(objects.get(i)));
        }
    }

    private int firstRowOfPage()
    {
        return _pageSize <= 0 ? 0 : Math.min(_page * _pageSize, _totalCount);
    }

    private int lastRowOfPage()
    {
        return _pageSize <= 0 ? _totalCount : Math.min((_page + 1) * _pageSize, _totalCount);
    }

    /*
     * Replaces the object of a row among the objects set, when the rows come from them
     */
    private void replaceInSource(TableRow old, TableRow row)
    {
        if (_objects != null && old instanceof BaseTableRow && row instanceof BaseTableRow)
        {
            int index = _objects.indexOf(((BaseTableRow) old).getObject());
            if (index >= 0)
            {
                _objects.set(index, ((BaseTableRow) row).getObject());
            }
        }
        else
        {
            int index = _valueRows.indexOf(old);
            if (index >= 0)
            {
                _valueRows.set(index, row);
            }
        }
    }

    /*
     * Removes rows from where the rows come from; the objects of a query are read into a list
     * first
     */
    private void removeFromSource(List<TableRow> rows)
    {
        if (_businessObjectDefinition == null)
        {
            _valueRows.removeAll(rows);
            return;
        }
        if (_objects == null)
        {
            _objects = new ArrayList<Persistent>();
            if (_currentQuery != null)
            {
                _objects.addAll(createPageQuery(_currentQuery).execute());
            }
        }
        for (TableRow row : rows)
        {
            Persistent object = ((BaseTableRow) row).getObject();
            for (Iterator<Persistent> i = _objects.iterator(); i.hasNext();)
            {
                Persistent listed = i.next();
                if (listed == object || listed.equals(object))
                {
                    i.remove();
                    break;
                }
            }
            _selectedAcrossPages.remove(object);
        }
    }

    private void sortValueRows(final int column, final SortDirection direction)
    {
        if (column < 0)
        {
            return;
        }
        Collections.sort(_valueRows, new Comparator<TableRow>()
        {
            public int compare(TableRow row1, TableRow row2)
            {
                Object value1 = row1.getValue(column);
                Object value2 = row2.getValue(column);
                int result;
                if (value1 instanceof Number && value2 instanceof Number)
                {
                    result = Double.compare(((Number) value1).doubleValue(), ((Number) value2).doubleValue());
                }
                else if (value1 instanceof Date && value2 instanceof Date)
                {
                    result = ((Date) value1).compareTo((Date) value2);
                }
                else
                {
                    result = String.valueOf(value1).compareToIgnoreCase(String.valueOf(value2));
                }
                return direction == SortDirection.DESCENDING ? -result : result;
            }
        });
    }

    /*
     * Selects or clears all rows of the current page
     */
    private void selectPage(boolean selected)
    {
        _updatingSelection = true;
        for (int i = 0; i < _rows.size(); i++)
        {
            _internalTable.getSelectionModel().setSelectedIndex(i, selected && (_multiSelect || i == 0));
        }
        _updatingSelection = false;
        doSelectionChanged();
    }

    /*
     * Selects all objects of the current query, on all pages
     */
    private void selectAllPages()
    {
        if (_currentQuery != null)
        {
            _selectedAcrossPages.addAll(createPageQuery(_currentQuery).execute());
        }
        selectPage(true);
    }

    /*
     * Follows a change of the selection: the selections kept, the data actions and the listeners
     */
    private void doSelectionChanged()
    {
        if (_updatingSelection)
        {
            return;
        }
        if (_preserveSelectionsAcrossPages)
        {
            for (int i = 0; i < _rows.size(); i++)
            {
                Persistent object = getObject(i);
                if (object == null)
                {
                    continue;
                }
                if (isSelected(i))
                {
                    _selectedAcrossPages.add(object);
                }
                else
                {
                    _selectedAcrossPages.remove(object);
                }
            }
        }
        _internalTable.invalidateCells();
        resetDataActions();
        fireSelectionChanged();
    }

    private void fireSelectionChanged()
    {
        BaseTableEvent event = new BaseTableEvent(this);
        for (BaseTableListener listener : new ArrayList<BaseTableListener>(_listeners))
        {
            listener.selectionChanged(event);
        }
    }

    /*
     * Follows a click on a row: unless rows are only selected, the form of the row's object opens;
     * the listeners are told
     */
    private void doRowAction()
    {
        int row = getSelectedRow();
        if (_rowSelectionAction == RowSelectionAction.SHOW_FORM && row >= 0 && row == getMaxSelectedIndex() && getObject(row) != null)
        {
            doView(row);
            return;
        }
        fireActionPerformed(row);
    }

    /*
     * Tells the listeners that a row was clicked or opened
     */
    private void fireActionPerformed(int row)
    {
        BaseTableEvent event = new BaseTableEvent(this, row);
        for (BaseTableListener listener : new ArrayList<BaseTableListener>(_listeners))
        {
            listener.actionPerformed(event);
        }
    }

    /*
     * Searches the current query for the text of the quick search field in the text columns
     */
    private void doQuickSearch()
    {
        String text = _quickSearchField.getText();
        if (_rowLevelSecurity == null)
        {
            return;
        }
        if (text == null || text.trim().length() == 0)
        {
            search(_rowLevelSecurity, true);
            return;
        }
        Expression any = null;
        for (BaseTableColumn column : _columns)
        {
            Attribute attribute = column.getAttribute();
            if (!(attribute instanceof CustomAttribute) && attribute.getType().getJavaClass() == String.class && attribute.isSearchable())
            {
                Expression contains = attribute.containsIgnoreCase(text.trim());
                any = any == null ? contains : any.or(contains);
            }
        }
        if (any == null)
        {
            new MessageDialog(Message.SEARCH, MessageCommon.PLEASE_PROVIDE_SEARCH_CRITERIA, Buttons.OK).setVisible(true);
            return;
        }
        search(copy(_rowLevelSecurity).and(any));
    }

    /*
     * Searches the current query for the values of the search fields of the columns
     */
    private void doFieldSearch()
    {
        if (_rowLevelSecurity == null)
        {
            return;
        }
        Expression criteria = null;
        for (BaseTableColumn column : _columns)
        {
            FormControl control = column.getSearchControl();
            Object value = control == null ? null : control.getValue();
            if (value == null || (value instanceof String && ((String) value).trim().length() == 0))
            {
                continue;
            }
            Attribute attribute = column.getAttribute();
            Expression criterion;
            if (value instanceof String)
            {
                criterion = attribute.containsIgnoreCase(((String) value).trim());
            }
            else if (value instanceof Collection)
            {
                if (((Collection<?>) value).isEmpty())
                {
                    continue;
                }
                criterion = attribute.isContainedIn((Collection<?>) value);
            }
            else if (value instanceof Date)
            {
                Calendar nextDay = Calendar.getInstance();
                nextDay.setTime((Date) value);
                nextDay.add(Calendar.DAY_OF_MONTH, 1);
                criterion = new Expression(attribute, Operator.GREATER_THAN_OR_EQUAL_TO, value)
                        .and(new Expression(attribute, Operator.LESS_THAN, nextDay.getTime()));
            }
            else
            {
                criterion = attribute.isEqualTo(value);
            }
            criteria = criteria == null ? criterion : criteria.and(criterion);
        }
        ObjectQuery<? extends Persistent> query = copy(_rowLevelSecurity);
        if (criteria != null)
        {
            query.and(criteria);
        }
        search(query);
    }

    /*
     * Enables each data action for the current rows and selection
     */
    private void resetDataActions()
    {
        for (DataAction action : new ArrayList<DataAction>(_dataActions))
        {
            action.resetState();
        }
        _downloadTableToExcelAction.setEnabled(_totalCount > 0);
        _downloadTableToPDFAction.setEnabled(_totalCount > 0);
    }

    /*
     * The columns changed: their headings and cells are built again
     */
    private void columnsChanged()
    {
        if (!_built)
        {
            return;
        }
        _model.fireTableStructureChanged();
        rebuild();
        fireTableStyleChanged();
    }

    /*
     * Builds the parts of the table again, showing those switched on
     */
    private void rebuild()
    {
        if (!_built)
        {
            return;
        }
        removeAll();
        if (_title != null || _icon != null)
        {
            Row title = new Row();
            title.setCellSpacing(new Extent(5));
            if (_icon != null)
            {
                title.add(new Label(_icon));
            }
            Message text = _title != null ? _title : getBusinessObjectPlural();
            if (text != null)
            {
                BaseLabel label = new BaseLabel(text);
                label.setFont(BaseFont.LABEL_BIGGER);
                title.add(label);
            }
            add(title);
        }

        Row toolbar = new Row();
        toolbar.setCellSpacing(new Extent(10));
        toolbar.setInsets(new Insets(0, 2));
        boolean searchShown = _searchable && _searchVisible && _businessObjectDefinition != null;
        if (_queriesVisible && _businessObjectDefinition != null)
        {
            rebuildQueryField();
            toolbar.add(_queryField);
        }
        if (searchShown && _quickSearchVisible)
        {
            _quickSearchField.setToolTipText(MessageCommon.TO_SEARCH_INPUT_CRITERIA.getTranslatedText());
            toolbar.add(_quickSearchField);
            toolbar.add(createOption(Message.GO, new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doQuickSearch();
                }
            }));
        }
        if (searchShown && _advanceSearchLinkVisible)
        {
            Hyperlink link = new Hyperlink(Message.SEARCH);
            link.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (_searchFieldsShowing)
                    {
                        hideSearchFields();
                    }
                    else
                    {
                        showSearchFields();
                    }
                }
            });
            toolbar.add(link);
        }
        if (_actionBarVisible)
        {
            rebuildActionBar();
            toolbar.add(_actionBar);
        }
        if (toolbar.getComponentCount() > 0)
        {
            add(toolbar);
        }

        if (searchShown && _searchFieldsShowing)
        {
            add(createSearchFields());
        }
        if (_optionsVisible && _selectable)
        {
            add(_options);
        }
        add(_internalTable);
        if (_pagingBarVisible)
        {
            add(_pagingBar);
        }
    }

    /*
     * Gives a table of business objects that was given no column by the time it is shown or
     * searched a column for each attribute of the metadata that is not a collection, the record
     * state or the key, the first one linking to the form of its row
     */
    private void addDefaultColumns()
    {
        if (!_columns.isEmpty() || _businessObjectDefinition == null)
        {
            return;
        }
        for (AttributeDefinition attribute : _businessObjectDefinition.getAttributes())
        {
            if (attribute.isCollection() || attribute == _businessObjectDefinition.getKeyAttribute() || RECORD_STATE.equals(attribute.getName()))
            {
                continue;
            }
            _columns.add(new BaseTableColumn(this, attribute, attribute.getColumnLabel(), _columns.isEmpty()));
        }
        _model.fireTableStructureChanged();
        rebuild();
    }

    /*
     * Creates the search fields of the columns, with a button that searches
     */
    private Component createSearchFields()
    {
        Grid grid = new Grid(2);
        grid.setInsets(new Insets(3, 1));
        for (BaseTableColumn column : _columns)
        {
            FormControl control = column.getSearchControl();
            if (control != null)
            {
                grid.add(new BaseLabel(column.getLabel()));
                grid.add(control);
            }
        }
        grid.add(new Label(""));
        grid.add(createOption(Message.SEARCH, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doFieldSearch();
            }
        }));
        return grid;
    }

    /*
     * Builds the bar of data actions again: the actions shown on tables, the edit-all action only
     * where editing all records applies, then the download
     */
    private void rebuildActionBar()
    {
        _actionBar.removeAll();
        _actionBar.setCellSpacing(new Extent(5));
        for (DataAction action : _dataActions)
        {
            if ((action instanceof EditAllRecordsAction && !isEditAllApplicable()) || !action.isAllowed())
            {
                continue;
            }
            if (action.getParent() != null)
            {
                action.getParent().remove(action);
            }
            _actionBar.add(action);
        }
        if (_downloadActionApplicable)
        {
            for (DownloadTableAction download : new DownloadTableAction[] { _downloadTableToExcelAction, _downloadTableToPDFAction })
            {
                if (download.getParent() != null)
                {
                    download.getParent().remove(download);
                }
                _actionBar.add(download);
            }
        }
    }

    /*
     * Lists the names of the queries in the query field
     */
    private void rebuildQueryField()
    {
        DefaultListModel names = new DefaultListModel();
        for (ObjectQuery<? extends Persistent> query : _queries)
        {
            if (query.getName() != null)
            {
                names.add(query.getName());
            }
        }
        _queryField.setModel(names);
        selectQueryField(_currentQuery != null ? _currentQuery.getName() : (_rowLevelSecurity != null ? _rowLevelSecurity.getName() : null));
    }

    private void selectQueryField(Message name)
    {
        ListModel names = _queryField.getModel();
        for (int i = 0; i < names.size(); i++)
        {
            if (names.get(i).equals(name))
            {
                _queryField.setSelectedIndex(i);
                return;
            }
        }
    }

    /*
     * Builds the bar for going from page to page again, for the current page
     */
    private void rebuildPagingBar()
    {
        Row bar = _pagingBar;
        bar.removeAll();
        bar.setCellSpacing(new Extent(10));
        bar.setInsets(new Insets(0, 2));
        if (_totalCount == 0)
        {
            if (_currentQuery != null || _objects != null)
            {
                bar.add(new BaseLabel(Message.NO_RECORDS_FOUND));
            }
            return;
        }
        Button previous = createOption(PREVIOUS, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setPage(_page - 1);
            }
        });
        previous.setEnabled(_page > 0);
        bar.add(previous);
        bar.add(new BaseLabel(ROWS_OF_TOTAL.args(Integer.valueOf(firstRowOfPage() + 1), Integer.valueOf(lastRowOfPage()), Integer.valueOf(_totalCount))));
        Button next = createOption(NEXT, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setPage(_page + 1);
            }
        });
        next.setEnabled(_pageSize > 0 && lastRowOfPage() < _totalCount);
        bar.add(next);
    }

    private BaseButton createOption(Message text, ActionListener listener)
    {
        BaseButton button = new BaseButton(text);
        button.addActionListener(listener);
        return button;
    }

    /*
     * Creates the cell of a row and column of the internal table: the check box of the row in
     * the selection column, else the cell the provider creates
     */
    private Component createCell(int column, final int row)
    {
        if (isSelectionColumnShown())
        {
            if (column == 0)
            {
                final BaseCheckBox checkBox = new BaseCheckBox();
                checkBox.setSelected(isSelected(row));
                checkBox.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        if (!_multiSelect && checkBox.isSelected())
                        {
                            _updatingSelection = true;
                            _internalTable.getSelectionModel().clearSelection();
                            _updatingSelection = false;
                        }
                        _internalTable.getSelectionModel().setSelectedIndex(row, checkBox.isSelected());
                    }
                });
                return checkBox;
            }
            column--;
        }
        return getCellProvider().createTableCell(this, row, _columns.get(column).getAttribute());
    }

    /**
     * Creates the control a cell of an editable row shows (see
     * {@link EditableTableRow#createControl(Attribute)}).
     *
     * @param row the index of the row
     * @param attribute the attribute of the column
     *
     * @return the control, or <code>null</code> if the row is not editable
     */
    public Component createEditableCell(int row, Attribute attribute)
    {
        TableRow tableRow = _rows.get(row);
        return tableRow instanceof EditableTableRow ? ((EditableTableRow) tableRow).createControl(attribute) : null;
    }

    /*
     * Creates the heading of a column: a button that sorts where sorting applies
     */
    private Component createHeading(int column)
    {
        if (isSelectionColumnShown())
        {
            if (column == 0)
            {
                return new Label("");
            }
            column--;
        }
        final BaseTableColumn tableColumn = _columns.get(column);
        String text = tableColumn.getLabel().getTranslatedText();
        if (!_currentOrderBy.isEmpty() && _currentOrderBy.get(0).getAttribute().equals(tableColumn.getAttribute()))
        {
            text += _currentOrderBy.get(0).getDirection() == SortDirection.DESCENDING ? " \u25BC" : " \u25B2";
        }
        if (_sortable && tableColumn.isSortable() && (_currentQuery == null || _currentQuery.getSQL() == null))
        {
            Button heading = new Button(text);
            heading.setFont(BaseFont.LABEL_BOLD);
            heading.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    sort(tableColumn.getAttribute());
                }
            });
            return heading;
        }
        Label heading = new Label(text);
        heading.setFont(BaseFont.LABEL_BOLD);
        return heading;
    }

    private boolean isSelectionColumnShown()
    {
        return _selectable && _rowSelectionColumnVisible;
    }

    /**
     * The rows of the current page as the internal table reads them.
     */
    private final class Model extends AbstractTableModel
    {
        public int getColumnCount()
        {
            return _columns.size() + (isSelectionColumnShown() ? 1 : 0);
        }

        public int getRowCount()
        {
            return _rows.size();
        }

        public Object getValueAt(int column, int row)
        {
            return null;
        }
    }

    /**
     * Renders the cells through the table.
     */
    private final class CellRenderer implements TableCellRenderer
    {
        public Component getTableCellRendererComponent(Table table, Object value, int column, int row)
        {
            return createCell(column, row);
        }
    }

    /**
     * Renders the headings through the table.
     */
    private final class HeaderRenderer implements TableCellRenderer
    {
        public Component getTableCellRendererComponent(Table table, Object value, int column, int row)
        {
            return createHeading(column);
        }
    }

    /**
     * The download of the rows of the table to a file of one kind, named after the table.
     */
    private final class DownloadTableAction extends AbstractAction
    {
        private final DownloadHandler _handler;

        private DownloadTableAction(Message name, String icon, DownloadHandler handler)
        {
            super(name, MessageCommon.DOWNLOAD_DATA_TO_XLS_CSV_ETC, BaseImage.getImage(ResourcePath.IMAGE_ICON, icon));
            _handler = handler;
        }

        public void actionPerformed(ActionEvent e)
        {
            List<DownloadColumn> columns = new ArrayList<DownloadColumn>();
            for (BaseTableColumn column : _columns)
            {
                columns.add(new DownloadColumn(column.getLabel().getTranslatedText(), column.getAttribute().getFormat(), column.getAttribute()));
            }
            Message title = _title != null ? _title : getBusinessObjectPlural();
            try
            {
                _handler.download(title == null ? "Download" : title.getTranslatedText(), new TableDownloadData(columns, _businessObjectDefinition != null));
            }
            catch (RMException ex)
            {
                new ErrorDialog(ex).setVisible(true);
            }
        }
    }

    /**
     * All rows the table lists, under given columns.
     */
    private final class TableDownloadData implements DownloadData
    {
        private final List<DownloadColumn> _header;
        private final boolean _expands;

        private TableDownloadData(List<DownloadColumn> header, boolean expands)
        {
            _header = header;
            _expands = expands;
        }

        public List<DownloadColumn> getHeader()
        {
            return _header;
        }

        public Iterator<DownloadRow> iterator()
        {
            List<DownloadRow> rows = new ArrayList<DownloadRow>();
            if (_businessObjectDefinition == null)
            {
                for (TableRow row : _valueRows)
                {
                    rows.add(new TableDownloadRow(row, null));
                }
            }
            else
            {
                List<? extends Persistent> objects = _objects;
                if (objects == null)
                {
                    objects = _currentQuery == null ? new ArrayList<Persistent>() : createPageQuery(_currentQuery).execute();
                }
                for (Persistent object : objects)
                {
                    rows.add(new TableDownloadRow(null, object));
                }
            }
            return rows.iterator();
        }

        public boolean expands()
        {
            return _expands;
        }

        public boolean getIncludesCurrency()
        {
            return false;
        }

        public boolean shouldConvertToUpperCase()
        {
            return false;
        }

        /**
         * One row: the values of a business object, a referenced object that expands giving the
         * values of its expansion attributes, or the values of a row of values.
         */
        private final class TableDownloadRow implements DownloadRow
        {
            private final TableRow _row;
            private final Persistent _object;

            private TableDownloadRow(TableRow row, Persistent object)
            {
                _row = row;
                _object = object;
            }

            public List<Object> getValues()
            {
                List<Object> values = new ArrayList<Object>();
                TableRow row = _object == null ? _row : createRow(_object);
                for (DownloadColumn column : _header)
                {
                    Attribute attribute = column.getAttribute();
                    if (_object == null)
                    {
                        int index = attribute == null ? -1 : getColumnIndex(attribute);
                        values.add(index < 0 ? null : getShownValue(row, attribute, _row.getValue(index)));
                        continue;
                    }
                    Object value = getObjectValue(_object, attribute);
                    if (_expands && attribute != null && attribute.getType() instanceof BusinessObjectDefinition && ((BusinessObjectDefinition<?>) attribute.getType()).expands())
                    {
                        for (Attribute expansion : ((BusinessObjectDefinition<?>) attribute.getType()).getExpansionAttributes())
                        {
                            values.add(value instanceof Persistent ? ((Persistent) value).getValue(expansion) : null);
                        }
                    }
                    else
                    {
                        values.add(getShownValue(row, attribute, value instanceof Persistent ? ((Persistent) value).toDisplay() : value));
                    }
                }
                return values;
            }

            /*
             * Returns what the table shows for a value of a row: the text of the cell the provider
             * creates for it, or the value itself where the cell shows a number or date (not a
             * coded one) as the table formats it, so that it keeps its type
             */
            private Object getShownValue(TableRow row, Attribute attribute, Object value)
            {
                int index = _rows.size();
                _rows.add(row);
                try
                {
                    Component cell = getCellProvider().createTableCell(BaseTable.this, index, attribute);
                    String text = cell instanceof Label ? ((Label) cell).getText() : cell instanceof Button ? ((Button) cell).getText() : null;
                    boolean typed = (value instanceof Number || value instanceof java.util.Date) && attribute.getValidationValues() == null && format(value, attribute).equals(text);
                    return text == null || typed ? value : text;
                }
                finally
                {
                    _rows.remove(index);
                }
            }

            public String getCurrencyCode()
            {
                return null;
            }
        }
    }
}
