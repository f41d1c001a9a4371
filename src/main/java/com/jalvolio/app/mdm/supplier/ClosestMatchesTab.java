/*
 * Shows, on a supplier form, the other suppliers that a fuzzy search scores as close matches to
 * the supplier being viewed. The tab builds a new ClosestMatchesTable each time an object is set.
 * The table registers several named queries: one per data source, then "Manually Entered" and
 * "Unmastered", and it runs one of them at construction. Running a query goes through the search
 * override. That override asks ClosestSupplierSearchManager for matches, may narrow them with a
 * database query, and keeps each score in a map keyed by supplier id. It then switches the link
 * and create-master actions on or off. refreshRow reads that same map to put the fuzzy score back
 * on a row's object before the row is rebuilt.
 */
package com.jalvolio.app.mdm.supplier;

import com.jalvolio.app.GatewayApplication;
import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.mdm.matching.MatchingCriteria;
import com.jalvolio.app.mdm.supplier.action.CreateMasterSupplierAction;
import com.jalvolio.app.mdm.supplier.action.LinkDataSourceSupplierToMasterAction;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.SortDirection;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.form.RelatedTab;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.misc.BaseSelectField;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.BaseTableColumn;
import com.jalvolio.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nextapp.echo2.app.Component;

/**
 * A related tab tied to Supplier.DEFINITION whose content is a table of closest matches for the
 * supplier being viewed.
 */
class ClosestMatchesTab extends RelatedTab
{
    /**
     * Constructor
     */
    ClosestMatchesTab()
    {
        super( Supplier.DEFINITION, MessageVSM.CLOSEST_MATCHES );
        setIconName( "view" );
        setStateful( false );
    }

    /**
     * @see com.jalvolio.ui.form.RelatedTab#createRelatedContent(com.jalvolio.or.Persistent)
     */
    protected Component createRelatedContent( Persistent object )
    {
        // Each call builds a new table; the cast means the object passed in must be a Supplier.
        return new ClosestMatchesTable( (Supplier) object );
    }

    /**
     * @see com.jalvolio.ui.form.RelatedTab#setObject(com.jalvolio.or.Persistent)
     */
    public void setObject( Persistent object )
    {
        // Replaces the content with a fresh table every time, so queries, actions and the score
        // map are rebuilt for the new supplier rather than carried over.
        setContent( createRelatedContent( object ) );
    }

    /**
     * Hold closest matches for this Supplier
     */
    private static final class ClosestMatchesTable extends SupplierTable
    {

        private Supplier _supplier = null;
        private CreateMasterSupplierAction _createMasterSupplierAction;
        private LinkDataSourceSupplierToMasterAction _linkSourceSupplierToMasterAction;
        /**
         * Fuzzy-match scores keyed by supplier id, filled by search and read by refreshRow;
         * entries are only ever added or overwritten, never removed.
         */
        private Map<Long, Integer> _idScoreMap = new HashMap<Long, Integer>();
        /**
         * Maps each predefined query name to its data source; "Manually Entered" and "Unmastered"
         * map to null, so get returns null both for them and for names not in the map.
         */
        private Map<Message, DataSource> _predefinedQueries = new HashMap<Message, DataSource>();
        /**
         * Set to false in the constructor for users who are not data stewards; it decides whether
         * the "Manually Entered" query exists and whether search applies the data source filter.
         */
        private boolean _invokedByDataSteward = true;

