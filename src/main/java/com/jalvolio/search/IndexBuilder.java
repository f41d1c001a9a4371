package com.jalvolio.search;

import com.jalvolio.jdbc.ConnectionPool;
import com.jalvolio.jdbc.ConnectionPoolFactory;
import com.jalvolio.metadata.AttributeDefinition;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.analysis.PerFieldAnalyzerWrapper;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.FSDirectory;

/**
 * Writes the local Lucene index of one type of business object from its table: a document per
 * object with its KEY, TYPE, names (TITLE, TITLE2, TITLE3 from {@link #TITLE_ATTRIBUTES}), the
 * lowercased name of its DATA_SOURCE and its CONTENTS (the values of its searchable text attributes).
 * The columns of the parts it refers to that it also holds in a collection (such as a supplier's
 * legal address) follow its own in the result set, named by their attribute names with underscores
 * (<tt>street1</tt> gives <tt>Street_1</tt>), and are handed to the subclass. The index lies in
 * the folder of the system property {@link #INDEX_DIRECTORY_PROPERTY}, by default
 * <tt>jalvolio-search</tt> under <tt>java.io.tmpdir</tt>, in a folder per account and type.
 */
public abstract class IndexBuilder
{
    /** The system property naming the folder of the indexes. */
    public static final String INDEX_DIRECTORY_PROPERTY = "jalvolio.search.index.dir";

    /** The attributes whose values are the names of an object, in the order of TITLE, TITLE2, TITLE3. */
    /** The data source name indexed for an object of no data source, which the closest-match searches ask for */
    public static final String NO_DATA_SOURCE = "Manually Entered";

    public static final String[] TITLE_ATTRIBUTES = { "name", "companyName", "legalName", "alias" };

    private static final SearchField[] TITLES = { SearchField.TITLE, SearchField.TITLE2, SearchField.TITLE3 };

    private final BusinessObjectDefinition<? extends Persistent> _bod;
    private String _applicationAccountId;

    public IndexBuilder(BusinessObjectDefinition<? extends Persistent> bod)
    {
        _bod = bod;
    }

    /**
     * @param applicationAccountId the account whose objects are indexed, <code>null</code> for all
     */
    public void setApplicationAccountId(String applicationAccountId)
    {
        _applicationAccountId = applicationAccountId;
    }

    /**
     * @param bod a type
     * @param applicationAccountId an account, or <code>null</code>
     * @return the folder of the index of the type's objects of the account
     */
    public static File getIndexDirectory(BusinessObjectDefinition<? extends Persistent> bod, String applicationAccountId)
    {
        File root = new File(System.getProperty(INDEX_DIRECTORY_PROPERTY,
                new File(System.getProperty("java.io.tmpdir"), "jalvolio-search").getPath()));
        return new File(new File(root, applicationAccountId == null ? "all" : applicationAccountId), bod.getSimpleName());
    }

