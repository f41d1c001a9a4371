package com.jalvolio.app.mdm.group;

import com.melnenix.sync.common.SyncAction;
import com.melnenix.sync.service.SynchronizationException;
import com.jalvolio.app.mdm.datasyncserver.VSMDataSyncHelper;
import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.config.property.system.SuiteApplicationsProperty;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.log.Logger;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.security.Group;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.control.TextFieldControl;
import com.jalvolio.ui.form.group.ControlGroup;
import com.jalvolio.util.UuidUtil;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Creation form for groups and roles. Groups also get a description, an internal/external type
 * and, for ESP, a remote id.
 */
public class CreateNewGroupForm extends com.jalvolio.app.admin.group.CreateNewGroupForm
{
  
  /** The logger. */
  private static final Logger s_log = Logger.getLogger( CreateNewGroupForm.class.getName() );
  
  private boolean _isGroup = true;
  private boolean _isRole = false;

  private FormControl _description;

  private FormControl _external;
  private SelectControl _enabledApplicationsCtrl;
  
  private FormControl _remoteIdCtrl;

  /**
   * Constructor
   * 
   * @param type
   *          user creating group or role
   */
  public CreateNewGroupForm( final Group.GroupType type )
  {
    super( type );

    // At most one flag is true. A type that is neither GROUP nor ROLE leaves both false.
    _isRole = Group.GroupType.ROLE.equals( type );
    _isGroup = Group.GroupType.GROUP.equals( type );

    ControlGroup general = getGroup( Message.GENERAL );

    if( _isGroup )
    {
      _description = GroupForm.getDescriptionField();
      general.addControl( _description );

      _external = GroupForm.getExternalField();
      general.addControl( _external );
    }

    // Runs after the flags are set, because the options offered depend on them.
    _enabledApplicationsCtrl = createApplicationsControl( type );

    general.addControl( _enabledApplicationsCtrl );
    
    // Showing the remote id field follows the selected application.
    _enabledApplicationsCtrl.addActionListener( new BaseActionListener()
    {
      public void actionPerformed( final ActionEvent e )
      {
        updateRemoteIdControl();
      }
    } );

    _remoteIdCtrl = new TextFieldControl( MessageVSM.REMOTE_ID, true, 32 );
    _remoteIdCtrl.setVisible( false );

    // The remote id control exists for roles too, but it is added to the form only for groups.
    if ( _isGroup )
    {
      general.addControl( _remoteIdCtrl );
    }
  }

  /**
   * Shows the remote id control only when the ESP application is selected.
   */
  protected void updateRemoteIdControl()
  {
    
    if ( _enabledApplicationsCtrl != null && _enabledApplicationsCtrl.getValue() != null &&
        _enabledApplicationsCtrl.getValue().equals( "ESP" ) )
    {
      _remoteIdCtrl.setRequired( true );
      _remoteIdCtrl.setVisible( true );
    }
    else
    {
      _remoteIdCtrl.setVisible( false );
    }
  }

  protected SelectControl createApplicationsControl( final Group.GroupType type )
  {
    _enabledApplicationsCtrl = new SelectControl( MessageAdministration.APPLICATIONS, false, true );

    List<SuiteApplicationDefinition> installedProducts =
      SuiteApplicationsProperty.getInstance().getInstalledApps();
    
    // For a group all installed applications are offered;
    // for a role only PGM is offered.
    for ( SuiteApplicationDefinition suiteApp : installedProducts )
    {
      // A group is offered every installed application and a role only PGM. Any other type is
      // offered none.
      if ( !_isGroup && !( _isRole && suiteApp.getName().equals( "PGM" ) ) )
      {
        continue;
      }
      _enabledApplicationsCtrl.addOption( suiteApp.getName(), suiteApp.getDisplayName() );
    }
    
    return _enabledApplicationsCtrl;
  }

  @Override
  public void validateControls() throws ValidationException
  {
    // Roles have no EXTERNAL or remote id controls, so they must return before those are read.
    if( _isRole )
    {
      // Validations below not applicable for role.
      super.validateControls();
      return;
    }
    
    final String isExternal = (String) _external.getValue();
    // Null means no option was chosen.
    if( isExternal == null )
    {
      throw new ValidationException( MessageVSM.EXTERNAL_REQUIRED );
    }
    
    String remoteId = ( String ) _remoteIdCtrl.getValue();
    String app =  ( String ) _enabledApplicationsCtrl.getValue();
    
    // Only ESP requires a remote id and checks it for uniqueness. Other applications accept any
    // value, including none.
    if ( app != null && app.equals( "ESP" ) )
    {
      if ( remoteId == null || remoteId.trim().length() == 0 )
      {
        throw new ValidationException( MessageVSM.REMOTE_ID_IS_REQUIRED_FOR_SOURCING_GROUP );
      }
      else if ( !isRemoteIdUnique(app, remoteId ) )
      {
        throw new ValidationException( MessageVSM.REMOTE_ID_HAS_TO_BE_UNIQUE );
      }
    }

    super.validateControls();
  }
  
