package com.jalvolio.app.mdm.datasource;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.Persistent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data sources the master data is copied to by the work of one thread (a batch upload, the
 * master data copy job), read once for all the records it processes. The thread sets its instance
 * with {@link #setInstance(DataSourceService)} and clears it when done.
 */
public class DataSourceService
{
    private static final ThreadLocal<DataSourceService> s_instance = new ThreadLocal<DataSourceService>();

    /** The only data source copied to; <code>null</code> for all of them */
    private final DataSource _target;

    private final Map<String, List<DataSource>> _allowed = new HashMap<String, List<DataSource>>();

    /**
     * Creates the service of all the data sources.
     */
    public DataSourceService()
    {
        this(null);
    }

    /**
     * Creates the service of one data source.
     */
    public DataSourceService(DataSource target)
    {
        _target = target;
    }

    /** Returns the service of the current thread, <code>null</code> if it has none */
    public static DataSourceService getInstance()
    {
        return s_instance.get();
    }

    public static void setInstance(DataSourceService service)
    {
        s_instance.set(service);
    }

    public static void clearInstance()
    {
        s_instance.remove();
    }

    /**
     * Returns the data sources, other than the master, that take the master data of a kind of
     * business objects (see <tt>DataSource.getDataSourcesWithSubscriptionOptions</tt>), only the
     * target one if the service has one.
     */
    public List<DataSource> getAllowedDataSources(BusinessObjectDefinition<? extends Persistent> definition, boolean subscribersOnly)
    {
        String key = definition.getClassName() + subscribersOnly;
        List<DataSource> dataSources = _allowed.get(key);
        if (dataSources == null)
        {
            dataSources = new ArrayList<DataSource>(DataSource.getDataSourcesWithSubscriptionOptions(definition, subscribersOnly));
            if (_target != null)
            {
                dataSources.retainAll(Collections.singleton(_target));
            }
            _allowed.put(key, dataSources);
        }
        return dataSources;
    }
}
