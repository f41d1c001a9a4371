/*
 * Builds the first window of an application that shows a recovery or password-change dialog chosen
 * by request parameters. init reads the initial request: setLocaleCookie applies an optional
 * language parameter, and the target parameter picks the dialog. For the expired-password case,
 * init loads the user named in the HTTP session and takes on that user's locale and id. The chosen
 * dialog, the target and the language string go to a SecurityApplicationWindow. Given a
 * ChangePasswordDialog, initUI shows a confirmation message whose closing also closes that dialog.
 */
package com.jalvolio.app;

import com.jalvolio.app.drill.SecurityApplicationWindow;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Language;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.log.Logger;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.ChangePasswordDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ForgetUserNamePasswordDialog;
import com.jalvolio.ui.dialog.ForgetUserNamePasswordEnum;
import com.jalvolio.ui.dialog.MessageDialog;
import com.jalvolio.ui.servlet.RequestContext;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import nextapp.echo2.app.Window;

public class SecurityApplication extends DrillApplication
{
   private static final Logger s_log = Logger.getLogger(SecurityApplication.class.getName());

   public Window init()
   {
      setServerDelayMessage("Please wait...");

      // The persistence service is a shared singleton; this application's service is installed
      // only when none exists yet, so an earlier instance is kept.
      if (PersistenceService.getInstance() == null)
         PersistenceService.setInstance(getPersistenceService());

      initApplicationAccount();

      // Parameter values arrive as String arrays; only the first value of each parameter is used
      // here and in setLocaleCookie.
      Map parameterMap = getContext().getInitialRequestParameterMap();

      HttpServletRequest request = RequestContext.getInstance().getRequest();

      String lang = setLocaleCookie(parameterMap);

      String target = null;

      BaseDialog o = null;
      // Without a target parameter, target stays null, no branch below matches and init ends with
      // RMRuntimeException.
      if (parameterMap.containsKey("target"))
         target = ((String[]) parameterMap.get("target"))[0];

      if ("forgotUsername".equals(target))
      {
         o = new ForgetUserNamePasswordDialog(MessageAdministration.FORGOT_USERNAME,
               ForgetUserNamePasswordEnum.FORGET_USERNAME);
      }
      else if ("forgotPassword".equals(target))
      {
         o = new ForgetUserNamePasswordDialog(MessageAdministration.FORGOT_PASSWORD,
               ForgetUserNamePasswordEnum.FORGET_PASSWORD);
      }
      else if ("passwordExpired".equals(target))
      {
         // The username comes from the HTTP session rather than the request, so this case depends
         // on a USERNAME session attribute set before this window is requested.
         String username = (String) request.getSession().getAttribute("USERNAME");
         try
         {
            ApplicationUser user = ApplicationUser.findByUsername(username);
            Language userLanguage = user.getLanguage();
            // The dialog uses the stored language and country of the user, replacing any locale
            // that setLocaleCookie set from the language parameter.
            setLocale(new Locale(userLanguage.getLanguageCode(), userLanguage.getCountryCode()));
            o = new ChangePasswordDialog(Message.CHANGE_YOUR_PASSWORD, true);
            ((ChangePasswordDialog)o).setUser(user);
            setUserId(user.getId());
         }
         catch (RMException e)
         {
            // A failed lookup is only logged; o stays null, so the check below turns it into
            // RMRuntimeException.
            s_log.error(e);
         }
      }

      if (o == null)
      {
         // Reached for a missing or unrecognised target, or when the expired-password user could
         // not be loaded.
         throw new RMRuntimeException("SecurityApplication error!");
      }

      _win = new SecurityApplicationWindow(o, target, lang);
      return _win;
   }

   /**
    * Returns the first value of the language parameter, or an empty string when it is absent; only
    * a non-empty value changes the locale. For example, language=de returns "de" and applies the
    * locale that Language.getLocaleFromString gives for "de".
    */
   protected String setLocaleCookie(Map parameterMap)
   {
      String lang = "";
      
      if (parameterMap.containsKey("language"))
      {
         String[] locale = (String[]) parameterMap.get("language");
         lang = locale[0];
      }

      if (lang.length() > 0)
      {
         Locale newLocale = Language.getLocaleFromString(lang);
         setLocale(newLocale, false);
      }
      
      return lang;
   }
   
   /**
    * Returns true in every case; any dialog other than a ChangePasswordDialog gets nothing more.
    * For a password change, the listener closes the password dialog only when the OK message is
    * closed, so the confirmation is seen first.
    */
   public boolean initUI(final Window win, final BaseDialog dialog)
   {
      if (!(dialog instanceof ChangePasswordDialog))
         return true;

      MessageDialog md = new MessageDialog(Message.PASSWORD_CHANGED, Message.YOUR_PASSWORD_HAS_BEEN_SUCCESSFULLY_CHANGED, Buttons.OK);

      md.addListener(new DialogListener()
      {
         public void dialogClosed(BaseDialog bd)
         {
            dialog.close();
         }
      });
      md.setVisible(true);

      return true;
   }
}
