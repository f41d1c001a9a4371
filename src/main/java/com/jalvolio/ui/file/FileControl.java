package com.jalvolio.ui.file;

import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.image.Icon;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;
import com.jalvolio.util.ResourcePath;
import com.jalvolio.util.StreamUtil;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nextapp.echo2.app.Button;
import nextapp.echo2.app.Color;
import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.filetransfer.UploadEvent;
import nextapp.echo2.app.filetransfer.UploadListener;
import nextapp.echo2.app.filetransfer.UploadSelect;

/**
 * A control listing the files of a directory, such as the attachments of an object: clicking a
 * file downloads it. While editing, each file can be deleted and a file chosen is uploaded into the
 * directory shown; the files not (yet) in the actual directory, of which the directory shown is a
 * working copy, are marked as new.
 */
public class FileControl extends FormControl
{
    private static final long serialVersionUID = 1L;

    private static final Message NEW = new Message("(new)");

    private final String _directory;
    private final String _actualDirectory;
    private final Column _files;

    /**
     * Creates the control of a directory.
     *
     * @param label its label
     * @param required whether a file is required
     * @param directory the directory whose files are shown
     * @param actualDirectory the directory the files are kept in, of which the one shown may be
     *     a working copy
     */
    public FileControl(Message label, boolean required, String directory, String actualDirectory)
    {
        super(label, required);
        _directory = directory;
        _actualDirectory = actualDirectory;
        _files = new Column();
        _files.setCellSpacing(new Extent(2));
        setEditComponent(_files);
        showFiles();
    }

    /**
     * The list of files is shown in both modes; delete icons only while editing.
     */
    @Override
    protected boolean isEditShown()
    {
        return true;
    }

    @Override
    public void setMode(FormMode mode)
    {
        super.setMode(mode);
        if (_files != null)
        {
            showFiles();
        }
    }

    /*
     * Lists the files, sorted by name
     */
    private void showFiles()
    {
        _files.removeAll();
        boolean edit = getMode() == FormMode.EDIT && isEditable();
        for (final File file : listFiles(_directory))
        {
            Row row = new Row();
            row.setCellSpacing(new Extent(5));
            Button link = new Button(file.getName());
            link.setForeground(Color.BLUE);
            link.addActionListener(new BaseActionListener()
            {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e)
                {
                    String contentType = URLConnection.guessContentTypeFromName(file.getName());
                    Application.getInstance().enqueueCommand(new DownloadFileCommand(file, contentType == null ? "application/octet-stream" : contentType));
                }
            });
            row.add(link);
            if (edit)
            {
                if (_actualDirectory != null && !new File(_actualDirectory, file.getName()).exists())
                {
                    BaseLabel isNew = new BaseLabel(NEW);
                    isNew.setFont(BaseFont.DEFAULT_ITALIC);
                    row.add(isNew);
                }
                Icon delete = new Icon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "delete"));
                delete.addActionListener(new BaseActionListener()
                {
                    private static final long serialVersionUID = 1L;

                    public void actionPerformed(ActionEvent e)
                    {
                        if (file.delete())
                        {
                            showFiles();
                            fireActionPerformed();
                        }
                    }
                });
                row.add(delete);
            }
            _files.add(row);
        }
        if (edit)
        {
            UploadSelect upload = new UploadSelect();
            upload.addUploadListener(new UploadListener()
            {
                private static final long serialVersionUID = 1L;

                public void fileUpload(UploadEvent e)
                {
                    try
                    {
                        new File(_directory).mkdirs();
                        StreamUtil.copy(e.getInputStream(), new File(_directory, new File(e.getFileName()).getName()));
                        showFiles();
                        fireActionPerformed();
                    }
                    catch (RMException ex)
                    {
                        new ErrorDialog(ex).setVisible(true);
                    }
                }
            });
            _files.add(upload);
        }
    }

    /*
     * Returns the files of a directory, sorted by name
     */
    private static List<File> listFiles(String directory)
    {
        List<File> files = new ArrayList<File>();
        File[] listed = directory == null ? null : new File(directory).listFiles();
        if (listed != null)
        {
            Arrays.sort(listed);
            for (File file : listed)
            {
                if (file.isFile())
                {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * The value is the list of the names of the files.
     */
    @Override
    protected Object getControlValue()
    {
        List<String> names = new ArrayList<String>();
        for (File file : listFiles(_directory))
        {
            names.add(file.getName());
        }
        return names;
    }

    /**
     * The files are those of the directory; a value set is not kept.
     */
    @Override
    protected void setControlValue(Object value)
    {
        if (_files != null)
        {
            showFiles();
        }
    }
}
