package com.jalvolio.config.property.system;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.ApplicationAccount;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.ui.form.control.FormControl;

import java.util.Arrays;
import java.util.List;

/**
 * Definition of a suite application.
 */
public abstract class SuiteApplicationDefinition implements Comparable<SuiteApplicationDefinition>
{
  /** {@code List} of suite application names */
  public static final List<String> SUITE_APP_NAMES = Arrays.asList(new String[] {"SLM", "ESP", "ECM", "Spend", "PGM"});

  private String _name;
  private Message _displayName;
  private boolean _grantsGroupsToUsers;
  private boolean _grantsRolesToUsers;
  private Attribute[] _suiteApplicationAttributes;

  /**
   * getAnchorUrl treats any base URL equal to this root as the local application.
   */
  public static final String SSM_CONTEXT_ROOT = "/melnenix";

  /**
   * Protected constructor for subclasses to invoke.
   * @param name The name for this suite application.
   * @param displayName The display name for this suite application.
   * @param grantsGroupsToUsers Whether this application grants groups to users.
   * @param grantsRolesToUsers Whether this application grants roles to users.
   * @param suiteApplicationAttributes The attributes for this suite application.
   */
  protected SuiteApplicationDefinition(String name, Message displayName, boolean grantsGroupsToUsers, boolean grantsRolesToUsers, Attribute... suiteApplicationAttributes)
  {
    _name = name;
    _displayName = displayName;
    _grantsGroupsToUsers = grantsGroupsToUsers;
    _grantsRolesToUsers = grantsRolesToUsers;
    _suiteApplicationAttributes = suiteApplicationAttributes;
  }
  /**
   * Returns the name of this suite application.
   * @return This application's name.
   */
  public String getName()
  {
    return _name;
  }

  /**
   * Returns the display name of this suite application.
   * @return This application's display name.
   */
  public Message getDisplayName()
  {
    return _displayName;
  }

  /**
   * Returns the display name based on the the app code
   * @param appCode The application Code
   * @return String The display name.
   */
  public static String getDisplayNameBasedOnCode(String appCode)
  {
    // Returns untranslated text. "VSM" is recognized here, while in getBaseUrl it falls through to
    // the local root. Null or unknown codes return null.
    if ("SLM".equals(appCode))
    {
      return MessageVSM.SUPPLIER_LIFECYCLE_MANAGEMENT.getUnTranslatedText();
    }
    if ("ESP".equals(appCode))
    {
      return MessageVSM.SOURCING.getUnTranslatedText();
    }
    else if ("ECM".equals(appCode))
    {
      return MessageVSM.CONTRACT_MANAGEMENT.getUnTranslatedText();
    }
    else if ("Spend".equals(appCode))
    {
      return MessageVSM.SPEND_ANALYSIS.getUnTranslatedText();
    }
    else if ("PGM".equals(appCode))
    {
      return MessagePGM.PROGRAM_MANAGEMENT.getUnTranslatedText();
    }
    else if ("VSM".equals(appCode))
    {
      return MessageVSM.VIRTUAL_SUPPLIER_MASTER.getUnTranslatedText();
    }

    return null;
  }

  /**
   *
   * @param appCode
   * @return String The anchor
   */
  public static String getAnchorUrl(String appCode)
  {
    // "PGM" gives "/melnenix/pgm". "VSM", null or any other unlisted code gives "/melnenix/vsm".
    // "SLM" gives SLM_WEB_URL + "/sso_landing.jsp". A gateway URL configured as exactly
    // "/melnenix" also takes the local branch.
    String baseUrl = getBaseUrl(appCode);
    if (SSM_CONTEXT_ROOT.equals(baseUrl))
    {
      if ("PGM".equals(appCode))
      {
        return baseUrl + "/pgm";
      }
      else
      {
        return baseUrl + "/vsm";
      }
    }
    else
    {
      return baseUrl + "/sso_landing.jsp";
    }
  }

