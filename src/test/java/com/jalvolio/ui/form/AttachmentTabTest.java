package com.jalvolio.ui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvolio.app.admin.batchupload.BatchUploadForm;
import com.jalvolio.batch.generic.ObjectBasedBatchProcessorTest;
import com.jalvolio.file.AttachmentUtil;
import com.jalvolio.file.FileManager;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.image.BaseImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

/**
 * A17: the attachment tab of a batch upload's form, shown by its icon, lists the attached file; a file added while
 * editing is kept by the save and can be read back, one added and then cancelled is not.
 */
public class AttachmentTabTest
{
    @After
    public void clear()
    {
        Application.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void fileAddedWhileEditingIsKeptBySaveAndDroppedByCancel() throws Exception
    {
        ObjectBasedBatchProcessorTest.setUp();
        BatchUpload upload = BatchUpload.findByKey(ObjectBasedBatchProcessorTest.newUpload("countries.csv", "Code\n".getBytes("UTF-8")).getId());
        BatchUploadForm form = new BatchUploadForm();
        form.setObject(upload);
        AttachmentTab tab = (AttachmentTab) form.getRelatedTab(AttachmentTab.class);
        tab.setSelected(true);
        // its only label, the icon, is an image of icon size even though no icon art is shipped
        assertEquals(16, ImageIO.read(getClass().getClassLoader().getResource(((BaseImage) tab.getIcon()).getResource().replaceFirst("^/", ""))).getWidth());
        String actual = AttachmentUtil.getActualAttachmentDirectory(upload);
        assertTrue(new File(actual, "countries.csv").exists());

        tab.doEdit();
        File temporary = workingCopy(upload);
        assertTrue(new File(temporary, "countries.csv").exists());
        Files.write(new File(temporary, "notes.txt").toPath(), "checked".getBytes("UTF-8"));
        tab.saveChanges();
        InputStream in = FileManager.getInputStream(actual, "notes.txt");
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0; b = in.read())
        {
            read.write(b);
        }
        in.close();
        assertEquals("checked", read.toString("UTF-8"));

        tab.doEdit();
        temporary = workingCopy(upload);
        Files.write(new File(temporary, "draft.txt").toPath(), "draft".getBytes("UTF-8"));
        tab.doCancel();
        assertFalse(new File(actual, "draft.txt").exists());
        assertFalse(temporary.exists());
        assertEquals(2, FileManager.getDirectoryListing(actual).size());
    }

    /**
     * The working copy that the tab's edit made of the upload's attachments.
     */
    private static File workingCopy(BatchUpload upload)
    {
        String prefix = new File(AttachmentUtil.getTempAttachmentDirectory(upload)).getName();
        prefix = prefix.substring(0, prefix.lastIndexOf('-', prefix.length() - 37) + 1);
        File[] copies = new File(System.getProperty(AttachmentUtil.DIRECTORY_PROPERTY), "tmp").listFiles();
        for (File copy : copies)
        {
            if (copy.getName().startsWith(prefix))
            {
                return copy;
            }
        }
        throw new AssertionError("no working copy");
    }
}
