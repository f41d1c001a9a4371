package com.jalvolio.batch.generic;

import com.jalvolio.app.admin.batchupload.BatchUploadForm;
import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionForm;
import com.jalvolio.batch.BatchMatchedAction;
import com.jalvolio.batch.BatchMissingAction;
import com.jalvolio.batch.BatchProcessingDirective;
import com.jalvolio.batch.BatchProcessor;
import com.jalvolio.exception.DownloadException;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.exception.UploadException;
import com.jalvolio.exception.UploadRowErrorException;
import com.jalvolio.exception.UploadRowSkippedException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.file.AttachmentUtil;
import com.jalvolio.file.FileException;
import com.jalvolio.file.FileInfo;
import com.jalvolio.file.FileIterator;
import com.jalvolio.file.FileIteratorUtil;
import com.jalvolio.file.FileManager;
import com.jalvolio.file.FileWorkbook;
import com.jalvolio.file.csv.CSVWorkbook;
import com.jalvolio.file.csv.CsvIterator;
import com.jalvolio.file.download.DownloadColumn;
import com.jalvolio.file.download.DownloadData;
import com.jalvolio.file.excel.ExcelException;
import com.jalvolio.file.excel.ExcelIterator;
import com.jalvolio.file.excel.ExcelWorkbook;
import com.jalvolio.file.text.TextIterator;
import com.jalvolio.file.text.TextWorkbook;
import com.jalvolio.file.upload.UploadRow;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.jdbc.ResultSet;
import com.jalvolio.jdbc.SequenceManager;
import com.jalvolio.jdbc.dialect.DatabaseDialect;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.metadata.ValidationValue;
import com.jalvolio.metadata.format.DateFormat;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.model.BatchUpload;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.model.BatchUploadObject;
import com.jalvolio.model.Reference;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.util.StreamUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;

/**
 * Base for batch processors: reads the single uploaded file, passes each row to uploadRow, and
 * records counts, progress, per-row status, field tracking and an error file. Counters, column
 * maps and row lists are filled by upload and never reset, so one instance serves one upload.
 */
public abstract class AbstractBatchProcessor implements BatchProcessor {

  private static Logger s_log = Logger.getLogger(AbstractBatchProcessor.class.getName());

  protected BusinessObjectDefinition _bod = null;

  private Long _batchUploadId = null;

  private String _fileName = null;

  private boolean _fixedWidth;

  private boolean _isAutoCreateParentEntities;

  private boolean _isSkipRequiredFieldsValdiation;

  private boolean _isInsertOnly;

  private boolean _isPositional;

  private String _dateFormat = null;

  private List<BatchUploadColumnDefinition> _columnDefinitions;

  private HashMap<String, BatchUploadColumnDefinition> _columnsByLabelOrIndex = new HashMap<String, BatchUploadColumnDefinition>();

  private List<String> _columnKeys = new ArrayList<String>();

  private List<Attribute> _attributes = new ArrayList<Attribute>();

  private List<Attribute> _lookupAttributes = new ArrayList<Attribute>();

  protected Map<BusinessObjectDefinition, BatchProcessingDirective> _directivesByBusinessObject =
      new HashMap<BusinessObjectDefinition, BatchProcessingDirective>();

  private HashMap<String, Object> _lookupValuesByAttributeName = null;

  private HashMap<String, Object> _updateValuesByAttributeName = null;

  private HashMap<String, BatchUploadColumnDefinition> _collectionAttributes = null;

  private HashMap<String, Object> _valuesByIndexOrLabel = null;

  private int _totalRows = 0;

  private int _insertsCount = 0;

  private int _updatesCount = 0;

  private int _skippedCount = 0;

  private int _insertErrorsCount = 0;

  private int _updateErrorsCount = 0;

  private int _pctComplete = 0;

  /**
   * Stores UploadRow objects for rows that were not completed due to errors.
   */
  private List<UploadRow> _errorRows = new ArrayList<UploadRow>();

  /**
   * Stores UploadRow objects for rows that were skipped.
   */
  private List<UploadRow> _skippedRows = new ArrayList<UploadRow>();

  /**
   * Validates the Excel Columns uploaded to the definition used to get all the Column definition.
   * 
   * @param valuesByIndexOrLabel : Map containing the data related to cells.
   * @param definitionValuesByIndexOrLabel :Map containing data related to Column heading.
   * @param file : excelFile
   * @throws ValidationException If any column is having error
   */
  public void validateExcelColumns(BatchUploadDefinition batchDefn,
      Map<String, Object> valuesByIndexOrLabel,
      Map<String, Object> definitionValuesByIndexOrLabel, File file)
      throws ValidationException {
    // All problems are collected and thrown together in one ValidationException, so every bad
    // column is reported at once.
    Message message = new Message("");
    ArrayList<String> noColDefFoundInTemplateErrorLabels = new ArrayList<String>();
    ArrayList<String> indexingFoundForNotACollectionErrorLabels = new ArrayList<String>();
    ArrayList<String> noIndexingFoundForCollectionErrorLabels = new ArrayList<String>();
    ArrayList<String> nonNumericIndexingFoundForCollectionErrorLabels = new ArrayList<String>();
    boolean positional = batchDefn.isPositional();
    // validating the columns
    for (String key : valuesByIndexOrLabel.keySet()) {
      if (key == null) {
        continue;
      }
      BatchUploadColumnDefinition columnDefinition =
          (BatchUploadColumnDefinition) definitionValuesByIndexOrLabel.get(key);
      // An indexed header such as "Term.2" falls back to the definition for "Term". lastIndexOf >
      // 0 ignores a dot in the first position.
      if (columnDefinition == null && key.lastIndexOf(".") > 0) { // If contains dot in column
                                                                  // header
        String actualKey = key.substring(0, key.lastIndexOf("."));
        columnDefinition = (BatchUploadColumnDefinition) definitionValuesByIndexOrLabel.get(actualKey);
      }
      // A column with no definition is an error only for positional definitions. Labelled files
      // may carry extra columns, and those are ignored.
      if (columnDefinition == null) { // If absolutely no column in the batch definition..
        if (positional) {
          noColDefFoundInTemplateErrorLabels.add(key);
        }
        continue;
      }
      // A collection column with two or more dots is named and is not checked. Otherwise the text
      // after the last dot must be an integer: "Term.3" passes and "Term.x" fails. With no dot the
      // whole key is parsed, so a bare "Term" fails too.
      if (columnDefinition.isColumnDefinitionForCollectionAttribute()
          && !ignoreColumnDefinitionForIndexValidaiton(columnDefinition)) {
        if (isNamedCollectionAttribute(key)) { // if named collection attributes
          continue;
        }
        String index = key.substring(key.lastIndexOf(".") + 1, key.length());
        try {
          Integer.parseInt(index);
        } catch (NumberFormatException e) {
          nonNumericIndexingFoundForCollectionErrorLabels.add(key);
        }
      }
    }
    // Labels are joined with commas and the trailing comma is dropped. For example, "A,B," becomes
    // "A,B".
    if (noColDefFoundInTemplateErrorLabels.size() > 0) {
      String str = "";
      for (String key : noColDefFoundInTemplateErrorLabels) {
        str = str + key + ",";
      }
      str = str.substring(0, str.length() - 1);
      message =
          message.append(Message.NO_COLUMN_DEFINITION_FOUND_IN_TEMPLATE_FOR_OBJECTS.args(str, file
              .getName()));
    }
    if (indexingFoundForNotACollectionErrorLabels.size() > 0) {
      String str = "";
      for (String key : indexingFoundForNotACollectionErrorLabels) {
        str = str + key + ",";
      }
      str = str.substring(0, str.length() - 1);
      message =
          message
              .append(Message.NO_COLLECTION_ATTRIBUTE_FOUND_IN_TEMPLATE_FOR_INDEXED_OBJECTS.args(
                  str,
                  file.getName()));
    }
    if (noIndexingFoundForCollectionErrorLabels.size() > 0) {
      String str = "";
      for (String key : noIndexingFoundForCollectionErrorLabels) {
        str = str + key + ",";
      }
      str = str.substring(0, str.length() - 1);
      message =
          message
              .append(Message.NO_INDEXING_IS_FOUND_IN_THE_SPREADSHEET_FOR_THE_COLLECTION_ATTRIBUTE_OBJECTS
                  .args(str, file.getName()));
    }
    if (nonNumericIndexingFoundForCollectionErrorLabels.size() > 0) {
      String str = "";
      for (String key : nonNumericIndexingFoundForCollectionErrorLabels) {

        str = str + key + ",";
      }
      str = str.substring(0, str.length() - 1);
      message =
          message
              .append(Message.NON_NUMERIC_INDEXING_IS_FOUND_IN_THE_SPREADSHEET_FOR_THE_COLLECTION_ATTRIBUTE_OBJECTS
                  .args(str, file.getName()));
    }
    if (message.length() > 0) {
      throw new ValidationException(message);
    }
  }

