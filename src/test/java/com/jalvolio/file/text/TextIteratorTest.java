/*
 * Writes a small UTF-8 file of tab-separated lines to a temporary file and reads it back through
 * TextIterator with no header row. It checks each field, the skipped blank line and the end of
 * input, and closes the iterator before the file is deleted.
 */
package com.jalvolio.file.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.jalvolio.file.FileRow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * A tab-delimited text upload, with the delimiter entered as \t on the batch upload, reads row by
 * row through TextIterator; blank lines are skipped.
 */
public class TextIteratorTest
{
    @Test
    public void readsTabDelimitedLines() throws Exception
    {
        File file = File.createTempFile("text-iterator", ".txt");
        try
        {
            // The first line ends in \n and is followed by an empty line. The last line ends in
            // \r\n and has an empty field between its two tabs, which must read as null, with no
            // \r left on "Paris".
            Files.write(file.toPath(), "0001\tAcme, Inc.\tZürich\n\n0002\t\tParis\r\n"
                .getBytes(StandardCharsets.UTF_8));

            // The delimiter is given as a backslash followed by t, as typed on the upload form,
            // not as a tab character. With false, the first line is read as data, so rows carry no
            // header.
            TextIterator iter = new TextIterator(file, false, "\\t");
            try
            {
                FileRow row = iter.next();
                assertNull(row.getHeader());
                assertEquals("0001", row.getValue(0));
                assertEquals("Acme, Inc.", row.getValue(1));
                assertEquals("Zürich", row.getValue(2));

                row = iter.next();
                assertEquals("0002", row.getValue(0));
                assertNull(row.getValue(1));
                assertEquals("Paris", row.getValue(2));

                assertFalse(iter.hasNext());
            }
            finally
            {
                iter.close();
            }
        }
        finally
        {
            file.delete();
        }
    }
}
