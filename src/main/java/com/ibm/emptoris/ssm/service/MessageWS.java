package com.ibm.emptoris.ssm.service;

import com.jalvolio.i18n.Message;

/**
 * Definitions for the messages of the web services and of their catalog.
 */
public class MessageWS {

    /** {0} is the action, {1} the name of the business object and {2} its id. */
    public static final Message ACTION_NOT_ALLOWED_ERROR = new Message ("{0}: not allowed on the {1} {2}.");
    public static final Message BUTTON_DOWNLOAD_WSDL_AND_SCHEMA_FILE = new Message ("Download WSDL and Schema Files");
    /** {0} is the name of the business object, {1} the identifier of its key. */
    public static final Message CREATE_ALREADY_EXISTS_ERROR = new Message ("Cannot create the {0} {1}: it already exists.");
    /** {0} is the name of the business object. */
    public static final Message CREATE_NOT_AUTHORIZED_ERROR = new Message ("You are not allowed to create a {0}.");
    public static final Message FILE_IBM_MELNENIX_WSDL_SCHEMA = new Message ("WSDL and Schema Files");
    /** {0} is the name of the business object, {1} the values of its key. */
    public static final Message KEY_NOT_FOUND_ERROR = new Message ("No {0} was found for {1}.");
    /** {0} is the plural of the business object. */
    public static final Message MASTER_SUPPLIER_COLLECTION_CANNOT_BE_CHANGED_ERROR = new Message ("A data requestor cannot add or delete {0} of a master supplier.");
    /** {0} is the name of the business object, {1} the identifier of its key. */
    public static final Message OBJECT_DOESNT_EXISTS_ERROR = new Message ("The {0} {1} does not exist.");
    /** {0} is the name of the business object, {1} its id. */
    public static final Message PRIMARY_CANNOT_BE_DELETED_ERROR = new Message ("The {0} {1} is primary and cannot be deleted.");
    /**
     * {0} is the name of the business object, {1} the name of the referenced object, {2} the
     * identifier of its key and {3} the attribute.
     */
    public static final Message RESOLVE_ATTRIBUTE_ERROR = new Message ("{0}: the {1} {2} of the attribute {3} cannot be found.");
    public static final Message SINGLE_PRIMARY_ADDRESS_ALLOWED = new Message ("Only one address may be the primary address.");
    /** {0} is the name of the business object. */
    public static final Message UNABLE_2_UPDATE_BO = new Message ("The {0} cannot be updated.");
    /** {0} is the attribute, {1} the name of the business object. */
    public static final Message VALIDATION_ATTRIBUTE_UNDEFINED = new Message ("The attribute {0} of the {1} is required.");
    /** {0} is the version of the web services. */
    public static final Message WEB_SERVICE_VERSION = new Message ("Version {0}");
    public static final Message WSDL_GENERATION_ERROR = new Message ("The WSDL and schema files cannot be read.");

    private MessageWS() {}
}
