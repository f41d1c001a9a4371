/*
 * Queues property changes and factory deletions for one PropertyCache, then applies them to that
 * cache and to the ADF_CONFIGURED_PROPERTY table. setProperty and deleteFactory record the work,
 * grouped by component ref. commit() first applies and writes each property update, then deletes
 * queued factories. It then commits the PersistenceService when a long value was saved as an
 * object, and finally refreshes form or table registry entries when any change touched them.
 * cascadeChanges then strips changed properties from other non-default groups and roles, both in
 * memory and in the table.
 */
package com.jalvolio.security;

import com.jalvolio.app.security.role.DefaultRole;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.config.component.ConfigurableFactory;
import com.jalvolio.config.component.ObjectQueryFactory;
import com.jalvolio.jdbc.SequenceManager;
import com.jalvolio.jdbc.dialect.DatabaseDialect;
import com.jalvolio.log.Logger;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.ui.app.Application;
import com.jalvolio.util.DateUtil;
import com.jalvolio.util.JDBCUtil;
import com.jalvolio.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>The PendingChanges class lists all pending property changes and factory
 * deletions of a property cache and commits them to the cache and the
 * database.</p>
 */
public class PendingChanges implements Serializable {
  
  private static final Logger s_log = Logger.getLogger( PendingChanges.class.getName() );
  
  /**
   * Supplies the group id that scopes every SQL statement here, and holds the factories and
   * component properties changed in memory on commit.
   */
  private PropertyCache _cache;
  
  // Key=ref, Value=PendingUpdate list
  private Map<String,List<PendingPropertyUpdate>> _pendingUpdatesByRef = new HashMap<String,List<PendingPropertyUpdate>>();

  /**
   * Each factory appears at most once, since deleteFactory checks contains before adding.
   */
  private List<ConfigurableFactory> _pendingFactoriesToDelete = new ArrayList<ConfigurableFactory>();

  // Set when a property was saved through the PersistenceService and still needs a commit
  private boolean _psCommitNeeded = false;
  
  PendingChanges( PropertyCache cache ) {
    _cache = cache;
  }

  /**
   * If this ref already has an entry for the same property object (compared by identity) and the
   * same component type, that entry is overwritten in place. Its value and flags change but its
   * first base value is kept; otherwise a new entry is appended. For example, saving one property
   * twice under one ref leaves one entry holding the second value.
   */
  void setProperty( String ref, ConfigurableProperty property, Object baseValue, Object valueBeingSaved, boolean insert, boolean delete ) {
      List<PendingPropertyUpdate> pendingUpdates = _pendingUpdatesByRef.get( ref );
      if ( pendingUpdates == null ) {
        pendingUpdates = new ArrayList<PendingPropertyUpdate>();
        _pendingUpdatesByRef.put( ref, pendingUpdates );
      }
      String componentType = property.getComponentType();
      for ( PendingPropertyUpdate pendingUpdate :  pendingUpdates ) {
        if ( pendingUpdate.getProperty() == property && pendingUpdate.getComponentType().equals( componentType ) ) {
          pendingUpdate.setValue( valueBeingSaved );
          pendingUpdate.setInsert( insert );
          pendingUpdate.setDelete( delete );
          // Update the existing pending change in place
          return;
        }
      }
      pendingUpdates.add( new PendingPropertyUpdate( componentType, ref, property, baseValue, valueBeingSaved, insert, delete ) );
  }

  void deleteFactory( ConfigurableFactory factory ) {
    if ( !_pendingFactoriesToDelete.contains( factory ) ) {
      _pendingFactoriesToDelete.add( factory );  
    }
  }
    
