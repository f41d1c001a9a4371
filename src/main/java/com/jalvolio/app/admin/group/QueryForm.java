package com.jalvolio.app.admin.group;

import com.jalvolio.or.ObjectQuery;

/**
 * Form of one query in a group's configuration: whether it is offered, its condition, sort order
 * and options.
 */
public class QueryForm extends ConfigurableForm
{
   /**
    * Creates the form.
    *
    * @param root the tree node of the query
    * @param query the query
    */
   public QueryForm(ConfigurableTreeNode root, ObjectQuery<?> query)
   {
      super(root, query, query.getName());
   }
}
