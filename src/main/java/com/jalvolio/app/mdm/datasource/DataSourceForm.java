/*
 * Edits a data source in the MDM application, adding to the generic data source form a selector of
 * business object types (Category, Region, Supplier). Each type has a detail group with a
 * subscription option control, and Supplier's group also holds a matching algorithm control and a
 * unique attributes control. setObject loads the source's valid DataSourceObject rows into these
 * controls and shows or hides tabs depending on whether the source is master. commitChanges writes
 * the selection back by creating, updating or deleting one DataSourceObject per type, then
 * commits. Both directions find controls through class names, which link the selector's choices,
 * the detail groups and _subscriptionOptionCtl.
 */
package com.jalvolio.app.mdm.datasource;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.mdm.datarule.TrustedAttributeRuleTable;
import com.jalvolio.config.component.AttributeListEditor;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.DataSourceObject;
import com.jalvolio.model.mdm.Region;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.TrustedAttributeRule;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.RelatedTab;
import com.jalvolio.ui.form.RelatedTableTab;
import com.jalvolio.ui.form.control.ButtonGroupControl;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.ListControl;
import com.jalvolio.ui.form.group.ControlGroup;
import com.jalvolio.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nextapp.echo2.app.Component;
import nextapp.echo2.app.event.ActionEvent;

public class DataSourceForm extends com.jalvolio.app.datasource.DataSourceForm {
	
	/**
	 * Never editable here, and hidden for master sources.
	 */
	private FormControl _isInternal;
	/**
	 * Subscription option control per business object class name. The constructor adds only the
	 * Category, Region and Supplier names; any other name gets null from a lookup.
	 */
	private Map<String, FormControl> _subscriptionOptionCtl = new HashMap<String, FormControl>();
	private FormControl _matchingAlgorithmCtl; 
	private DataSourceObjectAttributesControl _uniqueAttributesCtl;
	private DataSourceObjectAttributesControl _trustedAttributesCtl;
	private DataSourceObjectSelectControl _dataSourceObjectCtl;
	/**
	 * Hidden for master sources, and for non-master sources that have no Supplier object.
	 */
	private RelatedTableTab _rulesRelatedTab;
	/**
	 * Created the first time a saved master source is shown, so repeated setObject calls add the
	 * tab only once.
	 */
	private TrustedDataSourceRuleTab _trustedRuleTab;
	
	/**
	 * Adding a detail group, its controls, then calling setOption ties that group to one business
	 * object type. setOption registers the class name as a selectable choice and records the group
	 * so choosing the type shows it.
	 */
	public DataSourceForm() {
		ControlGroup ctrlGroup;
		FormControl formCtrl;
  	addControl(DataSource.DISPLAY_NAME);
  	_isInternal = addControl(DataSource.IS_INTERNAL);
  	startNewRow();
  	
	  _dataSourceObjectCtl = new DataSourceObjectSelectControl(DataSourceObject.DEFINITION.getName());
  	addControl(_dataSourceObjectCtl);
  	
	  startNewRow();
	  
	  ctrlGroup = addGroup(MessageVSM.DATA_SUBSCRIPTION_DETAILS.args(Category.DEFINITION.getName()), 1);
	  formCtrl = DataSourceObject.SUBSCRIPTION_OPTION.createDefaultControl();
	  addControl(formCtrl);
	  _dataSourceObjectCtl.setOption(Category.DEFINITION, ctrlGroup);
	  _subscriptionOptionCtl.put(Category.DEFINITION.getClassName(), formCtrl);
	  startNewRow();
	  
	  ctrlGroup = addGroup(MessageVSM.DATA_SUBSCRIPTION_DETAILS.args(Region.DEFINITION.getName()), 1);
	  formCtrl = DataSourceObject.SUBSCRIPTION_OPTION.createDefaultControl();
	  addControl(formCtrl);	
	  _dataSourceObjectCtl.setOption(Region.DEFINITION, ctrlGroup);
	  _subscriptionOptionCtl.put(Region.DEFINITION.getClassName(), formCtrl);
	  
	  startNewRow();
	  
	  ctrlGroup = addGroup(MessageVSM.DATA_SUBSCRIPTION_DETAILS.args(Supplier.DEFINITION.getName()), 1);
	  formCtrl = DataSourceObject.SUBSCRIPTION_OPTION.createDefaultControl();
	  addControl(formCtrl);
	  _matchingAlgorithmCtl = DataSourceObject.MATCHING_ALGORITHM_CLASS_NAME.createDefaultControl();
	  // Both attribute controls choose from Supplier's attributes.
	  _uniqueAttributesCtl = new DataSourceObjectAttributesControl(Supplier.DEFINITION, DataSourceObject.UNIQUE_ATTRIBUTES.getFormLabel());
	  _trustedAttributesCtl = new DataSourceObjectAttributesControl(Supplier.DEFINITION, DataSourceObject.TRUSTED_ATTRIBUTES.getFormLabel());
	  addControl(_matchingAlgorithmCtl);
	  addControl(DataSourceObject.UNIQUE_ATTRIBUTES, _uniqueAttributesCtl);
	  
	  _dataSourceObjectCtl.setOption(Supplier.DEFINITION, ctrlGroup);
	  _subscriptionOptionCtl.put(Supplier.DEFINITION.getClassName(), formCtrl);
	  
	  _rulesRelatedTab = addRelatedTab(DataSource.RULES);
	  
	}
	