  /**
   * Order is property updates, then factory deletions, then the PersistenceService commit, then
   * registry refreshes, so each refresh sees every change of this commit.
   */
  void commit() throws PersistenceException {
    
    // Initialize variables
    this._psCommitNeeded = false;
    // These flags gather across both loops, so each registry is refreshed at most once per commit.
    boolean refreshFormRegistryEntries = false;
    boolean refreshTableRegistryEntries = false;
    
    // Loop through all of the pending updates
    Iterator itPropUpdatesByRefIt = _pendingUpdatesByRef.keySet().iterator();
    while ( itPropUpdatesByRefIt.hasNext() ) {
      String ref = (String)itPropUpdatesByRefIt.next();
      List<PendingPropertyUpdate> pendingUpdates = _pendingUpdatesByRef.get( ref );
      Iterator pendingUpdatesIt = pendingUpdates.iterator();
      while ( pendingUpdatesIt.hasNext() ) {
        PendingPropertyUpdate pendingUpdate = (PendingPropertyUpdate)pendingUpdatesIt.next();
        // Determine whether the form and table registry entries have to be refreshed
        if (pendingUpdate.getComponentType().equals("formRegistryEntry")) {
          refreshFormRegistryEntries = true;
        } else if (pendingUpdate.getComponentType().equals("tableRegistryEntry")) {
          refreshTableRegistryEntries = true;
        } 
        s_log.debug( "Committing: " + pendingUpdate );
        // Each update is applied to the cache and written to the database before the next one is
        // handled.
        commit( pendingUpdate );
      }
    }
    
    Iterator factoryDeletesIt = _pendingFactoriesToDelete.iterator();
    while ( factoryDeletesIt.hasNext() ) {
      ConfigurableFactory factory = (ConfigurableFactory)factoryDeletesIt.next();
      s_log.debug( "Deleting factory: " + factory );
      // deleteFactoryViaSQL also removes the factory from the cache before deleting its rows.
      deleteFactoryViaSQL( factory );
      if (factory.getComponentType().equals("formRegistryEntry")) {
        refreshFormRegistryEntries = true;
      } else if (factory.getComponentType().equals("tableRegistryEntry")) {
        refreshTableRegistryEntries = true;
      } 
    }
  
    // Do the commits
    if ( _psCommitNeeded ) {
      // The flag is set by writePropertyAsObject during the loops above, so the saved objects are
      // committed only after all updates and deletions have run.
      PersistenceService.getInstance().commit();
      this._psCommitNeeded = false;
    }

    // Refresh the form and table registry entries as needed
    if (refreshFormRegistryEntries) {
      this._cache.getGroup().refreshFormRegistryEntries();
    }
    if (refreshTableRegistryEntries) {
      this._cache.getGroup().refreshTableRegistryEntries();
    }

  }

  /**
   * A delete that is also an insert removes the property from the cache's factory, and a plain
   * delete removes it from the component properties. In both cases the holder is dropped once
   * empty, and a missing holder changes nothing in the cache. An insert sets the value on the
   * factory, creating and registering one when missing; anything else sets it on component
   * properties, also created when missing. The database write follows in every case.
   */
  void commit( PendingPropertyUpdate pendingUpdate ) throws PersistenceException {

	  // Commit the update in the cache
      String componentType = pendingUpdate.getComponentType();
      String ref = pendingUpdate.getRef();
      ConfigurableProperty property = pendingUpdate.getProperty();
      Object value = pendingUpdate.getValue();
      if ( pendingUpdate.isDelete() ) {
        if ( pendingUpdate.isInsert() ) {
          ConfigurableFactory factory = _cache.getFactory( componentType, ref );
          if ( factory != null ) {
            factory.removeProperty( property );
            if ( factory.isEmpty() ) {
              _cache.removeFactory( componentType, ref );
            }
          }
        } else {
          ComponentProperties cp = _cache.getComponentProperties( componentType, ref );
          if ( cp != null ) {
            cp.removeProperty( property );
            if ( cp.isEmpty() ) {
              _cache.removeComponentProperties( componentType, pendingUpdate.getRef() );
            }
          }
        }
      } else if ( pendingUpdate.isInsert() ) { // insert.
        ConfigurableFactory factory = _cache.getFactory( componentType, ref ); 
        if ( factory == null ) {
          factory = ConfigurableFactory.getFactory( componentType, ref );
          _cache.putFactory( factory );
        }
        factory.setValue( property, value );
        // Query factories also push the new value to the group, which keeps its own copy of the
        // query.
        if (componentType.equals("query")) {
          // Make sure the query is also updated in the group explicitly
          this._cache.getGroup().updateQuery(ref, property, value);
        }
      } else {
        ComponentProperties cp = _cache.getComponentProperties( componentType, ref );
        if ( cp == null ) {
          cp = new ComponentProperties( componentType, ref );
          _cache.putComponentProperties( cp );          
        }
        cp.setValue( property, value );     
      }
      // Write the property out in the database
      writeProperty( pendingUpdate );
  }

