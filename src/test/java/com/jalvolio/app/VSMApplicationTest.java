/*
 * Runs the VSM application outside a servlet container and shares the helpers that other tests use
 * to do the same. start installs the database and builds an ApplicationServlet whose container
 * objects are dynamic proxies from stub. It binds a RequestContext, asks the servlet for the
 * application, sets its container context, activates it and calls doInit. Tests then act on the
 * Echo2 component tree the way a user would: find collects components by type in tree order, and
 * logIn fills the first fields and presses the first button. The application and request context
 * stay bound to the thread until clear unbinds them.
 */
package com.jalvolio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalvolio.app.gateway.GatewayApplicationTabbedPane;
import com.jalvolio.app.user.ActivateUserAction;
import com.jalvolio.app.user.ChangePasswordAction;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.system.SystemInitializer;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.app.ApplicationWithModules;
import com.jalvolio.ui.app.LoginPane;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.module.Module;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.table.TableSubModule;
import com.jalvolio.ui.servlet.ApplicationServlet;
import com.jalvolio.ui.servlet.RequestContext;
import com.jalvolio.ui.table.BaseTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import nextapp.echo2.app.ApplicationInstance;
import nextapp.echo2.app.Button;
import nextapp.echo2.app.Command;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Label;
import nextapp.echo2.app.PasswordField;
import nextapp.echo2.app.TextField;
import nextapp.echo2.app.Window;
import nextapp.echo2.app.filetransfer.Download;
import nextapp.echo2.webcontainer.ContainerContext;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.After;
import org.junit.Test;

/**
 * S1: the servlet creates the VSM application named by its init-param; its window shows the login
 * screen, a wrong password is refused there, gwadmin logs in and gets the module tabs (with the
 * enterprise search field); the users sub-module lists the users, a data action is refused for a
 * row its rule excludes, and a user's form (the own one offers changing the password) saves a
 * change to the database.
 */
public class VSMApplicationTest
{
    /**
     * Unbinds the thread-local instances each test leaves behind and closes the persistence
     * service.
     */
    @After
    public void clear()
    {
        Application.clearInstance();
        RequestContext.clearInstance();
        PersistenceService.closeInstance();
    }

    @Test
    public void gatewayAdministratorLogsInAndWorksWithUsers() throws Exception
    {
        ApplicationWithModules app = start();
        Window window = app.getDefaultWindow();
        assertTrue(window.getContent() instanceof LoginPane);

        logIn(window, "gwadmin", "wrong");
        assertTrue(window.getContent() instanceof LoginPane);
        // The second label of the login pane holds the error text, which is empty until a login
        // fails.
        assertFalse(find(window, Label.class).get(1).getText().isEmpty());
        assertFalse(app.isLoggedIn());

        logIn(window, "gwadmin", "gwadmin");
        assertTrue(app.isLoggedIn());
        assertFalse(window.getContent() instanceof LoginPane);
        assertEquals(1, find(window, GatewayApplicationTabbedPane.class).size());
        List<Module> modules = app.getAllowedModules();
        assertTrue(modules.size() >= 2);

        BaseTable users = findUserTable(modules);
        users.executeDefaultQuery();
        // -1 marks a row not found yet; the assertion below needs both rows.
        int gwadmin = -1;
        int suspended = -1;
        for (int row = 0; row < users.getRowCount(); row++)
        {
            ApplicationUser user = (ApplicationUser) users.getObject(row);
            if ("gwadmin".equals(user.getUsername()))
            {
                gwadmin = row;
            }
            else if ("Suspended".equals(user.getUserStatus()))
            {
                suspended = row;
            }
        }
        assertTrue(gwadmin >= 0 && suspended >= 0);
        ActivateUserAction activate = users.getDataAction(ActivateUserAction.class);
        assertNotNull(activate);
        // Whether the action is enabled follows the current selection: it is disabled for
        // gwadmin's row and enabled for a suspended user.
        users.getInternalTable().getSelectionModel().setSelectedIndex(gwadmin, true);
        assertFalse(activate.isEnabled());
        // The previous selection is cleared so that only the suspended row is selected when
        // enablement is checked again.
        users.clearSelection();
        users.getInternalTable().getSelectionModel().setSelectedIndex(suspended, true);
        assertTrue(activate.isEnabled());

        BaseForm form = app.drillTo(users.getObject(gwadmin), false).getForm();
        assertTrue(form.getDataAction(ChangePasswordAction.class).isEnabled());
        form.setMode(FormMode.EDIT);
        form.getControl(ApplicationUser.DISPLAY_NAME).setValue("Gateway Admin");
        form.saveChanges();
        // Drops the thread's cached objects so that the lookup below reads the saved display name
        // rather than the object the form edited.
        PersistenceService.clearThreadLocalCache();
        assertEquals("Gateway Admin", ApplicationUser.findByUsername("gwadmin").getDisplayName());
        app.dispose();
    }

