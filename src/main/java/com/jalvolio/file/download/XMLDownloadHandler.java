package com.jalvolio.file.download;

/**
 * Sends an XML file; a subclass builds its bytes.
 */
public abstract class XMLDownloadHandler extends AbstractDownloadHandler
{
    @Override
    protected String getContentType()
    {
        return "text/xml";
    }

    public String getFileNameExtension()
    {
        return ".xml";
    }
}
