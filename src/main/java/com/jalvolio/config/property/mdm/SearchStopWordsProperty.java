/*
 * Holds the comma-separated list of search stop words, with a default list of common English
 * words, in the index builder group. When the value is saved, the listener hands the text to the
 * stop words updator and asks the search server to reload its cores. getChangeWarning compares old
 * and new values as sets of trimmed words. It returns the "requires search indexing" message only
 * when those sets differ.
 */
package com.jalvolio.config.property.mdm;

import com.ibm.melnenix.ssm.indexserver.SolrSearchStopWordsUpdator;
import com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer;
import com.jalvolio.config.PropertyChangeEvent;
import com.jalvolio.config.PropertyChangeListener;
import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.ControlType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Required for search stop words.
 */
public class SearchStopWordsProperty
extends PropertyDefinition implements PropertyChangeListener
{
  
  
   /**
    * Default value, stored and compared as one comma-separated string.
    */
   private static final String SEARCH_STOP_WORDS = 
      "an, and, are, be, but, by, for, if, in, into, is, it, no, not, " + 
      "of, on, such, that, the, their, then, there, these, they, this, " 
         + "to, was, will, with";
   

   /**
    * Constructor.
    */
   public SearchStopWordsProperty()
   {
      super("LOTS.mdm.SEARCH_STOP_WORDS", SEARCH_STOP_WORDS);
      setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
      setGroup(MessageVSM.VSM_INDEX_BUILDER);
      setLabel(MessageVSM.SEARCH_STOP_WORDS);
      setDescription(MessageVSM.SEARCH_STOP_WORDS_DESC);
      setControlType(ControlType.TEXT_AREA);
      addListener(this);
   }

   /**
    * Writes the saved value to the search server's stop words file.
    */
   public void propertyChanged(PropertyChangeEvent e)
   {
      Object value = getValue();
      // The updator is built only for the side effect of its constructor and then dropped. A null
      // value is passed on as an empty string.
      new SolrSearchStopWordsUpdator(value == null ? "" : value.toString());
      // the search server reads the file again, so the next search uses it
      try
      {
         EnterpriseSolrSearchServer.getInstance().reloadSolrCoreIndexes();
      }
      catch (Exception ex)
      {
         // A failed reload is only logged; the new value stays saved.
         Logger.getLogger(getClass().getName()).warn("The search server was not reloaded", ex);
      }
   }
    
   /**
    * {@inheritDoc}
    */
   public Message getChangeWarning(Object oldValue, Object newValue)
   {
      Message msg = null;
      
      List<String> oldList = new ArrayList<String>();
      List<String> newList = new ArrayList<String>();
      
      if (oldValue != null)
      {
         System.out.println("oldValue: " + oldValue.toString());
         oldList = getList(oldValue);
      }
      
      if (newValue != null)
      {
         System.out.println("newValue: " + newValue.toString());
         newList = getList(newValue);
      }
      
      // Sets ignore order and duplicates, so "and, the" against "the,and,and" gives no warning. A
      // null value gives an empty list, while "" gives a list holding one empty word, so these two
      // compare as different.
      boolean same = new HashSet<String>(oldList).equals(new HashSet<String>(newList)); 
      
      if (!same)
      {
         msg = MessageVSM.PROPERTY_LABEL_REQUIRES_SEARCH_INDEXING_TO_TAKE_EFFECT.args(getLabel());
         return msg;
      }
      
      return null;
   }
   
   /**
    * Trims the whole text, splits on commas and trims each piece. Case is kept, so "The" and "the"
    * count as different words. Empty pieces are kept: "a,,b" gives "a", "", "b".
    */
   private List<String> getList(Object value)
   {
      List<String> valueList = new ArrayList<String>();
      
      String valueString = value.toString().trim();
      String[] valueArray = valueString.split(",");
      
      for (String val : valueArray)
      {
         valueList.add(val.trim());
      }
      
      return valueList;
   }
}
