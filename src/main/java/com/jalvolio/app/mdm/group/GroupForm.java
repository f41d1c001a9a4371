/*
 * Edit form for an existing group or role that adds the description, internal/external type and
 * remote id custom values for groups. setObject takes the AdfGroup behind the Group, shows its
 * application read-only and, for groups, makes sure a UUID is set before filling the controls.
 * saveChanges validates, writes the controls back to the record, saves and commits, returns to
 * view mode and sends an UPDATE to the user-group sync service. doDelete sends a DELETE after the
 * superclass delete. For roles, every override hands straight to the superclass.
 */
package com.jalvolio.app.mdm.group;

import com.melnenix.sync.common.SyncAction;
import com.melnenix.sync.service.SynchronizationException;
import com.jalvolio.app.mdm.datasyncserver.VSMDataSyncHelper;
import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.config.property.system.SuiteApplicationDefinition;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.log.Logger;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.security.Group;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.control.TextAreaControl;
import com.jalvolio.ui.form.control.TextFieldControl;
import com.jalvolio.ui.form.group.ControlGroup;
import com.jalvolio.ui.misc.expression.ExpressionTableControl;
import com.jalvolio.util.UuidUtil;

/**
 * Group form with custom values.
 */
public class GroupForm extends com.jalvolio.app.admin.group.GroupForm
{
  /** The logger. */
  private static final Logger s_log = Logger.getLogger( GroupForm.class.getName() );
  /**
   * Set in the constructor; for roles the custom-value controls are never created, so each
   * override tests this first.
   */
  private boolean _isRole = false;

  /**
   * The AdfGroup of the shown Group, assigned by setObject; it is null before that, which
   * updateApplicationsControl checks for.
   */
  private AdfGroup _group;

  private FormControl _description;
  private FormControl _external;

  /**
   * UUID used in the sync identifier; setObject reads it or creates it.
   */
  private String _uuid;
  private SelectControl _enabledApplicationsCtrl;

  /**
   * Shown read-only when the group has a stored remote id; hidden otherwise.
   */
  private FormControl _remoteIdCtrl;

  public GroupForm()
  {
    this( Group.GroupType.GROUP );
  }

  /**
   * Constructor
   * @param type the {@link Group.GroupType} the user is creating a group or role
   */
  public GroupForm( final Group.GroupType type )
  {
    super( type );

    _isRole = Group.GroupType.ROLE.equals(type);
    if( _isRole )
    {
      // Roles get none of the custom controls, so _description, _external and _remoteIdCtrl stay
      // null for them.
      return;
    }

    ControlGroup general = getGroup( Message.GENERAL );

    _description = getDescriptionField();
    general.addControl( _description );

    _external = getExternalField();
    // The internal/external type is shown here but cannot be changed.
    _external.setEditable( false );
    general.addControl( _external );

    _remoteIdCtrl = new TextFieldControl( MessageVSM.REMOTE_ID, true, 32 );
    // Stays hidden until refreshCustomValues finds a stored remote id.
    _remoteIdCtrl.setVisible( false );

    general.addControl( _remoteIdCtrl );
  }

  /**
   * Static so that CreateNewGroupForm builds the same optional description field, limited to 256
   * characters.
   */
  protected static TextAreaControl getDescriptionField()
  {
    TextAreaControl ctrl =
        new TextAreaControl( Message.DESCRIPTION, false, 256 );

    return ctrl;
  }

  /**
   * Required choice that stores "N" or "Y", the values that AddUsersToGroupAction and GroupTable
   * compare against.
   */
  protected static SelectControl getExternalField()
  {
    SelectControl ctrl =
        new SelectControl( Message.TYPE, true );

    ctrl.addOption( "N", MessageVSM.INTERNAL );
    ctrl.addOption( "Y", MessageVSM.EXTERNAL );

    return ctrl;
  }

  @Override
  public void setObject( final Persistent object )
  {
    super.setObject( object );

    // Custom values are read from and written to this AdfGroup rather than to the Group itself.
    _group = ((Group) object).getAdfGroup();
    
    String appName = SuiteApplicationDefinition.getDisplayNameBasedOnCode( _group.getApplications() );
    // Shows the display name of the stored application code and locks it.
    _enabledApplicationsCtrl.setValue( appName );
    _enabledApplicationsCtrl.setEditable( false );
    
    if( _isRole )
    {
      // Below is not applicable for role.
      return;
    }

    // A group without a UUID gets a new one, set on the loaded record; this method does not save
    // it.
    _uuid = ( String ) _group.getCustomValue( GroupConstants.UUID_COLUMN );
    if ( _uuid == null )
    {
      _uuid = UuidUtil.newUuid();
      _group.setCustomValue( GroupConstants.UUID_COLUMN, _uuid );
    }

    refreshCustomValues();
  }

  /**
   * Keeps the control in a field so that setObject and saveChanges can reach it later.
   */
  protected FormControl createApplicationsControl( final Group.GroupType type )
  {
    _enabledApplicationsCtrl = new SelectControl( MessageAdministration.APPLICATIONS, false, true );
    return _enabledApplicationsCtrl;
  }

  /**
   * Does nothing until setObject has set _group.
   */
  protected void updateApplicationsControl( final FormControl enabledApplicationsCtrl )
  {
    if ( _group != null )
    {
      String appName = SuiteApplicationDefinition.getDisplayNameBasedOnCode( _group.getApplications() );
      enabledApplicationsCtrl.setValue( appName );
      enabledApplicationsCtrl.setEditable( false );
    }
  }