  /**
   * Uploads the .xls,.txt and .csv file.Reads all the columns and its values and process them
   * further
   * 
   * @param batchUpload :BatchUpload object which contains the detail information b/w Batch upload
   *          definition and batch upload.
   * @throws UploadException
   */
  public void upload(BatchUpload batchUpload) throws UploadException {
    boolean isCSV = false;
    boolean isTXT = false;
    String attachmentDir = null;
    FileInfo fileInfo = null;
    try {
      attachmentDir = AttachmentUtil.getActualAttachmentDirectory(batchUpload);
    } catch (RMException e) {
      throw new UploadException(e);
    }
    // Only names ending in xls, csv or txt count, and exactly one such file must be present. Other
    // files in the attachment directory are ignored.
    try {
      Collection<FileInfo> files = FileManager.getDirectoryListing(attachmentDir);
      if (files.isEmpty()) {
        throw new UploadException(Message.NO_FILES_HAVE_BEEN_UPLOADED);
      }
      int fileCount = 0;
      for (FileInfo info : files) {
        _fileName = info.getName();
        if (_fileName.toLowerCase().endsWith("xls")
            || _fileName.toLowerCase().endsWith("csv")
            || _fileName.toLowerCase().endsWith("txt")) {
          fileInfo = info;
          ++fileCount;
          if (_fileName.toLowerCase().endsWith("csv")) {
            isCSV = true;
          } else if (_fileName.toLowerCase().endsWith("txt")) {
            isTXT = true;
          }
        }
      }
      if (fileCount > 1) {
        throw new UploadException(MessageAdministration.MORE_THAN_ONE_FILE_FOUND);
      }
      if (fileCount < 1) {
        throw new UploadException(Message.NO_FILES_HAVE_BEEN_UPLOADED);
      }
    } catch (FileException e) {
      throw new UploadException(e);
    }
    // The loop leaves _fileName on the last listed file, so it is reset to the chosen one.
    _fileName = fileInfo.getName();
    // The iterators read a java.io.File, so the stored attachment is copied into a temp file of
    // its own, whose name ends with the uploaded name.
    File file = null;
    try {
      file = File.createTempFile("batch", "_" + _fileName);
      StreamUtil.copy(FileManager.getInputStream(attachmentDir, _fileName), file);
    } catch (RMException e) {
      file.delete();
      throw new UploadException(e);
    } catch (IOException e) {
      throw new UploadException(e);
    }
    _bod = BusinessObjectDefinition.getInstance(batchUpload.getUploadDefinition()
        .getObjectClassName());
    _fixedWidth = batchUpload.getUploadDefinition().isFixedWidth();
    _isAutoCreateParentEntities = batchUpload.getUploadDefinition().isAutoCreateParentEntities();
    _isSkipRequiredFieldsValdiation =
        batchUpload.getUploadDefinition().isSkipRequiredFieldsValidation();
    _isPositional = batchUpload.getUploadDefinition().isPositional();
    _isInsertOnly = batchUpload.getUploadDefinition() instanceof com.jalvolio.model.mdm.BatchUploadDefinition
        && Boolean.TRUE.equals(((com.jalvolio.model.mdm.BatchUploadDefinition) batchUpload.getUploadDefinition()).isInsertOnly());
    _batchUploadId = batchUpload.getId();
    _columnDefinitions =
        BatchUploadColumnDefinition.select()
            .where(
                BatchUploadColumnDefinition.BATCH_UPLOAD_DEFINITION.isEqualTo(batchUpload
                    .getUploadDefinition()))
            .orderBy(BatchUploadColumnDefinition.COLUMN_POSITION).execute();
    // Positional and fixed-width definitions are keyed by column position, the others by label.
    // _columnKeys keeps COLUMN_POSITION order, which the error file uses for its columns.
    for (BatchUploadColumnDefinition column : _columnDefinitions) {
      if (_isPositional || _fixedWidth) {
        _columnsByLabelOrIndex.put(column.getColumnPosition() + "", column);
        _columnKeys.add(column.getColumnPosition() + "");
      } else {
        _columnsByLabelOrIndex.put(column.getColumnLabel(), column);
        _columnKeys.add(column.getColumnLabel() + "");
      }
      // Only mapped columns add attributes, so _attributes can be shorter than the column list.
      if (column.getAttributeName() != null) {
        Attribute attribute = _bod.getAttribute(column.getAttributeName());
        _attributes.add(attribute);
        if (column.isLookup()) {
          _lookupAttributes.add(attribute);
        }
      }
    }
    for (BatchProcessingDirective directive : batchUpload.getBatchDirectives()) {
      _directivesByBusinessObject.put(directive.getBusinessObjectDefinition(), directive);
    }
    retrieveAdditionalParameters(batchUpload);
    // Only labelled, delimited files carry a header row.
    boolean hasHeaderRow = !_isPositional && !_fixedWidth;
    // First count the rows
    long t0 = System.currentTimeMillis();
    FileIterator iter = null;
    boolean counted = false;
    try {
      if (isCSV) {
        iter = new CsvIterator(file, hasHeaderRow);
      } else if (isTXT || _fixedWidth) {

        iter = new TextIterator(file, hasHeaderRow, batchUpload.getFileDelimiter());
      } else {
        iter = new ExcelIterator(file, hasHeaderRow);
      }
      while (iter.hasNext()) {
        ++_totalRows;
        iter.next();
      }
      counted = true;
    } catch (FileException e) {
      throw new UploadException(e);
    } catch (IOException e) {
      throw new UploadException(e);
    } finally {
      if (iter != null) {
        iter.close();
      }
      if (!counted) {
        file.delete();
      }
    }
    long t1 = System.currentTimeMillis();
    s_log.debug("Counted " + _totalRows + " rows in " + (t1 - t0) + "ms");

    // Check total row count is greater than zero
    if (_totalRows == 0) {
      file.delete();
      throw new UploadException(MessageAdministration.NO_ROWS_FOUND);
    }
    FileIteratorUtil excelUtil = null;
    try {
      excelUtil = new FileIteratorUtil(batchUpload, file);
    } catch (ExcelException e) {
      file.delete();
      throw new UploadException(e);
    }

    try {
      upload(excelUtil);
    } finally {
      excelUtil.close();
      // All done
      file.delete();
    }
  }

