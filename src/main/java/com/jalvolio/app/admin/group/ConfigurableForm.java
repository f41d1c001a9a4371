package com.jalvolio.app.admin.group;

import com.jalvolio.config.Configurable;
import com.jalvolio.config.ConfigurableProperty;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.metadata.AdfConfiguredProperty;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.security.Group;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.PlainForm;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.TextFieldControl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Form of one component of a group's configuration: a control for each property of the
 * component's type, showing the value the group gives it, and Save, which stores the changed
 * values as the group's configured properties (as inserted values for a component the group
 * inserted itself).
 */
public class ConfigurableForm extends PlainForm
{
   private static final Message SAVE = new Message("Save");
   private static final Message PROPERTIES = new Message("Properties");

   private final ConfigurableTreeNode _root;
   private final Configurable _configurable;
   private final Map<ConfigurableProperty<?>, FormControl> _controls = new LinkedHashMap<ConfigurableProperty<?>, FormControl>();

   /**
    * Creates the form with all the properties of the component's type.
    *
    * @param root the tree node the form is shown for, which gives the group
    * @param configurable the component
    * @param title the title
    */
   public ConfigurableForm(ConfigurableTreeNode root, Configurable configurable, Message title)
   {
      this(root, configurable, title, ConfigurableProperty.getProperties(configurable.getComponentType()));
   }

   /**
    * Creates the form with some properties of the component.
    *
    * @param root the tree node the form is shown for, which gives the group
    * @param configurable the component
    * @param title the title
    * @param properties the properties shown
    */
   protected ConfigurableForm(ConfigurableTreeNode root, Configurable configurable, Message title, List<? extends ConfigurableProperty<?>> properties)
   {
      _root = root;
      _configurable = configurable;
      setTitle(title, configurable.getComponentType() + "24");

      addGroup(PROPERTIES);
      Group group = root.getGroup();
      for (ConfigurableProperty<?> property : properties)
      {
         FormControl control = property.createControl(group, configurable);
         Object value = group.getValue(configurable, property, true);
         control.setValue(control instanceof TextFieldControl ? property.toString(value) : value);
         addControl(control);
         control.setMode(FormMode.EDIT);
         _controls.put(property, control);
      }

      BaseButton save = new BaseButton(SAVE);
      save.setIconName("save");
      save.addActionListener(new BaseActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            try
            {
               saveChanges();
            }
            catch (RMException ex)
            {
               PersistenceService.rollbackInstance();
               new ErrorDialog(ex).setVisible(true);
            }
         }
      });
      addDataAction(save);
      addDataAction(new ExportAction(group));
   }

   /**
    * Returns the component the form configures.
    */
   public Configurable getConfigurable()
   {
      return _configurable;
   }

   /**
    * Returns the tree node the form is shown for.
    */
   public ConfigurableTreeNode getRoot()
   {
      return _root;
   }

   /**
    * Stores the values of the controls for the group and commits them.
    */
   @Override
   public void saveChanges() throws ValidationException, PersistenceException
   {
      validateControls();
      Group group = _root.getGroup();
      for (Map.Entry<ConfigurableProperty<?>, FormControl> entry : _controls.entrySet())
      {
         group.setValue(_configurable, entry.getKey(), toValue(entry.getKey(), entry.getValue()), !_configurable.isBase());
      }
      group.commit();
   }

   /*
    * Returns the value of a control as a value of its property; the text of a text control is
    * read as the property reads its stored text
    */
   private Object toValue(ConfigurableProperty<?> property, FormControl control)
   {
      Object value = control.getValue();
      if (!(control instanceof TextFieldControl))
      {
         return value;
      }
      AdfConfiguredProperty text = AdfConfiguredProperty.DEFINITION.newInstance();
      text.setComponentType(_configurable.getComponentType());
      text.setRef(_configurable.getRef());
      text.setName(property.getName());
      text.setValue(value == null || value.toString().trim().length() == 0 ? null : value.toString());
      return property.toValue(text, null);
   }
}
