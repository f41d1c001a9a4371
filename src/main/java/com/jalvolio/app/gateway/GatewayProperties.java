package com.jalvolio.app.gateway;

import com.jalvolio.config.ApplicationProperties;
import com.jalvolio.config.SystemProperties;
import com.jalvolio.util.TEA;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Static accessors for gateway settings. The public static fields are read from JVM system
 * properties once, when the class loads. Each is null when its property is unset, and later
 * changes to those properties are not seen.
 */
public class GatewayProperties
		extends ApplicationProperties
{
	public static String CAS_SERVER_NAME = System
			.getProperty("jalvolio.casServerName");
	public static String CAS_SERVER_URL_PREFIX = System
			.getProperty("jalvolio.casServerUrlPrefix");
	public static String ECM_URL = System.getProperty("melnenix.appserver.ecmUrl");
	public static String ESP_URL = System.getProperty("melnenix.appserver.espUrl");
	public static String GATEWAY_URL = System
			.getProperty("jalvolio.gatewayUrl");
	public static String SLM_QUALIFY_URL = System
			.getProperty("slm.qualifyUrl");
	public static String SLM_URL = System.getProperty("melnenix.appserver.slmUrl");
	public static String DISOVERY_PROVIDER = System.getProperty(
			"supplier.discoveryProviders");

	
	public static String DEFAULT_LANGUAGE = System.getProperty("default.language");
	
	public static String SLM_WEB_URL = System.getProperty("slm.web.url");
	public static String ESP_WEB_URL = System.getProperty("esp.web.url");
	public static String ECM_WEB_URL = System.getProperty("ecm.web.url");
	public static String SPEND_WEB_URL = System.getProperty("spend.web.url");

	/** The address of this program, from "ssm.web.url"; this machine by default. */
	public static String SSM_WEB_URL = System.getProperty("ssm.web.url", "http://localhost:" + SystemProperties.PORT + "/melnenix");

	/** The address of the Solr search server, from "ssm.indexserver.url"; one on this machine by default. */
	public static String INDEX_SERVER_URL = System.getProperty("ssm.indexserver.url", "http://localhost:8983/solr");
	
	/**
	 * Constructs a new <code>GatewayProperties</code> object.
	 */
	GatewayProperties()
	{
		super();
	}

	/**
	 * Constructs a new <code>GatewayProperties</code> object.
	 * @param aaId account application ID
	 */
	GatewayProperties(String aaId)
	{
		super(aaId);
	}

    /**
     * Returns the minimum score required of a record to be shown in the BPM
     * task work area Program Discovery shortlist.
     * @return the score threshold
     */
    public static int getSupplierScoreThreshold() {
        // The Integer is unboxed to int, so an unset threshold throws NullPointerException.
        return getDatasetInteger(GatewayPropertyDefinitions.SUPPLIER_SCORE_THRESHOLD);
    }
    
    /**
     * Returns the minimum similarity between search phrase and index word
     * for a segment of the supplier search phrase to be found in a fuzzy 
     * search.
     * @return minimum similarity  
     */
    public static double getSupplierFuzzyMatchMinimumSimilarity() {
		// The integer setting is widened to a double, so the similarity is always a whole number;
		// for example, 70 becomes 70.0. An unset value throws NullPointerException on intValue.
		return (getDatasetInteger(GatewayPropertyDefinitions.SUPPLIER_FUZZY_MATCH_MINIMUM_SIMILARITY))
				.intValue();
    }
    
    /**
     * Returns the sample size of search results for which terms will be collected
     * and measured for similarity to the search phrase segment for the purpose 
     * of finding fuzzy matches.
     * @return  sample size
     */
    public static int getSupplierFuzzyMatchResultSampleSize() {
        // Unboxed like the threshold, so an unset value throws NullPointerException.
        return getDatasetInteger(GatewayPropertyDefinitions.SUPPLIER_FUZZY_MATCH_RESULT_SAMPLE_SIZE);
    }
    
    /**
     * Returns <code>true</code> if Equifax has been enabled for discovery.
     * @return <code>true</code> if Equifax discovery enabled
     */
    public static boolean isDiscoveryEnabledForEquifax() {
        // True only if the providers property contains "Equifax" and the dataset flag is set. If
        // either is missing, the result is false.
        if (isDiscoveryProvider("Equifax")) {
            return getDatasetBoolean(GatewayPropertyDefinitions.EQUIFAX_DISCOVERY_ENABLED);
        }
        return false;
    }
    
    /**
     * Returns the URL to use for Equifax discovery requests.
     * @return the URL
     */
    public static String getEquifaxDiscoveryURL() {
        return getDatasetString(GatewayPropertyDefinitions.EQUIFAX_DISCOVERY_URL);
    }
    
    /**
     * Returns the username for Equifax discovery requests.
     * @return  the username
     */
    public static String getEquifaxDiscoveryUsername() {
        return getDatasetString(GatewayPropertyDefinitions.EQUIFAX_DISCOVERY_USERNAME);
    }
    
    /**
     * Returns the password for Equifax discovery requests.
     * @return the password
     */
    public static String getEquifaxDiscoveryPassword() {
        // The stored value is decrypted with TEA only when present. Null is returned unchanged.
        String password = getDatasetString(GatewayPropertyDefinitions.EQUIFAX_DISCOVERY_PASSWORD);
        if (password != null) {
            password = TEA.getInstance().decrypt(password);
        }
        return password;
    }
    
    /**
     * Returns the message displayed on the Program Discovery dialog after
     * a request is submitted.
     * @return  the message
     */
    public static String getRequestSubmittedMessage() {
        return getDatasetString(GatewayPropertyDefinitions.REQUEST_SUBMITTED_MESSAGE);
    }
    
	/**
	 * Returns the BPM task delayed body.
	 * 
	 * @return the body
	 */
	public static String getTaskDelayedBody() {
		return getDatasetString(GatewayPropertyDefinitions.TASK_DELAYED_BODY_PROPERTY);
	}

	/**
	 * Returns the BPM task delayed subject.
	 * 
	 * @return the subject
	 */
	public static String getTaskDelayedSubject() {
		return getDatasetString(GatewayPropertyDefinitions.TASK_DELAYED_SUBJECT_PROPERTY);
	}
	
	/**
	 * Returns the BPM task reminder body.
	 * 
	 * @return the body
	 */
	public static String getTaskReminderBody() {
		return getDatasetString(GatewayPropertyDefinitions.TASK_REMINDER_BODY_PROPERTY);
	}
	
	/**
	 * Returns the BPM task reminder subject.
	 * 
	 * @return the subject
	 */
	public static String getTaskReminderSubject() {
		return getDatasetString(GatewayPropertyDefinitions.TASK_REMINDER_SUBJECT_PROPERTY);
	}
	
	/**
	 * Returns the BPM task started body for assignee.
	 * 
	 * @return the body
	 */
	public static String getTaskStartedBodyForAssignee() {
		return getDatasetString(GatewayPropertyDefinitions.TASK_STARTED_BODY_FOR_ASSIGNEE_PROPERTY);
	}
	
	/**
	 * Returns the BPM task started subject for assignee.
	 * 
	 * @return the subject
	 */
	public static String getTaskStartedSubjectForAssignee() {
		return getDatasetString(GatewayPropertyDefinitions.TASK_STARTED_SUBJECT_FOR_ASSIGNEE_PROPERTY);
	}
	
	/**
	 * Returns the BPM task started body for party.
	 * 
	 * @return the body
	 */
	public static String getTaskStartedBodyForParty() {
		return getDatasetString(GatewayPropertyDefinitions.TASK_STARTED_BODY_FOR_PARTY_PROPERTY);
	}
	
	/**
	 * Returns the BPM task started subject for party.
	 * 
	 * @return the subject
	 */
	public static String getTaskStartedSubjectForParty() {
		return getDatasetString(GatewayPropertyDefinitions.TASK_STARTED_SUBJECT_FOR_PARTY_PROPERTY);
	}
	
	/**
	 * Returns the BPM task off track body.
	 * 
	 * @return the body
	 */
	public static String getTaskOffTrackBody() {
		return getDatasetString(GatewayPropertyDefinitions.TASK_OFF_TRACK_BODY_PROPERTY);
	}
	
	/**
	 * Returns the BPM task off track subject.
	 * 
	 * @return the subject
	 */
	public static String getTaskOffTrackSubject() {
		return getDatasetString(GatewayPropertyDefinitions.TASK_OFF_TRACK_SUBJECT_PROPERTY);
	}
	
	/**
	 * Returns the BPM task in jeopardy body.
	 * 
	 * @return the body
	 */
	public static String getTaskInJeopardyBody() {
		return getDatasetString(GatewayPropertyDefinitions.TASK_IN_JEOPARDY_BODY_PROPERTY);
	}
	
	/**
	 * Returns the BPM task in jeopardy subject.
	 * 
	 * @return the subject
	 */
	public static String getTaskInJeopardySubject() {
		return getDatasetString(GatewayPropertyDefinitions.TASK_IN_JEOPARDY_SUBJECT_PROPERTY);
	}
	
	/**
	 * Returns the BPM task work days.
	 * 
	 * @return the work days
	 */
	public static List<Integer> getTaskWorkDays() {
		List<Integer> workDaysList = new ArrayList<Integer>();
		String workDays = getDatasetString(GatewayPropertyDefinitions.TASK_WORK_DAYS);
		// A null or blank setting falls back to "2,3,4,5,6". Tokens are not trimmed, so "2, 3"
		// throws NumberFormatException, as does any non-numeric token.
		if (workDays == null || workDays.trim().length() == 0) {
			workDays = "2,3,4,5,6";
		}
		StringTokenizer tokenizer = new StringTokenizer(workDays, ",");
		while (tokenizer.hasMoreTokens()) {
			workDaysList.add(Integer.parseInt(tokenizer.nextToken()));
		}
		return workDaysList;
	}
	
	/**
	 * Returns the BPM task work days start at.
	 * 
	 * @return the start at
	 */
	public static long getTaskWorkDaysStartAt() {
		// Counts minutes from midnight: 480 is 8 × 60.
		Long workDaysStartAt = getDatasetLong(GatewayPropertyDefinitions.TASK_WORK_DAYS_START_AT);
		if (workDaysStartAt == null) {
			workDaysStartAt = 480L; //8:00 AM
		}
		return workDaysStartAt;
	}
	
	/**
	 * Returns the BPM task work days end at.
	 * 
	 * @return the end at
	 */
	public static long getTaskWorkDaysEndAt() {
		Long workDaysEndAt = getDatasetLong(GatewayPropertyDefinitions.TASK_WORK_DAYS_END_AT);
		if (workDaysEndAt == null) {
			// 1020 is 17 × 60 minutes from midnight, nine hours after the default start.
			workDaysEndAt = 1020L; //17:00
		}
		return workDaysEndAt;
	}

	/**
	 * Returns the BPM task jeopardy grace days.
	 * 
	 * @return the jeopardy grace days
	 */
	public static int getTaskJeopardyGraceDays() {
	      // Unset values fall back to fixed defaults here and in the next three getters: 1 grace
	      // day, a 20 percent jeopardy zone, 30 percent leeway and 5 maximum leeway days.
	      Integer jeopardyGraceDays = getDatasetInteger(GatewayPropertyDefinitions.TASK_JEOPARDY_GRACE_DAYS_PROPERTY);
	      if (jeopardyGraceDays == null) {
	    	  jeopardyGraceDays = 1;
	      }
        return jeopardyGraceDays;
	}

   /**
    * Returns the BPM task jeopardy zone percentage.
    * 
    * @return the jeopardy zone percentage
    */
   public static int getTaskJeopardyZonePercentage() {
      Integer jeopardyZonePercentage = getDatasetInteger(GatewayPropertyDefinitions.TASK_JEOPARDY_ZONE_PERCENTAGE_PROPERTY);
      if (jeopardyZonePercentage == null) {
    	  jeopardyZonePercentage = 20;
      }
      return jeopardyZonePercentage;
	}

   /**
    * Returns the BPM task leeway percentage.
    * 
    * @return the leeway percentage
    */
   public static int getTaskLeewayPercentage() {
      Integer leewayPercentage = getDatasetInteger(GatewayPropertyDefinitions.TASK_LEEWAY_PERCENTAGE_PROPERTY);
      if (leewayPercentage == null) {
    	  leewayPercentage = 30;
      }
      return leewayPercentage;
	}
   
   /**
    * Returns the BPM task maximum leeway days.
    * 
    * @return the maximum leeway days
    */
   public static int getTaskMaximumLeewayDays() {
	   Integer maximumLeewayDays = getDatasetInteger(GatewayPropertyDefinitions.TASK_MAXIMUM_LEEWAY_DAYS_PROPERTY);
      if (maximumLeewayDays == null) {
    	  maximumLeewayDays = 5;
      }
      return maximumLeewayDays;
   }

   /**
    * Returns the VSM id category prefix.
    * 
    * @return the prefix
    */
   public static String getVSMIdCategoryPrefix() {
      return getDatasetString(GatewayPropertyDefinitions.VSM_ID_CATEGORY_PREFIX);
   }
   
   /**
    * Returns the VSM id enable padding.
    * 
    * @return true if padding is enabled. false, otherwise
    */
   public static boolean getVSMIdEnablePadding() {
      return getDatasetBoolean(GatewayPropertyDefinitions.VSM_ID_ENABLE_PADDING);
   }
   
   /**
    * Returns the VSM id generator.
    * 
    * @return the generator
    */
   public static String getVSMIdGenerator() {
      return getDatasetString(GatewayPropertyDefinitions.VSM_ID_GENERATOR);
   }
   
   /**
    * Returns the VSM id region prefix.
    * 
    * @return the prefix
    */
   public static String getVSMIdRegionPrefix() {
      return getDatasetString(GatewayPropertyDefinitions.VSM_ID_REGION_PREFIX);
   }
   
   /**
    * Returns the VSM id length.
    * 
    * @return the length
    */
   public static Integer getVSMIdLength() {
      // Returned boxed, so it is null when unset. The task getters above substitute a default
      // instead.
      return getDatasetInteger(GatewayPropertyDefinitions.VSM_ID_LENGTH);
   }
   
   /**
    * Returns the VSM id supplier prefix.
    * 
    * @return the prefix
    */
   public static String getVSMIdSupplierPrefix() {
      return getDatasetString(GatewayPropertyDefinitions.VSM_ID_SUPPLIER_PREFIX);
   }
   
   /**
    * Returns the project status changed body.
    * 
    * @return the body
    */
   public static String getProjectStatusChangedBody() {
      return getDatasetString(GatewayPropertyDefinitions.PROJECT_STATUS_CHANGED_BODY);
   }
   
   /**
    * Returns the project status changed subject.
    * 
    * @return the subject
    */
   public static String getProjectStatusChangedSubject() {
      return getDatasetString(GatewayPropertyDefinitions.PROJECT_STATUS_CHANGED_SUBJECT);
   }
   
   /**
    * Returns the server name
    * 
    * 
    * @return the server name
    */
   public static String getServerName() {
      // Reads the dataset setting, not the CAS_SERVER_NAME system property field.
      return getDatasetString(GatewayPropertyDefinitions.SSO_SERVER_NAME);
   }
   
   /**
    * Returns the server url prefix.
    * 
    * @return the server url prefix
    */
   public static String getServerUrlPrefix() {
      return getDatasetString(GatewayPropertyDefinitions.SSO_SERVER_URL_PREFIX);
   }
     
   /**
    * Returns the hierarchy default language.
    * 
    * @return default language
    */
   public static String getHierarchyDefaultLanguage() {
      return getDatasetString(GatewayPropertyDefinitions.HIERARCHY_LANGUAGE_DEFAULT);
   }	
   
   /**
    * Returns hierarchy language1.
    * 
    * @return language1
    */
   public static String getHierarchyLanguage1() {
      return getDatasetString(GatewayPropertyDefinitions.HIERARCHY_LANGUAGE_1);
   }
  
  /**
   * Returns hierarchy language2.
   * 
   * @return language2
   */
  public static String getHierarchyLanguage2() {
     return getDatasetString(GatewayPropertyDefinitions.HIERARCHY_LANGUAGE_2);
  }
  
  /**
   * Returns hierarchy language3.
   * 
   * @return language3
   */
  public static String getHierarchyLanguage3() {
     return getDatasetString(GatewayPropertyDefinitions.HIERARCHY_LANGUAGE_3);
  }
  
  /**
   * Returns hierarchy language4.
   * 
   * @return language4
   */
  public static String getHierarchyLanguage4() {
     return getDatasetString(GatewayPropertyDefinitions.HIERARCHY_LANGUAGE_4);
  }
   
   /**
    * Determines if the input stored in provider name is one of the elements in 
    * Discovery Provider 
    * @return true if its a proper provider.
 	* @see #DISOVERY_PROVIDER
 	*/
   public static boolean isDiscoveryProvider(String providerName){
	   // This is a substring test on the whole property, not a match on separate entries. Any name
	   // found anywhere in the property matches, an empty name always matches, and a null name
	   // throws NullPointerException. An unset property gives false.
	   if (DISOVERY_PROVIDER != null){
		  return DISOVERY_PROVIDER.contains(providerName); 
	   }else{
		   return false;
	   }
  }
   
   public static long getLueceIndexBuilderWriteLockTimeout(){
     // Returns -1 when the timeout is unset; otherwise it returns the stored value.
     Long v =  getDatasetLong(GatewayPropertyDefinitions.VSM_INDEX_BUILDER_WRITE_LOCK_TIMEOUT);
     if(v!=null)
       return v.longValue();
     else 
       return -1;
  }

   /**
    * Returns the configuration directory of the Solr search server, where its synonyms and stop
    * words files are written: "ssm.indexserver.confDir", by default the directory of the core
    * "collection1" under the Solr home ("solr.solr.home", else "solr").
    *
    * @return the directory
    */
   public static String getSolrConfDirectory() {
      return System.getProperty("ssm.indexserver.confDir",
            System.getProperty("solr.solr.home", "solr") + "/collection1/conf");
   }

   /**
    * Returns the most edits by which a word of a fuzzy supplier search may differ from a word of
    * the search index: "supplier.fuzzyMatchEditDistance", 2 by default.
    *
    * @return the edit distance
    */
   public static int getSupplierFuzzyMatchEditDistance() {
      return Integer.getInteger("supplier.fuzzyMatchEditDistance", 2);
   }

   /**
    * Returns the address external users are sent to when they sign out under single sign-on.
    *
    * @return the address
    */
   public static String getSSOLogoutURLForExternalUsers() {
      return getDatasetString(GatewayPropertyDefinitions.SSO_LOGOUT_URL_FOR_EXTERNAL_USERS);
   }

   /**
    * Returns the address internal users are sent to when they sign out under single sign-on.
    *
    * @return the address
    */
   public static String getSSOLogoutURLForInternalUsers() {
      return getDatasetString(GatewayPropertyDefinitions.SSO_LOGOUT_URL_FOR_INTERNAL_USERS);
   }

   /**
    * Whether external users may use Contract Management (ECMExternalUserAccessEnabledProperty); on
    * by default.
    *
    * @return <code>true</code> if they may
    */
   public static boolean isECMAccessEnabledForExternalUsers() {
      return getSystemBoolean("LOTS.system.ECM_EXTERNAL_USER_ACCESS", true);
   }

   /**
    * Whether external users are authenticated when they log in
    * (AuthenticateExternalUsersProperty); on by default.
    *
    * @return <code>true</code> if they are
    */
   public static boolean shouldAuthenticateExternalUsers() {
      return getSystemBoolean("LOTS.auth.AUTHENTICATE_EXTERNAL_USERS", true);
   }

   /**
    * Whether internal users are authenticated when they log in
    * (AuthenticateInternalUsersProperty); on by default.
    *
    * @return <code>true</code> if they are
    */
   public static boolean shouldAuthenticateInternalUsers() {
      return getSystemBoolean("LOTS.auth.AUTHENTICATE_INTERNAL_USERS", true);
   }

   /**
    * Whether external users must accept the terms of use; off by default.
    *
    * @return <code>true</code> if they must
    */
   public static boolean isTermsOfUseEnabledForExternalUser() {
      return getSystemBoolean("LOTS.tou.ENABLED_FOR_EXTERNAL_USERS", false);
   }

   /**
    * Whether internal users must accept the terms of use; off by default.
    *
    * @return <code>true</code> if they must
    */
   public static boolean isTermsOfUseEnabledForInternalUser() {
      return getSystemBoolean("LOTS.tou.ENABLED_FOR_INTERNAL_USERS", false);
   }

   /**
    * Whether external users are shown the terms of use at each login, also once accepted; off by
    * default.
    *
    * @return <code>true</code> if they are
    */
   public static boolean isShowEachtimeTermsOfUseForExternalUser() {
      return getSystemBoolean("LOTS.tou.SHOW_EACH_TIME_FOR_EXTERNAL_USERS", false);
   }

   /**
    * Whether internal users are shown the terms of use at each login, also once accepted; off by
    * default.
    *
    * @return <code>true</code> if they are
    */
   public static boolean isShowEachtimeTermsOfUseForInternalUser() {
      return getSystemBoolean("LOTS.tou.SHOW_EACH_TIME_FOR_INTERNAL_USERS", false);
   }

   /**
    * Whether suppliers may register themselves; off by default.
    *
    * @return <code>true</code> if they may
    */
   public static boolean isSupplierSelfRegistrationEnabled() {
      return getSystemBoolean("LOTS.mdm.SUPPLIER_SELF_REGISTRATION", false);
   }
}
