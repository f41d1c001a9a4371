package com.jalvolio.file.upload;

import com.jalvolio.file.FileHeader;
import com.jalvolio.file.FileRow;

import java.util.HashMap;

/**
 * One row of a batch upload file as the batch processors see it: its values keyed by column label,
 * or by column index ("0", "1", ...) when the file has no header row, and the outcome of
 * processing it.
 */
public class UploadRow
{
    private HashMap<String, Object> _valuesByIndexOrLabel = new HashMap<String, Object>();

    private Object _key;

    private boolean _exists;

    private boolean _created;

    private boolean _updated;

    private String _errorOrSkippedReason;

    /**
     * With a header, every labelled column gives an entry, a blank cell a null value; a column
     * whose header cell is empty cannot be matched to a column definition and is left out. Without
     * a header, the columns 0 to getColumnCount() - 1 of the row give the entries.
     * @param row
     *            the row read from the file
     */
    public UploadRow(FileRow row)
    {
        FileHeader header = row.getHeader();
        if (header != null)
        {
            for (int col = 0; col < header.getColumnCount(); col++)
            {
                String label = header.getLabel(col);
                if (label != null)
                {
                    _valuesByIndexOrLabel.put(label, row.getValue(col));
                }
            }
        }
        else
        {
            for (int col = 0; col < row.getColumnCount(); col++)
            {
                _valuesByIndexOrLabel.put(String.valueOf(col), row.getValue(col));
            }
        }
    }

    /**
     * @return the values of the row by column label, or by column index when the file has no
     *         header row
     */
    public HashMap<String, Object> getValuesByIndexOrLabel()
    {
        return _valuesByIndexOrLabel;
    }

    /**
     * @return the primary key of the object the row created or updated, or null if it has none
     */
    public Object getKey()
    {
        return _key;
    }

    /**
     * @return true if the row matched an object that already existed
     */
    public boolean exists()
    {
        return _exists;
    }

    /**
     * @return true if the row created a new object
     */
    public boolean wasCreated()
    {
        return _created;
    }

    /**
     * @return true if the row updated an existing object
     */
    public boolean wasUpdated()
    {
        return _updated;
    }

    /**
     * @return why the row failed or was skipped, or null if it did neither
     */
    public String getErrorOrSkippedReason()
    {
        return _errorOrSkippedReason;
    }

    public void setErrorOrSkippedReason(String errorOrSkippedReason)
    {
        _errorOrSkippedReason = errorOrSkippedReason;
    }
}