  /**
   * Write the property out in the database.
   * @param pendingUpdate PendingUpdate to save.
   */
  private void writeProperty( PendingPropertyUpdate pendingUpdate ) throws PersistenceException {

    // A delete removes the property's rows whatever their action, because deletePropertyViaSQL is
    // given a null action.
    if ( pendingUpdate.isDelete() ) {
      deletePropertyViaSQL( pendingUpdate );
    } else {
      // Write the 'value' portion of the pending property.
      long groupId = _cache.getGroupId();
      String componentType = pendingUpdate.getComponentType();
      String ref = pendingUpdate.getRef();
      // A null property is logged and nothing is written.
      if (pendingUpdate.getProperty() == null) {
        s_log.error("PendingUpdate.getProeprty() returns null!");
        return;
      }
      String propName = pendingUpdate.getProperty().getName();
      // Rows carry action "U" when the update reports isUpdate() and "I" otherwise, and the action
      // is part of every row lookup below.
      String action = "I";
      if ( pendingUpdate.isUpdate() ) {
        action = "U";
      }
      String baseStringValue = pendingUpdate.getProperty().toString( pendingUpdate.getBaseValue() );
      String stringValue = pendingUpdate.getProperty().toString( pendingUpdate.getValue() );
      // Only values longer than 4000 characters go through the object path. A value of exactly
      // 4000 characters, or a null value, is written by plain SQL.
      if (stringValue != null && stringValue.length() > 4000) {
        // If the string length is larger than max, we have to use the Object framework
        writePropertyAsObject( groupId, componentType, ref, propName, action, baseStringValue, stringValue );
      } else {
        // Just use jdbc
        writePropertyViaSQL( componentType, ref, propName, action, baseStringValue, stringValue );
      }
    }

  }

  /**
   * Delete a configured property from the database.
   * @param pendingUpdate PendingUpdate to delete.
   */
  private void deletePropertyViaSQL( PendingPropertyUpdate pendingUpdate ) {

    deletePropertyViaSQL( pendingUpdate.getComponentType(), pendingUpdate.getRef(), pendingUpdate.getProperty().getName(), null );
    
  }

  /**
   * Delete configured property rows from the database.
   * @param componentType component type of the property
   * @param ref reference of the component
   * @param propName name of the property
   * @param action If null, then all properties described by componentType,ref,propName will be deleted regardless of value of action.
   */
  private void deletePropertyViaSQL(  String componentType, String ref, String propName, String action ) {
  
    // With a null action no ACTION condition is added, so every row for this group, component
    // type, ref and property name is deleted. Single quotes in ref are doubled to keep the literal
    // intact.
    StringBuffer sql = new StringBuffer();
    sql.append( "DELETE FROM ADF_CONFIGURED_PROPERTY" );
    sql.append( " WHERE GROUP_ID = " );
    sql.append( _cache.getGroupId() );
    sql.append( " AND COMPONENT_TYPE = '" );
    sql.append( componentType );
    sql.append( "' AND REF = '" );
    sql.append( StringUtil.replace( ref, "'", "''" ) );
    sql.append( "' AND PROP_NAME = '" );
    sql.append( propName );
    sql.append( "'" );
    if ( action != null ) {
      sql.append( " AND ACTION = '" );
      sql.append( action );
      sql.append( "'" );
    }
    JDBCUtil.executeUpdate( sql.toString() );

  }
  
  /**
   * Update first and insert only when no row matched. For example, three duplicate rows give a
   * count of 3, which logs a warning, deletes all three and inserts one fresh row.
   */
  private void writePropertyViaSQL( String componentType, String ref, String propName, String action, String baseStringValue, String stringValue ) {
  
    // Update first
    int numRowsAffected = writePropertyViaSQLUpdate( componentType, ref, propName, action, stringValue );
    // Insert if no rows were updated
    if ( numRowsAffected == 0 ) {
      // No rows affected; we need to insert the data
      writePropertyViaSQLInsert( componentType, ref, propName, action, baseStringValue, stringValue );
    } else if (numRowsAffected == 1) {
      // Success, the table has only one such row
    } else { // Handle failures
      s_log.warn("Found more than one row in adf_configured_property for group " + this._cache.getGroupId() + ", "
          + componentType + ", " + ref + ", " + propName + ", " + action + "; will delete redundant copies and re-insert");
      deletePropertyViaSQL(componentType, ref, propName, action); 
      writePropertyViaSQLInsert(componentType, ref, propName, action, baseStringValue, stringValue);
    }

  }

