/*
 * Keeps an Apache Solr index of business objects in step with the database and runs searches
 * against it through one shared HttpSolrServer. A static registry maps each search type name and
 * each business object definition to builder metadata. Builders created from that registry turn
 * either a single object (addOrUpdateDocument) or the rows of a builder-supplied SQL query
 * (addOrUpdateDocuments, driven by a job context) into Solr documents. Bulk runs count the rows
 * first, send documents in batches of _fetchSize, commit once and record progress in the
 * search_index table, while a failed single-object update is logged, reported to the current user
 * and written to SEARCH_INDEX_RECOVERY. A type's index flag is set when initSearchIndexes finds
 * its status row enabled or a non-recovery bulk run reaches 100 percent, and addOrUpdateDocument
 * acts only on flagged types; getInstance must have run with a non-empty URL before any method
 * that touches _server.
 */
package com.ibm.emptoris.ssm.indexserver;

import com.ibm.emptoris.ssm.indexserver.mdm.ApplicationUserIndexBuilder;
import com.ibm.emptoris.ssm.indexserver.mdm.CategoryIndexBuilder;
import com.ibm.emptoris.ssm.indexserver.mdm.RegionIndexBuilder;
import com.ibm.emptoris.ssm.indexserver.mdm.SupplierIndexBuilder;
import com.ibm.emptoris.ssm.indexserver.pgm.IssueIndexBuilder;
import com.ibm.emptoris.ssm.indexserver.pgm.ProgramIndexBuilder;
import com.ibm.emptoris.ssm.indexserver.pgm.ProjectIndexBuilder;
import com.ibm.emptoris.ssm.indexserver.pgm.RequestIndexBuilder;
import com.ibm.emptoris.ssm.indexserver.pgm.SavingIndexBuilder;
import com.ibm.emptoris.ssm.indexserver.pgm.TaskIndexBuilder;
import com.ibm.melnenix.ssm.indexserver.SearchIndexBuilder;
import com.ibm.melnenix.ssm.indexserver.SearchIndexBuilderMetaData;
import com.jalvolio.app.GatewayApplication;
import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.mdm.search.VSMIndexContentSeparator;
import com.jalvolio.app.mdm.search.VSMSearchField;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.inbox.NotificationManager;
import com.jalvolio.jdbc.ConnectionPoolFactory;
import com.jalvolio.jdbc.SequenceManager;
import com.jalvolio.jdbc.dialect.DatabaseDialect;
import com.jalvolio.job.Job;
import com.jalvolio.job.JobContext;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.model.mdm.Request;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.pm.Issue;
import com.jalvolio.model.pm.Program;
import com.jalvolio.model.pm.Project;
import com.jalvolio.model.pm.Saving;
import com.jalvolio.model.pm.Task;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.search.SearchException;
import com.jalvolio.search.SearchField;
import com.jalvolio.search.SearchIndex;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.module.Module;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.util.ClassUtil;
import com.jalvolio.util.DateUtil;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.apache.solr.client.solrj.request.CoreAdminRequest;
import org.apache.solr.client.solrj.response.CoreAdminResponse;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrInputDocument;
import org.apache.solr.common.params.CoreAdminParams;
import org.apache.solr.common.util.NamedList;

/**
 * Singleton with a protected constructor that does nothing; the server, registry and batch size
 * are static, so every instance, subclass or not, shares them.
 */
public class EnterpriseSolrSearchServer {
	
	private static final Logger s_log = Logger.getLogger(EnterpriseSolrSearchServer.class.getName());

	/**
	 * Read once at class load; an empty value leaves _server null and turns addOrUpdateDocument
	 * into a no-op.
	 */
	private final static String _solrServerURL = GatewayProperties.INDEX_SERVER_URL;
	
	/**
	 * Created lazily by getInstance and never replaced; every add, commit and query in this class
	 * goes through it.
	 */
	private static HttpSolrServer _server;
	/**
	 * Number of documents buffered in addResultSet before they are sent to Solr in one add call.
	 */
	private static int _fetchSize = 1000;
	/**
	 * Shared across threads through the singleton, so addResultSet formats under a lock on it;
	 * SimpleDateFormat keeps internal state while formatting.
	 */
	private Format _dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static EnterpriseSolrSearchServer _instance = new EnterpriseSolrSearchServer();
	
	public static String INDEX_BUILDER_JOB_CLASS_NAME = "com.ibm.emptoris.ssm.indexserver.SSMIndexBuilderJob";
	public static String INDEX_BUILDER_RECOVERY_JOB_CLASS_NAME = "com.ibm.emptoris.ssm.indexserver.SSMIndexBuilderRecoveryJob";
	
	/**
	 * Evaluated once at class initialisation; it must be set before the static block below reads
	 * it, which holds because static initialisers run in textual order.
	 */
	public static Boolean _pgmEnabled = SuiteApplicationsProperty.getInstance().isAppInstalled("PGM");
	
	protected EnterpriseSolrSearchServer() {
	}
	
