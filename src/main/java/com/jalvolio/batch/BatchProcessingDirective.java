package com.jalvolio.batch;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;

/**
 * How an upload treats the objects of a business object related to those it loads (see
 * BatchProcessor#getMatchedActionChoices and #getMissingActionChoices).
 */
public class BatchProcessingDirective
{
    private final BusinessObjectDefinition<? extends Persistent> _bod;

    /**
     * @param bod the related business object
     */
    public BatchProcessingDirective(BusinessObjectDefinition<? extends Persistent> bod)
    {
        _bod = bod;
    }

    public BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return _bod;
    }
}
