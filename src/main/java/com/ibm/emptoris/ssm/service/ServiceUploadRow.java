package com.ibm.emptoris.ssm.service;

import com.jalvolio.file.FileRow;
import com.jalvolio.file.upload.UploadRow;

import java.util.Map;

/**
 * A row of a web service request, uploaded through a batch processor as a row of a file would be:
 * its values by column label.
 */
public class ServiceUploadRow extends UploadRow
{
    public ServiceUploadRow(Map<String, Object> valuesByLabel)
    {
        super(new FileRow(null)
        {
            public Object getValue(int column)
            {
                return null;
            }

            public int getColumnCount()
            {
                return 0;
            }
        });
        getValuesByIndexOrLabel().putAll(valuesByLabel);
    }
}