  /**
   * Returns if the remote id is unique for the given application.
   * @param app the application for which remote id is to be checked.
   * @param remoteId the remote id to be checked.
   * @return true if remote id is unique for the given application, else false
   */
  protected boolean isRemoteIdUnique( final String app, final String remoteId )
  {
    // Compares against remote ids of existing groups with the same application. Null entries never
    // match, because remoteId is non-null here.
    List<String> remoteIdsList = getGroupsCustomValueList( app, GroupConstants.REMOTE_ID_COLUMN );
    for ( String id : remoteIdsList )
    {
      if ( remoteId.equals( id ) )
      {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Returns the values stored in the given custom attribute for all the groups
   * for the given application.
   * @param app application for which group's custom values to be fetched.
   * @param customAttribute custom attribute whose values to be stored.
   * @return  list of values stored in the given custom attribute.
   */
  public List<String> getGroupsCustomValueList( final String app, final String customAttribute )
  {
    List<String> valuesList = new ArrayList<String>();

    // Only groups whose ref starts with "Default.Root." and whose application equals app are
    // included. The list may contain nulls for groups without the attribute.
    ObjectList<AdfGroup> adfGroupList =
        AdfGroup.DEFINITION.select().where(
            AdfGroup.APPLICATIONS.isEqualTo(app).and( AdfGroup.REF.startsWith( "Default.Root." ) )).execute();

    for ( AdfGroup group : adfGroupList )
    {
      valuesList.add( ( String ) group.getCustomValue( customAttribute ) );
    }
    return valuesList;
  }

  @Override
  protected void applyControlValues( final AdfGroup group )
  {
    // Base values are applied first, and the custom values are added on top.
    super.applyControlValues( group );

    if( _isGroup )
    {
      // This is a type Group, but not a Role.

      group.setCustomValue( GroupConstants.DESCRIPTION_COLUMN, _description.getValue() );
      group.setCustomValue( GroupConstants.EXTERNAL_COLUMN, _external.getValue() );
      // A new UUID is generated every time values are applied to a group.
      group.setCustomValue( GroupConstants.UUID_COLUMN, UuidUtil.newUuid() );
      group.setCustomValue( GroupConstants.REMOTE_ID_COLUMN, _remoteIdCtrl.getValue() );
    }

    // The code must be read before the control is overwritten with the display name below.
    String appCode = ( String ) _enabledApplicationsCtrl.getValue();
    group.setApplications( appCode );
    
    _enabledApplicationsCtrl.setValue( SuiteApplicationDefinition.getDisplayNameBasedOnCode( appCode ) );
  }

  @Override
  protected void doPostSaveChanges( final boolean updating ) throws RMException
  {
    super.doPostSaveChanges( updating );

    if( _isRole )
    {
      // Post save actions below are not applicable for role.
      return;
    }
    
    // Runs after the base save. The sync identifier is "id|uuid", plus "|remoteId" when present.
    // For example, id 42 with remote id R7 gives "42|" + uuid + "|R7".
    AdfGroup adfGroup = ( AdfGroup ) getObject();
    Long id = adfGroup.getId();
    String uuid = ( String ) adfGroup.getCustomValue( GroupConstants.UUID_COLUMN );
    String remoteId = ( String ) adfGroup.getCustomValue( GroupConstants.REMOTE_ID_COLUMN );

    // Generic groups are never synced.
    if ( !adfGroup.isGeneric() )
    {
      try
      {
        String groupIdent = id.toString().concat( "|" ).concat( uuid );
        if ( remoteId != null )
        {
          groupIdent = groupIdent.concat( "|" ).concat( remoteId  );
        }
        VSMDataSyncHelper.getInstance().getUserGroupSyncService().sync( groupIdent,
            SyncAction.CREATE );
      }
      catch ( SynchronizationException e )
      {
        // A sync failure is only logged. The saved group is kept.
        s_log.error("failed syncing group " + adfGroup.getName()
            + "(" + id + ")", e);
      }
    }
  }

  /*
   * Rejects a name already used by another group, including logically deleted ones.
   */
  @Override
  protected void validateObject() throws ValidationException
  {
    super.validateObject();
    String groupName = getControl( AdfGroup.NAME ).getValue().toString(); 
    ObjectQuery<AdfGroup> query = AdfGroup.select().where( AdfGroup.NAME.isEqualTo( groupName ) );
    // Includes logically deleted rows, so a name held by a deleted group is also rejected. Any
    // exact match is a conflict, because this form only creates.
    query.setShowLogicalDeletes( true );
    List<AdfGroup> list = query.execute();
    if ( !list.isEmpty() )
    {
      throw new ValidationException( Message.THE_IS_ALREADY_IN_USE.args( new Object[] { groupName } ) );
    }
  }
}
