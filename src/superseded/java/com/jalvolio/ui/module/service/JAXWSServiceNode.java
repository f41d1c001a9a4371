/*
 * Shows one web service as a leaf node in the tree. The constructor takes the service's business
 * object definition and implementation class, and reads the class's WebService annotation to form
 * the WSDL address. createContent builds a panel with a heading, a WSDL pane for that address and
 * a download button. Pressing the button runs doExport, which reads a zip bundled on the classpath
 * into memory and passes it to a download handler that serves those bytes as a .zip file.
 */
package com.jalvolio.ui.module.service;

import com.ibm.emptoris.ssm.service.MessageWS;
import com.jalvolio.app.admin.service.WSDLServicePane;
import com.jalvolio.exception.DownloadException;
import com.jalvolio.exception.RMException;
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
import com.jalvolio.ui.misc.Line;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import javax.jws.WebService;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.event.ActionEvent;

public class JAXWSServiceNode extends SubModuleTreeNode{

	private static final Logger s_log = Logger.getLogger(JAXWSServiceNode.class.getName());

	/**
	 * The leading slash makes getResourceAsStream resolve this path from the classpath root rather
	 * than from this class's package.
	 */
	private static final String FILE_IBM_MELNENIX_WSDL_SCHEMA_ZIP = "/META-INF/wsdl/ssmWSDL.zip";

	private BusinessObjectDefinition _bod;

	private String _serviceWsdlFileUri;

	JAXWSServiceNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, BusinessObjectDefinition<? extends Persistent> bod, Class<?> serviceImpl) {
		super(tree, parent, subModule, bod.getName().append(" Services"));

		_bod = bod;

		WebService serviceAnnot = serviceImpl.getAnnotation(WebService.class);
		// Without a WebService annotation the address is empty; otherwise it is the annotated
		// service name plus "?wsdl", so a serviceName of UserService gives UserService?wsdl.
		_serviceWsdlFileUri = (serviceAnnot == null) ? "" :  serviceAnnot.serviceName() + "?wsdl";

		setIconName(bod.getIconPath());
	}

	/**
	 * No children: this node reports itself as a leaf below.
	 */
	protected Collection<? extends AbstractTreeNode> createChildren() {
		return null;
	}

	public boolean isLeaf() {
		return true;
	}

	protected Component createContent() {
		Column col = new Column();

		BaseLabel l = new BaseLabel(Message.SOAP_BASED_INVOCATION);
		l.setFont(BaseFont.LABEL_BIGGER);
		l.setForeground(BaseColor.JALVOLIO_BLUE);
		col.add(l);

		WSDLServicePane wsdlPane = new WSDLServicePane(_serviceWsdlFileUri);
		col.add(wsdlPane);

		col.add(new Line(5));

		BaseButton exportButton = new BaseButton(MessageWS.BUTTON_DOWNLOAD_WSDL_AND_SCHEMA_FILE);
		col.add(exportButton);
		exportButton.setIconName("export");
		exportButton.setWidth(new Extent(500));
		exportButton.addActionListener(new BaseActionListener() {
			@SuppressWarnings("synthetic-access")
            public void actionPerformed(ActionEvent e) {
				doExport();
			}

		});
		exportButton.setVisible(true);

		return col;
	}

	private void doExport(){

		InputStream is = null;

		try { 
			s_log.debug("open stream for " + FILE_IBM_MELNENIX_WSDL_SCHEMA_ZIP);

			// Final so the anonymous handler can read it. The handler's toBytes ignores its title
			// and data and returns whatever has been written here, so the whole zip must be copied
			// in before download is called.
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();

			DownloadHandler handler = new XMLDownloadHandler() {

				@Override
				protected String getContentType() {
					return "application/octet-stream"; 
				}

				@Override
				protected byte[] toBytes(String title, DownloadData data) {
					return baos.toByteArray();
				}

				@Override
				public String getFileNameExtension() {
					return ".zip";			
				}
			};

			is = getClass().getResourceAsStream(FILE_IBM_MELNENIX_WSDL_SCHEMA_ZIP);

			// getResourceAsStream returns null when the resource is absent; the RMException thrown
			// here is caught below and shown in an error dialog.
			if(is == null){
				throw new RMException(MessageWS.UNABLE_TO_OPEN_WSDL_ZIP_FILE.args(FILE_IBM_MELNENIX_WSDL_SCHEMA_ZIP));
			}

			s_log.debug("reading file " + FILE_IBM_MELNENIX_WSDL_SCHEMA_ZIP);
			int byteData;
			// Copies one byte at a time until read returns -1 at the end of the stream.
			while( (byteData = is.read()) != -1){ //read until end of file is reached.
				baos.write(byteData);
			}

			//Trigger download.
			handler.download(MessageWS.FILE_IBM_MELNENIX_WSDL_SCHEMA.getTranslatedText(), null);

		}catch (DownloadException e) {
			// Both catch blocks handle the failure the same way, by showing it in an error dialog
			// instead of letting it propagate.
			new ErrorDialog(e).setVisible(true);
		}
		catch(Exception e){
			new ErrorDialog(e).setVisible(true);
		}
		finally {
			// Runs on success and on failure; a failure while closing the stream is ignored so it
			// cannot replace an error already reported.
			if(is != null){
				try {
					is.close();
				} catch (IOException e1) {
					//ignore
				}
			}
		}

	}

	public BusinessObjectDefinition getBusinessObjectDefinition() {
		return _bod;
	}

}
