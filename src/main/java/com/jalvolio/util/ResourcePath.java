package com.jalvolio.util;

/**
 * A folder of images or other resources on the class path, such as the icons. Resources in it are
 * named without folder or file extension: <tt>ResourcePath.IMAGE_ICON.createPath("ok")</tt> gives
 * "/com/jalvolio/resource/image/icon/ok.gif".
 */
public class ResourcePath
{
    /**
     * Root of the program's resources on the class path.
     */
    private static final String ROOT = "/com/jalvolio/resource/";

    /**
     * The icons of actions, buttons, menus and tree nodes.
     */
    public static final ResourcePath IMAGE_ICON = new ResourcePath("image/icon/", ".gif");

    /**
     * The images of business process (workflow) actions.
     */
    public static final ResourcePath IMAGE_BPM = new ResourcePath("image/bpm/", ".gif");

    /**
     * The images of the IBM application style (header logo and the like).
     */
    public static final ResourcePath STYLE_IBM_APP = new ResourcePath("style/ibm-app/", ".gif");

    private final String _folder;
    private final String _extension;

    /**
     * Creates a resource folder.
     *
     * @param folder folder below the resource root, ending with "/"
     * @param extension file extension of its resources, with the dot
     */
    protected ResourcePath(String folder, String extension)
    {
        _folder = ROOT + folder;
        _extension = extension;
    }

    /**
     * Returns the class path location of the named resource in this folder.
     */
    public String createPath(String name)
    {
        return _folder + name + _extension;
    }
}
