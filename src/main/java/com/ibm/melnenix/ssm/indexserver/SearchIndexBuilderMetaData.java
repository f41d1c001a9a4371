package com.ibm.melnenix.ssm.indexserver;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;

/**
 * This class encapsulates the meta data required for building the
 * indexes for a specified type.
 * 
 * @see SearchIndexBuilder
 */
public class SearchIndexBuilderMetaData
{
	BusinessObjectDefinition<? extends Persistent> _bod;
	Class<? extends SearchIndexBuilder> _indexerClass;
	String _type;
	boolean _indexEnabled;
	boolean _enableAlways;

	public SearchIndexBuilderMetaData(BusinessObjectDefinition<? extends Persistent> bod, Class<? extends SearchIndexBuilder> indexerClass, String type,  boolean enableAlways)
	{
		_indexEnabled = false;
		_bod = bod;
		_indexerClass = indexerClass;
		_enableAlways = enableAlways;
		_type = type;
		_bod.setSearchType(_type);
	}
	
	/**
	 * @return Returns whether the index for the specified type is always enabled.
	 */
	public boolean isEnabled()
	{
		return _enableAlways;
	}
	
	/**
	 * Returns the Index Builder class to be used for building the index.
	 * 
	 * @return Returns the search index builder class to be used.
	 */
	public Class<? extends SearchIndexBuilder> getIndexBuilderClass()
	{
		return _indexerClass;
	}
	
	/**
	 * Returns the business definition that this search meta data checks for its building
	 * the corresponding indexes.
	 * @return Returns the business definition for this search meta data.
	 */
	public BusinessObjectDefinition<? extends Persistent> getBusinessDefinition()
	{
		return _bod;
	}
	
	/**
	 * Returns the type with whom Business Definition of this Index Builder Meta data is registered.
	 * 
	 * @return Returns the registered type.
	 */
	public String getType()
	{
		return _type;
	}
	
	/**
	 * Indicates whether index building is enabled for the corresponding type.
	 * @return Returns true if index building is enabled for this type, otherwise false.
	 */
	public boolean isIndexEnabled()
	{
		return _indexEnabled;
	}
	
	/**
	 * Enables the index building process for the corresponding type.
	 * 
	 * @param indexEnabled true means index building is enabled.
	 */
	public void setIndexEnabled(boolean indexEnabled)
	{
		_indexEnabled = indexEnabled;
	}

}