  private void writePropertyViaSQLInsert(String componentType, String ref, String propName, String action, String baseStringValue, String stringValue) {
  
    StringBuffer sql = new StringBuffer();
    // For SQL Server the CONFIGURED_PROPERTY_ID column is left out of the insert. Other dialects
    // fill it from the ADF_CONFIGURED_PROPERTY_SEQ sequence.
    if (DatabaseDialect.getDialect() == DatabaseDialect.SQLSERVER) {
      sql.append("INSERT INTO ADF_CONFIGURED_PROPERTY" + " (GROUP_ID, COMPONENT_TYPE, REF, ACTION, PROP_NAME, BASE_VALUE, CURRENT_VALUE, CREATION_DATE, MODIFICATION_DATE, CREATED_BY" + ") VALUES (");
    } else { // default for all others
      sql.append("INSERT INTO ADF_CONFIGURED_PROPERTY" + " (CONFIGURED_PROPERTY_ID, GROUP_ID, COMPONENT_TYPE, REF, ACTION, PROP_NAME, BASE_VALUE, CURRENT_VALUE, CREATION_DATE, MODIFICATION_DATE, CREATED_BY" + ") VALUES (");
      sql.append(SequenceManager.getInstance().getNextSequence("ADF_CONFIGURED_PROPERTY_SEQ"));
      sql.append(", ");
    }
    sql.append( _cache.getGroupId() );
    sql.append( ", '" );
    sql.append( componentType );
    sql.append( "', '" );
    sql.append( StringUtil.replace( ref, "'", "''" ) );
    sql.append( "', '" );
    sql.append( action );
    sql.append( "', '" );
    sql.append( propName );
    sql.append( "', ");
    // getStringValue returns either a quoted, escaped literal or the keyword NULL.
    sql.append( getStringValue( baseStringValue ) );
    sql.append( ", " );
    sql.append( getStringValue( stringValue ) ) ;
    sql.append( ", ");
    sql.append( DateUtil.getOracleToDate( new Date() ) );
    sql.append( ", ");
    sql.append( DateUtil.getOracleToDate( new Date() ) );
    sql.append( ", '");
    // CREATED_BY records the id of the application's current user.
    sql.append( Application.getInstance().getUserId() );
    sql.append( "')" );
    JDBCUtil.executeUpdate( sql.toString() );

  }

  /**
   * Only CURRENT_VALUE and MODIFICATION_DATE are changed, so BASE_VALUE keeps what was first
   * inserted. The returned row count drives the choice in writePropertyViaSQL.
   */
  private int writePropertyViaSQLUpdate(String componentType, String ref, String propName, String action, String stringValue) {
  
    StringBuffer sql = new StringBuffer();
    sql.append( "UPDATE ADF_CONFIGURED_PROPERTY SET " );
    sql.append( "CURRENT_VALUE = " );
    sql.append( getStringValue( stringValue ) );
    sql.append( ", " );
    sql.append( "MODIFICATION_DATE = " );
    sql.append( DateUtil.getOracleToDate( new Date() ) );
    sql.append( " WHERE GROUP_ID = " );
    sql.append( _cache.getGroupId() );
    sql.append( " AND COMPONENT_TYPE = '" );
    sql.append( componentType );
    sql.append( "' AND REF = '" );
    sql.append( StringUtil.replace( ref, "'", "''" ) );
    sql.append( "' AND PROP_NAME = '" );
    sql.append( propName );
    sql.append( "' AND ACTION = '" );
    sql.append( action );
    sql.append( "'" );
    return JDBCUtil.executeUpdate( sql.toString() );

  }

  /**
   * The 'big' property (>4000 characters) is written as an 'AdfConfiguredProperty' object
   * through the PersistenceService.
   * @throws PersistenceException 
   * @throws NoSuchObjectException 
   */
  private void writePropertyAsObject( long groupId, String componentType, String ref, String propName, String action, String baseStringValue, 
    String stringValue ) throws NoSuchObjectException, PersistenceException {

    AdfConfiguredProperty confProp = null;
    
    // Use the object api to look up an existing object.
    ObjectList<AdfConfiguredProperty> confProps = AdfConfiguredProperty.select().where( 
      AdfConfiguredProperty.group().id().isEqualTo( groupId ).and( 
      AdfConfiguredProperty.COMPONENT_TYPE.isEqualTo( componentType ).and( 
      AdfConfiguredProperty.REF.isEqualTo( ref ).and( 
      AdfConfiguredProperty.NAME.isEqualTo( propName ).and( 
      AdfConfiguredProperty.ACTION.isEqualTo( action ) ) ) ) ) ).execute();

    // Use the object api to update/create the object.
    if (!confProps.isEmpty()) {
      // If several objects match, the first one is updated.
      confProp = confProps.get(0);
    }
    // Base value, key fields and group are set only on a new object; an existing one keeps its
    // base value.
    if ( confProp == null ) {
      confProp = AdfConfiguredProperty.DEFINITION.newInstance();
      confProp.setGroup(AdfGroup.findByKey(groupId));
      confProp.setComponentType(componentType);
      confProp.setRef(ref);
      confProp.setName(propName);
      confProp.setAction(action);
      confProp.setBaseValue(baseStringValue);
    }
    confProp.setValue(stringValue);
    confProp.setModificationDate(new Date());
    PersistenceService.getInstance().saveOrUpdate(confProp);
    this._psCommitNeeded = true; // the commit is done later in commit()

  }

