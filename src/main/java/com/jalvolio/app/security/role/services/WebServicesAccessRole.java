package com.jalvolio.app.security.role.services;

import com.jalvolio.app.module.AdministrationModule;
import com.jalvolio.ui.module.service.WebServiceSubModule;

/**
 * VSM specific implementation of the WebServicesAccessRole.
 */
public class WebServicesAccessRole
   extends com.jalvolio.app.security.role.WebServicesAccessRole
{

   /**
    * Grants the administration module and its web service sub module.
    */
   public WebServicesAccessRole()
   {
      AdministrationModule admin = new AdministrationModule();      
      grantModule(admin, false);
      // The sub module is built on the same admin instance that was just granted, so both grants
      // refer to one module object.
      grantSubModule(new WebServiceSubModule(admin));
   }
}