	@Override
	public void cancelChanges() {
		super.cancelChanges();
	}
	
  /**
   * Handles three cases. A saved master source gets the trusted rule tab and hides the internal
   * flag, rules tab and type selector. A saved non-master source has its detail controls filled
   * from getValidObjects. An unsaved source gets a cleared selection and is marked non-system.
   */
  @Override
  public void setObject(Persistent object) {
      super.setObject(object);
      DataSource ds = (DataSource)object;
      
      if (object.isSaved()) {
      	// The name is fixed once the data source is saved.
      	getControl(DataSource.NAME).setEditable(false);
      	if (ds.isMaster()) {
        	_isInternal.setVisible(false);
      		_rulesRelatedTab.setVisible(false);
        	
        	if (_trustedRuleTab == null) {
        		_trustedRuleTab = new TrustedDataSourceRuleTab();
        		addRelatedTab(_trustedRuleTab);
        	}

        	_dataSourceObjectCtl.setVisible(false);
      		// Going through setValue also hides every detail group.
      		_dataSourceObjectCtl.setValue(null);
      		
      	} else {
        	StringBuffer value = new StringBuffer();
      		Set<DataSourceObject> objects = ds.getValidObjects();
      		boolean showRulesTab=false;
      		// size counts down so a comma goes only between entries. For three objects A, B and C,
      		// the value becomes "A,B,C" with no trailing comma.
      		int size = objects.size();
      		for (DataSourceObject dso : objects) {
      			String businessObjectClassName = dso.getBusinessObjectClassName();
      			if (businessObjectClassName.equals(Supplier.DEFINITION.getClassName())) {
      				showRulesTab=true;
      			}
      			_subscriptionOptionCtl.get(businessObjectClassName).setValue(dso.getSubscriptionOption());

      			if (Supplier.DEFINITION.getClassName().equals(businessObjectClassName)) {
      				_matchingAlgorithmCtl.setValue(dso.getMatchingAlgorithmClassName());
      				_uniqueAttributesCtl.setStringValue(dso.getUniqueAttributes());
      				// Unique attributes are hidden for internal sources and for names
      				// GatewayProperties reports as a discovery provider.
      				if (ds.isIsInternal() || GatewayProperties.isDiscoveryProvider(ds.getName())) {
      					_uniqueAttributesCtl.setVisible(false);
      				}
      				else {
      					_uniqueAttributesCtl.setVisible(true);
      				}
      				_trustedAttributesCtl.setStringValue(dso.getTrustedAttributes());
      			}
      			
	        value.append(businessObjectClassName);
	        if (--size>0) 
	          value.append(",");
      		}
      		_rulesRelatedTab.setVisible(showRulesTab);
      		// With no valid objects the selector gets null, so no type is selected and all detail
      		// groups stay hidden.
      		if (value.length()==0) {
      			value=null;
      			_dataSourceObjectCtl.setValue(null);
      		}
      		else {
      			_dataSourceObjectCtl.setValue(value.toString());
      		}
        	_dataSourceObjectCtl.setVisible(true);
      	}
     } else {
    	// A new data source starts with no types selected, is not internal, and is not a system
    	// source.
    	_dataSourceObjectCtl.setValue(null);
    	_isInternal.setValue(false);
    	ds.setIsSystem(false);
    }
    _isInternal.setEditable(false);
  }
	