    /**
     * Indexes one object again, or rebuilds the whole index.
     *
     * @param key the key of the object, <code>null</code> to rebuild the index from all objects
     * @param optimize whether to merge the index into one segment afterwards
     * @throws SearchException if the table cannot be read or the index written
     */
    public void buildIndex(String key, boolean optimize) throws SearchException
    {
        PerFieldAnalyzerWrapper analyzer = new PerFieldAnalyzerWrapper(new StandardAnalyzer(LocalSearchManager.version));
        addAdditionalAnalyzers(_bod, analyzer);
        IndexWriterConfig config = new IndexWriterConfig(LocalSearchManager.version, analyzer);
        config.setOpenMode(key == null ? IndexWriterConfig.OpenMode.CREATE : IndexWriterConfig.OpenMode.CREATE_OR_APPEND);

        List<AttributeDefinition> own = new ArrayList<AttributeDefinition>();
        List<Object> parameters = new ArrayList<Object>();
        String sql = getSql(key, own, parameters);

        ConnectionPool pool = ConnectionPoolFactory.getInstance().getConnectionPool();
        Connection con = pool.getConnection();
        IndexWriter writer = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            writer = new IndexWriter(FSDirectory.open(getIndexDirectory(_bod, _applicationAccountId)), config);
            if (key != null)
            {
                writer.deleteDocuments(new Term(SearchField.KEY.getName(), key));
            }
            ps = con.prepareStatement(sql);
            for (int i = 0; i < parameters.size(); i++)
            {
                ps.setObject(i + 1, parameters.get(i));
            }
            rs = ps.executeQuery();
            // the key, the own attributes and the data source name come first
            int first = own.size() + 3;
            for (int i = first; i <= rs.getMetaData().getColumnCount(); i++)
            {
                initializeAdditionalColumnsResultSetMetaData(rs, i);
            }
            while (rs.next())
            {
                writer.addDocument(createDocument(rs, own));
            }
            rs.close();
            ps.close();
            if (optimize)
            {
                writer.forceMerge(1);
            }
        }
        catch (SQLException e)
        {
            throw new SearchException(e);
        }
        catch (IOException e)
        {
            throw new SearchException(e);
        }
        finally
        {
            try
            {
                if (rs != null)
                {
                    rs.close();
                }
            }
            catch (SQLException e)
            {
                // the statement is still closed below
            }
            try
            {
                if (ps != null)
                {
                    ps.close();
                }
            }
            catch (SQLException e)
            {
                // the connection is still returned below
            }
            pool.returnConnection(con, true);
            try
            {
                if (writer != null)
                {
                    writer.close();
                }
            }
            catch (IOException e)
            {
                throw new SearchException(e);
            }
        }
    }

    /**
     * Selects the key, the mapped text attributes, the data source name and the columns of the owned
     * parts.
     */
    private String getSql(String key, List<AttributeDefinition> own, List<Object> parameters)
    {
        StringBuilder select = new StringBuilder("select t." + _bod.getKeyAttribute().getMapping());
        StringBuilder from = new StringBuilder(" from " + _bod.getTableMapping() + " t");
        StringBuilder where = new StringBuilder(" where 1 = 1");
        for (AttributeDefinition attribute : _bod.getAttributes())
        {
            if (attribute.getMapping() != null && !attribute.isCollection() && attribute.getType().getClassName().equals(String.class.getName()))
            {
                own.add(attribute);
                select.append(", t." + attribute.getMapping());
            }
        }
        if (_bod.isAttributeDefined("dataSource"))
        {
            BusinessObjectDefinition<?> ds = (BusinessObjectDefinition<?>) _bod.getAttributeDefinition("dataSource").getType();
            select.append(", (select d." + ds.getAttributeDefinition("name").getMapping() + " from " + ds.getTableMapping() + " d where d."
                    + ds.getKeyAttribute().getMapping() + " = t." + _bod.getAttributeDefinition("dataSource").getMapping() + ") data_source_name");
        }
        else
        {
            select.append(", null data_source_name");
        }
        // names taken in the derived table, lowercased; a later part's column of a taken name gets its alias as prefix
        Set<String> names = new HashSet<String>();
        names.add(_bod.getKeyAttribute().getMapping().toLowerCase());
        names.add("data_source_name");
        for (AttributeDefinition attribute : own)
        {
            names.add(attribute.getMapping().toLowerCase());
        }
        int join = 0;
        for (AttributeDefinition attribute : _bod.getAttributes())
        {
            if (attribute.getMapping() != null && !attribute.isCollection() && attribute.getType() instanceof BusinessObjectDefinition
                    && attribute.getType() != _bod && holds((BusinessObjectDefinition<?>) attribute.getType()))
            {
                BusinessObjectDefinition<?> part = (BusinessObjectDefinition<?>) attribute.getType();
                String alias = "j" + join++;
                for (AttributeDefinition column : part.getAttributes())
                {
                    if (column.getMapping() != null && !column.isCollection())
                    {
                        String name = column.getName().replaceAll("([a-z])([A-Z0-9])", "$1_$2");
                        name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
                        select.append(", " + alias + "." + column.getMapping() + " " + (names.add(name.toLowerCase()) ? name : alias + "_" + name));
                    }
                }
                from.append(" left join " + part.getTableMapping() + " " + alias + " on " + alias + "."
                        + part.getKeyAttribute().getMapping() + " = t." + attribute.getMapping());
            }
        }
        if (_bod.getDiscriminatorAttribute() != null)
        {
            where.append(" and t." + _bod.getDiscriminatorAttribute().getMapping() + " = ?");
            parameters.add(_bod.getDiscriminatorValue());
        }
        if (_applicationAccountId != null && _bod.isAttributeDefined("ownerAccount"))
        {
            // objects of the account, and those of no account (saved without an owner)
            String owner = "t." + _bod.getAttributeDefinition("ownerAccount").getMapping();
            where.append(" and (" + owner + " = ? or " + owner + " is null)");
            parameters.add(_applicationAccountId);
        }
        if (key != null)
        {
            where.append(" and t." + _bod.getKeyAttribute().getMapping() + " = ?");
            parameters.add(key);
        }
        // the derived table makes the aliases the column names of the result set
        return "select * from (" + select + from + where + ") q";
    }

    /** Whether the type has a collection of objects of the part (e.g. a supplier's addresses). */
    private boolean holds(BusinessObjectDefinition<?> part)
    {
        for (AttributeDefinition attribute : _bod.getAttributes())
        {
            if (attribute.isCollection() && attribute.getType() == part)
            {
                return true;
            }
        }
        return false;
    }

    private Document createDocument(ResultSet rs, List<AttributeDefinition> own) throws SQLException
    {
        Document doc = new Document();
        doc.add(new Field(SearchField.KEY.getName(), rs.getString(1), Field.Store.YES, Field.Index.NOT_ANALYZED));
        doc.add(new Field(SearchField.TYPE.getName(), _bod.getSimpleName(), Field.Store.YES, Field.Index.NOT_ANALYZED));
        Map<String, Object> contents = new LinkedHashMap<String, Object>();
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (int i = 0; i < own.size(); i++)
        {
            String value = rs.getString(i + 2);
            values.put(own.get(i).getName(), value);
            if (value != null && own.get(i).isSearchable())
            {
                contents.put(own.get(i).getColumnLabel().getUnTranslatedText(), value);
            }
        }
        int title = 0;
        for (String name : TITLE_ATTRIBUTES)
        {
            if (values.get(name) != null && title < TITLES.length)
            {
                doc.add(new Field(TITLES[title++].getName(), values.get(name), Field.Store.YES, Field.Index.ANALYZED));
            }
        }
        String dataSource = rs.getString(own.size() + 2);
        if (dataSource == null && _bod.isAttributeDefined("dataSource"))
        {
            dataSource = NO_DATA_SOURCE;
        }
        if (dataSource != null)
        {
            doc.add(new Field(SearchField.DATA_SOURCE.getName(), dataSource.toLowerCase(), Field.Store.YES, Field.Index.ANALYZED));
        }
        addDocumentContent(contents, doc);
        readAdditionalColumnsData(doc, rs);
        return doc;
    }

    /**
     * Sets the analyzers of particular fields; the others use the standard analyzer.
     *
     * @param bod the type indexed
     * @param analyzer the analyzer of the index
     */
    protected void addAdditionalAnalyzers(BusinessObjectDefinition<? extends Persistent> bod, PerFieldAnalyzerWrapper analyzer)
    {
    }

    /**
     * Adds the values of the searchable attributes to the document, as CONTENTS.
     *
     * @param contents the values by the labels of their attributes
     * @param doc the document
     */
    protected void addDocumentContent(Map<String, Object> contents, Document doc)
    {
        StringBuilder sb = new StringBuilder();
        for (Object value : contents.values())
        {
            sb.append(value).append(' ');
        }
        doc.add(new Field(SearchField.CONTENTS.getName(), sb.toString().trim(), Field.Store.YES, Field.Index.ANALYZED));
    }

    /**
     * Adds fields from the columns of the owned parts, which {@link #initializeAdditionalColumnsResultSetMetaData}
     * has located.
     *
     * @param doc the document of the current row
     * @param rs the result set, on the row
     * @throws SQLException if a column cannot be read
     */
    protected void readAdditionalColumnsData(Document doc, ResultSet rs) throws SQLException
    {
    }

    /**
     * Called once per column of the owned parts, before the rows are read.
     *
     * @param rs the result set
     * @param currentIndex the index of the column
     * @throws SQLException if the column cannot be examined
     */
    protected void initializeAdditionalColumnsResultSetMetaData(ResultSet rs, int currentIndex) throws SQLException
    {
    }
}
