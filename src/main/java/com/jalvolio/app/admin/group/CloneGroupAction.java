package com.jalvolio.app.admin.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.security.Group;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.util.ResourcePath;

import nextapp.echo2.app.event.ActionEvent;

/**
 * Data action of a group form that asks for a name and creates a copy of the group or role.
 */
class CloneGroupAction extends DataAction
{
   private final GroupForm _form;

   CloneGroupAction(GroupForm form, Group.GroupType type)
   {
      super(Message.CLONE_OBJECT.args(type == Group.GroupType.ROLE ? Message.ROLE : Message.GROUP).append(Message.THREE_DOTS),
            null,
            BaseImage.getImage(ResourcePath.IMAGE_ICON, "clone"),
            false,
            true);
      _form = form;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      _form.doClonePrompt();
   }
}