    /**
     * Starts the VSM application as its servlet does, on an installed database; its window shows.
     */
    public static ApplicationWithModules start() throws Exception
    {
        // Empty request parameters and no user name in the session, as on a first visit.
        return (ApplicationWithModules) start(VSMApplication.class, new HashMap<String, String[]>(), null);
    }

    /**
     * Starts an application as its servlet does, for a request with parameters and a session that
     * holds the user name the login kept.
     */
    static Application start(Class<?> type, Map<String, String[]> parameters, String sessionUsername) throws Exception
    {
        // The database is installed before the servlet creates anything that reads it.
        SystemInitializer.initializeDatabase();
        ApplicationServlet servlet = new ApplicationServlet();
        // With no answers, every method of this context returns null, false or 0.
        ServletContext context = stub(ServletContext.class, Collections.<String, Object> emptyMap());
        Map<String, Object> config = new HashMap<String, Object>();
        // The answer is not a Map, so every init parameter, whatever its name, returns the
        // application class name.
        config.put("getInitParameter", type.getName());
        config.put("getServletContext", context);
        config.put("getServletName", "vsm");
        servlet.init(stub(ServletConfig.class, config));
        Map<String, Object> request = new HashMap<String, Object>();
        Map<String, Object> session = new HashMap<String, Object>();
        session.put("getId", "session-1");
        session.put("getAttributeNames", Collections.emptyEnumeration());
        // A Map answer is looked up by the call's first argument: getAttribute("USERNAME") returns
        // sessionUsername, and any other name returns null.
        session.put("getAttribute", Collections.singletonMap("USERNAME", sessionUsername));
        HttpSession httpSession = stub(HttpSession.class, session);
        request.put("getSession", httpSession);
        request.put("getRequestURI", "/melnenix/vsm");
        request.put("getContextPath", "/melnenix");
        request.put("getMethod", "GET");
        // The request context is bound before the servlet creates the application.
        RequestContext.createInstance(context, "vsm", stub(HttpServletRequest.class, request));
        Map<String, Object> container = new HashMap<String, Object>();
        container.put("getInitialRequestParameterMap", parameters);
        container.put("getServletUri", "/melnenix/vsm");
        container.put("getSession", httpSession);

        // The servlet creates the class named by its init parameter; the assertion checks that the
        // expected type came back.
        Application app = (Application) servlet.newApplicationInstance();
        assertTrue(type.isInstance(app));
        // The container context, holding the initial parameters, is set and the instance activated
        // before doInit, so initialization can read both.
        app.setContextProperty(ContainerContext.CONTEXT_PROPERTY_NAME, stub(ContainerContext.class, container));
        ApplicationInstance.setActive(app);
        app.doInit();
        return app;
    }

