package com.jalvolio.job;

import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.log.Logger;
import com.jalvolio.util.ClassUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * The jobs the program offers: the classes named, one per line, in every resource
 * {@value #RESOURCE} on the class path (<tt>#</tt> starts a comment). A class that cannot be
 * created is logged and left out.
 */
public class JobCatalog
{
    /** The name of the catalog files on the class path. */
    public static final String RESOURCE = "com/jalvolio/job/jobs.txt";

    private static final Logger s_log = Logger.getLogger(JobCatalog.class.getName());

    private static JobCatalog s_instance;

    private final List<IJob> _jobs = new ArrayList<IJob>();

    private JobCatalog()
    {
        for (String className : readClassNames(RESOURCE))
        {
            addJob(className);
        }
    }

    /**
     * Reads the class names listed, one per line, in every resource of a name on the class path;
     * <tt>#</tt> starts a comment.
     *
     * @param resource the name of the resources
     * @return the class names, in the order listed
     */
    public static List<String> readClassNames(String resource)
    {
        List<String> classNames = new ArrayList<String>();
        try
        {
            Enumeration<URL> resources = JobCatalog.class.getClassLoader().getResources(resource);
            while (resources.hasMoreElements())
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(resources.nextElement().openStream(), "UTF-8"));
                try
                {
                    for (String line = reader.readLine(); line != null; line = reader.readLine())
                    {
                        line = line.trim();
                        if (line.length() > 0 && !line.startsWith("#"))
                        {
                            classNames.add(line);
                        }
                    }
                }
                finally
                {
                    reader.close();
                }
            }
        }
        catch (IOException e)
        {
            throw new RMRuntimeException(e);
        }
        return classNames;
    }

    /*
     * Adds a job of the catalog by its class name
     */
    private void addJob(String className)
    {
        try
        {
            _jobs.add((IJob) ClassUtil.newInstance(className));
        }
        catch (RMException e)
        {
            s_log.warn("Job " + className + " of the catalog is left out: " + e.getMessage());
        }
    }

    /**
     * @return the catalog, read on the first call
     */
    public static synchronized JobCatalog getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new JobCatalog();
        }
        return s_instance;
    }

    /**
     * @return the jobs offered, in the order the files name them
     */
    public List<IJob> getJobs()
    {
        return _jobs;
    }
}
