/*
 * Stand-in for EchoPointNG's MenuItem (no registry serves EchoPointNG), written from its callers:
 * ui.servlet.ApplicationServlet walks the menu items of a menu bar, and the framework's menus
 * (ui.menu.BaseMenu, BaseMenuBar) build on it.
 */
package echopointng;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.Button;
import nextapp.echo2.app.Column;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.ImageReference;
import nextapp.echo2.app.event.ActionListener;

/**
 * A menu entry made of Echo2 components: a button showing the entry's text and icon, which fires
 * the entry's action listeners, above the entry's own items (other MenuItems added to it). An
 * entry with neither text nor icon shows no button.
 */
public class MenuItem extends Column
{
    private static final long serialVersionUID = 1L;

    private final Button _button = new Button();

    public MenuItem()
    {
        this(null, null);
    }

    public MenuItem(String text)
    {
        this(text, null);
    }

    public MenuItem(String text, ImageReference icon)
    {
        add(_button);
        _button.setText(text);
        _button.setIcon(icon);
        updateButton();
    }

    public String getText()
    {
        return _button.getText();
    }

    public void setText(String text)
    {
        _button.setText(text);
        updateButton();
    }

    public ImageReference getIcon()
    {
        return _button.getIcon();
    }

    public void setIcon(ImageReference icon)
    {
        _button.setIcon(icon);
        updateButton();
    }

    /**
     * The listener is called when the entry is pressed.
     */
    public void addActionListener(ActionListener listener)
    {
        _button.addActionListener(listener);
    }

    public void removeActionListener(ActionListener listener)
    {
        _button.removeActionListener(listener);
    }

    /**
     * @return the items of this entry, in the order they were added
     */
    public MenuItem[] getMenuItems()
    {
        List<MenuItem> items = new ArrayList<MenuItem>();
        for (Component child : getComponents())
        {
            if (child instanceof MenuItem)
            {
                items.add((MenuItem) child);
            }
        }
        return items.toArray(new MenuItem[items.size()]);
    }

    private void updateButton()
    {
        _button.setVisible(_button.getText() != null || _button.getIcon() != null);
    }
}
