/*
 * Group list table that adds description, application and internal/external type columns for
 * groups, and sends a DELETE notice to the user-group sync service when a group is deleted. The
 * constructor fetches the description and type attributes and installs an inner cell provider.
 * That provider matches each column's attribute by identity against those fields and builds the
 * cell from the row's AdfGroup custom values. Role tables add no columns and delete through the
 * superclass alone.
 */
package com.jalvolio.app.mdm.group;

import com.melnenix.sync.common.SyncAction;
import com.melnenix.sync.service.SynchronizationException;
import com.jalvolio.app.admin.group.GroupSubModuleRoot;
import com.jalvolio.app.mdm.datasyncserver.VSMDataSyncHelper;
import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.security.Group;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.cell.DefaultTableCellProvider;
import com.jalvolio.ui.table.cell.TableCell;

import nextapp.echo2.app.Component;

/**
 * Groups table.
 */
public class GroupTable extends com.jalvolio.app.admin.group.GroupTable
{
  /** The logger. */
  private static final Logger s_log = Logger.getLogger( GroupTable.class.getName() );
  
  /**
   * Set by the constructor; when true, no columns or cell provider are added and doDelete defers
   * to the superclass.
   */
  private boolean _isRole = false;

  /**
   * Compared by reference in the cell provider; both stay null in a role table.
   */
  public Attribute _descriptionAttribute;
  public Attribute _externalAttribute;
  
  public GroupTable()
  {
    // With no arguments the table lists groups and has no parent.
    this(null, Group.GroupType.GROUP);
  }
  
  public GroupTable( final Group.GroupType type )
  {
    this(null, type);
  }
  /**
   * Constructor
   * 
   * @param parent
   *          the parent for the table
   *          @param type the {@link Group.GroupType} the user is creating a group or role
   */
  public GroupTable( final GroupSubModuleRoot parent, final Group.GroupType type )
  {
    super( parent, type );

    _isRole = Group.GroupType.ROLE.equals(type);
    if( _isRole )
    {
      // Role tables keep the superclass columns and cell rendering.
      return;
    }
    
    /*
     * Add new column - description.
     */
    _descriptionAttribute = AdfGroup.DEFINITION.getAttribute( "DESCRIPTION" ); 
    addColumn( _descriptionAttribute );
    // The cell provider renders this column as the application's display name instead of its code.
    addColumn( AdfGroup.APPLICATIONS, MessageAdministration.APPLICATIONS );

    /*
     * Shown as its translated message rather than the raw value.
     */
    _externalAttribute = AdfGroup.DEFINITION.getAttribute( "EXTERNAL" );
    // The column is headed TYPE, and its cells hold the translated internal or external text.
    addColumn( _externalAttribute, Message.TYPE ); // 'TYPE' rather than VSM "EXTERNAL" or 'INTERNAL'

    // Replaces the default provider so that these three columns are drawn from custom values.
    setCellProvider( new CustomValueCellProvider( this ) );
  }

  private class CustomValueCellProvider extends DefaultTableCellProvider 
  {
    private CustomValueCellProvider( final BaseTable table )
    {
      super( table );
    }

    /**
     * Overridden:  DefaultTableCellProvider.createTableCell( BaseTable, int, Attribute )
     */
    @Override
    public Component createTableCell( final BaseTable table, final int row, final Attribute attribute )
    {
      // Each row object is a Group, and the cell reads from its AdfGroup.
      Group group = (Group) table.getObject( row );
      AdfGroup adfGroup = group.getAdfGroup();
      
      // The identity comparison works because the attribute is the same instance the constructor
      // fetched.
      if( attribute == _descriptionAttribute )
      {
        String description = ( String ) adfGroup.getCustomValue( GroupConstants.DESCRIPTION_COLUMN );
        return new TableCell( description, row, BaseAlignment.WEST, false );
      }
      else if( attribute == _externalAttribute )
      {
        // A value other than "Y" or "N", null for example, leaves the cell blank.
        String external = "";
        if ( "Y".equals( adfGroup.getCustomValue( GroupConstants.EXTERNAL_COLUMN ) ) )
        {
          external = MessageVSM.EXTERNAL.getTranslatedText();
        }
        if ( "N".equals( adfGroup.getCustomValue( GroupConstants.EXTERNAL_COLUMN ) ) )
        {
          external = MessageVSM.INTERNAL.getTranslatedText();
        }
        
        return new TableCell( external, row, BaseAlignment.WEST, false );
      }
      else if( attribute == AdfGroup.APPLICATIONS )
      {
        String application = SuiteApplicationDefinition.getDisplayNameBasedOnCode( adfGroup.getApplications() );
        return new TableCell( application, row, BaseAlignment.WEST, false );
      }
      else
      {
        // Every other column falls back to the default rendering.
        return super.createTableCell( table, row, attribute );
      }
    }
    
  }

  @Override
  public void doDelete() throws ValidationException, PersistenceException
  {
    if( _isRole )
    {
      super.doDelete();
      return;
    }
    
    // Works on the selected row, not on a form's object.
    Group group = ( Group ) getSelectedObject();
    
    if ( group.isBase() )
    {
      // Base groups are neither deleted nor synced.
      return;
    }
    
    AdfGroup adfGroup = group.getAdfGroup();
    Long id = adfGroup.getId();
    // The values are read before the superclass delete so that they are still available for the
    // sync identifier.
    String uuid = ( String ) adfGroup.getCustomValue( GroupConstants.UUID_COLUMN );
    String remoteId = ( String ) adfGroup.getCustomValue( GroupConstants.REMOTE_ID_COLUMN );

    super.doDelete();
    if ( !adfGroup.isGeneric() )
    {
      try
      {
        // A missing UUID becomes an empty string, so id 7 with remote id r gives "7||r", and id 7
        // with neither gives "7|".
        String groupIdent = id.toString().concat( "|" ).concat( uuid != null ? uuid : "" );
        if ( remoteId != null )
        {
          groupIdent = groupIdent.concat( "|" ).concat( remoteId  );
        }
        VSMDataSyncHelper.getInstance().getUserGroupSyncService().sync(
            groupIdent, SyncAction.DELETE );
      }
      catch ( SynchronizationException e )
      {
        // A sync failure is only logged; the group has already been deleted.
        s_log.error("failed syncing group " + group.getName()
          + "(" + id + ")", e);
      }
    }
  }
}
