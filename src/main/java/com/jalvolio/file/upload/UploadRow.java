package com.jalvolio.file.upload;

import com.jalvolio.file.FileHeader;
import com.jalvolio.file.FileRow;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUploadColumnDefinition;

import java.util.HashMap;
import java.util.List;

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

    private boolean _hasHeader;

    private List<BatchUploadColumnDefinition> _columnDefinitions;

    private BusinessObjectDefinition<?> _bod;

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
        _hasHeader = header != null;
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

    /**
     * Sets the columns of the upload's definition; a column with a default value gives it to the
     * row where its cell is blank or missing.
     *
     * @param columnDefinitions the columns
     */
    public void setColumnDefinitions(List<BatchUploadColumnDefinition> columnDefinitions)
    {
        _columnDefinitions = columnDefinitions;
        applyDefaultValues();
    }

    /**
     * Sets the definition of the objects the row loads, whose attributes give the default values
     * their types.
     *
     * @param bod the definition
     */
    public void setBusinessObjectDefinition(BusinessObjectDefinition<?> bod)
    {
        _bod = bod;
        applyDefaultValues();
    }

    /*
     * Puts the default values of the columns into the blank cells, once the columns and the
     * definition are known
     */
    private void applyDefaultValues()
    {
        if (_columnDefinitions == null || _bod == null)
        {
            return;
        }
        for (BatchUploadColumnDefinition column : _columnDefinitions)
        {
            if (column.getDefaultValue() == null || column.getAttributeName() == null)
            {
                continue;
            }
            String key = _hasHeader ? column.getColumnLabel() : String.valueOf(column.getColumnPosition());
            Object value = _valuesByIndexOrLabel.get(key);
            if (value == null || value.toString().trim().length() == 0)
            {
                _valuesByIndexOrLabel.put(key, _bod.getAttribute(column.getAttributeName()).getType().toValue(column.getDefaultValue()));
            }
        }
    }

    /**
     * Records whether the row matched an object that already existed.
     */
    public void setExists(boolean exists)
    {
        _exists = exists;
    }

    /**
     * Records that the row created an object.
     *
     * @param key the primary key of the object
     */
    public void setCreated(Object key)
    {
        _key = key;
        _created = true;
    }

    /**
     * Records that the row updated an object.
     *
     * @param key the primary key of the object
     */
    public void setUpdated(Object key)
    {
        _key = key;
        _updated = true;
    }
}