	@Override
	public void commitChanges() throws PersistenceException {
		// ds is captured before the base commit, but isSaved is read after it, so the check sees
		// the state the base form's commit left.
		DataSource ds = (DataSource)getObject();
    super.commitChanges();
    boolean wasSaved = ds.isSaved();
    if (wasSaved && !ds.isMaster()) {
	  	String ctrlValues = (String)_dataSourceObjectCtl.getValue();
	  	if (!StringUtil.isEmptyString(ctrlValues)) {
	  		String[] values = ctrlValues.split(",");
	  		Set<String> processedOptions = new HashSet<String>();
	  		for (String boClassName : values) {
	  			// Only tokens starting with "com." are handled as class names; other tokens are
	  			// skipped.
	  			if (boClassName.startsWith("com.")) {
		  			DataSourceObject dso = ds.getObject(boClassName);
		  			// If the source has no object for this type yet, a new one is created and
		  			// linked to it.
		  			if (dso==null) {
		  				dso = DataSourceObject.DEFINITION.newInstance();
		  				dso.setDataSource(ds);
		  				dso.setBusinessObjectClassName(boClassName);
		  			}
		  			Integer optionValue = (Integer)_subscriptionOptionCtl.get(boClassName).getValue();
		  			dso.setSubscriptionOption(optionValue);
		  			
		  			//Set additional Supplier attributes
		  			if (Supplier.DEFINITION.getClassName().equals(boClassName)) {
		  				dso.setMatchingAlgorithmClassName((String)_matchingAlgorithmCtl.getValue());
		  				dso.setUniqueAttributes(_uniqueAttributesCtl.getStringValue());
		  				dso.setTrustedAttributes(_trustedAttributesCtl.getStringValue());
		  			}
		  			// Records each type that was kept, so the loop below deletes objects only for
		  			// deselected types.
		  			processedOptions.add(boClassName);
		  			PersistenceService.getInstance().saveOrUpdate(dso);
	  			}
	  		}
	  		
	  		// Each offered type missing from the selection has its existing object deleted and
	  		// saved. For example, selecting only Supplier deletes any Category and Region objects.
	  		for (String optionValue : _dataSourceObjectCtl.getOptionValues()) {
	  			if (!processedOptions.contains(optionValue)) {
	    			DataSourceObject d = ds.getObject(optionValue);
	    			if (d!=null) {
	    				d.delete();
	    				PersistenceService.getInstance().saveOrUpdate(d);
	    			}
	    		}
	  		}	  		
	  	}
	  	else {
    		// With an empty selection every object of the source is marked deleted. This branch
    		// calls no saveOrUpdate before the commit.
    		for (DataSourceObject dso : ds.getObjects()) {
    			dso.delete();
    		}
	  	}
    	// A single commit follows all saves and deletes. It runs only for a saved, non-master
    	// source.
    	PersistenceService.getInstance().commit();
    }
  }

	/**
	 * Button group whose value is a comma-separated list of chosen class names. Each choice has a
	 * detail group that is visible only while that choice is in the value.
	 */
	private static final class DataSourceObjectSelectControl extends ButtonGroupControl {
		private static final long serialVersionUID = 1L;
		
		Map<String, ControlGroup> _ctrlGroups = new HashMap<String, ControlGroup>();
		Set<String> _optionValues = new HashSet<String>();
		/**
		 * Last value passed to setValue; clicks in actionPerformed do not change it.
		 */
		String _currentValue;

		DataSourceObjectSelectControl(Message label) {
			super(label, false, String.class);
			setMode(FormMode.EDIT);
		}
		