        /**
         * @param supplier Supplier for whom the table results need to be displayed
         */
        private ClosestMatchesTable( Supplier supplier )
        {
            setPageSize( BaseTable.PREFERENCE_DEFAULT_PAGE_SIZE.getInt() );
            setAdvanceSearchLinkVisible( false );
            Message masterQuery = null;

            // Adds the score column, whose values come from the fuzzy search through _idScoreMap.
            addColumn( Supplier.SCORE );

            // set the supplier for whom the closest matches are found
            _supplier = supplier;

            // Add Actions
            setupAllowedDataActions();

            // Queries per DataSource + All Manually Entered
            GatewayApplication gatewayApplication = (GatewayApplication) Application.getInstance();
            // _supplier is already assigned here, which setupAllowedDataActions needs because it
            // reads the supplier. Data stewards get the data sources with subscription options for
            // suppliers; other users get their enabled data sources.
            boolean isDataSteward = gatewayApplication.isUserDataSteward();

            // create the queries from the list of data sources
            List<DataSource> dataSources = null;
            if( isDataSteward )
            {
                dataSources = DataSource.getDataSourcesWithSubscriptionOptions( Supplier.DEFINITION, false, true );
            }
            else
            {
                dataSources = DataSource.getUserEnabledDataSources( true );
                _invokedByDataSteward = false;
            }

            // row level security
            Expression rls = Supplier.DEFINITION.getRowLevelSecurity().getWhere();

            // 1) (RLS) "From Source <ds>" for all data sources
            Iterator dataSourceIterator = dataSources.iterator();
            // One query per data source: the row-level security where clause, which may be null,
            // ANDed with an equality test on the data source name, sorted by score with the
            // highest first.
            while( dataSourceIterator.hasNext() )
            {
                DataSource ds = (DataSource) dataSourceIterator.next();
                Expression dsExpr = Supplier.dataSource().name().isEqualTo( ds.getName() );
                Expression where = rls;
                if( where == null )
                {
                    where = dsExpr;
                }
                else
                {
                    where = where.and( dsExpr );
                }
                ObjectQuery<Supplier> fromQuery = Supplier.select().where( where ).orderBy( Supplier.SCORE, SortDirection.DESCENDING );
                // The name is the key in _predefinedQueries, so two sources with the same display
                // name share one entry, and the later one replaces the earlier.
                fromQuery.setName( MessageVSM.FROM_SOURCE.args( ds.getDisplayName() ) );
                addQuery( fromQuery );
                _predefinedQueries.put( fromQuery.getName(), ds );
                // If several sources are master, the last one wins; if none is, masterQuery stays
                // null.
                if( ds.isMaster() )
                {
                    masterQuery = fromQuery.getName();
                }
            }

            // 2) (RLS) "Manually Entered"
            Expression where = rls;
            // With no row-level security, the condition is just "no data source"; otherwise it is
            // ANDed on.
            if( where == null )
            {
                where = Supplier.DATA_SOURCE.isNull();
            }
            else
            {
                where = where.and( Supplier.DATA_SOURCE.isNull() );
            }
            // Only data stewards get the "Manually Entered" query.
            if( _invokedByDataSteward )
            {
                ObjectQuery<Supplier> fromQuery = Supplier.select().where( where ).orderBy( Supplier.SCORE,
                        SortDirection.DESCENDING );
                fromQuery.setName( MessageVSM.MANUALLY_ENTERED );
                addQuery( fromQuery );
                _predefinedQueries.put( fromQuery.getName(), null );
            }

            // 3) (RLS) "Unmastered (source)"
            Expression whereUnmastered = rls;
            if( whereUnmastered == null )
            {
                // "Unmastered" means no master record, and either no data source or a data source
                // whose name is not "Master"; row-level security is ANDed in front when present.
                whereUnmastered = Supplier.masterRecord().isNull().and(
                        Supplier.dataSource().isNull().or( Supplier.dataSource().name().isNotEqualTo( "Master" ) ) );
            }
            else
            {
                whereUnmastered = whereUnmastered.and( Supplier.masterRecord().isNull().and(
                        Supplier.dataSource().isNull().or( Supplier.dataSource().name().isNotEqualTo( "Master" ) ) ) );
            }

            ObjectQuery<Supplier> unmasteredSuppliers = Supplier.select().where( whereUnmastered ).orderBy( Supplier.SCORE,
                    SortDirection.DESCENDING );
            unmasteredSuppliers.setName( MessageVSM.UNMASTERED_DATA );
            addQuery( unmasteredSuppliers );
            // Maps to null so that search treats this query as having no data source.
            _predefinedQueries.put( unmasteredSuppliers.getName(), null );

            // A supplier with an empty company name gets no initial query run.
            if( StringUtil.isEmptyString( _supplier.getCompanyName() ) )
            {
                // a supplier without a name yet (a new one) has no closest matches to look for
            }
            else if( _supplier.isMaster() )
            {
                // A master supplier opens on the unmastered list; any other supplier opens on the
                // master data source's query.
                executeQuery( MessageVSM.UNMASTERED_DATA );
            }
            else
            {
                executeQuery( masterQuery );
            }
        }

