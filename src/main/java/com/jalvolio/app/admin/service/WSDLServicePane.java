package com.jalvolio.app.admin.service;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.misc.Hyperlink;
import com.jalvolio.ui.servlet.RequestContext;

import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Row;

/**
 * Shows the address of the WSDL of a web service of this web application, as a link that opens
 * it.
 */
public class WSDLServicePane extends Row
{
    private static final Message WSDL = new Message("WSDL:");

    /**
     * Creates the pane.
     *
     * @param wsdlFileUri the address of the WSDL relative to the web application, for example
     *            "v10_0_2_2/SupplierService?wsdl"
     */
    public WSDLServicePane(String wsdlFileUri)
    {
        setCellSpacing(new Extent(5));
        RequestContext context = RequestContext.getInstance();
        String url = context.getProtocol() + "://" + context.getServer() + ":" + context.getPort() + "/" + context.getWebappName() + "/" + wsdlFileUri;
        add(new BaseLabel(WSDL));
        Hyperlink link = new Hyperlink(new Message(url));
        link.setURL(url);
        add(link);
    }
}