  /**
   * Second pass over the file. A failing row is counted and kept for the error file, and never
   * stops the batch.
   */
  private void upload(FileIteratorUtil excelUtil) throws UploadException {
    int rowsProcessed = 0;
    boolean batchUploadAttributeFound = false;
    // Initiate progress record
    updateProgress();
    try {
      // Check if BatchUpload attribute exists. If it does not, fail silently.
      // The flag is used in updateBatchedObjectStatus() to update the
      // BatchUpload Id on the object
      _bod.getAttribute("batchUpload");
      batchUploadAttributeFound = true;
    } catch (RMRuntimeException e) {
    }
    // Then process all the rows
    while (excelUtil.hasNext()) {
      UploadRow uploadRow = excelUtil.getNextRow();
      uploadRow.setColumnDefinitions(_columnDefinitions);
      uploadRow.setBusinessObjectDefinition(_bod);
      // A tracking id is taken for every row, including rows that fail and never write a
      // FIELD_TRACKING record.
      long fieldTrackingId = SequenceManager.getInstance().getNextSequence("FIELD_TRACKING_SEQ");
      HashMap<String, Object> trackingFieldByValueMap = new HashMap<String, Object>();
      trackingFieldByValueMap.put("FIELD_TRACKING_ID", fieldTrackingId);
      // Untranslated text, so the stored field name does not depend on the user's language.
      trackingFieldByValueMap.put("FIELD_NAME", MessageAdministration.BATCH_UPLOAD_ID
          .getUnTranslatedText());
      // Stays null when uploadRow returns without creating or updating. Such a row is counted in
      // no total.
      String status = null;
      String errorMsg = null;
      try {
        uploadRow(uploadRow);
        if (uploadRow.wasCreated()) {
          status = "created";
          _insertsCount++;
          trackingFieldByValueMap.put("DESCRIPTION",
              MessageAdministration.OBJECT_IS_CREATED_BY_THIS_BATCH_UPLOAD.args(_bod.getName(),
                  _batchUploadId).getUnTranslatedText());
          trackingFieldByValueMap.put("TRACKING_CATEGORY", "created");
          trackingFieldByValueMap.put("TRACKING_TYPE", "created");
          trackingFieldByValueMap.put("TIMESTAMP", new Date());
        } else if (uploadRow.wasUpdated()) {
          status = "updated";
          _updatesCount++;
          trackingFieldByValueMap.put("DESCRIPTION",
              MessageAdministration.OBJECT_IS_UPDATED_BY_THIS_BATCH_UPLOAD.args(_bod.getName(),
                  _batchUploadId).getUnTranslatedText());
          trackingFieldByValueMap.put("TRACKING_CATEGORY", "edit");
          trackingFieldByValueMap.put("TRACKING_TYPE", "edit");
          trackingFieldByValueMap.put("TIMESTAMP", new Date());
        }
        // On DB2 the batch id is stored as a string, and on other dialects as a number.
        if (DatabaseDialect.getDialect() == DatabaseDialect.DB2) {
          trackingFieldByValueMap.put("FIELD_NEW_VALUE", String.valueOf(_batchUploadId));
        } else {
          trackingFieldByValueMap.put("FIELD_NEW_VALUE", _batchUploadId);
        }
      } catch (Throwable t) {
        s_log.error(t);
        errorMsg = t.getMessage();
        // For txt uploads the reason is kept on one line, with stack frames joined by ";" and
        // newlines replaced by spaces. A line break would otherwise split a row of the text error
        // file.
        boolean isTxtType =
            (_fileName.lastIndexOf(".") != -1)
                && _fileName.substring(_fileName.lastIndexOf(".") + 1)
                    .equalsIgnoreCase("txt");
        // No message available, use the stack trace instead
        if (errorMsg == null || errorMsg.length() == 0) {
          StringBuffer error = new StringBuffer();
          StackTraceElement[] stackTrace = t.getStackTrace();
          for (int i = 0; i < stackTrace.length; i++) {
            if (isTxtType) {
              error.append(stackTrace[i].toString() + ";");
            } else {
              error.append(stackTrace[i].toString() + "\n");
            }

          }
          errorMsg = error.toString();
        }
        if (isTxtType && errorMsg.contains("\n")) {
          errorMsg = errorMsg.replace("\n", " ");
        }
        // The reason is capped at 4000 characters before it is stored in ERROR_MESSAGE and written
        // to the error file.
        if (errorMsg.length() > 4000) {
          errorMsg = errorMsg.substring(0, 4000);
        }
        uploadRow.setErrorOrSkippedReason(errorMsg);
        // Skipped is a specific error calling the add to _skippedRows
        if (t instanceof UploadRowSkippedException) {
          _skippedRows.add(uploadRow);
          status = "skipped";
          _skippedCount++;
        }
        // All other errors added to _errorRows collection
        else {
          _errorRows.add(uploadRow);
          // exists() decides whether a failure counts as a create error or an update error.
          if (!uploadRow.exists()) {
            status = "create_error";
            _insertErrorsCount++;
          } else {
            status = "update_error";
            _updateErrorsCount++;
          }
        }
      }
      ++rowsProcessed;
      if ((rowsProcessed % 100) == 0) {
        s_log.info("Batch processed " + rowsProcessed + " so far.");
      }
      // Attempt a memory cleanup after each row
      PersistenceService.closeInstance();
      if (shouldInsertBatchUploadObjects()) {
        updateBatchedObjectStatus(uploadRow.getKey(),
            batchUploadAttributeFound,
            trackingFieldByValueMap,
            status,
            errorMsg);
      }
      // Integer percentage, for example 250 of 1000 rows gives 25. The progress row is written
      // only when the figure changes. _totalRows is never zero here, because upload rejects empty
      // files.
      int pctComplete = (rowsProcessed * 100) / _totalRows;
      if (pctComplete != _pctComplete) {
        _pctComplete = pctComplete;
        updateProgress();
      }
    }
    // Completed all rows, update progress to 100%
    _pctComplete = 100;
    updateProgress();
    BatchUpload batchUpload = null;
    BatchUploadDefinition batchUploadDefinition = null;
    try {
      // Update batch with final stats
      batchUpload = BatchUpload.findByKey(_batchUploadId);
      batchUploadDefinition = batchUpload.getUploadDefinition();
      batchUploadDefinition.refresh();
    } catch (PersistenceException e) {
      throw new UploadException(e);
    }
    // Rows that were written plus errors give uploaded_with_errors, and errors alone give error.
    // Skipped rows never change the status, so an all-skipped file is a success.
    if (_insertsCount + _updatesCount > 0 && _insertErrorsCount + _updateErrorsCount > 0) {
      batchUpload.setStatus("uploaded_with_errors");
    } else if (_insertErrorsCount + _updateErrorsCount > 0) {
      batchUpload.setStatus("error");
    } else {
      batchUpload.setStatus("success");
    }

    // Set the record status
    batchUpload.setInsertsCount(_insertsCount);
    batchUpload.setUpdatesCount(_updatesCount);
    batchUpload.setSkippedCount(_skippedCount);
    batchUpload.setInsertErrorsCount(_insertErrorsCount);
    batchUpload.setUpdateErrorsCount(_updateErrorsCount);
    try {
      PersistenceService.getInstance().commit();
    } catch (PersistenceException e) {
      throw new UploadException(e);
    }
    // Only error rows produce an attached file. The type code tells getErrorOrSkippedWorkbook the
    // format: 0 Excel, 1 csv, 2 txt.
    if (!_errorRows.isEmpty()) {
      try {
        int type = 0;
        if (_fileName.substring(_fileName.lastIndexOf(".") + 1).equalsIgnoreCase("csv")) {
          type = 1;
        } else if (_fileName.substring(_fileName.lastIndexOf(".") + 1).equalsIgnoreCase("txt")) {
          type = 2;
        }
        attachErrorsOrSkippedFile(batchUpload, getErrorOrSkippedWorkbook(batchUpload, _errorRows,
            type), _fileName, "errors");
      } catch (RMException e) {
        throw new UploadException(e);
      }
    }
  }

