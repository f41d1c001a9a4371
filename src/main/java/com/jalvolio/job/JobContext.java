package com.jalvolio.job;

/**
 * What a running job is given: the job and its parameters.
 */
public class JobContext
{
    private final Job _job;
    private final JobParameters _parameters;

    /**
     * @param job the job being run
     */
    public JobContext(Job job)
    {
        _job = job;
        _parameters = job.getJobData().getParameters();
    }

    /**
     * @return the job being run
     */
    public Job getJob()
    {
        return _job;
    }

    /**
     * @return the key of the application account the job runs for, or null
     */
    public String getApplicationAccountId()
    {
        return _job.getApplicationAccount() == null ? null : _job.getApplicationAccount().getId();
    }

    /**
     * @param name the name of a parameter
     * @return its value, or null
     */
    public String getString(String name)
    {
        return _parameters.getProperty(name);
    }

    /**
     * @param name the name of a parameter
     * @param defaultValue the value when the job has none
     * @return the value read as a boolean ("true" in any case is true)
     */
    public boolean getBoolean(String name, boolean defaultValue)
    {
        String value = getString(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }
}