  private void deleteFactoryViaSQL( ConfigurableFactory factory ) {

    // The cache entry is removed before the database rows are deleted.
    this._cache.removeFactory( factory.getComponentType(), factory.getRef() );

    // Now do the delete from the database
    StringBuffer sql = new StringBuffer();
    sql.append( "DELETE FROM ADF_CONFIGURED_PROPERTY" );
    sql.append( " WHERE GROUP_ID = " );
    sql.append( _cache.getGroupId() );
    sql.append( " AND COMPONENT_TYPE = '" );
    sql.append( factory.getComponentType() );
    sql.append( "' AND REF = '" );
    sql.append( StringUtil.replace( factory.getRef(), "'", "''" ) );
    // Only the factory's "I" rows are deleted; "U" rows for the same ref stay.
    sql.append( "' AND ACTION = 'I'" );
    JDBCUtil.executeUpdate( sql.toString() );

    // Make sure the query is also removed explicitly from the group
    if (factory instanceof ObjectQueryFactory) {
      // Query factories are also removed from the group's own query list.
      this._cache.getGroup().removeQuery(factory.getRef());
    }

  }

  private static String getStringValue( String s ) {
  
    // Null, empty or whitespace-only input becomes SQL NULL. Otherwise single quotes are doubled,
    // so it's becomes 'it''s'.
    if ( s == null || s.trim().length() == 0) {
      return "NULL";      
    }

    s = StringUtil.replace( s, "'", "''" );

    // Escape backslashes as well where the database reads them as escapes
    if ( DatabaseDialect.getDialect() == DatabaseDialect.MYSQL ) {
      // On MySQL backslashes are doubled as well, so a\b becomes 'a\\b'.
      s = StringUtil.replace( s, "\\", "\\\\" );
    }

    return "'" + s + "'";
  }

  /**
   * Picks the updates that are deletes, updates or non-inserts; plain inserts qualify only for the
   * businessObject and attribute component types. A qualifying update is kept only if at least one
   * non-default group or role already holds that property for the same component type and ref.
   */
  public List<PendingPropertyUpdate> getChangesToCascade() {
    
    // Make a list of all groups and roles that can be cascaded; do not include
    // default roles
    List<Group> groups = new ArrayList<Group>();
    for ( Iterator it = GroupManager.getInstance().getGroupsAndRoles().iterator(); it.hasNext(); ) {
    	Group group = (Group)it.next();
      if (!(group instanceof DefaultRole)) {
        groups.add(group);
      }
    }  
    
    List<PendingPropertyUpdate> changesToCascade = new ArrayList<PendingPropertyUpdate>();
    Iterator itPendingUpdatesByRefIt = this._pendingUpdatesByRef.keySet().iterator();
    while ( itPendingUpdatesByRefIt.hasNext() ) {
      String ref = (String)itPendingUpdatesByRefIt.next();
      List<PendingPropertyUpdate> pendingUpdates = this._pendingUpdatesByRef.get(ref);
      Iterator<PendingPropertyUpdate> itPendingUpdates = pendingUpdates.iterator();
      while ( itPendingUpdates.hasNext() ) {
        PendingPropertyUpdate pendingUpdate = itPendingUpdates.next();
        // Plain inserts are only cascaded for business objects and attributes
        if (pendingUpdate.isDelete() || pendingUpdate.isUpdate() || !pendingUpdate.isInsert()
          || pendingUpdate.getComponentType().equals("businessObject") 
          || pendingUpdate.getComponentType().equals("attribute")) {
          // The scan stops at the first group that holds the property.
          boolean foundAtLeastOneGroupWithThisProperty = false;
          Iterator<Group> groupsIt = groups.iterator();
          while (groupsIt.hasNext()) {
            Group group = groupsIt.next();
            ComponentProperties cp = group.getComponentProperties(pendingUpdate.getComponentType(), pendingUpdate.getRef());
            if (cp != null && cp.propertyExists(pendingUpdate.getProperty())) {
              foundAtLeastOneGroupWithThisProperty = true;
              break;
            }
          }
          if (foundAtLeastOneGroupWithThisProperty) {
            // Add pending change to list of updates to cascade
            changesToCascade.add(pendingUpdate);
          }
        }
      }
    }
    return changesToCascade;
    
  }