  /**
   * Every value spliced into the statement is a number held by this class.
   */
  private void updateProgress() {
    JDBCUtil.executeUpdate("update batch_upload set " + "inserts_count = " + _insertsCount + ", "
        + "updates_count = " + _updatesCount + ", " + "skipped_count = " + _skippedCount + ", "
        + "insert_errors_count = " + _insertErrorsCount + ", " + "update_errors_count = "
        + _updateErrorsCount + ", " + "percent_complete = " + _pctComplete
        + " where batch_upload_id = " + _batchUploadId);
  }

  /**
   * Rebuilds the lookup, update and collection maps for the current row. setValuesByIndexOrLabel
   * must be called first. A key with no definition throws RMException, as does a row that leaves
   * a required column empty (ValidationException, see {@link #isRequiredValueMissing}).
   */
  protected void getValuesByAttributeName() throws RMException {
    List<Message> missing = new ArrayList<Message>();
    _lookupValuesByAttributeName = new HashMap<String, Object>();
    _updateValuesByAttributeName = new HashMap<String, Object>();
    _collectionAttributes = new HashMap<String, BatchUploadColumnDefinition>();

    for (String key : _valuesByIndexOrLabel.keySet()) {
      BatchUploadColumnDefinition columnDefinition = getColumnDefinition(key);
      if (columnDefinition == null) {
        // An indexed key such as "Term.1" uses the "Term" definition and replaces "Term" in
        // _columnKeys, so the error file shows the indexed columns.
        if (key.lastIndexOf(".") > 0) {
          String actualKey = key.substring(0, key.lastIndexOf("."));
          columnDefinition = _columnsByLabelOrIndex.get(actualKey);
          if (!_columnKeys.contains(key)) {
            _columnKeys.add(key);
          }
          if (_columnKeys.contains(actualKey)) {
            _columnKeys.remove(actualKey);
          }
        }
        if (columnDefinition == null) {
          throw new RMException(Message.UNKNOWN_COLUMN_DEFINITION_FOR_POSITION_LABEL_KEY.args(key));
        }
      }
      // Collection columns are kept by their full key and never enter the lookup or update maps.
      if (columnDefinition.isColumnDefinitionForCollectionAttribute()) {
        _collectionAttributes.put(key, columnDefinition);
      }
      String usage = columnDefinition.getColumnUsage();

      Object value = _valuesByIndexOrLabel.get(key);
      if (isRequiredValueMissing(columnDefinition, value)) {
        missing.add(Message.BLANK.append(key + ": ").append(Message.VALUE_IS_REQUIRED));
      }

      // Add new attribute and value to corresponding collections
      addToLookupValues(usage, columnDefinition, value);
      addToUpdateValues(usage, columnDefinition, value);
    }
    if (!missing.isEmpty()) {
      throw new ValidationException(missing);
    }
  }

  /**
   * Whether a row leaves empty a column that is required: one the template marks with a "* "
   * label, or whose attribute of the row's object (not through a reference, which may be left
   * empty) the metadata marks required; never when the definition skips the required values.
   *
   * @param column the definition of the column
   * @param value the value of the row
   * @return true if the value is missing
   */
  protected boolean isRequiredValueMissing(BatchUploadColumnDefinition column, Object value) {
    String label = column.getColumnLabel();
    String name = column.getAttributeName();
    boolean required = label != null && label.startsWith("* ")
        || name != null && _bod.isAttributeDefined(name) && !(_bod.getAttribute(name) instanceof AttributePath) && _bod.getAttribute(name).isRequired();
    return required && !_isSkipRequiredFieldsValdiation && (value == null || value.toString().trim().isEmpty());
  }

