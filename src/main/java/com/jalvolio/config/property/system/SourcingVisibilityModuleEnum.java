package com.jalvolio.config.property.system;

import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SourcingVisibilityModuleEnum.
 * messageMap is also used for the translation and reverse translation of module codes.
 */
public enum SourcingVisibilityModuleEnum
{
  /**
   * The constant names are the stored module codes. Renaming one changes the code that translate
   * and reverseTranslate read and write.
   */
  BuyerSurvey,
  CreativeNegotiation,
  DecisionSupport,
  DemandAgg,
  ExecutiveDashboard,
  ForwardAuction,
  Notices,
  RADutch,
  RAEnglish,
  RFI,
  RFP,
  RFQ;
  
  private static Map <SourcingVisibilityModuleEnum, Message> messageMap;
  
  /**
   * Every constant needs an entry here. A missing one makes getMessage return null, and translate
   * and reverseTranslate then fail with a NullPointerException.
   */
  static 
  {
    messageMap = new HashMap<SourcingVisibilityModuleEnum, Message>();
    messageMap.put(BuyerSurvey, MessageVSM.SOURCING_VISIBILITY_BUYSER);
    messageMap.put(CreativeNegotiation, MessageVSM.SOURCING_VISIBILITY_CRENEG);
    messageMap.put(DecisionSupport, MessageVSM.SOURCING_VISIBILITY_DECSUP);
    messageMap.put(DemandAgg, MessageVSM.SOURCING_VISIBILITY_DEMAGG);
    messageMap.put(ExecutiveDashboard, MessageVSM.SOURCING_VISIBILITY_EXEDAS);
    messageMap.put(ForwardAuction, MessageVSM.SOURCING_VISIBILITY_FORAUC);
    messageMap.put(Notices, MessageVSM.SOURCING_VISIBILITY_NOT);
    messageMap.put(RADutch, MessageVSM.SOURCING_VISIBILITY_REVAUD);
    messageMap.put(RAEnglish, MessageVSM.SOURCING_VISIBILITY_REVAUE);
    messageMap.put(RFI, MessageVSM.SOURCING_VISIBILITY_RFI);
    messageMap.put(RFP, MessageVSM.SOURCING_VISIBILITY_RFP);
    messageMap.put(RFQ, MessageVSM.SOURCING_VISIBILITY_RFQ);
  }
  
  public Message getMessage()
  {
    return messageMap.get(this);
  }
  
  /**
   * Translate the codes of modules to the text of the modules.
   *
   * @param values - codes of modules, separated by comma, no space
   * @return String having the modules separated by comma
   */
  public static String translate(String values)
  {
    if (StringUtil.isEmptyString(values))
    {
      return "";
    }
    
    final StringBuffer translations = new StringBuffer();
    // Codes are trimmed and matched by exact name. Unknown codes are dropped without error and
    // duplicates are kept. Output follows input order, e.g. "RFQ,RFI" gives the RFQ text, ", ",
    // then the RFI text.
    final List <String> modules = Arrays.asList(values.trim().split(","));
    boolean first = true;
    
    for (String module : modules)
    {
      for (SourcingVisibilityModuleEnum svm : SourcingVisibilityModuleEnum.values())
      {
        if (module.trim().equals(svm.name()))
        {
          if (first)
          {
            first = false;
          }
          else
          {
            translations.append(", ");
          }
          
          translations.append(svm.getMessage().getTranslatedText());
          break;
        }
      }
    }
    
    return translations.toString();
  }
  
  /**
   * Reverse translate the text of the modules to the codes of the modules.
   *
   * @param translations - text, separated by comma with space after comma
   * @return String having the codes of modules separated by comma, no space
   */
  public static String reverseTranslate(String translations)
  {
    if (StringUtil.isEmptyString(translations))
    {
      return "";
    }
    
    final StringBuffer enums = new StringBuffer();
    // Matches against getTranslatedText, so input must come from translate under the same
    // language. A translation that itself contains a comma is split apart and never matches.
    final List <String> modules = Arrays.asList(translations.trim().split(","));
    boolean first = true;
    
    for (String module : modules)
    {
      for (SourcingVisibilityModuleEnum svm : SourcingVisibilityModuleEnum.values())
      {
        if (module.trim().equals(svm.getMessage().getTranslatedText()))
        {
          if (first)
          {
            first = false;
          }
          else
          {
            enums.append(",");
          }
          enums.append(svm.name());
          break;
        }
      }
    }
    
    return enums.toString();
  }
}
