/*
 * Holds final Message constants used by job definitions. These are names and descriptions for a
 * business-process job and a file-copy job, names and help texts for their parameters, and
 * lowercase status words describing how a run ended. Each constant is created once when the class
 * is initialized, and the only text with a placeholder is the batch-upload completion message.
 */
package com.jalvolio.i18n;

/**
 * This class contains all <code>Message</code> objects that are used by jobs.
 */
public class MessageJob
{
    /**
     * A private, empty constructor stops instances from being created, so the class serves only as
     * a holder of static constants.
     */
    private MessageJob()
    {
    }

    /**
     * This text, "completed successfully" and "failed" are lowercase, unpunctuated fragments,
     * suited to following a subject in a longer sentence.
     */
    public static final Message ABORTED = new Message("aborted");
    /**
     * {0} identifies the batch upload and comes after a colon at the end of the text.
     */
    public static final Message BATCH_UPLOAD_JOB_COMPLETED_SUCCESSFULLY_ON_BATCH_UPLOAD = new Message("Batch upload job completed successfully on batch upload: {0}");
    public static final Message BUSINESS_PROCESS = new Message("Business Process");
    public static final Message BUSINESS_PROCESS_DESCRIPTION = new Message("The business process to execute.");
    public static final Message BUSINESS_PROCESS_JOB_DESCRIPTION = new Message("Executes the specified business process according to the schedule of your choosing.");
    public static final Message BUSINESS_PROCESS_JOB_NAME = new Message("Business Process Job");
    public static final Message COMPLETED_SUCCESSFULLY = new Message("completed successfully");
    public static final Message DELETE_FROM_FILES = new Message("Delete After Copying");
    /**
     * The escaped quotes put literal double quotes around from files in the displayed text. They
     * are not Java string delimiters.
     */
    public static final Message DELETE_FROM_FILES_DESCRIPTION = new Message("Delete \"from files\" after copying?");
    public static final Message FAILED = new Message("failed");
    public static final Message FILE_COPY_JOB_DESCRIPTION = new Message("Copies files from one site to another.");
    public static final Message FILE_COPY_JOB_NAME = new Message("File Copy Job");
    public static final Message FROM_DIR = new Message("From Directory");
    public static final Message FROM_DIR_DESCRIPTION = new Message("The directory from which the files should be copied.");
    public static final Message FROM_FILES = new Message("From Files");
    /**
     * The list is split on commas, and each entry may hold wildcards, so one value can match
     * several files.
     */
    public static final Message FROM_FILES_DESCRIPTION = new Message("The comma-delimited list of files that should be copied (wildcards may be used).");
    public static final Message FROM_SITE = new Message("From Site");
    public static final Message FROM_SITE_DESCRIPTION = new Message("The site from which the files should be copied.");
    public static final Message JOB_DID_NOT_RETURN_ANY_RESULTS = new Message("Job did not return any results.");
    public static final Message NUM_FILES_COPIED = new Message("Number of files copied");
    public static final Message TO_DIR = new Message("To Directory");
    /**
     * The target path is relative, and the text states that missing directories are created during
     * the copy.
     */
    public static final Message TO_DIR_DESCRIPTION = new Message("The directory (relative to RMSHome) to which the files should be copied (directories will be created as necessary).");
    public static final Message TO_SITE = new Message("To Site");
    public static final Message TO_SITE_DESCRIPTION = new Message("The site to which the files should be copied.");
    public static final Message TRANSFER_MODE = new Message("Transfer Mode");
    public static final Message TRANSFER_MODE_DESCRIPTION = new Message("The transfer mode to use (used for ftp transfers).");
}