  /**
   *
   * @param appCode
   * @return String The base URL
   */
  public static String getBaseUrl(String appCode)
  {
    // Only SLM, ESP, ECM and Spend have gateway URLs. Every other code, including null, maps to
    // the local context root.
    if ("SLM".equals(appCode))
    {
      return GatewayProperties.SLM_WEB_URL;
    }
    if ("ESP".equals(appCode))
    {
      return GatewayProperties.ESP_WEB_URL;
    }
    else if ("ECM".equals(appCode))
    {
      return GatewayProperties.ECM_WEB_URL;
    }
    else if ("Spend".equals(appCode))
    {
      return GatewayProperties.SPEND_WEB_URL;
    }
    else
    {
      return SSM_CONTEXT_ROOT;
    }
  }

  /**
   * Whether this suite application grants groups to users.
   * @return {@code true} if this suite application grants groups to users, {@code false}
   * otherwise.
   */
  public boolean grantsGroupsToUsers()
  {
    return _grantsGroupsToUsers;
  }

  /**
   * Whether this suite application grants roles to users.
   * @return {@code true} if this suite application grants roles to users, {@code false}
   * otherwise.
   */
  public boolean grantsRolesToUsers()
  {
    return _grantsRolesToUsers;
  }

  /**
   * Returns the attributes associated with this suite application.
   * @return The suite application's attributes.
   */
  public Attribute[] getSuiteApplicationAttributes()
  {
    // An explicit null yields a fresh empty array on each call. Otherwise the stored array itself
    // is returned, so changes by a caller alter this definition.
    if (_suiteApplicationAttributes == null)
    {
      return new Attribute[0];
    }
    return _suiteApplicationAttributes;
  }

  /**
   * Returns the data source associated with this suite application. If no data source exists
   * for this application and it has associated data sources, then a new one will be created.
   * @param appAccount The application account.
   * @return The data source.
   */
  public DataSource getOrCreateDataSource(ApplicationAccount appAccount)
  {
    // Stays null when the application has no data sources.
    DataSource ds = null;

    if (hasDataSources())
    {
      // The lookup is by application name and owning account. More than one match is an error
      // rather than a choice.
      ObjectQuery<com.jalvolio.model.DataSource> query = DataSource.select().where(DataSource.NAME.isEqualTo(_name).and(DataSource.OWNER_ACCOUNT.isEqualTo(appAccount)));
      query.setApplyDatasetExpression(false);
      ObjectList<com.jalvolio.model.DataSource> dataSources = query.execute();

      if (dataSources.isEmpty())
      {
        ds = createDataSource(appAccount.getId());
      }
      else if (dataSources.size() > 1)
      {
        throw new RMRuntimeException("Found more than one data source named " + _name + "!");
      }
      else
      {
        ds = (DataSource) dataSources.get(0);
      }
    }

    return ds;
  }

  /**
   * Creates and returns a new data source associated with this suite application.
   * @param aaId The application account id.
   * @return The new data source.
   */
  private DataSource createDataSource(String aaId)
  {
    // The data source is created first, then the application-specific objects. It is then reloaded
    // by key so the caller receives the mdm DataSource type.
    long dsId = DataSource.createDataSource(_name, _displayName.getUnTranslatedText(), aaId, true);

    createDataSourceObjects(dsId, aaId);

    try
    {
      return (DataSource) DataSource.findByKey(dsId);
    }
    catch (NoSuchObjectException e)
    {
      // can't happen since we JUST created it
      throw new RMRuntimeException(e);
    }
  }

  /**
   * Subclasses implement this to create any application specific objects associated with a data
   * source.
   * @param dsId The new data source object id.
   * @param aaId The application account id.
   */
  protected abstract void createDataSourceObjects(long dsId, String aaId);

  /**
   * Returns the form control for the specified attribute. The default implementation simply returns
   * the default control. Subclasses can override to provide more specific controls.
   * @param attribute The attribute for which to create a form control.
   * @return The form control to use.
   */
  public FormControl createControl(Attribute attribute)
  {
    return attribute.createDefaultControl();
  }

  /**
   * Returns whether this suite application has data sources. The default implementation
   * returns false.
   * @return Whether this suite application has data sources.
   */
  protected boolean hasDataSources()
  {
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public int compareTo(SuiteApplicationDefinition that)
  {
    // Ordering follows display names, not registration order or name.
    return getDisplayName().compareTo(that.getDisplayName());
  }

}
