/*
 * Shows one web service as a leaf in the service catalog tree. The constructor derives a relative
 * WSDL URI from the implementation class's WebService annotation and the version. createContent
 * builds a panel that shows that WSDL and adds a download button. The button calls doExport, which
 * has WSDLUtil zip the version's wsdl and xsd files in memory. It then streams those bytes through
 * an XMLDownloadHandler subclass that overrides the content type, the bytes and the extension.
 */
package com.jalvolio.ui.module.service;

import com.ibm.emptoris.ssm.service.MessageWS;
import com.jalvolio.app.admin.service.WSDLServicePane;
import com.jalvolio.file.download.DownloadData;
import com.jalvolio.file.download.DownloadHandler;
import com.jalvolio.file.download.XMLDownloadHandler;
import com.jalvolio.i18n.Message;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.misc.BaseColor;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.module.service.wsdl.WSDLUtil;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.io.ByteArrayOutputStream;
import java.util.Collection;

import javax.jws.WebService;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.event.ActionEvent;

/**
 *
 * This class provides a facility to install a tree node which add a Web service catalog 
 * into Tree.
 */
public class JAXWSServiceNode extends SubModuleTreeNode
{
    private static final Logger s_log = Logger.getLogger( JAXWSServiceNode.class.getName() );
    private BusinessObjectDefinition _bod;
    /**
     * Relative URI handed to WSDLServicePane in createContent; it is computed once in the
     * constructor and not changed afterwards.
     */
    private String _serviceWsdlFileUri;
    private String _version;

    /**
     * Constructor
     */
    JAXWSServiceNode( BaseTree tree, AbstractTreeNode parent, SubModule subModule, BusinessObjectDefinition<? extends Persistent> bod, Class<?> serviceImpl, String version )
    {
        // The node label is the definition's name followed by " Services"; the annotation lookup
        // can only run after the super call.
        super( tree, parent, subModule, bod.getName().append( " Services" ) );
        _version = version;
        _bod = bod;
        WebService serviceAnnot = serviceImpl.getAnnotation( WebService.class );
        String serviceName = serviceAnnot.serviceName();
        // Everything from the first "-v10" onward is cut off, so a service name "XService-v10"
        // becomes "XService"; names without that text are kept whole.
        int idx = serviceName.indexOf( "-v10" );
        if ( idx != -1 )
        {
            serviceName = serviceName.substring( 0, idx );
        }
        
        _serviceWsdlFileUri = serviceAnnot == null ? "" : version.replace('.', '_') + "/" + serviceName + "?wsdl";
        setIconName( bod.getIconPath() );
    }

    /** {@inheritDoc} */
    @Override
    protected Collection<? extends AbstractTreeNode> createChildren()
    {
        // No children for a web service node
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLeaf()
    {
        // Always reported as a leaf, consistent with createChildren returning no children.
        return true;
    }

    /** {@inheritDoc} */
    @Override
    protected Component createContent()
    {
        Column col = new Column();
        BaseLabel l = new BaseLabel( Message.SOAP_BASED_INVOCATION );
        l.setFont( BaseFont.LABEL_BIGGER );
        l.setForeground( BaseColor.JALVOLIO_BLUE );
        col.add( l );

        WSDLServicePane wsdlPane = new WSDLServicePane( _serviceWsdlFileUri );
        col.add( wsdlPane );

        BaseButton exportButton = new BaseButton( MessageWS.BUTTON_DOWNLOAD_WSDL_AND_SCHEMA_FILE );
        col.add( exportButton );
        exportButton.setIconName( "export" );
        exportButton.setWidth( new Extent( 500 ) );
        // The listener defers to doExport, so the zip is built only when the button is clicked,
        // not each time the content is created.
        exportButton.addActionListener( new BaseActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                doExport();
            }
        } );
        exportButton.setVisible( true );

        return col;
    }

    private void doExport()
    {
        s_log.debug( "build stream for wsdl zip" );
        // Any exception from building the zip or starting the download is shown in an ErrorDialog
        // rather than passed to the caller.
        try
        {
            final WSDLUtil wsdlUtil = new WSDLUtil( _version.replace('.', '_') );
            final ByteArrayOutputStream baos = wsdlUtil.createZipFile();

            // prepare the data
            DownloadHandler handler = new XMLDownloadHandler()
            {
                @Override
                protected String getContentType()
                {
                    return "application/octet-stream";
                }

                @Override
                protected byte[] toBytes( String title, DownloadData data )
                {
                    // Ignores both arguments and returns the zip bytes built before the handler
                    // was created, which is why download is given null data.
                    return baos.toByteArray();
                }

                @Override
                public String getFileNameExtension()
                {
                    return ".zip";
                }
            };

            // The translated message text is passed as the download title; the overrides above
            // make the result a .zip sent as application/octet-stream.
            handler.download( MessageWS.FILE_IBM_MELNENIX_WSDL_SCHEMA.getTranslatedText(), null );
        } catch ( Exception e2 )
        {
            new ErrorDialog( e2 ).setVisible( true );
        }

    }

    /**
     * Returns the definition given to the constructor.
     */
    public BusinessObjectDefinition getBusinessObjectDefinition()
    {
        return _bod;
    }
}
