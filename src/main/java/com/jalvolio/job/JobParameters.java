package com.jalvolio.job;

import java.util.Properties;

/**
 * The parameters of a job, text values by name (the untranslated name of the parameter).
 */
public class JobParameters extends Properties
{
    /**
     * @param name the name of a parameter
     * @return whether the job has a value for it
     */
    public boolean containsParameter(String name)
    {
        return containsKey(name);
    }
}
