package com.jalvolio.job;

import com.jalvolio.exception.RMRuntimeException;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * What a job is run with, kept as text in the JOB_DATA column of its row: its parameters.
 */
public class JobData implements Serializable
{
    private final JobParameters _parameters = new JobParameters();

    /**
     * Reads job data from the text {@link #toString()} gives.
     *
     * @param text the text, or null for no parameters
     */
    JobData(String text)
    {
        if (text != null)
        {
            try
            {
                _parameters.load(new StringReader(text));
            }
            catch (IOException e)
            {
                throw new RMRuntimeException(e);
            }
        }
    }

    /**
     * @return the parameters of the job
     */
    public JobParameters getParameters()
    {
        return _parameters;
    }

    /**
     * @return the data as text, as stored
     */
    @Override
    public String toString()
    {
        StringWriter text = new StringWriter();
        try
        {
            _parameters.store(text, null);
        }
        catch (IOException e)
        {
            throw new RMRuntimeException(e);
        }
        return text.toString();
    }
}
