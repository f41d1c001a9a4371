package com.ibm.emptoris.ssm.service.v10.type.key;

import com.ibm.emptoris.ssm.service.MessageWS;
import com.jalvolio.exception.RMException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlTransient;

/**
 * The key of a business object in a web service request: its internal id or, without one, the
 * values of its other key attributes, which each key gives as a condition.
 */
@XmlTransient
public abstract class BusinessObjectKey
{
    /**
     * @return the internal id, <code>null</code> if the key gives its other values
     */
    protected abstract Serializable internalId();

    /**
     * @return the values of the key, as messages show them
     */
    public String getKeyIdentifier()
    {
        return String.valueOf(internalId());
    }

    /**
     * @return the business object the key names
     */
    protected abstract BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition();

    /**
     * @return the condition the key's values other than the internal id set
     */
    protected abstract Expression getKeyExpression() throws RMException;

    /**
     * Returns the business object of the key, also when it is logically deleted.
     */
    public Persistent resolve() throws RMException
    {
        return resolve(true);
    }

    /**
     * Returns the business object of the key.
     *
     * @param showLogicalDeletes whether a logically deleted object is found too
     * @return the object
     * @throws RMException if the key names no object or several
     */
    public Persistent resolve(boolean showLogicalDeletes) throws RMException
    {
        BusinessObjectDefinition<? extends Persistent> bod = getBusinessObjectDefinition();
        ObjectQuery<? extends Persistent> query = bod.select();
        query.setShowLogicalDeletes(showLogicalDeletes);
        List<? extends Persistent> objects = query.where(internalId() != null
                ? bod.getKeyAttribute().isEqualTo(internalId()) : getKeyExpression()).execute();
        if (objects.size() > 1)
        {
            throw new RMException(Message.MORE_THAN_ONE_OBJECTS_FOUND.args(bod.getName(), getKeyIdentifier()));
        }
        if (objects.isEmpty())
        {
            throw new RMException(MessageWS.KEY_NOT_FOUND_ERROR.args(bod.getSimpleName(), getKeyIdentifier()));
        }
        return objects.get(0);
    }
}
