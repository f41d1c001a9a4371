package com.jalvolio.ui.image;

import nextapp.echo2.app.Button;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.ImageReference;
import nextapp.echo2.app.ResourceImageReference;

/**
 * An image shown on its own, without text, which can be clicked like a button.
 */
public class Icon extends Button
{
    /**
     * Creates an icon showing an image at its own size.
     *
     * @param image the image
     */
    public Icon(ImageReference image)
    {
        super(image);
    }

    /**
     * Creates an icon showing an image at the specified size.
     *
     * @param image the image
     * @param width the width in pixels
     * @param height the height in pixels
     */
    public Icon(BaseImage image, int width, int height)
    {
        super(new ResourceImageReference(image.getResource(), image.getContentType(), new Extent(width), new Extent(height)));
    }
}
