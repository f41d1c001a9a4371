/*
 * Holds the supplier common name mappings, with a default covering company, technology and
 * industry forms. Each mapping is "target=name, name, ..." and mappings are separated by
 * semicolons. On save, the listener passes the text to the synonym updator and asks the search
 * server to reload its cores. getChangeWarning turns old and new values into sets of lowercase
 * "target=name" pairs. It returns the "requires search indexing" message only when those sets
 * differ.
 */
package com.jalvolio.config.property.mdm;

import com.ibm.emptoris.ssm.indexserver.SolrSearchSynonymUpdator;
import com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer;
import com.jalvolio.config.PropertyChangeEvent;
import com.jalvolio.config.PropertyChangeListener;
import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.log.Logger;
import com.jalvolio.metadata.ControlType;
import com.jalvolio.model.mdm.Supplier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Default company suffixes.
 */
public class SupplierCommonNameProperty
extends PropertyDefinition implements PropertyChangeListener
{
   /**
    * Logger.
    */
   private static final Logger s_log = Logger.getLogger(SupplierCommonNameProperty.class.getName());

   
   /**  
    * Common name mapping for supplier.   
    */
   private static final String COMMON_NAME_MAPPINGS = 
      "company=company, companies, corp, corporation, inc, incorporated;"              + 
      "technology=tech, technologies, technology;"              + 
      "industry=ind, industries, industry;";
   

   /**
    * Constructor.
    */
   public SupplierCommonNameProperty()
   {
      super("LOTS.mdm.COMMON_NAME_MAPPINGS", COMMON_NAME_MAPPINGS);
      setCategory(MessageVSM.VIRTUAL_SUPPLIER_MASTER);
      // The group label is the default matching algorithm message for the supplier definition
      // name, then " - ", then that name again.
      setGroup(MessageVSM.DEFAULT_MATCHING_ALGORITHM.args(Supplier.DEFINITION.getName())
                                         .append(" - ")
                                         .append(Supplier.DEFINITION.getName()));
      setLabel(MessageVSM.SUPPLIER_COMMON_NAME_MAPPING);
      setDescription(MessageVSM.SUPPLIER_COMMON_NAME_MAPPING_DESCRIPTION.args(Supplier.DEFINITION.getName()));
      setControlType(ControlType.TEXT_AREA);
      // Registering itself is what makes propertyChanged run when this setting is saved.
      addListener(this);
   }

   /**
    * Writes the saved value to the search server's synonyms file.
    */
   public void propertyChanged(PropertyChangeEvent e)
   {
      Object value = getValue();
      // The updator is built only for the side effect of its constructor. A null value is passed
      // on as an empty string.
      new SolrSearchSynonymUpdator(value == null ? "" : value.toString());
      // the search server reads the file again, so the next search uses it
      try
      {
         EnterpriseSolrSearchServer.getInstance().reloadSolrCoreIndexes();
      }
      catch (Exception ex)
      {
         // A failed reload is only logged; the saved value is not rolled back.
         s_log.warn("The search server was not reloaded", ex);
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
         s_log.debug("oldValue: " + oldValue.toString());
         oldList = getList(oldValue);
      }
      
      if (newValue != null)
      {
         s_log.debug("newValue: " + newValue.toString());
         newList = getList(newValue);
      }
      
      // Comparing as sets ignores the order of mappings and of names, as well as duplicates. A
      // null value yields an empty list here.
      boolean same = new HashSet<String>(oldList).equals(new HashSet<String>(newList)); 
      
      if (!same)
      {
         msg = MessageVSM.PROPERTY_LABEL_REQUIRES_SEARCH_INDEXING_TO_TAKE_EFFECT.args(getLabel());
         return msg;
      }
      
      return null;
   }
   
   /**
    * Get list of all mappings from the specified value.
    * @param value defaultValue to parse.
    * @return Return all mappings.
    */
   private List<String> getList(Object value)
   {
      List<String> valueList = new ArrayList<String>();
      // Lowercasing happens before comparison, so a change only in case raises no warning.
      String valueString = value.toString().toLowerCase().trim();
      // A trailing ";" leaves an empty last piece. Splitting that piece on "=" gives one part, so
      // it is dropped below.
      String[] valueArray = valueString.split(";");

      for (String val : valueArray)
      {
         String[] mapping = val.trim().split("=");
         // Pieces with no "=", or with more than one, are silently ignored.
         if (mapping.length == 2)
         {
            String mappedTo = mapping[0].trim();
            String[] commonNames = mapping[1].trim().split(",");
            for (String mTo : commonNames)
            {
               
               // Each name becomes its own pair. For example "company=corp, inc" yields
               // "company=corp" and "company=inc".
               String combined = mappedTo+ "=" + mTo.trim();
               valueList.add(combined);
            }
         }
      }
      return valueList;
   }
   
}
