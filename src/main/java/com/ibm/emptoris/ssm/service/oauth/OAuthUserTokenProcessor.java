package com.ibm.emptoris.ssm.service.oauth;

import com.ibm.emptoris.ssm.service.MessageWS;
import com.ibm.emptoris.ssm.service.ServiceUtility;
import com.ibm.emptoris.ssm.service.WebServiceProcessor;
import com.ibm.emptoris.ssm.service.v10.type.key.ApplicationUserKey;
import com.ibm.emptoris.ssm.service.v10.type.key.OAuthUserTokenKey;
import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.OAuthUserToken;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.util.StringUtil;
import com.jalvolio.util.TEA;

/**
 * 
 * Note: This utility is supposed to update/create the mdm OAuthUserToken object for the mdm service. The class is
 * required to perform correct set on attributes (e.g. user string to user object) and encryption on the access token
 * and refresh token.
 * 
 */
public class OAuthUserTokenProcessor extends WebServiceProcessor
{
    private OAuthUserToken _userToken;

    /**
     * Class constructor
     * 
     * @param userToken:
     *            the service OAuthUserToken type
     * @throws RMException
     */
    public OAuthUserTokenProcessor(com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken userToken)
            throws RMException
    {
        // The service object is passed as the business object key, so getBusinessObjectKey() below
        // is cast both to the service OAuthUserToken type and to OAuthUserTokenKey.
        super(OAuthUserToken.DEFINITION, userToken);
    }