    /**
     * A16: the users table of the administration module downloads as an Excel workbook holding a
     * header row and the table's rows.
     */
    @Test
    public void userTableDownloadsAsExcelWorkbook() throws Exception
    {
        ApplicationWithModules app = start();
        logIn(app.getDefaultWindow(), "gwadmin", "gwadmin");
        BaseTable users = findUserTable(app.getAllowedModules());
        users.executeDefaultQuery();
        users.getDownloadTableToExcelAction().doAction();

        // The Excel action queues a Download as the last command; its provider writes the workbook
        // into memory for parsing.
        Command[] commands = app.getUpdateManager().getServerUpdateManager().getCommands();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ((Download) commands[commands.length - 1]).getProvider().writeFile(bytes);
        HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(bytes.toByteArray()));
        // One header row plus the table rows: a table of 5 users gives 6 physical rows.
        assertEquals(users.getRowCount() + 1, workbook.getSheetAt(0).getPhysicalNumberOfRows());
        // findCell returns null when no cell matches, so this fails if gwadmin was not exported.
        assertEquals("gwadmin", findCell(workbook, "gwadmin"));
        app.dispose();
    }

    /**
     * Scans every row and cell of the first sheet and returns the first cell whose text equals the
     * argument, or null.
     */
    private static String findCell(HSSFWorkbook workbook, String text)
    {
        for (Row row : workbook.getSheetAt(0))
        {
            for (Cell cell : row)
            {
                if (text.equals(cell.toString()))
                {
                    return cell.toString();
                }
            }
        }
        return null;
    }

    /**
     * Relies on find leaving password fields out of the TextField search, so index 0 is the
     * user-name field; the first button in the tree is taken as the login button.
     */
    public static void logIn(Window window, String username, String password)
    {
        find(window, TextField.class).get(0).setText(username);
        find(window, PasswordField.class).get(0).setText(password);
        find(window, Button.class).get(0).doAction();
    }

    /**
     * Returns the table of the first table sub-module whose definition is the very
     * ApplicationUser.DEFINITION object (compared with ==); an AssertionError fails the test if
     * none exists.
     */
    private static BaseTable findUserTable(List<Module> modules)
    {
        for (Module module : modules)
        {
            if (module instanceof ModuleWithSubModules)
            {
                for (SubModule subModule : ((ModuleWithSubModules) module).getSubModules())
                {
                    if (subModule instanceof TableSubModule
                            && ((TableSubModule) subModule).getBusinessObjectDefinition() == ApplicationUser.DEFINITION)
                    {
                        return ((TableSubModule) subModule).getTable();
                    }
                }
            }
        }
        throw new AssertionError("no users sub-module");
    }

    /**
     * The components of a type under a component, in the order of the tree (password fields are
     * text fields too, so a search for text fields leaves them out).
     */
    public static <T extends Component> List<T> find(Component parent, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        // Pre-order walk: each matching child is added before its own descendants, and the search
        // also descends into children that matched.
        for (Component child : parent.getComponents())
        {
            if (type.isInstance(child) && (type != TextField.class || !(child instanceof PasswordField)))
            {
                found.add(type.cast(child));
            }
            found.addAll(find(child, type));
        }
        return found;
    }

    /**
     * A servlet container's object answering the named methods with the given values (a map's value
     * for the first argument) and the others with null, false or 0.
     */
    private static <T> T stub(Class<T> type, final Map<String, Object> answers)
    {
        // Each call on the proxy is answered by looking up the method name, whatever the argument
        // types.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            if (answers.containsKey(method.getName()))
            {
                Object answer = answers.get(method.getName());
                // A Map answer called with arguments is looked up by the first argument; called
                // with no arguments, the Map itself is returned.
                return answer instanceof Map && args != null ? ((Map<?, ?>) answer).get(args[0]) : answer;
            }
            // Methods without an answer return Boolean.FALSE for boolean, 0 for int and long, and
            // null for every other return type.
            Class<?> result = method.getReturnType();
            if (result == boolean.class)
            {
                return Boolean.FALSE;
            }
            return result == int.class ? (Object) Integer.valueOf(0) : result == long.class ? (Object) Long.valueOf(0) : null;
        }));
    }
}
