package com.jalvolio.util;

import com.jalvolio.exception.RMException;

/**
 * Creates objects from class names or classes through their public no-argument constructors.
 */
public final class ClassUtil
{
    private ClassUtil()
    {
    }

    /**
     * Loads the named class and returns a new instance of it. The class is looked up through the
     * thread's context class loader, falling back to this class's loader.
     *
     * @param className fully qualified class name
     * @throws RMException when the class cannot be found or instantiated
     */
    public static Object newInstance(String className) throws RMException
    {
        Class<?> clazz;
        try
        {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null)
            {
                loader = ClassUtil.class.getClassLoader();
            }
            clazz = Class.forName(className, true, loader);
        }
        catch (ClassNotFoundException e)
        {
            throw new RMException(e);
        }
        return newInstance(clazz);
    }

    /**
     * Returns a new instance of the class.
     *
     * @throws RMException when the class cannot be instantiated
     */
    public static <T> T newInstance(Class<T> clazz) throws RMException
    {
        try
        {
            return clazz.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new RMException(e);
        }
        catch (LinkageError e)
        {
            throw new RMException(e);
        }
    }
}
