/*
 * Identifies a supplier by its data source together with its id in that data source, with an
 * optional internal id. The overrides give the base key the supplier definition, an identifier
 * string, and a lookup expression. That expression resolves the nested data source key and
 * requires both the data source and the app id to match.
 */
package com.ibm.emptoris.ssm.service.v10.type.key;

import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.io.Serializable;

/**
 * The key of a supplier: its data source and its id in that data source.
 */
public class SupplierKey extends BusinessObjectKey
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

    /**
     * The nested data source key is resolved only when the lookup expression is built.
     */
    private DataSourceKey dataSource;
    private String dataSourceAppId;

    public DataSourceKey getDataSource()
    {
        return dataSource;
    }

    public void setDataSource(DataSourceKey dataSource)
    {
        this.dataSource = dataSource;
    }

    public String getDataSourceAppId()
    {
        return dataSourceAppId;
    }

    public void setDataSourceAppId(String dataSourceAppId)
    {
        this.dataSourceAppId = dataSourceAppId;
    }

    @Override
    public String getKeyIdentifier()
    {
        return getInternalId() != null ? super.getKeyIdentifier()
                : (dataSource == null ? null : dataSource.getKeyIdentifier()) + "/" + dataSourceAppId;
    }

    @Override
    protected BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return Supplier.DEFINITION;
    }

    @Override
    protected Expression getKeyExpression() throws RMException
    {
        return Supplier.DATA_SOURCE.isEqualTo(dataSource == null ? null : dataSource.resolve())
                .and(Supplier.DATA_SOURCE_APP_ID.isEqualTo(dataSourceAppId));
    }
}