		/**
		 * In any mode other than VIEW, the base class applies the click and the detail groups are
		 * redrawn from the new control value. In VIEW mode the click is undone by restoring
		 * _currentValue.
		 */
		public void actionPerformed(ActionEvent e) {
			if (!FormMode.VIEW.equals(this.getForm().getMode())) {
				super.actionPerformed(e);
				hideOptionDetails();
				String ctrlValues = (String)this.getControlValue();
				if (!StringUtil.isEmptyString(ctrlValues)) {
					String[] values = ctrlValues.split(",");
					for (String v : values) {
						if (_ctrlGroups.get(v)!=null) {
							_ctrlGroups.get(v).setVisible(true);
						}
					}
				}
			}
			else {
				setValue(_currentValue);
			}
		}
		
		public void setOption(BusinessObjectDefinition<? extends Persistent> bod, ControlGroup ctrlGroup) {
			String className = bod.getClassName();
			super.addChoice(className, bod.getName());
			_optionValues.add(className);
			_ctrlGroups.put(className, ctrlGroup);
		}
		
		/**
		 * Hides all groups first and then shows only those named, so a group from an earlier value
		 * never stays visible. For example, "A,B" shows the groups for A and B and hides C. The
		 * control is also forced back into EDIT mode.
		 */
		public void setValue(Object value) {
			super.setControlValue(value);
			_currentValue = (String)value;
			hideOptionDetails();
			showOptionDetails();
			setMode(FormMode.EDIT);
		}
		
		private void showOptionDetails() {
			if (!StringUtil.isEmptyString(_currentValue)) {
				String[] values = _currentValue.split(",");
				for (String v : values) {
					if (_ctrlGroups.get(v)!=null) {
						_ctrlGroups.get(v).setVisible(true);
					}
				}
			}
		}
		
		public void hideOptionDetails() {
			for (String cg : _ctrlGroups.keySet()) {
				_ctrlGroups.get(cg).setVisible(false);
			}
			
		}
		
		/**
		 * Returns the live set of every registered class name, not a copy.
		 */
		public Set<String> getOptionValues() {
			return _optionValues;
		}
		
	}
	
	/**
	 * List control for attributes of one business object definition, converting to and from
	 * comma-separated attribute names.
	 */
	private static final class DataSourceObjectAttributesControl extends ListControl {

		private static final long serialVersionUID = 1L;
		
		BusinessObjectDefinition<? extends Persistent> _bod;

		DataSourceObjectAttributesControl(BusinessObjectDefinition<? extends Persistent> bod, Message label) {
			super(label, new AttributeListEditor((BusinessObjectDefinition) bod, label.getTranslatedText()));
			_bod = bod;
		}
		
		private Attribute getAttribute(String attributeName) {
			return _bod.getAttribute(attributeName);
		}
		
		/**
		 * A null list gives "". Otherwise full names are joined with commas, so [a, b] becomes
		 * "a,b".
		 */
		@SuppressWarnings("unchecked")
		public String getStringValue() {
		    List<Attribute> attributesList = (List<Attribute>) getValue();
		    StringBuffer selectedAttributes = new StringBuffer();
		    if (attributesList != null) {
		      for (Attribute attribute : attributesList) {
		        if (selectedAttributes.length()>0) selectedAttributes.append(",");
		        selectedAttributes.append(attribute.getFullName());
		      }
		    }
		    return selectedAttributes.toString();
		  }
		  
		/**
		 * A null or blank string leaves the current value unchanged instead of clearing it. Each
		 * comma-separated name is resolved through the definition's getAttribute.
		 */
		public void setStringValue(String attributesValue) {
			if (attributesValue != null && attributesValue.trim().length()>0) {
				List<Attribute> attributeValueList = new ArrayList<Attribute>();
			    for (String attributeName: attributesValue.split(",")) {
			    	attributeValueList.add(getAttribute(attributeName));
			    }
			    setValue(attributeValueList);
			}
		}
	}	
	

  /**
   * Tab shown only for master sources. It holds a TrustedAttributeRuleTable over Supplier that
   * does not depend on the form's object, and its empty setObject means the tab is not refreshed
   * when that object changes.
   */
  private final class TrustedDataSourceRuleTab extends RelatedTab {

    private TrustedDataSourceRuleTab() {
        super(TrustedAttributeRule.DEFINITION, MessageVSM.DATA_RULES);
    }

    protected Component createRelatedContent(Persistent object) {
      TrustedAttributeRuleTable table = new TrustedAttributeRuleTable(Supplier.DEFINITION);
      return table;
    }

    public void setObject(Persistent object) {
            
    }
  }	
}