        /**
         * Adds the create-master action only for a non-master supplier without a VSM id. The link
         * action is always added: a master supplier is set as the link target, and any other
         * supplier as the source to link. Insert and delete are removed from the table.
         */
        private void setupAllowedDataActions()
        {
            // setup Create Master Supplier Action
            if( !_supplier.isMaster() && _supplier.getVsmId() == null )
            {
                _createMasterSupplierAction = new CreateMasterSupplierAction();
                _createMasterSupplierAction.setTargetMasterSupplier( _supplier );
                addDataAction( _createMasterSupplierAction );
            }

            // link data source supplier to master action still will be displayed for master.
            _linkSourceSupplierToMasterAction = new LinkDataSourceSupplierToMasterAction();

            if( _supplier.isMaster() )
            {
                _linkSourceSupplierToMasterAction.setLinkToMasterSupplier( _supplier );
            }
            else
            {
                _linkSourceSupplierToMasterAction.setTargetLinkSourceSupplier( _supplier );
            }

            addDataAction( _linkSourceSupplierToMasterAction );

            // Remove insert and delete buttons
            removeInsertAction();
            removeDeleteAction();
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.jalvolio.ui.table.BaseTable#search(com.jalvolio.or.ObjectQuery, boolean)
         */
        @Override
        protected <E extends Persistent> void search( ObjectQuery<E> query, boolean forceRefresh )
        {
            String dsName = null;
            Long dataSourceId = null;

            // Applies the "no data source" restriction when the data source search field calls for
            // it, before the query name is used for lookups.
            query = modifyForManuallyEntered( query );

            // Queries not in the map, or mapped to null, leave dsName and dataSourceId null, so
            // the fuzzy search runs without a data source id.
            DataSource ds = _predefinedQueries.get( query.getName() );
            if( ds != null )
            {
                dsName = ds.getName();
                dataSourceId = ds.getId();
            }

            // Only reached when the mapped source has a name but no id; the id is then taken from
            // the first data source row with that name, if any.
            if( dataSourceId == null && dsName != null )
            {
                List<com.jalvolio.model.DataSource> dataSources = DataSource.select().where( DataSource.NAME.isEqualTo( dsName ) ).execute();
                if( !dataSources.isEmpty() )
                {
                    dataSourceId = dataSources.get( 0 ).getId();
                }
            }

            // The supplier being viewed is the match source, and the result count and score
            // threshold come from gateway properties.
            MatchingCriteria matchingCriteria = new MatchingCriteria();
            matchingCriteria.setDataSourceId( dataSourceId );
            matchingCriteria.setSource( _supplier );
            matchingCriteria.setMaxResults( GatewayProperties.getSupplierFuzzyMatchResultSampleSize() );
            matchingCriteria.setMatchingScoreThreshold( GatewayProperties.getSupplierScoreThreshold() );
            matchingCriteria.setSearchSourceDataSource( false );

            List<? extends Persistent> fuzzyMatchSuppliers = ClosestSupplierSearchManager.getInstance().search(
                    matchingCriteria );
            Expression filterExp = null;

            // For users who are not data stewards, queries whose untranslated name starts with
            // "All", or which have no mapped source, are limited to matches whose data source is
            // among the user's mapped sources. For example, with sources A and B, "Unmastered"
            // gets DATA_SOURCE in (A, B) and not null. With no mapped sources, any non-null data
            // source passes.
            if( ( query.getName().getUnTranslatedText().startsWith( "All" ) || _predefinedQueries.get( query.getName() ) == null )
                    && !_invokedByDataSteward )
            {
                Collection<DataSource> values = _predefinedQueries.values();
                List<DataSource> dataSources = new ArrayList<DataSource>();
                for( DataSource dataSource : values )
                {
                    if( dataSource != null )
                    {
                        dataSources.add( dataSource );
                    }
                }
                if( dataSources.size() > 0 )
                {
                    filterExp = Supplier.DATA_SOURCE.isContainedIn( dataSources ).and( Supplier.DATA_SOURCE.isNotNull() );
                }
                else
                {
                    filterExp = Supplier.DATA_SOURCE.isNotNull();
                }
            }

            boolean fuzzyMatchResultsFiltered = false;
            // When search fields are showing or a filter was built, the fuzzy list is narrowed to
            // suppliers that also pass a database query: the current query's where clause,
            // membership in the fuzzy results, and the filter if there is one. Scores are recorded
            // for every match before narrowing.
            if( isSearchFieldsShowing() || filterExp != null )
            {

                List<Long> fuzzyMatchSupplierIds = new ArrayList<Long>();

                for( Persistent fuzzySupplier : fuzzyMatchSuppliers )
                {
                    Supplier matchSupplier = (Supplier) fuzzySupplier;
                    fuzzyMatchSupplierIds.add( matchSupplier.getId() );
                    _idScoreMap.put( matchSupplier.getId(), matchSupplier.getScore() );
                }
                // restrict the fuzzy matches to those passing the search fields and data source filter
                ObjectQuery<Supplier> adhocQuery = Supplier.DEFINITION.select().where( query.getWhere() ).and(
                        Supplier.ID.isContainedIn( fuzzyMatchSuppliers ) );
                if( filterExp != null )
                {
                    adhocQuery = adhocQuery.and( filterExp );
                }
                List<Supplier> filteredFuzzyMatchSuppliers = new ArrayList<Supplier>();
                for( Supplier s : adhocQuery.execute() )
                    filteredFuzzyMatchSuppliers.add( s );
                // retainAll keeps the fuzzy result's own order; an empty database result clears
                // the list, so no rows are shown.
                if( filteredFuzzyMatchSuppliers.size() > 0 )
                {
                    fuzzyMatchSuppliers.retainAll( filteredFuzzyMatchSuppliers );
                }
                else
                {
                    fuzzyMatchSuppliers.clear();
                }
                // A later branch below may call setObjects again with a smaller list, replacing
                // this one.
                setObjects( new DefaultObjectList( (List) fuzzyMatchSuppliers ), query );
                fuzzyMatchResultsFiltered = true;
            }

            // For "Manually Entered", only matches without a data source are kept, taken from the
            // possibly already narrowed fuzzy list.
            if( MessageVSM.MANUALLY_ENTERED.equalsIgnoreCase( query.getName() ) )
            {
                List<Supplier> manualDsMatchSuppliers = new ArrayList<Supplier>();
                for( Persistent p : fuzzyMatchSuppliers )
                {

                    Supplier matchSupplier = (Supplier) p;
                    if( matchSupplier.getDataSource() == null )
                    {
                        manualDsMatchSuppliers.add( matchSupplier );
                        _idScoreMap.put( matchSupplier.getId(), matchSupplier.getScore() );
                    }

                }
                setObjects( new DefaultObjectList( manualDsMatchSuppliers ), query );
            }
            else if( query.getName().equals( MessageVSM.FROM_SOURCE.args( MessageVSM.UNMASTERED_DATA ) ) )
            {
                // Used when the query name equals FROM_SOURCE with UNMASTERED_DATA as its
                // argument. It keeps matches that have no master record and whose data source is
                // not the master source.
                List<Supplier> manualDsMatchSuppliers = new ArrayList<Supplier>();
                DataSource master = DataSource.getMaster();
                for( Persistent p : fuzzyMatchSuppliers )
                {

                    Supplier matchSupplier = (Supplier) p;
                    // A match with a null data source passes the second test, because
                    // master.equals(null) is false.
                    if( matchSupplier.getMasterRecord() == null && !master.equals( matchSupplier.getDataSource() ) )
                    {
                        manualDsMatchSuppliers.add( matchSupplier );
                        _idScoreMap.put( matchSupplier.getId(), matchSupplier.getScore() );
                    }

                }
                setObjects( new DefaultObjectList( manualDsMatchSuppliers ), query );
            }
            else if( !fuzzyMatchResultsFiltered )
            {
                // In any other case the fuzzy results are shown as returned, with their scores
                // recorded for refreshRow.
                for( Persistent p : fuzzyMatchSuppliers )
                {
                    Supplier matchSupplier = (Supplier) p;
                    _idScoreMap.put( matchSupplier.getId(), matchSupplier.getScore() );
                }
                setObjects( new DefaultObjectList( (List) fuzzyMatchSuppliers ), query );
            }

            // show/hide data actions
            showOrHideDataActions( dsName, query.getName() );
            // Called after the action visibility has been set for the new query.
            reloadOptionsMenu();

        }

        /**
         * Restricts the query to suppliers without a data source when an empty
         * entry other than the first is selected in the data source search field.
         */
        private ObjectQuery modifyForManuallyEntered( ObjectQuery query )
        {
            // The column or its search control may be absent, and then the query is returned
            // unchanged.
            BaseTableColumn col = getColumn( Supplier.DATA_SOURCE );
            if( col != null )
            {
                SelectControl dataSourceSearchCtrl = (SelectControl) col.getSearchControl();

                if( dataSourceSearchCtrl != null )
                {
                    Object val = dataSourceSearchCtrl.getValue();
                    BaseSelectField sel = dataSourceSearchCtrl.getControl();
                    int idx = sel.getSelectedIndex();
                    // Index 0 is treated as no selection, so index 0 with a null value leaves the
                    // query as it is. An entry after the first with a null value adds the "no data
                    // source" test.
                    if( val == null && idx > 0 )
                    {
                        query = query.and( Supplier.DATA_SOURCE.isNull() );
                    }
                }
            }
            return query;
        }

        /**
         * @param dsName
         * @param queryName
         */
        private void showOrHideDataActions( String dsName, Message queryName )
        {
            // For a master supplier, the link action is hidden only on the "Master" data source's
            // query. For other suppliers on that query, it is hidden once the supplier was
            // mastered. On any other query it shows only for the "all objects" query name. The
            // create-master action, when it exists, is always shown for non-master suppliers.
            // dsName is null for unmapped queries, so those take the else branches.
            if( _supplier.isMaster() )
            {
                // the "Master" here is the data source called Master.
                if( "Master".equals( dsName ) )
                {
                    _linkSourceSupplierToMasterAction.setVisible( false );
                }
                else
                {
                    _linkSourceSupplierToMasterAction.setVisible( true );
                }
            }
            else
            {
                if( "Master".equals( dsName ) )
                {
                    if( _supplier.wasMastered() )
                    {
                        _linkSourceSupplierToMasterAction.setVisible( false );
                    }
                    else
                    {
                        _linkSourceSupplierToMasterAction.setVisible( true );
                    }
                    if( _createMasterSupplierAction != null )
                    {
                        _createMasterSupplierAction.setVisible( true );
                    }
                }
                else
                {
                    if( queryName.equals( Message.ALL_OBJECTS.args( getBusinessObjectPlural() ) ) )
                    {
                        _linkSourceSupplierToMasterAction.setVisible( true );
                    }
                    else
                    {
                        _linkSourceSupplierToMasterAction.setVisible( false );
                    }
                    if( _createMasterSupplierAction != null )
                    {
                        _createMasterSupplierAction.setVisible( true );
                    }
                }
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.jalvolio.ui.table.BaseTable#refreshRow(int)
         */
        @Override
        public void refreshRow( int row )
        {
            // The row is refreshed first, then the stored fuzzy score is written onto its supplier
            // and the row is rebuilt, so the score column shows the match score. Suppliers with no
            // stored score keep the score they already have.
            super.refreshRow( row );
            // The cast assumes every row holds a Supplier.
            Supplier supplier = (Supplier) getObject( row );
            Integer fuzzyMatchedSupplierScore = _idScoreMap.get( supplier.getId() );
            if( fuzzyMatchedSupplierScore != null )
            {
                supplier.setScore( fuzzyMatchedSupplierScore.intValue() );
            }
            updateRow( createRow( supplier ), row );
        }
    }

}
