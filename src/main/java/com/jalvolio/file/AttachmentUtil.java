package com.jalvolio.file;

import com.jalvolio.or.Persistent;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Where the attachments of business objects are kept: each saved object has a directory of its own,
 * <tt>&lt;root&gt;/&lt;table&gt;/&lt;key&gt;</tt>, under the directory the system property
 * {@value #DIRECTORY_PROPERTY} names (by default <tt>jalvolio-attachments</tt> in
 * <tt>java.io.tmpdir</tt>). Edits work in temporary directories under <tt>&lt;root&gt;/tmp</tt>.
 */
public class AttachmentUtil
{
    /** The system property naming the root directory of the attachments. */
    public static final String DIRECTORY_PROPERTY = "jalvolio.attachments.dir";

    private AttachmentUtil()
    {
    }

    /*
     * Returns the root directory of the attachments
     */
    private static File getRoot()
    {
        return new File(System.getProperty(DIRECTORY_PROPERTY, new File(System.getProperty("java.io.tmpdir"), "jalvolio-attachments").getPath()));
    }

    /**
     * Returns the directory of the attachments of a saved object, creating it.
     *
     * @param object the object
     * @return the path of the directory
     * @throws FileException if the directory cannot be created
     */
    public static String getActualAttachmentDirectory(Persistent object) throws FileException
    {
        File dir = new File(new File(getRoot(), object.getDefinition().getTableMapping().toLowerCase()), String.valueOf(object.getPrimaryKey()));
        if (!dir.isDirectory() && !dir.mkdirs())
        {
            throw new FileException(new IOException("Cannot create directory " + dir));
        }
        return dir.getPath();
    }

    /**
     * Returns a new temporary directory for the attachments of an object, not created yet: the
     * working copy of an edit, or the attachments of an object not saved yet.
     *
     * @param object the object
     * @return the path of the directory
     */
    public static String getTempAttachmentDirectory(Persistent object)
    {
        String name = object.getDefinition().getTableMapping().toLowerCase() + "-" + object.getPrimaryKey() + "-" + UUID.randomUUID();
        return new File(new File(getRoot(), "tmp"), name).getPath();
    }
}