  /**
   * Groups indexed or named collection columns into one value map per child entity. For example,
   * label "Term" with attribute path termInvestments.amount and key "Term.1" gives entity
   * "termInvestments.1" with attribute "amount". A key equal to the bare label takes its name from
   * the label's middle part instead.
   */
  protected void processCollectionAttributes(
      HashMap<String, BatchUploadColumnDefinition> collectionAttributes,
      Persistent uploadedObject) throws UploadRowErrorException {
    /*
     * key is the full name of the entity (including indexing if any), value is a map of attributes
     * and their values.
     */
    HashMap<String /* the full name of the entity */, HashMap<String /* attribute name */, Object /* attribute value */>> entityMap =
        new HashMap<String, HashMap<String, Object>>();
    String nameOrIndex = "";
    for (String key : collectionAttributes.keySet()) {
      BatchUploadColumnDefinition columnDefinition = collectionAttributes.get(key);
      AttributePath attributePath /* eg. termInvestments.amount */=
          (AttributePath) _bod.getAttribute(columnDefinition.getAttributeName());
      String columnLabel = columnDefinition.getColumnLabel();
      if (key.startsWith(columnLabel)) {
        int columnLabelLength = columnLabel.length();
        if (key.length() > columnLabelLength && key.charAt(columnLabelLength) == '.') {
          // +1 for the dot after the label
          nameOrIndex = key.substring(columnLabelLength + 1);
        } else {
          nameOrIndex = getCollectionAttributeName(columnDefinition);
        }
      } else if (key.indexOf(columnLabel) > -1) {
        nameOrIndex = key.substring(columnLabel.length() + 1, key.length());
      }
      Attribute leftAttribute = attributePath.getLeft();
      Attribute rightAttribute = attributePath.getRight(); // the right attribute for entity like
      // Term.1 would be "amount"
      String rightAttributeName = rightAttribute.getFullName();
      String entity /* eg. borrowerInfo1.1 */= leftAttribute.getFullName() + "." + nameOrIndex;
      // For deeper paths, middle segments move into the attribute name, so the entity stays keyed
      // by the outer collection plus the index or name.
      while (leftAttribute instanceof AttributePath
          && ((AttributePath) leftAttribute).getLeft().getLeft() != null) {
        attributePath = attributePath.getLeft();
        leftAttribute = attributePath.getLeft();
        entity = leftAttribute.getFullName() + "." + nameOrIndex;
        rightAttributeName = attributePath.getRight().getFullName() + "." + rightAttributeName;
      }
      HashMap<String, Object> attributesOfEntity = entityMap.get(entity);
      if (attributesOfEntity == null) {
        attributesOfEntity = new HashMap<String, Object>();
        entityMap.put(entity, attributesOfEntity);
      }
      attributesOfEntity.put(rightAttributeName, getValuesByIndexOrLabel(key));
    }
    // An entity whose values are all null is dropped, so empty column groups in a row create no
    // child object.
    List<String> invalidEntityKeys = new ArrayList<String>();
    for (String key : entityMap.keySet()) {
      HashMap<String, Object> attributesOfEntity = entityMap.get(key);
      boolean hasValue = false;
      for (Object object : attributesOfEntity.values()) {
        if (object != null) {
          hasValue = true;
          break;
        }
      }
      if (!hasValue) {
        invalidEntityKeys.add(key);
      }
    }
    for (String key : invalidEntityKeys) {
      entityMap.remove(key);
    }
    processEachCollectionObject(entityMap, uploadedObject);
  }

  protected abstract void processEachCollectionObject(
      HashMap<String, HashMap<String, Object>> entityMap,
      Persistent uploadedObject)
      throws UploadRowErrorException;

  /**
   * Returns the text between the first and last dot: "Term.primary.amount" gives "primary". With
   * fewer than two dots it returns "".
   */
  protected String getCollectionAttributeName(BatchUploadColumnDefinition columnDefinition) {
    String columnLabel = columnDefinition.getColumnLabel();
    int dot1 = columnLabel.indexOf(".");
    int dot2 = columnLabel.lastIndexOf(".");
    if (dot2 > dot1) {
      return columnLabel.substring(dot1 + 1, dot2);
    }
    return "";
  }

  protected void setCollectionAttributeName(String parentEntityWithNameOrIndex,
      Attribute parentAttribute, HashMap<String, Object> updateCollectionValuesByAttributeName) {
    // Default implementation does nothing.
  }

  protected void deleteExistingCollectionObject(Persistent batchUploadedObject, Attribute attribute)
      throws PersistenceException {
    @SuppressWarnings("unchecked")
    Set<Persistent> existingCollection =
        (Set<Persistent>) batchUploadedObject.getValue(attribute);
    // The set is copied first because removeValue changes the set being iterated. All deletions
    // are committed together.
    for (Object object : new ArrayList(existingCollection)) {
      batchUploadedObject.removeValue(attribute, (Persistent) object);
      ((Persistent) object).delete();
    }
    PersistenceService.getInstance().commit();
  }

  /**
   * Only the first additional parameter is used, as the date format.
   */
  protected void retrieveAdditionalParameters(BatchUpload batchUpload) {
    List<String> additionalParameters =
        batchUpload.getUploadDefinition().getAdditionalParametersList();
    if (additionalParameters != null && additionalParameters.size() > 0) {
      setDateFormat(additionalParameters.get(0));
    }
  }

  /* (non-Javadoc)
   * @see BatchProcessor#isEnabled()
   */
  @Override
  public abstract boolean isEnabled();

  /**
   * Returning false skips BATCH_UPLOAD_OBJECT rows, field tracking and the BATCH_UPLOAD_ID stamp.
   */
  protected boolean shouldInsertBatchUploadObjects() {
    return true;
  }

