package com.jalvolio.app.mdm.integration;

import com.jalvolio.exception.RMException;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.Persistent;

/**
 * Processes the business objects of one kind (suppliers, categories) of one data source: what
 * happens to an object of the data source when it is saved, how the copy of a master record is
 * made in another data source, and how an object is sent to the subscribers of the data source.
 * {@link DataSourceProcessorFactory} gives the processor of a data source.
 *
 * @param <T> the business objects
 */
public interface DataSourceProcessor<T extends Persistent>
{
    /**
     * Processes an object of the data source after it was saved.
     */
    void process(T object) throws Exception;

    /**
     * Creates the copy of a master record in a data source.
     *
     * @return the copy, not saved yet; <code>null</code> when the data source gets none
     */
    T create(T master, DataSource targetDataSource) throws Exception;

    /**
     * Copies the values of a master record onto its copy.
     *
     * @return <code>true</code> if the copy was updated
     */
    boolean update(T master, T target) throws Exception;

    /**
     * Sends an object to the subscribers of its data source.
     */
    void writeToQueue(T object) throws RMException;
}