	/**
	 * Returns the shared instance in every case; with an empty URL it only logs, leaving _server
	 * null. On the first call with a URL it builds the client: the connection limits and redirect
	 * flag are set on the params of a first default client, whose params and scheme registry then
	 * back a thread-safe connection manager, so one client serves concurrent requests.
	 */
	public static EnterpriseSolrSearchServer getInstance() {
		if(StringUtil.isEmptyString(_solrServerURL)){
			s_log.error("SSM Index Server URL is not initialized. ssm.indexserver.url = "+_solrServerURL);
			return _instance;
		}
		
		if (_server == null) {
	        HttpClient client = new DefaultHttpClient();
	        ClientConnectionManager mgr = client.getConnectionManager();
	        HttpParams params = client.getParams();
	        params.setParameter("maxConnections", 128);
	        params.setParameter("maxConnectionsPerHost", 32);
	        params.setParameter("followRedirects", true);
	        HttpClient threadSafeClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params,mgr.getSchemeRegistry()), params);
			_server = new HttpSolrServer(_solrServerURL,threadSafeClient);
		}
		return _instance;
	}
	
	/**
	 * Search index builder metadata, keyed by search type and by business object definition.
	 */
	static Map<String, SearchIndexBuilderMetaData> s_searchIndexersMetaDataByType = new HashMap<String, SearchIndexBuilderMetaData>();
	/**
	 * Filled only by registerSearchIndexBuilder; both maps hold the same metadata object for a
	 * type, so setIndexEnabled through either map is seen through the other.
	 */
	static Map<BusinessObjectDefinition<? extends Persistent>, SearchIndexBuilderMetaData> s_searchIndexersMetaDataByBOD = new HashMap<BusinessObjectDefinition<? extends Persistent>, SearchIndexBuilderMetaData>();
	
	static {
		// The four master-data types are always enabled; the six types after them follow whether
		// the PGM application is installed.
		registerSearchIndexBuilder("user", ApplicationUser.DEFINITION, ApplicationUserIndexBuilder.class, true);
		registerSearchIndexBuilder("category", Category.DEFINITION, CategoryIndexBuilder.class, true);
		registerSearchIndexBuilder("supplier", Supplier.DEFINITION, SupplierIndexBuilder.class, true);
		registerSearchIndexBuilder("region", Region.DEFINITION, RegionIndexBuilder.class, true);	
		
		registerSearchIndexBuilder("issue", Issue.DEFINITION, IssueIndexBuilder.class, _pgmEnabled);
		registerSearchIndexBuilder("program", Program.DEFINITION, ProgramIndexBuilder.class, _pgmEnabled);
		registerSearchIndexBuilder("project", Project.DEFINITION, ProjectIndexBuilder.class, _pgmEnabled);
		registerSearchIndexBuilder("request", Request.DEFINITION, RequestIndexBuilder.class, _pgmEnabled);
		registerSearchIndexBuilder("saving", Saving.DEFINITION, SavingIndexBuilder.class, _pgmEnabled);
		registerSearchIndexBuilder("task", Task.DEFINITION, TaskIndexBuilder.class, _pgmEnabled);
		
	}
		
	/** 
	 * Registers the search index builder class and the associated BOD
	 *  
	 */
	public static void registerSearchIndexBuilder(String type, BusinessObjectDefinition<? extends Persistent> bod, Class<? extends SearchIndexBuilder> indexBuilderClass, boolean enableAlways) {
		// A second registration with the same type or the same definition overwrites that map's
		// entry only, so the two maps can then point at different metadata.
		SearchIndexBuilderMetaData searchIndexMetaData = new SearchIndexBuilderMetaData(bod, indexBuilderClass, type, enableAlways);
		s_searchIndexersMetaDataByType.put(type, searchIndexMetaData);
		s_searchIndexersMetaDataByBOD.put(bod, searchIndexMetaData);
	}

	/** 
	 * Returns a new search index builder for the business object definition.
	 *  
	 */
	public <T extends SearchIndexBuilder> T getIndexBuilder(BusinessObjectDefinition<? extends Persistent> bod) throws RMException {
		// Creates a fresh builder on every call and returns null when the definition is
		// unregistered or its metadata reports isEnabled false. The gate is isEnabled, not
		// isIndexEnabled, so a builder is available before the type's index has been built.
		SearchIndexBuilderMetaData indexMetaData = s_searchIndexersMetaDataByBOD.get(bod);
		if (indexMetaData != null && indexMetaData.isEnabled()) {
			Class<? extends SearchIndexBuilder> classz = indexMetaData.getIndexBuilderClass();
			return (T) ClassUtil.newInstance(classz);
		} else {
			return null;
		}
	}

	/**
	 * Returns a new index builder based on the type of the object.
	 * 
	 */
	public <T extends SearchIndexBuilder> T getIndexBuilder(String type) throws RMException {
		// Same as the lookup by definition but keyed by the registered type string, such as
		// "supplier"; the match here is case-sensitive, unlike getSearchIndexBuilder.
		SearchIndexBuilderMetaData indexMetaData = s_searchIndexersMetaDataByType.get(type);
		if (indexMetaData != null && indexMetaData.isEnabled()) {
			Class<? extends SearchIndexBuilder> classz = indexMetaData.getIndexBuilderClass();
			return (T) ClassUtil.newInstance(classz);
		} else {
			return null;
		}
	}
	
	/**
	 * Follows HashMap iteration order, so the list is not in registration order.
	 */
	public List<BusinessObjectDefinition<? extends Persistent>> getSearchableBusinessObjects() {
		List<BusinessObjectDefinition<? extends Persistent>> searchableBusinessObjects = new ArrayList<BusinessObjectDefinition<? extends Persistent>>();
		for (SearchIndexBuilderMetaData indexMetaData : s_searchIndexersMetaDataByType.values()) {
			if (indexMetaData.isEnabled()) {
				searchableBusinessObjects.add(indexMetaData.getBusinessDefinition());
			}
		}
		return searchableBusinessObjects;
	}
	
	/**
	 * Keyed by type and filtered on isIndexEnabled, the flag set by initSearchIndexes and by
	 * completed bulk runs.
	 */
	public Map<String, SearchIndexBuilderMetaData> getEnabledSearchIndexBuilderMetaData() {
		Map<String, SearchIndexBuilderMetaData> searchableIndexBuilderMetaData = new HashMap<String, SearchIndexBuilderMetaData>();
		for (SearchIndexBuilderMetaData indexMetaData : s_searchIndexersMetaDataByType.values()) {
			if (indexMetaData.isIndexEnabled()) {
				searchableIndexBuilderMetaData.put(indexMetaData.getType(), indexMetaData);
			}
		}
		return searchableIndexBuilderMetaData;
	}
	
	/**
	 * Narrows the built indexes to definitions reachable through the current user's allowed
	 * sub-modules.
	 */
	public Map<String, SearchIndexBuilderMetaData> getUserEnabledSearchIndexBuilderMetaData() {
		Map<String, SearchIndexBuilderMetaData> searchableIndexBuilderMetaData = new HashMap<String, SearchIndexBuilderMetaData>();
		Set<BusinessObjectDefinition<? extends Persistent>> allUserAllowedBODs = getAllUserAllowedBusinessObjects();
		for (SearchIndexBuilderMetaData indexMetaData : s_searchIndexersMetaDataByType.values()) {
			if (indexMetaData.isIndexEnabled() && allUserAllowedBODs.contains(indexMetaData.getBusinessDefinition())) {
				searchableIndexBuilderMetaData.put(indexMetaData.getType(), indexMetaData);
			}
		}
		return searchableIndexBuilderMetaData;
	}
	
	public List<BusinessObjectDefinition<? extends Persistent>> getEnabledSearchIndexBusinessObjects() {
		List<BusinessObjectDefinition<? extends Persistent>> bods = new ArrayList<BusinessObjectDefinition<? extends Persistent>>();
		for (SearchIndexBuilderMetaData indexMetaData : getEnabledSearchIndexBuilderMetaData().values()) {
			bods.add(indexMetaData.getBusinessDefinition());
		}
		return bods;
	}
	
	public List<BusinessObjectDefinition<? extends Persistent>> getUserEnabledSearchIndexBusinessObjects() {
		List<BusinessObjectDefinition<? extends Persistent>> bods = new ArrayList<BusinessObjectDefinition<? extends Persistent>>();
		for (SearchIndexBuilderMetaData indexMetaData : getUserEnabledSearchIndexBuilderMetaData().values()) {
			bods.add(indexMetaData.getBusinessDefinition());
		}
		return bods;
	}
	
	/**
	 * Compares entityName with each enabled definition's search type ignoring case, so "SUPPLIER"
	 * and "supplier" pick the same definition; when nothing matches, or the matched builder is
	 * null, it throws instead of returning null.
	 */
	public AbstractSearchIndexBuilder getSearchIndexBuilder(String entityName) throws RMException {
		AbstractSearchIndexBuilder indexBuilder = null;
		for(BusinessObjectDefinition<? extends Persistent> searchableBod : getSearchableBusinessObjects()){
			if(searchableBod.getSearchType().equalsIgnoreCase(entityName)){
				indexBuilder = getIndexBuilder(searchableBod);
				break;
			}
		}
		
		if(indexBuilder==null){
			throw new RMException(MessageVSM.UNRECOGNIZED_SEARCH_INDEX_ENTITY_TYPE.args(entityName));
		}
		return indexBuilder;
	}
	
	/**
	 * Indexes one object and commits at once. It does nothing when the URL is empty or the type's
	 * index flag is not set. Any failure, including one from Solr, stays inside this method: it is
	 * logged, reported to the current user and recorded in SEARCH_INDEX_RECOVERY by search type
	 * and primary key.
	 */
	@SuppressWarnings("unchecked")
	public void addOrUpdateDocument(Persistent object){
		AbstractSearchIndexBuilder indexer = null;
		try {
			if(!isSearchIndexEnabled(object.getDefinition()) || StringUtil.isEmptyString(_solrServerURL)){
				return;
			}
			indexer = getIndexBuilder(object.getDefinition());
			if(indexer!=null){
				// A second builder instance is created for prepareIndexContent; indexer only
				// confirms that a builder exists and supplies the search type if a recovery row
				// has to be written.
				SearchIndexObject indexObject = ((AbstractSearchIndexBuilder<Persistent>)getIndexBuilder(object.getDefinition())).prepareIndexContent(object);
				getInstance().addDocument(indexObject);
			}
		} catch (Throwable e) {
			String message = object.getBusinessObjectName() + " - " + object.toDisplay();
			s_log.error("Error while indexing:"+message,e); //TODO - i18n
			notifySearchIndexErrors(object, e);
			
			try{
				StringBuffer sql = new StringBuffer();
				sql.append("INSERT INTO SEARCH_INDEX_RECOVERY (");
				sql.append("SEARCH_INDEX_RECOVERY_ID, ");
				sql.append("ENTITY_TYPE, ");
				// The key column follows the key attribute: a numeric key goes to ENTITY_KEY_VALUE
				// as a bare number, any other key to ENTITY_KEY_STRING_VALUE in single quotes with
				// inner quotes doubled, so ab'c is written as 'ab''c'.
				if(object.getDefinition().getKeyAttribute().isNumeric()){
					sql.append("ENTITY_KEY_VALUE");
				}else{
					sql.append("ENTITY_KEY_STRING_VALUE");
				}
				sql.append(",CREATION_DATE"); 
				sql.append(") ");
				sql.append("VALUES (");
				// The id is drawn from SEARCH_INDEX_RECOVERY_SEQ while the statement is built; a
				// failure here or in the insert is logged by the inner catch and does not reach
				// the caller.
				sql.append(SequenceManager.getInstance().getNextSequence("SEARCH_INDEX_RECOVERY_SEQ")+ ", ");
				sql.append("'"+indexer.getBusinessObjectDefinition().getSearchType()+"', ");
				if(object.getDefinition().getKeyAttribute().isNumeric()){
					sql.append((Long)object.getPrimaryKey());
				}else{
					sql.append("'"+String.valueOf((String)object.getPrimaryKey()).replace("'", "''")+"'");
				}
				sql.append(", "+DateUtil.getOracleToDate(new Date()));
				sql.append(")");
				JDBCUtil.executeInsert(sql.toString());
			}catch(Throwable e1){
				s_log.error("Error while writing search index recovery record",e1);
			}
		}
	}
	
	/**
	 * Builds the notification body from the translated message followed by stack traces, then
	 * sends it to the current application user with the "error" type. A PersistenceException from
	 * the send is only logged.
	 */
	private void notifySearchIndexErrors(Persistent object, Throwable e){
		String message = object.getBusinessObjectName() + " - " + object.toDisplay();
		String subject = MessageVSM.SEARCH_INDEX_ERROR_NOTIFICATION_SUBJECT.args(message).getTranslatedText();
		String body = MessageVSM.SEARCH_INDEX_ERROR_NOTIFICATION_BODY.args(object.toDisplay()).getTranslatedText();
		StringBuffer sb = new StringBuffer();
		Throwable toPrint = e;
		// Captures printStackTrace output for e and then for each cause in turn until getCause
		// returns null, decoding as UTF-8 and falling back to the default charset if UTF-8 is
		// rejected.
		while(toPrint!=null){
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
			try {
				PrintStream ps = new PrintStream(baos, false, "UTF-8");
				toPrint.printStackTrace(ps);
				sb.append(baos.toString("UTF-8"));
			} catch (UnsupportedEncodingException e2) {
				s_log.error(e2);
				PrintStream ps = new PrintStream(baos);
				toPrint.printStackTrace(ps);
				sb.append(baos.toString());
			}
			toPrint = toPrint.getCause();
		}
		
		body = body + "\n" +sb.toString();
		
		try {
			NotificationManager.getInstance().notifyUser(Application.getInstance().getApplicationUser(), subject, body, "error");
		} catch (PersistenceException e1) {
			s_log.error("Error while sending search index failure notification:"+message,e1);
		}
	}
	
	/**
	 * With a null BOD, returns true if any registered type has its index enabled; a type not
	 * registered has none.
	 */
	private boolean isSearchIndexEnabled(BusinessObjectDefinition<? extends Persistent> bod){
		if(bod!=null){
			SearchIndexBuilderMetaData indexMetaData = s_searchIndexersMetaDataByBOD.get(bod);
			return indexMetaData != null && indexMetaData.isIndexEnabled();
		}else{
			boolean retValue = false;
			for (SearchIndexBuilderMetaData indexMetaData : s_searchIndexersMetaDataByBOD.values()) {
				if (indexMetaData.isIndexEnabled()) {
					retValue = true;
					break;
				}
			}
			return retValue;
		}
	}
	
	/**
	 * Entry point for an index job. The JobContext must carry "Entity", matched against search
	 * types as in getSearchIndexBuilder, and may carry "RecoverIndex". An unknown entity throws
	 * before a pooled connection is taken. Returns the number of rows indexed.
	 */
	public long addOrUpdateDocuments(JobContext jobContext) throws Exception {

		String entityName = jobContext.getString("Entity");
		boolean recoverIndex = jobContext.getBoolean("RecoverIndex", false);
		AbstractSearchIndexBuilder indexBuilder = getSearchIndexBuilder(entityName);
		indexBuilder.setRecoverIndex(recoverIndex);
		Connection connection = null;
		long processedCount = 0L;
		try {
			connection = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
			processedCount = addDocuments(connection, indexBuilder, jobContext);
			// Only a complete, non-recovery run sets the type's index flag; a recovery run leaves
			// the flag as it was.
			if(indexBuilder.getPercentComplete()==100 && !recoverIndex){
				SearchIndexBuilderMetaData indexMetaData = s_searchIndexersMetaDataByBOD.get(indexBuilder.getBusinessObjectDefinition());
				indexMetaData.setIndexEnabled(true);
			}
		} finally {
			if (connection != null) {
				// Returned in the finally block with true as the second argument, whether indexing
				// succeeded or threw.
				ConnectionPoolFactory.getInstance().getConnectionPool().returnConnection(connection, true);
			}
		}
		return processedCount;
	}
	
	/**
	 * Sends without committing; callers of this and addSolrDocuments must call commitDocuments
	 * before the changes become visible.
	 */
	public void addSolrDocument(SolrInputDocument doc) throws IOException, SolrServerException {
		_server.add(doc);
	}
	
	public void addSolrDocuments(Collection<SolrInputDocument> docs) throws IOException, SolrServerException {
		_server.add(docs);
	}
	
	public void commitDocuments() throws IOException, SolrServerException {
		// SolrJ commit(waitFlush, waitSearcher, softCommit): a soft commit that waits for the
		// flush but not for a new searcher. Every commit in this class uses the same three flags.
		_server.commit(true, false, true);
	}
	
	/**
	 * The bean variants map the object's annotated fields to a document and commit immediately, so
	 * each call pays for a commit.
	 */
	public void addDocument(Object object) throws IOException, SolrServerException {
		_server.addBean(object);
		_server.commit(true, false, true);
	}
	
	public void addDocuments(Collection<? extends Object> objects) throws IOException, SolrServerException {
		_server.addBeans(objects);
		_server.commit(true, false, true);
	}

	public QueryResponse query(SolrQuery query) throws SolrServerException {
		return _server.query(query);
	}

	public QueryResponse search(SolrQuery query) throws SolrServerException {
        return _server.query(query);
	}
	
	public QueryResponse search(SolrQuery query, String type) throws SolrServerException {
        // Replaces any filter queries already on the caller's query with type:<type>, for example
        // type:supplier, and the change stays on that query object after the call.
        query.setFilterQueries("type:"+type);
        return _server.query(query);
	}
	
	/**
	 * With fields null no field list is added, so Solr returns its default fields; the score is
	 * always requested, and paging comes from startRow and maxRows.
	 */
	public QueryResponse search(String queryString, Integer startRow, Integer maxRows, String ... fields) throws SolrServerException {
		SolrQuery query = new SolrQuery();
		if(fields!=null){
			for(String f : fields){
				query.addField(f);
			}
		}
		query.setQuery(queryString);
		query.setIncludeScore(true);
		query.setRows(maxRows);
		query.setStart(startRow);
        return _server.query(query);
    }
	
	/**
	 * Sets paging and score on the caller's query and, like search(query, type), overwrites its
	 * filter queries.
	 */
	public QueryResponse search(SolrQuery query,  Integer startRow, Integer maxRows, String type) throws SolrServerException {
		query.setIncludeScore(true);
		query.setRows(maxRows);
		query.setStart(startRow);
		query.setFilterQueries("type:"+type);
        return _server.query(query);
    }
	
	public QueryResponse search(SolrQuery query,  Integer startRow, Integer maxRows) throws SolrServerException {
		query.setIncludeScore(true);
		query.setRows(maxRows);
		query.setStart(startRow);
        return _server.query(query);
    }
	
	/**
	 * Counts the builder's SQL first. A count of zero writes status enabled at 100 and returns 0
	 * without running the query, which also guarantees addResultSet a non-zero totalRows to divide
	 * by. Otherwise the rows are streamed into Solr and committed once, after the last batch. Only
	 * the statement and result set are closed here; the connection belongs to
	 * addOrUpdateDocuments.
	 */
	private long addDocuments(Connection connection, AbstractSearchIndexBuilder indexBuilder, JobContext jobContext) throws Exception {
		String aaId = jobContext.getApplicationAccountId();
		String sql = indexBuilder.getSQL(aaId);
		Statement stmt = null;
		ResultSet rset = null;
		long indexedDocumentCount = 0;
		try {
			int totalRows = getRowCount(sql);
			if(totalRows==0){
				indexBuilder.setPercentComplete(100);
				updateSearchIndexStatus(indexBuilder.getBusinessObjectDefinition(), aaId, jobContext, 0 , 100);
				return indexedDocumentCount;
			}
			indexBuilder.setTotalRows(totalRows);
			stmt = connection.createStatement();
			rset = stmt.executeQuery(sql);
			indexedDocumentCount = addResultSet(indexBuilder, rset, jobContext);
			_server.commit(true, false, true);
		}
		catch(Exception e) {
			s_log.error("Failed while indexing "+indexBuilder.getBusinessObjectDefinition().getName(),e);
			// On any failure outside recovery runs the status row is set to "disabled" at 0%
			// before the exception is rethrown.
			if(!jobContext.getBoolean("RecoverIndex", false)){
				updateSearchIndexStatus(indexBuilder.getBusinessObjectDefinition(), aaId, jobContext.getJob().getId(), 0 , 0, "disabled");
			}
			throw e; 
		}
		finally {
			if (connection != null) {
				try {
					if (rset != null) {
						rset.close();
						}
					if (stmt != null) {
						stmt.close();
						}
				} catch (SQLException e) {
					s_log.error("", e);
					}
			}
		}
		return indexedDocumentCount;
	}

	/**
	 * Turns each row into one SolrInputDocument: the type field first, then the builder hooks
	 * startDocument, appendDocumentContent per column and endDocument. The columns fill the id,
	 * the title, and the labels and contents strings. Returns the number of rows read.
	 */
	@SuppressWarnings({"rawtypes","unchecked"})
	private long addResultSet(AbstractSearchIndexBuilder indexBuilder, ResultSet rs, JobContext jobContext ) throws Exception {
			long count = 0;
			int innerCount = 0;
			String applicationAccountId = jobContext.getApplicationAccountId();
			ResultSetMetaData rsm = rs.getMetaData();
		    int numColumns = rsm.getColumnCount();
		    // Indexed from 1 to match JDBC column numbers; slot 0 stays unused.
		    String colNames[] = new String[numColumns + 1];
		    String columnName;
		    Object value;
		    BusinessObjectDefinition<? extends Persistent> bod = indexBuilder.getBusinessObjectDefinition();
		    Collection<SolrInputDocument> docs = new ArrayList<SolrInputDocument>();
		    
		    boolean isDB2 = DatabaseDialect.getDialect() == DatabaseDialect.DB2;
		    
		    for (int i = 1; i < numColumns + 1; i++) {
		    	// DB2 reports column aliases through the column label
		    	if(isDB2){
		    		colNames[i] = rsm.getColumnLabel(i);
		    	}else{
		    		colNames[i] = rsm.getColumnName(i);
		    	}
		    }
		    
		    int processedRows  = 0;
		    int pctComplete = 0;
		    int lastPctUpdated = 0;	    
		    // Progress writes are throttled to at most one per 5 milliseconds, and only when the
		    // whole-number percentage has changed.
		    long nextTimeToUpdate = System.currentTimeMillis() + 5L;
		    int totalRows = indexBuilder.getTotalRows();
		    
		    // Writes an initial 0 percent "indexing" status before the first row is read.
		    updateSearchIndexStatus(bod, applicationAccountId,jobContext,processedRows,pctComplete);
		    String pkValue = new String();
		    
		    while (rs.next()) {
		    	count++;
		    	innerCount++;
		    	SolrInputDocument doc = new SolrInputDocument();
		    	// The type is added before startDocument, so the builder's hook already sees it on
		    	// the document.
		    	doc.addField(SearchField.TYPE.getName(), indexBuilder.getType());  
		    	indexBuilder.startDocument(doc);
		        StringBuffer content = new StringBuffer();
		        StringBuffer labels = new StringBuffer();
		        for (int colIdx = 1; colIdx < numColumns + 1; colIdx++) 
		        {
		        	if(colNames[colIdx] != null) {	
		        		columnName = colNames[colIdx];         
		            	switch (rsm.getColumnType(colIdx)) 
		            	{                    
			            	case Types.BIGINT :
			            		value = rs.getLong(colIdx);
			            		break;			            	
			            	case Types.INTEGER :
			            		value = rs.getInt(colIdx);
			            		break;
			            	case Types.BOOLEAN :
			            		value = rs.getBoolean(colIdx);
			            		break;
			            	case Types.DATE :
			            		value = rs.getDate(colIdx);
			            		if(value!=null){
			            			try{
			            				synchronized (_dateFormat) {
			            					// DATE values become year-month-day strings; if
			            					// formatting throws, the value's string form is used
			            					// instead and the error is logged.
			            					value = _dateFormat.format((Date) value);
			            				}
		    				    	}catch(Throwable t){
		    				    		value = ""+value;
		    				    		s_log.error(t);
		    				    	}
			            		}
			                    break;
			            	// TIME and TIMESTAMP columns are read with getTime and getTimestamp and
			            	// passed on as Date objects, without the text formatting used for DATE.
			            	case Types.TIME :
			            		value = rs.getTime(colIdx);
			                    break;
			            	case Types.TIMESTAMP :
			            		value = rs.getTimestamp(colIdx);
			                    break;
		                    // Long text, long binary, BLOB and CLOB columns are skipped with a
		                    // warning; because value is null, the fallback below adds nothing for
		                    // them.
		                    case Types.LONGVARCHAR :
			            		value = null;
			            		s_log.warn("Unsupported index column type for :"+columnName);
			            		break;
		                    case Types.LONGVARBINARY :
			            		value = null;
			            		s_log.warn("Unsupported index column type for :"+columnName);
			            		break;
		                    case Types.BLOB :
			            		value = null;
			            		s_log.warn("Unsupported index column type for :"+columnName);
			            		break;
		                    case Types.CLOB :
			            		value = null;
			            		s_log.warn("Unsupported index column type for :"+columnName);
			            		break;
		                    case Types.FLOAT :
			            		value = rs.getFloat(colIdx);
			            		break;
		                    case Types.DOUBLE :
			            		value = rs.getDouble(colIdx);
			            		break;
		            		// Every other JDBC type, including VARCHAR, NUMERIC and DECIMAL, is
		            		// read as a string.
		            		default :
		            			value = rs.getString(colIdx);
		            			break;
		            	}
		            	
		            	if ("PK".equalsIgnoreCase(columnName)){
		            		// Not indexed as content; it becomes the Solr id as type, underscore
		            		// and value, so type supplier with key 42 gives supplier_42.
		            		pkValue = indexBuilder.getType()+"_"+value;
		            	}else if ("End_Title".equalsIgnoreCase(columnName)){
		            		// End_Title goes to the title field and also through the builder; the
		            		// builder's return value is ignored for this column.
		            		doc.addField(SearchField.TITLE.getName(), value);
		            		indexBuilder.appendDocumentContent(doc, columnName, value, labels, content);
		            	}else{
		                	int oldContentLength = content.length();
		                	boolean append = indexBuilder.appendDocumentContent(doc, columnName, value, labels, content);
		                	//
		                	//The IndexBuilder didn't append the value to content because it is not
		                	//interested in processing the value being passed.
		                	//
		                	
		                	int modifiedContentLength = content.length();
		                	// Fallback for when the builder asked for the value to be appended but
		                	// wrote nothing. The value separator and a space go in only if content
		                	// already has text, and the label separator only if labels already has
		                	// text. For example, with content x and column CITY holding y, content
		                	// becomes x, separator, space, y, and labels gains the label made from
		                	// CITY.
		                	if(append && modifiedContentLength==oldContentLength && value!=null){
		                		if(content.length()>0) {
		    	        			content.append(VSMIndexContentSeparator.VALUE.getSeparator()+" ");
		    	            		if(labels.length()>0){
		    	                   		labels.append(VSMIndexContentSeparator.LABEL.getSeparator()+" ");
		    	            		}
		    	            	}
		    			    	String lab = StringUtil.createLabel(new Message(columnName)).getTranslatedText();
		    			    	labels.append(lab);
		                		content.append(value);
		                	}
		            	}
		            }
		        }
		        doc.addField("id", pkValue);
		        doc.addField(VSMSearchField.LABELS.getName(), labels.toString());
		        doc.addField(SearchField.CONTENTS.getName(), content.toString());
		        indexBuilder.endDocument(doc);
		        docs.add(doc);
		        processedRows++;
	    		// Whole-number percentage capped at 99 so that only the end of the run reports
	    		// 100. For example, 3 of 250 rows gives 300/250 = 1, and 250 of 250 still gives 99
	    		// here.
	    		pctComplete = Math.min((processedRows * 100)/totalRows,99);
	    		
	    		if(pctComplete != lastPctUpdated){
	    			long now = System.currentTimeMillis();
	    			if(now>=nextTimeToUpdate){
	    				updateSearchIndexStatus(bod, applicationAccountId,jobContext, processedRows, pctComplete);
	    				lastPctUpdated = pctComplete;
	    				nextTimeToUpdate = System.currentTimeMillis() + 5L;
	    				indexBuilder.setPercentComplete(pctComplete);
	    			}
	    		}
		        
		        // Sends a batch every _fetchSize rows without committing; 2500 rows go out as
		        // 1000, then 1000, then a final 500 after the loop.
		        if(innerCount == _fetchSize){	
		        	_server.add(docs);
		        	docs.clear();
		    		innerCount = 0;
		        }
		        pctComplete = 100;
		    }

		    if (totalRows==processedRows){
		    	pctComplete = 100;
		    }
		    
		    // The final percentage is stored on the builder, which addOrUpdateDocuments checks for
		    // 100, and written to the status table before the last partial batch is sent.
		    indexBuilder.setPercentComplete(pctComplete);
		    updateSearchIndexStatus(bod, applicationAccountId, jobContext ,processedRows, pctComplete);
		    
		    if(innerCount != 0){
		    	_server.add(docs);
		    }
		    return count;
	}
	
	
	/**
	 * Recovery runs leave the status table untouched; otherwise 100 percent maps to status enabled
	 * and anything lower to indexing.
	 */
	private void updateSearchIndexStatus(BusinessObjectDefinition<? extends Persistent> bod, String aaId, JobContext jobContext ,int processedRows, int pctComplete) throws SQLException{
		boolean recoverIndex = jobContext.getBoolean("RecoverIndex", false);
		if(recoverIndex){
			return;
		}else{
			String status = "indexing";
			if(pctComplete == 100){
				status = "enabled";
			}
			updateSearchIndexStatus(bod, aaId, jobContext.getJob().getId(), processedRows, pctComplete, status);
		}
	}
	
	/**
	 * A negative job id skips both the update and the commit. The row is found by job id first,
	 * otherwise by account id (quotes doubled) and entity type. Only the first row found gets the
	 * new percentage, status, job id, row count and modification time, and the commit runs even
	 * when no row matched.
	 */
	private void updateSearchIndexStatus(BusinessObjectDefinition<? extends Persistent> bod, String aaId,Long jobId, int processedRows, int pctComplete, String status) throws SQLException{
		if(jobId<0){
			return;
		}
		com.jalvolio.jdbc.ResultSet rs = JDBCUtil.executeQuery("select search_index_id from search_index where job_id = "+jobId);
		if(rs.getRowCount() == 0){			
			rs = JDBCUtil.executeQuery("select search_index_id from search_index where aa_id = '"+String.valueOf(aaId).replace("'", "''")+"' and entity_type = '"+bod.getSearchType()+"'");
		}
		
		if(rs.getRowCount()>0){
			

			StringBuffer sql  = new StringBuffer();
			sql.append("update search_index set ");
			sql.append("pct_complete = ");
			sql.append(pctComplete);
			sql.append(", status = '");
			sql.append(status);
			sql.append("', job_id = ");
			sql.append(jobId);
			sql.append(", row_count = ");
			sql.append(processedRows);
			sql.append(", ");
			sql.append("modification_date = ");
			sql.append(DateUtil.getOracleToDate(new Date()));
			sql.append(" where search_index_id = ");
			sql.append(rs.getRow(0).getLong(0));
			JDBCUtil.executeUpdate(sql.toString());
		}
		PersistenceService.getInstance().getConnection().commit();
	}
	
	/**
	 * Brings the registry in line with the search_index table. Rows with status enabled set their
	 * type's index flag, and each enabled type without a row gets a new disabled row at 0 percent,
	 * linked to the first matching repeating index builder job if one exists. Persistence failures
	 * while saving surface as RMRuntimeException. Calling getInstance here also creates the server
	 * when the URL is set.
	 */
	public static void initSearchIndexes(){
		List<BusinessObjectDefinition<? extends Persistent>> types = getInstance().getSearchableBusinessObjects();
		PersistenceService ps = PersistenceService.getInstance();
		ObjectList<SearchIndex> objects = SearchIndex.select().execute();
		for (SearchIndex searchIndex : objects) {
			// Removing every type that already has a row leaves only the types still missing one.
			types.remove(searchIndex.getBusinessObjectDefinition());
			
			if("enabled".equals(searchIndex.getStatus())){
				SearchIndexBuilderMetaData indexMetaData = s_searchIndexersMetaDataByBOD.get(searchIndex.getBusinessObjectDefinition());
				// An enabled row whose type is not in the registry is logged and skipped.
				if(indexMetaData==null){
					s_log.error("Unsupported search index type:"+searchIndex.getEntityType());
					continue;
				}
				
				indexMetaData.setIndexEnabled(true);
			}
		}
		
		if(!types.isEmpty()){
			List<Job> jobs = getRepeatingIndexBuilderJobs();
			try {
				for (BusinessObjectDefinition<? extends Persistent> type : types) {
					SearchIndex searchIndex = SearchIndex.DEFINITION.newInstance();
					searchIndex.setEntityType(type.getSearchType());
					searchIndex.setPercentComplete(0);
					searchIndex.setStatus("disabled");
					List<Job> existingJobs = SearchIndex.findRecurringJobs(jobs, searchIndex);
					if(!existingJobs.isEmpty()){
						searchIndex.setRecurringJob(existingJobs.get(0));
					}
					ps.saveOrUpdate(searchIndex);
				}
				// All new rows are committed together after the loop.
				ps.commit();
			} catch (PersistenceException e) {
				throw new RMRuntimeException(e);
			}
		}
	}
	
	/**
	 * Wraps the query as a derived table, for example SELECT COUNT(*) FROM (select ... ) q.
	 */
	private int getRowCount(String query) throws SearchException {
		StringBuffer countQuery = new StringBuffer();
		countQuery.append("SELECT COUNT(*) FROM (");
		countQuery.append(query);
		countQuery.append(") q");
		return JDBCUtil.executeCount(countQuery.toString());
	}
	
	/**
	 * Selects jobs whose class is the index builder job and whose repeating flag is true.
	 */
	public static List<Job> getRepeatingIndexBuilderJobs() {
		List<Job> jobs = Job.select()
				.where(Job.CLASS_NAME.isEqualTo(INDEX_BUILDER_JOB_CLASS_NAME)
						.and(Job.REPEATING.isTrue()))
						.execute();
		return jobs;
	}
	
	/**
	 * Only modules with sub-modules contribute, each sub-module adding its definition; the
	 * application instance is cast to GatewayApplication.
	 */
	private Set<BusinessObjectDefinition<? extends Persistent>> getAllUserAllowedBusinessObjects(){
		List<Module> allowedModules = ((GatewayApplication)Application.getInstance()).getAllowedModules();
		Set<BusinessObjectDefinition<? extends Persistent>> userAllowedBODs = new HashSet<BusinessObjectDefinition<? extends Persistent>>();
		for(Module m : allowedModules){
			if(m  instanceof ModuleWithSubModules){
				List<SubModule> subModules = ((ModuleWithSubModules)m).getSubModules();
				for(SubModule s : subModules){
					userAllowedBODs.add(s.getBusinessObjectDefinition());
				}
			}
		}
		return userAllowedBODs;
	}
	
	public void reloadSolrCoreIndexes() throws Exception{
		CoreAdminRequest adminRequest = new CoreAdminRequest();
		adminRequest.setAction(CoreAdminParams.CoreAdminAction.RELOAD);
		// the core whose configuration directory holds the synonyms and stop words written
		adminRequest.setCoreName(new File(GatewayProperties.getSolrConfDirectory()).getParentFile().getName());
		// The core name is the directory above the conf directory, so a conf path ending in
		// solr/main/conf gives main. A status above zero counts as failure: any core status
		// entries are logged at debug level, and an Exception carrying the status code is thrown.
		CoreAdminResponse adminResponse = adminRequest.process(_server);
		if(adminResponse.getStatus() > 0){
			String errorMsg = "Failed to reload search indexes: status code("+adminResponse.getStatus()+")";
			s_log.error(errorMsg);
			NamedList<NamedList<Object>> coreStatus = adminResponse.getCoreStatus();
			if(coreStatus!=null){
				s_log.debug("Solr Core Reload status:");
				Iterator<Map.Entry<String, NamedList<Object>>> iterator = coreStatus.iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, NamedList<Object>> next = iterator.next();
					String key = next.getKey();
					NamedList<Object> values = next.getValue();
					s_log.debug("key = "+key);
					if(values!=null){
						s_log.debug("values = "+values);
					}
				}
			}
			throw new Exception(errorMsg);
		}else{
			s_log.info("Reloaded search indexes sucessfully.");
		}
	}
}