  /**
   * Builds the non-default groups and a comma-separated id list such as "3, 7". For each change to
   * cascade, it removes the property from every such group in memory, dropping holders that become
   * empty. It then deletes the matching "U" rows for all listed groups. With no non-default groups
   * getChangesToCascade finds nothing, so no SQL is run.
   */
  public void cascadeChanges() {
    
    // Make a list of all groups and roles that can be cascaded; do not include
    // default roles
    List<Group> groups = new ArrayList<Group>();
    StringBuffer groupIds = new StringBuffer();
    
    Iterator<Group> groupsAndRolesIt = GroupManager.getInstance().getGroupsAndRoles().iterator();
    while (groupsAndRolesIt.hasNext()) {
      Group group = groupsAndRolesIt.next();
      if (!(group instanceof DefaultRole)) {
        groups.add(group);
        // A separator goes before every id except the first.
        if (groupIds.length() > 0) {
          groupIds.append(", ");
        }
        groupIds.append(group.getId());
      }
    } 
  
    Iterator<PendingPropertyUpdate> changesToCascadeIt = getChangesToCascade().iterator();
    while (changesToCascadeIt.hasNext()) {
      PendingPropertyUpdate pendingUpdate = changesToCascadeIt.next();
      Iterator<Group> groupsIt = groups.iterator();
      while (groupsIt.hasNext()) {
        Group group = groupsIt.next();
        ComponentProperties cp = group.getComponentProperties(pendingUpdate.getComponentType(), pendingUpdate.getRef());
        if (cp != null) {
          cp.removeProperty(pendingUpdate.getProperty());
          if (cp.isEmpty()) {
            group.removeComponentProperties(pendingUpdate.getComponentType(), pendingUpdate.getRef());
          }
        }
      }
      
      // Now do the cascade in the database 
      StringBuffer sql = new StringBuffer();
      sql.append("DELETE FROM ADF_CONFIGURED_PROPERTY");
      sql.append(" WHERE GROUP_ID IN (");
      sql.append(groupIds);
      sql.append(") AND COMPONENT_TYPE = '");
      sql.append(pendingUpdate.getComponentType());
      sql.append("' AND REF = '");
      sql.append(StringUtil.replace(pendingUpdate.getRef(), "'", "''"));
      sql.append("' AND PROP_NAME = '");
      sql.append(pendingUpdate.getProperty().getName());
      // Only update rows are removed from the other groups; their "I" rows are kept.
      sql.append("' AND ACTION = 'U'");
      
      JDBCUtil.executeUpdate(sql.toString());
    }
    
  }

  /**
   * Counts refs rather than individual updates. For example, two updates under one ref plus one
   * factory deletion gives 2.
   */
  int size() { 
    return _pendingUpdatesByRef.size() + _pendingFactoriesToDelete.size();
  }
  
  @Override
  public String toString() {
    // Lists every pending update and then every factory deletion, separated by commas.
    StringBuffer sb = new StringBuffer();
    Iterator ids = _pendingUpdatesByRef.keySet().iterator();
    while ( ids.hasNext() ) {
      String ref = (String)ids.next();
      List pendingUpdates = (List)_pendingUpdatesByRef.get( ref );
      Iterator pendingUpdatesIt = pendingUpdates.iterator();
      while ( pendingUpdatesIt.hasNext() ) {
        PendingPropertyUpdate pendingUpdate = (PendingPropertyUpdate)pendingUpdatesIt.next();
        if ( sb.length() > 0 ) {
          sb.append( ", " );
        }
        sb.append( pendingUpdate );
      }
    }
    Iterator factoryDeletesIt = _pendingFactoriesToDelete.iterator();
    while ( factoryDeletesIt.hasNext() ) {
      ConfigurableFactory factory = (ConfigurableFactory)factoryDeletesIt.next();
      if ( sb.length() > 0 ) {
        sb.append( ", " );
      }
      sb.append( "DeleteFactory(" );
      sb.append(factory.getComponentType() );
      sb.append( ", " );
      sb.append( factory.getRef() );
      sb.append( ")" );
    }
    return sb.toString();
  }

}
