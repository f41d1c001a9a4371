package com.jalvolio.app.mdm.datarule;

import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.TrustedAttributeRule;
import com.jalvolio.or.NoSuchObjectException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the trusted attribute rules: a rule trusts the data sources of its data source expression
 * (their ids separated by commas, in the order of the rule) for one attribute of one kind of
 * business object, whose values are then copied from their records to the master record.
 */
public class TrustedAttributeRuleHelper
{
	private static final TrustedAttributeRuleHelper s_instance = new TrustedAttributeRuleHelper();

	private TrustedAttributeRuleHelper()
	{
	}

	public static TrustedAttributeRuleHelper getInstance()
	{
		return s_instance;
	}

	/**
	 * Returns the names of the attributes the rules of a kind of business object (by its name)
	 * trust a data source for.
	 */
	public List<String> getTrustedAttribute(String businessObjectType, DataSource dataSource)
	{
		List<String> attributes = new ArrayList<String>();
		if (dataSource == null)
		{
			return attributes;
		}
		for (TrustedAttributeRule rule : TrustedAttributeRule.select().where(TrustedAttributeRule.BUSINESS_OBJECT_TYPE.isEqualTo(businessObjectType)).execute())
		{
			if (rule.getDataSourceExpression() != null && getIds(rule.getDataSourceExpression()).contains(dataSource.getId()))
			{
				attributes.add(rule.getTrustedAttribute());
			}
		}
		return attributes;
	}

	/**
	 * Returns the data sources of a data source expression, in its order; ids of data sources
	 * that no longer exist are left out.
	 */
	public List<DataSource> getDataSources(String dataSourceExpression)
	{
		List<DataSource> dataSources = new ArrayList<DataSource>();
		for (Long id : getIds(dataSourceExpression))
		{
			try
			{
				dataSources.add((DataSource) DataSource.findByKey(id));
			}
			catch (NoSuchObjectException e)
			{
				// the data source was deleted
			}
		}
		return dataSources;
	}

	/**
	 * Returns all the data sources, by id.
	 */
	public Map<Long, DataSource> getDataSources()
	{
		Map<Long, DataSource> dataSources = new LinkedHashMap<Long, DataSource>();
		for (com.jalvolio.model.DataSource dataSource : DataSource.select().execute())
		{
			dataSources.put(dataSource.getId(), (DataSource) dataSource);
		}
		return dataSources;
	}

	/**
	 * Returns the data source expression of data sources: their ids separated by commas.
	 */
	public String getDataSourceExpr(List<DataSource> dataSources)
	{
		StringBuilder expression = new StringBuilder();
		for (DataSource dataSource : dataSources)
		{
			expression.append(expression.length() == 0 ? "" : ",").append(dataSource.getId());
		}
		return expression.toString();
	}

	/*
	 * The ids of a data source expression
	 */
	private static List<Long> getIds(String dataSourceExpression)
	{
		List<Long> ids = new ArrayList<Long>();
		for (String id : dataSourceExpression.split(","))
		{
			if (id.trim().length() > 0)
			{
				ids.add(Long.valueOf(id.trim()));
			}
		}
		return ids;
	}
}