    /**
     * Internal class used to process and validate the web service request
     * 
     */
    protected class OAuthUserTokenServiceForm extends WebServiceFormProcessor<OAuthUserToken>
    {
        protected OAuthUserTokenServiceForm()
        {
            super(OAuthUserToken.DEFINITION);
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected WebServiceFormProcessor getWebServiceFormProcessor()
    {
        // The form processor is created lazily, once per processor instance, and reused on later
        // calls.
        if (_wsFromProcessor == null)
        {
            _wsFromProcessor = new OAuthUserTokenServiceForm();
        }
        return (_wsFromProcessor);
    }

    /**
     * Update the user token
     * 
     * @param userToken
     * @throws RMException
     */
    private Long update(OAuthUserToken userToken) throws RMException
    {
        // core attributes
        if (((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getUser() == null)
        {
            throw new RMException(MessageWS.VALIDATION_ATTRIBUTE_UNDEFINED.args(new Object[]{
                    OAuthUserToken.USER.getFullName(), OAuthUserToken.DEFINITION.getSimpleName()
            }));
        }
        userToken.setUser((ApplicationUser) ((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getUser().resolve());
        // The client id and the component id are copied exactly as sent, without trimming.
        userToken.setClientId(((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getClientId());
        userToken.setComponentId(((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getComponentId());
        // encryption of the access token and refresh token
        String accessToken = ((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getAccessToken();
        // Only the access and refresh tokens are trimmed and encrypted with TEA. In create() they
        // have already passed validate(), so neither is empty on that path.
        userToken.setAccessToken(TEA.getInstance().encrypt(accessToken.trim()));
        String refreshToken = ((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getRefreshToken();
        userToken.setRefreshToken(TEA.getInstance().encrypt(refreshToken.trim()));
        // non-core attributes
        userToken.setHostname(((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getHostname());
        // Non-core fields are copied even when null, so a full update clears them in the stored
        // token.
        userToken.setPort(((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getPort());
        userToken.setExpirationDate(((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getExpirationDate());
        userToken.setScope(((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getScope());

        // commit changes
        try
        {
            userToken.commit();
        }
        catch (PersistenceException e)
        {
            // PersistenceException is rethrown as RMException, keeping its reason and cause.
            throw new RMException(e.getReason(), e.getCause());
        }
        // This is the id of the token after commit. create() returns it to the caller.
        return userToken.getId();
    }

    /**
     * Update the user token
     * 
     * @param ignoreNullFields
     * @throws RMException
     */
    public void update(boolean ignoreNullFields) throws RMException
    {
        // validate the key
        ((OAuthUserTokenKey) getBusinessObjectKey()).validate();
        // resolve the object
        _userToken = (OAuthUserToken) ((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).resolve();
        // only update a token that exists
        if (_userToken != null)
        {
            // when the update is not a full update, we need to restore null fields
            if (ignoreNullFields)
            {
                // With ignoreNullFields, every field the request leaves null is filled in from the
                // stored token before update(OAuthUserToken) copies all fields. A partial request
                // therefore keeps the stored values. Without the flag, null fields are copied as
                // null.
                if (((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getUser() == null)
                {
                    // restore user field
                    ApplicationUserKey key = ServiceUtility.getInstance().createApplicationUserPojo(
                            _userToken.getUser(), true);
                    // The internal id is set so that resolving the key in update(OAuthUserToken)
                    // returns the user already linked to the token.
                    key.setInternalId(_userToken.getUser().getId());
                    ((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).setUser(key);
                }
                if (((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getClientId() == null)
                {
                    // restore client id field
                    ((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).setClientId(_userToken.getClientId());
                }
                if (((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getComponentId() == null)
                {
                    // restore component id field
                    ((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).setComponentId(_userToken.getComponentId());
                }
                if (((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getAccessToken() == null)
                {
                    // restore access token field
                    ((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).setAccessToken(TEA.getInstance().decrypt(_userToken.getAccessToken()));
                }
                if (((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getRefreshToken() == null)
                {
                    // restore refresh token field
                    ((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).setRefreshToken(TEA.getInstance().decrypt(_userToken.getRefreshToken()));
                }
                if (((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getHostname() == null)
                {
                    // restore hostname field
                    ((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).setHostname(_userToken.getHostname());
                }
                if (((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getPort() == null)
                {
                    // restore port field
                    ((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).setPort(_userToken.getPort());
                }
                if (((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getExpirationDate() == null)
                {
                    // restore expiration date field
                    ((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).setExpirationDate(_userToken.getExpirationDate());
                }
                if (((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getScope() == null)
                {
                    // restore scope field
                    ((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).setScope(_userToken.getScope());
                }
            }
            // Validate the pojo
            validate();
            // update the field
            update(_userToken);
        }
    }

    /**
     * Delete a user token
     */
    public void delete() throws RMException
    {
        // Unlike update and create, delete resolves the key without calling validate() first.
        OAuthUserToken userToken = (OAuthUserToken) getBusinessObjectKey().resolve();
        if (userToken == null)
        {
            // A key that resolves to no token is an error.
            throw new RMException(MessageWS.OBJECT_DOESNT_EXISTS_ERROR.args(new Object[]{
                    OAuthUserToken.DEFINITION.getSimpleName(), ((OAuthUserTokenKey) getBusinessObjectKey()).getKeyIdentifier()
            }));
        }
        // A token that is already marked deleted is left as it is, and no error is raised.
        if (!userToken.isDeleted())
        {
            try
            {
                PersistenceService.getInstance().delete(userToken);
                // The delete takes effect only with this commit. A failure in either call is
                // wrapped in RMException.
                PersistenceService.getInstance().commit();
            }
            catch (PersistenceException pe)
            {
                throw new RMException(pe.getReason(), pe.getCause());
            }
        }
    }

    /**
     * Create a user token
     * 
     * @throws RMException
     */
    public Long create() throws RMException
    {
        // validate the key
        ((OAuthUserTokenKey) getBusinessObjectKey()).validate();
        OAuthUserToken userToken = null;
        try
        {
            // try to retrieve the object
            userToken = (OAuthUserToken) ((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).resolve();
        }
        catch (Exception e)
        {
            // do nothing ... if there is an error then the object don't exists
        }
        // Only a resolve that returns an object blocks creation. A resolve that throws is treated
        // as "not found".
        if (userToken != null)
        {
            throw new RMException(MessageWS.CREATE_ALREADY_EXISTS_ERROR.args(new Object[]{
                    OAuthUserToken.DEFINITION.getSimpleName(), ((OAuthUserTokenKey) getBusinessObjectKey()).getKeyIdentifier()
            }));
        }
        BusinessObjectDefinition bod = getBusinessObjectDefinition();
        // A new empty token is built from the definition. update(OAuthUserToken) fills every field
        // and commits it.
        userToken = (OAuthUserToken) bod.newInstance();
        // Validate the pojo
        validate();
        return update(userToken);
    }

    /**
     * Validate the pojo ... the validator should verify if all the required field are defined or not
     * 
     * @throws RMException
     */
    public void validate() throws RMException
    {
        // Only the access and refresh tokens are required. Every other field may be null.
        if (StringUtil.isEmptyString(((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getAccessToken()))
            throw new RMException(MessageWS.VALIDATION_ATTRIBUTE_UNDEFINED.args(new Object[]{
                    OAuthUserToken.ACCESS_TOKEN.getFullName(), OAuthUserToken.DEFINITION.getSimpleName()
            }));

        if (StringUtil.isEmptyString(((com.ibm.emptoris.ssm.service.v10.type.OAuthUserToken) getBusinessObjectKey()).getRefreshToken()))
            throw new RMException(MessageWS.VALIDATION_ATTRIBUTE_UNDEFINED.args(new Object[]{
                    OAuthUserToken.REFRESH_TOKEN.getFullName(), OAuthUserToken.DEFINITION.getSimpleName()
            }));
    }
}
