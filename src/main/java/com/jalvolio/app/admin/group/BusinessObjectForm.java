package com.jalvolio.app.admin.group;

import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.security.Group;

import java.util.Arrays;

/**
 * Form of one business object in a group's configuration: whether its members may create, read,
 * update and delete the business objects.
 */
public class BusinessObjectForm extends ConfigurableForm
{
   /**
    * Creates the form.
    *
    * @param root the tree node of the business object
    * @param bod the business object definition
    */
   public BusinessObjectForm(ConfigurableTreeNode root, BusinessObjectDefinition<?> bod)
   {
      super(root, bod, bod.getName(), Arrays.asList(Group.CREATE, Group.READ, Group.UPDATE, Group.DELETE));
   }
}
