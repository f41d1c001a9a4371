package com.jalvolio.ui.image;

import com.jalvolio.util.ResourcePath;

import java.util.HashMap;
import java.util.Map;

import nextapp.echo2.app.ResourceImageReference;

/**
 * An image of the program, read from the class path and named by its place there (see
 * {@link ResourcePath}). An image that no file holds is served as one blank placeholder, a
 * transparent image of one pixel, so that a missing image leaves an empty space instead of
 * breaking the screen; a missing icon (of a folder named icon) as a plain grey square of icon
 * size, so that an icon-only control can still be seen and clicked.<br>
 * <br>
 * There is one instance per place, shared by all users, so that browsers keep each image in their
 * cache.
 */
public class BaseImage extends ResourceImageReference
{
    /**
     * The place of the placeholder.
     */
    private static final String PLACEHOLDER_PATH = "/com/jalvolio/ui/image/blank.gif";

    /**
     * The placeholder, which every place that no file holds gives.
     */
    private static final BaseImage s_placeholder = new BaseImage(PLACEHOLDER_PATH);

    /**
     * The placeholder of the icons.
     */
    private static final BaseImage s_iconPlaceholder = new BaseImage("/com/jalvolio/ui/image/icon.gif");

    /**
     * The images found so far, by their place.
     */
    private static final Map<String, BaseImage> s_images = new HashMap<String, BaseImage>();

    /**
     * Creates the image of a place.
     *
     * @param path the place of the image on the class path
     */
    private BaseImage(String path)
    {
        super(path);
    }

    /**
     * Returns the image of a name in a folder of resources, for example
     * <tt>getImage(ResourcePath.IMAGE_ICON, "ok")</tt>.
     *
     * @param folder the folder
     * @param name the name of the image, without file extension
     *
     * @return the image, or the placeholder if there is no such image
     */
    public static BaseImage getImage(ResourcePath folder, String name)
    {
        return getImage(folder.createPath(name));
    }

    /**
     * Returns the image of a place on the class path.
     *
     * @param path the place, for example "/com/jalvolio/resource/image/icon/ok.gif"
     *
     * @return the image, or the placeholder if no file is there
     */
    public static synchronized BaseImage getImage(String path)
    {
        BaseImage image = s_images.get(path);
        if(image == null) {
            // Resource names on the class path have no leading slash.
            String resource = path.startsWith("/") ? path.substring(1) : path;
            if(BaseImage.class.getClassLoader().getResource(resource) != null) {
                image = new BaseImage(path);
            } else {
                image = path.contains("/icon/") ? s_iconPlaceholder : s_placeholder;
            }
            s_images.put(path, image);
        }
        return image;
    }
}
