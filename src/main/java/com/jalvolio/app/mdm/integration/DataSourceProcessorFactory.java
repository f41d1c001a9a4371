package com.jalvolio.app.mdm.integration;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.model.DataSource;
import com.jalvolio.util.ClassUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the processor of the business objects of a kind in a data source. The processor of the
 * objects named <i>Bo</i> in the data source named <i>Ds</i> is the class
 * <tt>com.jalvolio.app.mdm.</tt><i>bo</i><tt>.integration.</tt><i>Ds</i><tt>DataSource</tt><i>Bo</i><tt>Processor</tt>
 * (letters and digits of the data source name only), for example
 * <tt>app.mdm.supplier.integration.MasterDataSourceSupplierProcessor</tt>; the data sources of the
 * internal applications share the processor named <i>Internal</i> for <i>Ds</i>. A data source
 * without such a class has no processor. One instance of each processor is shared.
 */
public class DataSourceProcessorFactory
{
    private static final DataSourceProcessorFactory s_instance = new DataSourceProcessorFactory();

    /** The processors created and the names without one, by class name */
    private final Map<String, DataSourceProcessor<?>> _processors = new HashMap<String, DataSourceProcessor<?>>();

    private DataSourceProcessorFactory()
    {
    }

    public static DataSourceProcessorFactory getInstance()
    {
        return s_instance;
    }

    /**
     * Returns the processor of the business objects named <tt>businessObject</tt> ("Supplier",
     * "Category") of a data source.
     *
     * @return the processor (raw, since its callers know the kind they ask for), <code>null</code>
     *         if the data source has none
     */
    @SuppressWarnings("rawtypes")
    public synchronized DataSourceProcessor getProcessor(String businessObject, DataSource dataSource)
    {
        if (dataSource == null || dataSource.getName() == null)
        {
            return null;
        }
        String className = "com.jalvolio.app.mdm." + businessObject.toLowerCase() + ".integration."
            + (Boolean.TRUE.equals(dataSource.isIsInternal()) ? "Internal" : dataSource.getName().replaceAll("[^A-Za-z0-9]", ""))
            + "DataSource" + businessObject + "Processor";
        if (!_processors.containsKey(className))
        {
            DataSourceProcessor<?> processor = null;
            try
            {
                processor = (DataSourceProcessor<?>) ClassUtil.newInstance(Class.forName(className));
            }
            catch (ClassNotFoundException e)
            {
                // the data source has no processor of these objects
            }
            catch (RMException e)
            {
                throw new RMRuntimeException(e);
            }
            _processors.put(className, processor);
        }
        return _processors.get(className);
    }
}