  @Override
  public void saveChanges() throws ValidationException, PersistenceException
  {
    if( _isRole )
    {
      super.saveChanges();
      return;
    }
    
    // Validation comes first, so a missing type stops the save before any value is written to the
    // record.
    validateControls();

    _group.setCustomValue( GroupConstants.DESCRIPTION_COLUMN, _description.getValue() );
    _group.setCustomValue( GroupConstants.EXTERNAL_COLUMN, _external.getValue() );
    _group.setCustomValue( GroupConstants.REMOTE_ID_COLUMN , _remoteIdCtrl.getValue() );

    Group group = (Group) getObject();

    // When present, the expression from this control becomes the group's dynamic expression, which
    // makes AddUsersToGroupAction.isAllowed refuse explicit membership.
    if ( null != _expressionPropertyControl )
    {
      Expression expression = ( Expression ) _expressionPropertyControl.getValue();
      group.setDynamicExpression( expression );
      _expressionPropertyControl.setValue( expression );
    }

    // The record is saved and committed before ApplicationProperties is reloaded.
    PersistenceService.getInstance().saveOrUpdate( group.getAdfGroup() );
    PersistenceService.getInstance().commit();
    
    ApplicationProperties.reload();

    // After the commit the form goes back to view mode and shows the application and custom values
    // from the saved record.
    setMode( FormMode.VIEW );
    
    if ( _enabledApplicationsCtrl != null )
    {
      updateApplicationsControl( _enabledApplicationsCtrl );
    }

    refreshCustomValues();

    AdfGroup adfGroup = ((Group) getObject()).getAdfGroup();
    // Generic groups are not sent to the sync service.
    if ( !adfGroup.isGeneric() )
    {
      try
      {
        String remoteId = ( String ) _group.getCustomValue( GroupConstants.REMOTE_ID_COLUMN );

        // For example, id 42, UUID u and remote id r give "42|u|r"; without a remote id the result
        // is "42|u".
        String groupIdent = _group.getId().toString().concat( "|" ).concat( _uuid );
        if ( remoteId != null )
        {
          groupIdent = groupIdent.concat( "|" ).concat( remoteId  );
        }
        VSMDataSyncHelper.getInstance().getUserGroupSyncService().sync( groupIdent,
            SyncAction.UPDATE );
      }
      catch ( SynchronizationException e )
      {
        // A sync failure is only logged; the save has already been committed and stays in place.
        s_log.error("failed syncing group " + adfGroup.getName()
          + "(" + adfGroup.getId() + ")", e);
      }
    }
  }

  @Override
  protected void applyCustomValues( final AdfGroup newGroup )
  {
    super.applyCustomValues( newGroup );
    if( !_isRole )
    {
      // A clone is a new group: a UUID of its own, as a new group gets, and no remote id.
      newGroup.setCustomValue( GroupConstants.UUID_COLUMN, UuidUtil.newUuid() );
      newGroup.setCustomValue( GroupConstants.REMOTE_ID_COLUMN, null );
    }
  }

  /**
   * A stored remote id is shown read-only, and the control is hidden otherwise, so this form never
   * lets the user enter one.
   */
  private void refreshCustomValues()
  {
    _description.setValue( _group.getCustomValue( GroupConstants.DESCRIPTION_COLUMN ) );
    _external.setValue( _group.getCustomValue( GroupConstants.EXTERNAL_COLUMN ) );

    String remoteId = ( String ) _group.getCustomValue( GroupConstants.REMOTE_ID_COLUMN );

    if ( remoteId != null )
    {
      _remoteIdCtrl.setValue( remoteId );
      _remoteIdCtrl.setEditable( false );
      _remoteIdCtrl.setVisible( true );
    }
    else
    {
      _remoteIdCtrl.setVisible( false );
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
    
    Group group = (Group) getObject();

    // Base groups are neither deleted nor synced.
    if ( group.isBase() )
    {
      return;
    }

    // The identifiers are read before the superclass delete so that the DELETE sync can still be
    // built from them afterwards.
    Long id = _group.getId();
    String uuid = ( String ) _group.getCustomValue( GroupConstants.UUID_COLUMN );
    String remoteId = ( String ) _group.getCustomValue( GroupConstants.REMOTE_ID_COLUMN );

    AdfGroup adfGroup = ( ( Group ) getObject() ).getAdfGroup();

    super.doDelete();

    if ( !adfGroup.isGeneric() )
    {
      try
      {
        // Uses the same id|uuid[|remoteId] format as saveChanges, with the DELETE action.
        String groupIdent = id.toString().concat( "|" ).concat( uuid );
        if ( remoteId != null )
        {
          groupIdent = groupIdent.concat( "|" ).concat( remoteId  );
        }
        VSMDataSyncHelper.getInstance().getUserGroupSyncService().sync(
            groupIdent, SyncAction.DELETE );
      }
      catch ( SynchronizationException e )
      {
        // A failure is only logged, after the deletion has already happened.
        s_log.error("failed syncing group " + _group.getName()
          + "(" + id + ")", e);
      }
    }
  }

  @Override
  public void validateControls() throws ValidationException
  {
    // Roles return without any check, including the superclass's.
    if( _isRole )
    {
      // Validations below not applicable for role.
      return;
    }
    
    final String isExternal = (String) _external.getValue();
    if( isExternal == null )
    {
      throw new ValidationException( MessageVSM.EXTERNAL_REQUIRED );
    }
    
    // The type must be chosen before the superclass validations run.
    super.validateControls();
  }
}
