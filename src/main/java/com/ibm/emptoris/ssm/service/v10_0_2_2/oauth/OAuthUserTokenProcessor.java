/*
 * Creates, updates and deletes stored OAuth user tokens from a web-service request object that the
 * processor holds as its business object key. create and update(boolean) both run validate before
 * the private update(OAuthUserToken). That method resolves the user, copies the request fields
 * onto the stored token, encrypts the access and refresh tokens with TEA and commits.
 * update(boolean) can first fill null request fields from the matching stored token, decrypting
 * its tokens so that they are encrypted again on write. delete fails when no token resolves and
 * otherwise removes it through PersistenceService unless it is already marked deleted.
 */
package com.ibm.emptoris.ssm.service.v10_0_2_2.oauth;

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
 * Every method reads the request by casting getBusinessObjectKey() to the versioned OAuthUserToken
 * type passed to the constructor, so request and stored model share a simple name but are
 * different classes.
 */
public class OAuthUserTokenProcessor extends WebServiceProcessor {

	// OAuth User Token handle
	private OAuthUserToken _userToken;
	/**
	 * Form processor bound to the OAuthUserToken definition.
	 */
	protected class OAuthUserTokenServiceForm extends WebServiceFormProcessor<OAuthUserToken> {
		protected OAuthUserTokenServiceForm() {
			super(OAuthUserToken.DEFINITION);
		}
	}
	@Override
	protected WebServiceProcessor.WebServiceFormProcessor getWebServiceFormProcessor() {
		// Created on the first call and kept in the inherited field, so later calls reuse the same
		// instance.
		if(_wsFromProcessor == null) {
			_wsFromProcessor = new OAuthUserTokenServiceForm();
		}
		return _wsFromProcessor;		
	}
	/**
	 * Copies every request field onto the given model token, commits it and returns its id; the
	 * caller must have run validate, because both token strings are trimmed here without a null
	 * check.
	 */
	private Long update(OAuthUserToken userToken) throws RMException {
		// Process User Token
		if (((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getUser() == null) {
			// A user key is mandatory, so the error is raised before any lookup and reports "null"
			// as the identifier.
			throw new RMException(MessageWS.RESOLVE_ATTRIBUTE_ERROR.args(
				OAuthUserToken.DEFINITION.getSimpleName(),
				ApplicationUser.DEFINITION.getSimpleName(),
				"null",
				OAuthUserToken.USER.getName()));
		}
		try {
			// The user key is resolved to a stored ApplicationUser; a resolution failure is
			// rethrown as the same attribute error, now carrying the key identifier and the
			// original exception as cause.
			userToken.setUser((ApplicationUser)(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getUser().resolve(false)));
		} 
		catch (RMException rme) {
			throw new RMException(MessageWS.RESOLVE_ATTRIBUTE_ERROR.args(
				OAuthUserToken.DEFINITION.getSimpleName(),
				ApplicationUser.DEFINITION.getSimpleName(),
				(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getUser() == null) ? "null": ((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)
				getBusinessObjectKey()).getUser().getKeyIdentifier() ,
				OAuthUserToken.USER.getName()), rme);
		}
		userToken.setClientId(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getClientId());
		userToken.setComponentId(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getComponentId());
		String _accessToken = ((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getAccessToken();
		// Tokens are trimmed before encryption, so surrounding whitespace never reaches storage.
		userToken.setAccessToken(TEA.getInstance().encrypt(_accessToken.trim()));		
		String _refreshToken = ((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getRefreshToken();
		userToken.setRefreshToken(TEA.getInstance().encrypt(_refreshToken.trim()));		
		userToken.setHostname(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getHostname());
		userToken.setPort(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getPort());
		userToken.setExpirationDate(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getExpirationDate());
		userToken.setScope(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getScope());

		try {
			// Commit failures surface as RMException with the persistence reason and cause.
			userToken.commit();
		}
		catch(com.jalvolio.or.PersistenceException e){
			throw new RMException(e.getReason(), e.getCause());
		}
			
		// The id is read after commit; create returns it to the caller.
		return userToken.getId();
	}
	
	/**
	 * Validates the key, resolves the matching stored token and rewrites it from the request. When
	 * nothing matches, the method returns without changing anything or raising an error.
	 */
	public void update(boolean ignoreNullFields) throws RMException {

		((OAuthUserTokenKey)getBusinessObjectKey()).validate();

		// try to find User Token by its criteria
		_userToken = (OAuthUserToken)((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).resolve(false);
		if (_userToken != null) {
			// set null fields to current values if specified
			if(ignoreNullFields) {				
				if(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getUser() == null) {
					// The stored user is turned into a key with its internal id set, so the later
					// resolve in update(OAuthUserToken) finds that same user again.
					ApplicationUserKey key = ServiceUtility.getInstance().createApplicationUserPojo(_userToken.getUser(), true);
					key.setInternalId(_userToken.getUser().getId());
					((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).setUser(key);
				}
				if(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getClientId() == null) {
					((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).setClientId(_userToken.getClientId());
				}				
				if(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getComponentId() == null) {
					((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).setComponentId(_userToken.getComponentId());
				}	
				if(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getAccessToken() == null) {
					((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).setAccessToken(TEA.getInstance().decrypt(_userToken.getAccessToken()));
				}
				if(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getRefreshToken() == null) {
					((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).setRefreshToken(TEA.getInstance().decrypt(_userToken.getRefreshToken()));
				}
				if(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getHostname() == null) {
					((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).setHostname(_userToken.getHostname());
				}
				if(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getPort() == null) {
					((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).setPort(_userToken.getPort());
				}
				if(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getExpirationDate() == null) {
					((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).setExpirationDate(_userToken.getExpirationDate());
				}
				if(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getScope() == null) {
					((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).setScope(_userToken.getScope());
				}
			}			
			// Validation runs after the null fields are filled, so a request that omits a token
			// passes when the stored token supplies it.
			validate();
			update(_userToken);
		}
	}

	/**
	 * Deleting a token that is already marked deleted does nothing; a token that does not resolve
	 * raises OBJECT_DOESNT_EXISTS_ERROR with the key identifier.
	 */
	public void delete() throws RMException  {
		
		OAuthUserToken userToken = (OAuthUserToken)getBusinessObjectKey().resolve(true);			
		if(userToken == null) {
			throw new RMException(MessageWS.OBJECT_DOESNT_EXISTS_ERROR.args(
					OAuthUserToken.DEFINITION.getSimpleName(), 
					((OAuthUserTokenKey)getBusinessObjectKey()).getKeyIdentifier()));
		}
		else if(!userToken.isDeleted()) {
				
			try {
				PersistenceService.getInstance().delete(userToken);
				// Delete and commit share one try block, so a failure in either is rethrown as
				// RMException.
				PersistenceService.getInstance().commit();
			}
			catch(PersistenceException pe){
				throw new RMException(pe.getReason(), pe.getCause());
			}
		}
	}

	
	/**
	 * Checks create authorization, then fills a new instance from the definition and returns the
	 * id assigned on commit.
	 */
	public Long create() throws RMException {
		authorized4Create();					
		BusinessObjectDefinition bod = getBusinessObjectDefinition();
		// create new user token
		OAuthUserToken userToken = (OAuthUserToken)bod.newInstance();		
		// Must precede update, which trims both tokens.
		validate();
		return update(userToken);
	}
	
	/**
	 * Rejects a request whose access or refresh token StringUtil.isEmptyString reports as empty,
	 * checking the access token first.
	 */
	public void validate() throws RMException{
		if (StringUtil.isEmptyString(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getAccessToken())) {
			throw new RMException(MessageWS.VALIDATION_ATTRIBUTE_UNDEFINED.args(OAuthUserToken.ACCESS_TOKEN.getFullName(),OAuthUserToken.DEFINITION.getSimpleName()));
		}
		if (StringUtil.isEmptyString(((com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken)getBusinessObjectKey()).getRefreshToken())) {
			throw new RMException(MessageWS.VALIDATION_ATTRIBUTE_UNDEFINED.args(OAuthUserToken.REFRESH_TOKEN.getFullName(),OAuthUserToken.DEFINITION.getSimpleName()));
		}		
	}

	/**
	 * Binds the OAuthUserToken definition to the incoming request object.
	 */
	public OAuthUserTokenProcessor(com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.OAuthUserToken userToken) throws RMException{
		super(OAuthUserToken.DEFINITION, userToken);		
	}	
}
