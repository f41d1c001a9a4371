package com.jalvolio.batch;

import com.jalvolio.app.admin.batchupload.BatchUploadForm;
import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionForm;
import com.jalvolio.exception.DownloadException;
import com.jalvolio.exception.UploadException;
import com.jalvolio.file.download.DownloadData;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.table.BaseTable;

import java.util.List;

/**
 * Loads the rows of an uploaded file into business objects. A batch upload definition names its
 * processor class (its definition type); the processor also gives the forms of its definitions
 * and uploads and the download of a table in a definition's format.
 */
public interface BatchProcessor
{
    /**
     * @return the name of the processor shown to users
     */
    Message getName();

    /**
     * @return whether the processor is offered
     */
    boolean isEnabled();

    /**
     * @return the definition of the business objects the processor loads
     */
    BusinessObjectDefinition getBusinessObjectDefinition();

    /**
     * @return the columns a new definition of the processor starts with
     */
    List<BatchUploadColumnDefinition> getDefaultColumns();

    /**
     * @return the directives an upload of the processor starts with
     */
    List<BatchProcessingDirective> getDefaultDirectives();

    /**
     * @param relatedObject a business object related to those loaded
     * @return what may be done with its objects that a row matches
     */
    BatchMatchedAction[] getMatchedActionChoices(BusinessObjectDefinition<? extends Persistent> relatedObject);

    /**
     * @param relatedObject a business object related to those loaded
     * @return what may be done when a row matches none of its objects
     */
    BatchMissingAction[] getMissingActionChoices(BusinessObjectDefinition<? extends Persistent> relatedObject);

    /**
     * @return a form for the definitions of the processor
     */
    BatchUploadDefinitionForm createUploadDefinitionForm();

    /**
     * @return a form for the uploads of the processor
     */
    BatchUploadForm createUploadForm();

    /**
     * Loads the file attached to an upload and records what each row did.
     *
     * @param batchUpload the upload
     * @throws UploadException if the file cannot be loaded
     */
    void upload(BatchUpload batchUpload) throws UploadException;

    /**
     * Gives the rows of a table in the columns of a definition.
     *
     * @param batchDefn the definition
     * @param table the table
     * @return the data to download
     * @throws DownloadException if the data cannot be read
     */
    DownloadData download(BatchUploadDefinition batchDefn, BaseTable table) throws DownloadException;
}