  /**
   * Inserts a row into BATCH_UPLOAD_OBJECT indicating the status of the uploaded row. Also
   * populates the record into the FIELD_TRACKING table if this is an existing row. Also
   * re-populates the BATCH_UPLOAD_ID field of the record
   * 
   * @param batchedObjectId the primary key of the object that was uploaded Can be null
   * @param batchUploadAttributeFound
   * @param trackingFieldByValueMap
   * @param status
   * @param errorMsg
   */
  protected void updateBatchedObjectStatus(Object batchedObjectId,
      boolean batchUploadAttributeFound, HashMap<String, Object> trackingFieldByValueMap,
      String status, String errorMsg) {
    // The BATCH_UPLOAD_OBJECT row is always written, with OBJ_ID null when the row produced no
    // key. Field tracking and the BATCH_UPLOAD_ID stamp happen only when there is a key.
    long batchUploadObjectId =
        SequenceManager.getInstance().getNextSequence("BATCH_UPLOAD_OBJECT_SEQ");
    // Get the object id as a string
    String objId = null;
    if (batchedObjectId != null) {
      objId = "" + batchedObjectId;
    }

    // Write row to BATCH_UPLOAD_OBJECT
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("BATCH_UPLOAD_OBJECT_ID", batchUploadObjectId);
    map.put("BATCH_UPLOAD_ID", _batchUploadId);
    map.put("OBJ_ID", objId);
    map.put("STATUS", status);
    map.put("ERROR_MESSAGE", errorMsg);
    map.put("CREATED_BY", Application.getInstance().getApplicationUser()
        .getId());
    map.put("CREATION_DATE", new Date());
    JDBCUtil.executeInsert("BATCH_UPLOAD_OBJECT", map);

    /*
     * Build the field tracking info in case we need it later
     */
    trackingFieldByValueMap.put("TABLE_ID", objId);
    trackingFieldByValueMap.put("USER_ID", Application.getInstance().getApplicationUser().getId());
    trackingFieldByValueMap.put("CREATION_DATE", new Date());

    try {
      // Update the row BATCH_UPLOAD_ID
      if (objId != null) {
        String tableName = _bod.getTableMapping();
        String pkColumnName = _bod.getKeyAttribute().getMapping();
        if (batchUploadAttributeFound) {
          // The previous BATCH_UPLOAD_ID must be read before the UPDATE below overwrites it.
          // Otherwise FIELD_OLD_VALUE would hold this batch's own id.
          ResultSet rs =
              JDBCUtil.executeQuery("SELECT BATCH_UPLOAD_ID FROM " + tableName + " WHERE "
                  + pkColumnName + " = " + toSqlLiteral(objId));
          if (rs.getRowCount() > 0) {
            int oldBatchUploadId = rs.getRow(0).getInt(0);
            // An old value is recorded only when the object already carried a positive batch id.
            if (oldBatchUploadId > 0) {
              if (DatabaseDialect.getDialect() == DatabaseDialect.DB2) {
                trackingFieldByValueMap.put("FIELD_OLD_VALUE", String.valueOf(oldBatchUploadId));
              } else {
                trackingFieldByValueMap.put("FIELD_OLD_VALUE", oldBatchUploadId);
              }
            }
          }
        }
        // Write row to FIELD_TRACKING
        trackingFieldByValueMap.put("TABLE_NAME", tableName);
        JDBCUtil.executeInsert("FIELD_TRACKING", trackingFieldByValueMap);
        if (batchUploadAttributeFound) {
          JDBCUtil.executeUpdate("UPDATE " + tableName + " SET BATCH_UPLOAD_ID = '"
              + _batchUploadId + "'" + " WHERE " + pkColumnName + " = " + toSqlLiteral(objId));
        }
      }
    } catch (RMRuntimeException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the given value as a quoted SQL string literal, doubling any embedded quotes.
   */
  private static String toSqlLiteral(String value) {
    // Example: O'Neil becomes 'O''Neil'.
    return "'" + value.replace("'", "''") + "'";
  }

  /**
   * Returns a FileWorkbook instance based on values in the rows. The rows contain values set for
   * matching attributes so should refer to business object attributes.
   * 
   * @param upload the batch record
   * @param rows the rows containing the values
   * @param type 1 for csv, 2 for txt, otherwise excel
   * @return the workbook
   */
  private FileWorkbook getErrorOrSkippedWorkbook(BatchUpload upload, List<UploadRow> rows, int type) {
    // Column 0 holds the reason, followed by one column per entry of _columnKeys in order. A txt
    // upload with a comma or no delimiter is written as CSV.
    FileWorkbook _workbook = null;

    if (type == 1) {
      _workbook = new CSVWorkbook();

    } else if (type == 2) {
      if ((upload.getFileDelimiter() == null) || (upload.getFileDelimiter().equals(","))) {
        _workbook = new CSVWorkbook();
      } else {
        _workbook = new TextWorkbook();
      }

    } else {
      _workbook = new ExcelWorkbook("Sheet1");
    }
    if (!rows.isEmpty()) {
      int numRows = rows.size();
      int rowNum = 0;
      int col = 0;
      int numCols = _columnKeys.size() + 1; // error message column plus one per column key

      // print the headers
      String[] values = new String[numCols];
      values[col++] = BatchUploadObject.ERROR_MESSAGE.getColumnLabel().getTranslatedText();
      for (String key : _columnKeys) {
        values[col++] = key;
      }

      _workbook.addRow(rowNum++, values, upload.getFileDelimiter());
      for (int row = 0; row < numRows; row++) {
        // Get the row from the batch
        UploadRow errorRow = rows.get(row);
        col = 0;
        values = new String[numCols];

        // set the error reason
        Object object = errorRow.getErrorOrSkippedReason();

        // When a cell has no value, col still advances so later values stay under their headers.
        if (object != null) {
          values[col++] = object.toString();
        } else {
          col++;
        }

        // Set all of the values
        HashMap<String, Object> map = errorRow.getValuesByIndexOrLabel();
        for (String key : _columnKeys) {
          object = map.get(key);
          if (object == null) {
            col++;
            continue;
          }
          BatchUploadColumnDefinition columnDefinition = _columnsByLabelOrIndex.get(key);
          if (columnDefinition == null && key.lastIndexOf(".") > 0) {
            String actualKey = key.substring(0, key.lastIndexOf("."));
            columnDefinition = _columnsByLabelOrIndex.get(actualKey);
          }
          if (columnDefinition == null) {
            col++;
            continue;
          }
          if (!columnDefinition.getColumnUsage().equals("ignore")) {
            try {

              Attribute attribute = _bod.getAttribute(columnDefinition.getAttributeName());

              // Spreadsheet numbers arrive as Double. A date attribute turns the serial number
              // into a formatted date. Any other non-Double type is printed without trailing
              // zeros, so 12345.0 gives "12345" and 2.5 stays "2.5".
              if ((object instanceof Double)) {
                if ((attribute.getType().getJavaClass()
                    .equals(java.util.Date.class))) {
                  object = HSSFDateUtil.getJavaDate(((Double) object)
                      .doubleValue());
                  SimpleDateFormat sdf = DateFormat.createSimpleDateFormat();
                  object = sdf.format(object);
                } else if (!attribute.getType().getJavaClass()
                    .equals(java.lang.Double.class)) {
                  object = BigDecimal.valueOf((Double) object).stripTrailingZeros().toPlainString();
                }

              }
              if (!attribute.getType().getJavaClass()
                  .equals(java.util.Date.class)) {
                object = attribute.getType().toValue(object);
              }
            } catch (Exception e) {
              s_log.error(e);
            }

          }
          if (object == null) {
            col++;
            continue;
          }
          values[col++] = object.toString();
        }
        _workbook.addRow(rowNum++, values, upload.getFileDelimiter());
      }
    }
    return _workbook;
  }

  /**
   * Writes the workbook to a temporary file and then attaches it to the batch upload record
   * 
   * @param batchUpload the batch upload to use
   * @param workbook the workbook containing the errors or skipped rows
   * @param fileName the name of the uploaded file
   * @param fileSuffix errors or skipped
   * @throws RMException on write error
   */
  private static void attachErrorsOrSkippedFile(BatchUpload batchUpload, FileWorkbook workbook,
      String fileName, String fileSuffix)
      throws RMException {
    // The name is split at the first dot, so "data.v2.csv" becomes "data_errors.v2.csv". The temp
    // copy is written in a directory of its own and deleted once attached.
    File currentDir;
    try {
      currentDir = Files.createTempDirectory("batch").toFile();
    } catch (IOException e) {
      throw new RMException(e);
    }
    int index = fileName.indexOf(".");
    String namePart = fileName.substring(0, index);
    String typePart = fileName.substring(index + 1);
    File errorFile = new File(currentDir, namePart + "_" + fileSuffix + "." + typePart);
    workbook.write(errorFile);
    batchUpload.attachFile(errorFile);
    errorFile.delete();
    currentDir.delete();
  }

  /* (non-Javadoc)
   * @see BatchProcessor#createUploadDefinitionForm()
   */
  @Override
  public abstract BatchUploadDefinitionForm createUploadDefinitionForm();

  /**
   * Adds the value to the lookup values when the column is a non-collection lookup column.
   * 
   * @param usage
   * @param columnDefinition
   * @param value
   */
  private void addToLookupValues(String usage,
      BatchUploadColumnDefinition columnDefinition, Object value) {
    if (usage.equals("lookup")
        && !columnDefinition.isColumnDefinitionForCollectionAttribute()) {
      _lookupValuesByAttributeName.put(columnDefinition.getAttributeName(), value);
    }
  }

  /**
   * Adds the value to the update values when the column is a non-collection lookup or update
   * column.
   * 
   * @param usage
   * @param columnDefinition
   * @param value
   */
  private void addToUpdateValues(String usage, BatchUploadColumnDefinition columnDefinition,
      Object value) {

    if ((usage.equals("lookup") || usage
        .equals("update"))
        && !columnDefinition.isColumnDefinitionForCollectionAttribute()) {
      _updateValuesByAttributeName.put(columnDefinition.getAttributeName(), value);
    }
  }

  /**
   * Maps display text to stored codes, in two ways. For an attribute with no validation reference
   * category, or a null value, the value is compared with the translated display text of each
   * validation value, and a match is replaced by that value's code. For an attribute with a
   * category, all such values go into one Reference query matched on TEXT or SUBCATEGORY. Each
   * result is tied back to its attribute through single-entry {category -> uploaded value} maps,
   * and the value is replaced by the reference's subcategory. Replacements are gathered in
   * replacementMap and applied with putAll at the end, so the map is never changed while it is
   * being iterated.
   */
  protected void changeDisplayValuesToCodeValues(Map<String, Object> updateOrLookupValuesByAttributeName) {

    Object correctObj = null;
    Map replacementMap = new HashMap();
    Map<Map<String, Object>, Object> tempMap = new HashMap<Map<String, Object>, Object>();
    Map keyMap = new HashMap();
    Map keyMap1 = new HashMap();
    Map keyMap2 = new HashMap();
    Map keyMap3 = new HashMap();
    Object strUpdatelookupVal = null;
    List valuesToBeswapped = new ArrayList();
    List attrWithValidationRefCategory = new ArrayList();

    for (String attributeName : updateOrLookupValuesByAttributeName.keySet()) {

      Object valuetobeswapped = updateOrLookupValuesByAttributeName.get(attributeName);
      Attribute attribute = _bod.getAttribute(attributeName);
      if (valuetobeswapped == null || attribute.getValidationReferenceCategory() == null) {
        if (attribute.getValidationValues() != null) {

          ArrayList<ValidationValue> testVals = attribute.getValidationValues();
          for (ValidationValue aVal : testVals) {

            if ((aVal.getDisplayValue().getTranslatedText()).equals(valuetobeswapped)) {
              correctObj = aVal.getValue();
              replacementMap.put(attributeName, correctObj);
            }
          }
        }
        continue;
      } else {
        valuesToBeswapped.add(updateOrLookupValuesByAttributeName.get(attributeName).toString());
        attrWithValidationRefCategory.add(attribute.getValidationReferenceCategory().toString());
        keyMap = new HashMap();
        keyMap.put(attribute.getValidationReferenceCategory(),
            updateOrLookupValuesByAttributeName.get(attributeName));
        tempMap.put(keyMap, attributeName);
      }
    }
    ObjectQuery<Reference> myQuery =
        Reference.select()
            .where(Reference.CATEGORY.isContainedIn(attrWithValidationRefCategory))
            .and(Reference.TEXT.isContainedIn(valuesToBeswapped)
                .or(Reference.SUBCATEGORY.isContainedIn(valuesToBeswapped)));
    ObjectList<Reference> refList = myQuery.execute();
    for (Reference eachRef : refList) {

      // HashMap equality compares entries, so a fresh {category -> subcategory} map finds the
      // tempMap key built from the uploaded value. The subcategory is tried first and the text
      // second. The key lookup is case-sensitive, but the check below ignores case.
      keyMap1 = new HashMap();
      keyMap1.put(eachRef.getCategory(), eachRef.getSubcategory());
      String batchColumnName = (String) tempMap.get(keyMap1);
      if (batchColumnName != null) {
        strUpdatelookupVal = updateOrLookupValuesByAttributeName.get(batchColumnName);
        keyMap3 = keyMap1;
      } else {
        keyMap2 = new HashMap();
        keyMap2.put(eachRef.getCategory(), eachRef.getText());
        batchColumnName = (String) tempMap.get(keyMap2);
        strUpdatelookupVal = updateOrLookupValuesByAttributeName.get(batchColumnName);
        keyMap3 = keyMap2;
      }

      if ((strUpdatelookupVal != null)
          && (strUpdatelookupVal.toString()).equalsIgnoreCase(eachRef.getSubcategory())
          || ((strUpdatelookupVal != null)
              && (strUpdatelookupVal.toString()).equalsIgnoreCase(eachRef.getText()))) {
        replacementMap.put(tempMap.get(keyMap3), eachRef.getSubcategory());
      }
    }
    updateOrLookupValuesByAttributeName.putAll(replacementMap);
  }

  /**
   * Helper method for subclasses to use
   * 
   * @param columns
   * @param label
   * @param attribute
   */
  protected static void addColumn(List<BatchUploadColumnDefinition> columns, String label,
      Attribute attribute) {
    addColumn(columns, label, attribute, "update");
  }

  /**
   * Helper method for subclasses to use
   * 
   * @param columns
   * @param label
   * @param attribute
   * @param usage
   */
  protected static void addColumn(List<BatchUploadColumnDefinition> columns, String label,
      Attribute attribute, String usage) {
    BatchUploadColumnDefinition column =
        BatchUploadColumnDefinition.DEFINITION.newInstance();
    column.setColumnLabel(label);
    column.setAttributeName(attribute.getFullName());
    column.setColumnUsage(usage);
    // Position is the current list size, so call order sets positions 0, 1, 2 and so on.
    column.setColumnPosition(columns.size());
    columns.add(column);
  }

  /* (non-Javadoc)
   * @see BatchProcessor#download(BatchUploadDefinition, BaseTable)
   */
  @Override
  public DownloadData download(BatchUploadDefinition batchDefn, BaseTable table)
      throws DownloadException {
    BusinessObjectDefinition<? extends Persistent> bod =
        (BusinessObjectDefinition<? extends Persistent>) //
        MetadataManager.getInstance()
            .getType(
                batchDefn.getObjectClassName());
    List<BatchUploadColumnDefinition> columnDefns =
        new ArrayList<BatchUploadColumnDefinition>(batchDefn
            .getColumnDefinitions());
    // Columns are sorted by the definitions' natural order. An unmapped column gets Format.NONE
    // and a null attribute.
    Collections.sort(columnDefns);
    List<DownloadColumn> columns = new ArrayList<DownloadColumn>();
    for (BatchUploadColumnDefinition colDefn : columnDefns) {
      String attributeName = colDefn.getAttributeName();
      Attribute attribute = null;
      Format format = Format.NONE;
      if (attributeName != null) {
        attribute = bod.getAttribute(attributeName);
        format = attribute.getFormat();
      }
      columns.add(new DownloadColumn(colDefn.getColumnLabel(), format, attribute));
    }
    return table.getDownloadData(columns);
  }

  protected abstract void uploadRow(UploadRow row) throws UploadRowErrorException,
      UploadRowSkippedException;

  /* (non-Javadoc)
   * @see BatchProcessor#getName()
   */
  @Override
  public abstract Message getName();

  /* (non-Javadoc)
   * @see BatchProcessor#createUploadForm()
   */
  @Override
  public BatchUploadForm createUploadForm() {
    return new BatchUploadForm();
  }

  /* (non-Javadoc)
   * @see BatchProcessor#getDefaultColumns()
   */
  @Override
  public abstract List<BatchUploadColumnDefinition> getDefaultColumns();

  /* (non-Javadoc)
   * @see BatchProcessor#getDefaultDirectives()
   */
  @Override
  public List<BatchProcessingDirective> getDefaultDirectives() {
    return new ArrayList<BatchProcessingDirective>();
  }

  /* (non-Javadoc)
   * @see BatchProcessor#getMatchedActionChoices(BusinessObjectDefinition)
   */
  @Override
  public BatchMatchedAction[] getMatchedActionChoices(
      BusinessObjectDefinition<? extends Persistent> relatedObject) {
    return BatchMatchedAction.values();
  }

  /* (non-Javadoc)
   * @see BatchProcessor#getMissingActionChoices(BusinessObjectDefinition)
   */
  @Override
  public BatchMissingAction[] getMissingActionChoices(
      BusinessObjectDefinition<? extends Persistent> relatedObject) {
    return BatchMissingAction.values();
  }

  protected String setDateFormat(String dateFormat) {
    _dateFormat = dateFormat;
    return dateFormat;
  }

  /**
   * @return the _bod
   */
  public BusinessObjectDefinition getBusinessObjectDefinition() {
    return _bod;
  }

  /**
   * @param bod the definition of the objects the rows load, for a processor used without a batch
   *          upload
   */
  public void setBusinessObjectDefinition(BusinessObjectDefinition bod) {
    _bod = bod;
  }

  /**
   * @return Returns the _dateFormat.
   */
  protected String getDateFormat() {
    return _dateFormat;
  }

  /**
   * @return Returns the _isSkipRequiredFieldsValdiation.
   */
  protected boolean isSkipRequiredFieldsValdiation() {
    return _isSkipRequiredFieldsValdiation;
  }

  /**
   * @return whether the definition creates objects only, skipping the rows of objects that exist
   */
  protected boolean isInsertOnly() {
    return _isInsertOnly;
  }

  /**
   * @return Returns the _isAutoCreateParentEntities.
   */
  protected boolean isAutoCreateParentEntities() {
    return _isAutoCreateParentEntities;
  }

  /**
   * @return the _batchUploadId
   */
  protected Long getBatchUploadId() {
    return _batchUploadId;
  }

  /**
   * @return the column definition registered under the given label or index
   */
  protected BatchUploadColumnDefinition getColumnDefinition(String key) {
    return _columnsByLabelOrIndex.get(key);
  }

  /**
   * @return the _lookupValuesByAttributeName
   */
  protected HashMap<String, Object> getLookupValuesByAttributeName() {
    return _lookupValuesByAttributeName;
  }

  /**
   * @return the _updateValuesByAttributeName
   */
  protected HashMap<String, Object> getUpdateValuesByAttributeName() {
    return _updateValuesByAttributeName;
  }

  /**
   * @return the _columnsByLabelOrIndex
   */
  protected HashMap<String, BatchUploadColumnDefinition> getColumnsByLabelOrIndex() {
    return _columnsByLabelOrIndex;
  }

  /**
   * @return the _collectionAttributes
   */
  protected HashMap<String, BatchUploadColumnDefinition> getCollectionAttributes() {
    return _collectionAttributes;
  }

  /**
   * @param key the column label or index
   * @return the value of the current row for the given key
   */
  protected Object getValuesByIndexOrLabel(String key) {
    return _valuesByIndexOrLabel.get(key);
  }

  /**
   * @return the _lookupAttributes
   */
  protected List<Attribute> getLookupAttributes() {
    return _lookupAttributes;
  }

  /**
   * @return the _attributes
   */
  protected List<Attribute> getAttributes() {
    return _attributes;
  }

  /**
   * @return the _valuesByIndexOrLabel
   */
  protected HashMap<String, Object> getValuesByIndexOrLabel() {
    return _valuesByIndexOrLabel;
  }

  /**
   * @param valuesByIndexOrLabel the _valuesByIndexOrLabel to set
   */
  protected void setValuesByIndexOrLabel(HashMap<String, Object> valuesByIndexOrLabel) {
    this._valuesByIndexOrLabel = valuesByIndexOrLabel;
  }

  protected boolean ignoreColumnDefinitionForIndexValidaiton(
      BatchUploadColumnDefinition batchUploadColumnDefinition) {
    return false;
  }

  protected boolean isNamedCollectionAttribute(String key) {
    int dot1 = key.indexOf(".");
    int dot2 = key.lastIndexOf(".");
    // "Term.1" is indexed, not named.
    if (dot2 > dot1) { // more than one dot, example: temp.toAbc.def
      return true;
    }
    return false;
  }
}
