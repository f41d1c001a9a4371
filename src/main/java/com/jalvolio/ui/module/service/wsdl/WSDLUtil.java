package com.jalvolio.ui.module.service.wsdl;

import com.ibm.emptoris.ssm.service.MessageWS;
import com.jalvolio.exception.RMException;
import com.jalvolio.log.Logger;
import com.jalvolio.ui.servlet.RequestContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds an in-memory zip of the WSDL and XSD files in the webapp's META-INF/wsdl/<version>
 * folder.
 */
public class WSDLUtil
{
    private static final Logger s_log = Logger.getLogger( WSDLUtil.class.getName() );
    private String _version;

    /**
     * The version must be in folder form with underscores, e.g. "v10_0_2_0".
     */
    public WSDLUtil( String version )
    {
    	_version = version;
    }
    
    /**
     * Method for creating a zip file. This zip file will contain the wsdl and xsd files used for the generating the web services.
     * @return A ByteArrayOutputStream containing the the zip file.
     * @throws RMException if the files cannot be read or zipped
     */
    public ByteArrayOutputStream createZipFile() throws RMException
    {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is = null; 
        ZipOutputStream zos = null;

        try
        {
            File root = RequestContext.getInstance().getWebappRoot();

            FileFilter filter = new FileFilter()
            {
                public boolean accept( File file )
                {
                    // Only regular files ending in ".wsdl" or ".xsd" are kept, case-sensitively.
                    // Subfolders are not searched.
                    return file.isFile() && (file.getName().endsWith( ".wsdl" ) || file.getName().endsWith( ".xsd" ));
                }
            };

            final List<File> files = new java.util.ArrayList<File>();

            // The folder must exist, because listFiles returns null for a missing folder. The
            // order of the entries is not fixed.
            files.addAll( Arrays.asList( new File( root.getAbsoluteFile() + "/META-INF/wsdl/" + _version ).listFiles( filter ) ) );

            // put the wsdl and xsd files into a zip file
            zos = new ZipOutputStream( baos );

            // write the files into the zip file
            for ( File file : files)
            {
                if ( file.isFile() )
                {
                    // The entry takes only the file name, so every file sits at the zip root.
                    ZipEntry ze = new ZipEntry( file.getName() );
                    ze.setSize( baos.size() );

                    // Level 1 trades compression ratio for speed.
                    zos.setLevel( 1 );
                    zos.putNextEntry( ze );

                    s_log.info( "open stream for " + file.getName() );
                    is = new FileInputStream( file );
                    s_log.info( "reading file " + file.getName() );
                    int byteData;
                    // writing the files to zip file
                    while ( (byteData = is.read()) != -1 )
                    {
                        zos.write( byteData );
                    }
                    // Closed and cleared per file, so the finally block only closes a stream left
                    // open by a failure.
                    is.close();
                    is = null;
                    zos.flush();
                    zos.closeEntry();
                }
            }
        } catch ( IOException e )
        {
            // I/O failures reach callers as RMException with the WSDL generation message.
            throw new RMException( MessageWS.WSDL_GENERATION_ERROR, e );
        } finally
        {
            if ( is != null )
            {
                try
                {
                    is.close();
                } catch ( IOException ex )
                {
                }
                is = null;
            }

            // Closing the zip stream writes its trailing directory. Only after that is baos a
            // complete archive, which is why the return follows this block.
            if ( zos != null )
            {
                try
                {
                    zos.flush();
                    zos.close();
                } catch ( IOException ex )
                {
                }
                zos = null;
            }
        }
        
        return baos;
    }
}
