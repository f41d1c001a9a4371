/*
 * Identifies a stored OAuth user token by internal id or by its user, client id and component id,
 * and both checks and resolves that key. validate accepts any key with an id and otherwise needs a
 * user and a non-empty client id. resolve then queries by id or by getKeyExpression, which
 * resolves the nested user key first, so an unknown user fails before the token query runs.
 */
package com.ibm.emptoris.ssm.service.v10.type.key;

import com.ibm.emptoris.ssm.service.MessageWS;
import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.OAuthUserToken;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.io.Serializable;
import com.jalvolio.util.StringUtil;

/**
 * The key of an OAuth user token: the user, the client and the component (provider) it was
 * granted by.
 */
public class OAuthUserTokenKey extends BusinessObjectKey
{
    private Long internalId;

    public Long getInternalId()
    {
        return internalId;
    }

    public void setInternalId(Long internalId)
    {
        this.internalId = internalId;
    }

    @Override
    protected Serializable internalId()
    {
        return internalId;
    }

    private ApplicationUserKey user;
    private String clientId;
    private String componentId;

    public ApplicationUserKey getUser()
    {
        return user;
    }

    public void setUser(ApplicationUserKey user)
    {
        this.user = user;
    }

    public String getClientId()
    {
        return clientId;
    }

    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    public String getComponentId()
    {
        return componentId;
    }

    public void setComponentId(String componentId)
    {
        this.componentId = componentId;
    }

    /**
     * A key without internal id needs the user and the client.
     */
    public void validate() throws RMException
    {
        if (getInternalId() != null)
        {
            // With an id, the user and client are not checked, because resolve then looks only at
            // the id.
            return;
        }
        if (user == null)
        {
            throw new RMException(MessageWS.VALIDATION_ATTRIBUTE_UNDEFINED.args(OAuthUserToken.USER.getFullName(),
                    OAuthUserToken.DEFINITION.getSimpleName()));
        }
        if (StringUtil.isEmptyString(clientId))
        {
            throw new RMException(MessageWS.VALIDATION_ATTRIBUTE_UNDEFINED.args(OAuthUserToken.CLIENT_ID.getFullName(),
                    OAuthUserToken.DEFINITION.getSimpleName()));
        }
    }

    @Override
    public String getKeyIdentifier()
    {
        // For user u1, client c1 and component p2 the message reads u1/c1/p2; a missing component
        // shows as null through string concatenation.
        return getInternalId() != null ? super.getKeyIdentifier()
                : (user == null ? null : user.getKeyIdentifier()) + "/" + clientId + "/" + componentId;
    }

    @Override
    protected BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return OAuthUserToken.DEFINITION;
    }

    @Override
    protected Expression getKeyExpression() throws RMException
    {
        // user.resolve() uses the default that also finds a logically deleted user. The component
        // id takes part in the match too, so it belongs to the key even though validate does not
        // require it.
        return OAuthUserToken.USER.isEqualTo(user == null ? null : user.resolve())
                .and(OAuthUserToken.CLIENT_ID.isEqualTo(clientId))
                .and(OAuthUserToken.COMPONENT_ID.isEqualTo(componentId));
    }
}
