package com.jalvolio.ui.dialog;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.app.Application;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.button.Buttons;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.image.Icon;
import com.jalvolio.ui.misc.BaseAlignment;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;

import nextapp.echo2.app.ApplicationInstance;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.ContentPane;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Insets;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.SplitPane;
import nextapp.echo2.app.WindowPane;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.WindowPaneEvent;
import nextapp.echo2.app.event.WindowPaneListener;
import nextapp.echo2.app.layout.RowLayoutData;
import nextapp.echo2.webcontainer.ContainerContext;
import nextapp.echo2.webrender.ClientProperties;

/**
 * A dialog: a window pane over the application's window showing some content and, along its
 * bottom edge, one of the sets of {@link Buttons}. Showing the dialog
 * (<tt>setVisible(true)</tt>) puts it on the application's window; {@link #close()} takes it off
 * and tells the {@link DialogListener}s, which ask {@link #isCanceled()} how it was closed.<br>
 * <br>
 * The OK and Yes buttons call {@link #doOK()}, and so does Close; Cancel, No and the close icon of
 * the title bar call {@link #doCancel()}; Clear calls {@link #doClear()}. Subclasses override these
 * to check what was entered before closing.
 */
public class BaseDialog extends WindowPane
{
    private static final long serialVersionUID = 1L;

    private static final Message OK = new Message("OK");
    private static final Message YES = new Message("Yes");
    private static final Message NO = new Message("No");
    private static final Message CLEAR = new Message("Clear");

    /** Height of the button bar. */
    private static final Extent BAR_HEIGHT = new Extent(40);

    /** Height of a minimized dialog: its title bar and button bar. */
    private static final Extent MINIMIZED_HEIGHT = new Extent(72);

    private final List<DialogListener> _listeners = new ArrayList<DialogListener>();

    private final SplitPane _split;
    private final ContentPane _contentPane;
    private final Row _bar;
    private final Row _sizeIcons;

    private BaseButton _okButton;
    private BaseButton _cancelButton;
    private Icon _maximizeIcon;
    private Icon _minimizeIcon;

    private boolean _canceled = true;
    private boolean _closed = false;

    /** Position and size before the dialog was maximized or minimized, to restore them. */
    private Extent[] _restoreBounds;

    /**
     * Creates a dialog.
     *
     * @param title its title
     * @param width its width in pixels
     * @param height its height in pixels
     * @param modal whether the rest of the application is blocked while it is shown
     * @param buttons the buttons along its bottom edge
     */
    public BaseDialog(Message title, int width, int height, boolean modal, Buttons buttons)
    {
        super(title == null ? null : title.getTranslatedText(), new Extent(width), new Extent(height));
        setModal(modal);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowPaneListener(new WindowPaneListener()
        {
            private static final long serialVersionUID = 1L;

            public void windowPaneClosing(WindowPaneEvent e)
            {
                doCancel();
            }
        });

        _contentPane = new ContentPane();
        _contentPane.setInsets(new Insets(5));

        _bar = new Row();
        _bar.setCellSpacing(new Extent(5));
        _bar.setInsets(new Insets(5, 8, 10, 5));
        _sizeIcons = new Row();
        _sizeIcons.setCellSpacing(new Extent(3));
        _sizeIcons.setVisible(false);
        _bar.add(_sizeIcons);
        addButtons(buttons);

        // The first child of a bottom-to-top split pane is the one at the bottom.
        _split = new SplitPane(SplitPane.ORIENTATION_VERTICAL_BOTTOM_TOP, BAR_HEIGHT);
        _split.add(_bar);
        _split.add(_contentPane);
        add(_split);
        updateBar();
    }

    /*
     * Adds the buttons of a set to the bar
     */
    private void addButtons(Buttons buttons)
    {
        switch (buttons)
        {
        case OK:
            _okButton = addButton(OK, "ok", true);
            break;
        case CANCEL:
            _cancelButton = addButton(Message.CANCEL, "cancel", false);
            break;
        case CLOSE:
            _okButton = addButton(Message.CLOSE, "close", true);
            break;
        case OK_CANCEL:
            _okButton = addButton(OK, "ok", true);
            _cancelButton = addButton(Message.CANCEL, "cancel", false);
            break;
        case YES_NO:
            _okButton = addButton(YES, "ok", true);
            _cancelButton = addButton(NO, "cancel", false);
            break;
        case OK_CANCEL_CLEAR:
            _okButton = addButton(OK, "ok", true);
            _cancelButton = addButton(Message.CANCEL, "cancel", false);
            BaseButton clear = new BaseButton(CLEAR, BaseImage.getImage(ResourcePath.IMAGE_ICON, "clear"));
            clear.addActionListener(new BaseActionListener()
            {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e)
                {
                    doClear();
                }
            });
            _bar.add(clear);
            break;
        default:
            break;
        }
    }

    /*
     * Adds a button to the bar that calls doOK or doCancel
     */
    private BaseButton addButton(Message text, String iconName, final boolean ok)
    {
        BaseButton button = new BaseButton(text, BaseImage.getImage(ResourcePath.IMAGE_ICON, iconName));
        button.addActionListener(new BaseActionListener()
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e)
            {
                if (ok)
                {
                    doOK();
                }
                else
                {
                    doCancel();
                }
            }
        });
        _bar.add(button);
        return button;
    }

    /*
     * Gives the button bar its height only when it holds something. The bar stays visible: the
     * split pane leaves an invisible child out, and the content would then take the bar's place.
     */
    private void updateBar()
    {
        boolean used = _okButton != null || _cancelButton != null || _bar.getComponentCount() > 1 || _sizeIcons.isVisible();
        _split.setSeparatorPosition(used ? BAR_HEIGHT : new Extent(0));
    }

    /**
     * Shows a component as the content of the dialog, in place of the one shown so far.
     *
     * @param content the content
     */
    public void setContent(Component content)
    {
        _contentPane.removeAll();
        if (content != null)
        {
            _contentPane.add(content);
        }
    }

    /**
     * Returns the content of the dialog.
     *
     * @return the content, or <code>null</code> if none was set
     */
    public Component getContent()
    {
        return _contentPane.getComponentCount() == 0 ? null : _contentPane.getComponent(0);
    }

    /**
     * Shows or hides the dialog. A dialog shown for the first time is put on the application's
     * window.
     */
    @Override
    public void setVisible(boolean visible)
    {
        if (visible && getParent() == null)
        {
            ApplicationInstance app = Application.getInstance();
            if (app == null)
            {
                app = ApplicationInstance.getActive();
            }
            if (app != null && app.getDefaultWindow() != null)
            {
                _closed = false;
                app.getDefaultWindow().getContent().add(this);
            }
        }
        super.setVisible(visible);
    }

    /**
     * The OK (Yes, Close) button was pressed: closes the dialog as not cancelled.
     */
    public void doOK()
    {
        _canceled = false;
        close();
    }

    /**
     * The Cancel (No) button or the close icon was pressed: closes the dialog as cancelled.
     */
    public void doCancel()
    {
        _canceled = true;
        close();
    }

    /**
     * The Clear button was pressed: closes the dialog as not cancelled. Dialogs that choose
     * something override this to choose nothing.
     */
    public void doClear()
    {
        _canceled = false;
        close();
    }

    /**
     * Takes the dialog off the window and tells the listeners. Closing a closed dialog does
     * nothing.
     */
    public void close()
    {
        if (_closed)
        {
            return;
        }
        _closed = true;
        if (getParent() != null)
        {
            getParent().remove(this);
        }
        for (DialogListener listener : new ArrayList<DialogListener>(_listeners))
        {
            listener.dialogClosed(this);
        }
    }

    /**
     * Whether the dialog was cancelled rather than confirmed.
     *
     * @return <code>true</code> if it was closed with Cancel, No or the close icon
     */
    public boolean isCanceled()
    {
        return _canceled;
    }

    /**
     * Sets how the dialog counts as closed, for subclasses that close it themselves.
     *
     * @param canceled <code>true</code> for cancelled
     */
    protected void setCanceled(boolean canceled)
    {
        _canceled = canceled;
    }

    /**
     * Adds a listener told when the dialog closes.
     *
     * @param listener the listener
     */
    public void addListener(DialogListener listener)
    {
        _listeners.add(listener);
    }

    /**
     * Removes a listener.
     *
     * @param listener the listener
     */
    public void removeListener(DialogListener listener)
    {
        _listeners.remove(listener);
    }

    /**
     * Sets the title of the dialog.
     *
     * @param title the title
     */
    public void setTitle(Message title)
    {
        setTitle(title.getTranslatedText());
    }

    /**
     * Sets the width of the dialog.
     *
     * @param width the width in pixels
     */
    public void setWidth(int width)
    {
        setWidth(new Extent(width));
    }

    /**
     * Sets the height of the dialog.
     *
     * @param height the height in pixels
     */
    public void setHeight(int height)
    {
        setHeight(new Extent(height));
    }

    /**
     * Sets the text of the OK (Yes) button.
     *
     * @param label the text
     */
    public void setOkButtonLabel(Message label)
    {
        if (_okButton != null)
        {
            _okButton.setText(label);
        }
    }

    /**
     * Sets the text of the Cancel (No) button.
     *
     * @param label the text, already translated
     */
    public void setCancelButtonLabel(String label)
    {
        if (_cancelButton != null)
        {
            _cancelButton.setText(label);
        }
    }

    /**
     * Enables or disables the OK (Yes) button.
     *
     * @param enabled <code>true</code> to enable it
     */
    public void setOkButtonEnabled(boolean enabled)
    {
        if (_okButton != null)
        {
            _okButton.setEnabled(enabled);
        }
    }

    /**
     * Sets whether the dialog offers an icon that makes it fill the screen, and back.
     *
     * @param maximizable <code>true</code> to offer it
     */
    public void setMaximizable(boolean maximizable)
    {
        if (maximizable && _maximizeIcon == null)
        {
            _maximizeIcon = new Icon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "maximize"));
            _maximizeIcon.addActionListener(new BaseActionListener()
            {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e)
                {
                    toggleMaximized();
                }
            });
            _sizeIcons.add(_maximizeIcon);
        }
        else if (!maximizable && _maximizeIcon != null)
        {
            _sizeIcons.remove(_maximizeIcon);
            _maximizeIcon = null;
        }
        updateSizeIcons();
    }

    /**
     * Sets whether the dialog offers an icon that shrinks it to its title and buttons, and back.
     *
     * @param minimizable <code>true</code> to offer it
     */
    public void setMinimizable(boolean minimizable)
    {
        if (minimizable && _minimizeIcon == null)
        {
            _minimizeIcon = new Icon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "minimize"));
            _minimizeIcon.addActionListener(new BaseActionListener()
            {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e)
                {
                    toggleMinimized();
                }
            });
            _sizeIcons.add(_minimizeIcon, 0);
        }
        else if (!minimizable && _minimizeIcon != null)
        {
            _sizeIcons.remove(_minimizeIcon);
            _minimizeIcon = null;
        }
        updateSizeIcons();
    }

    /*
     * Shows the size icons, at the left of the bar, when there are any
     */
    private void updateSizeIcons()
    {
        _sizeIcons.setVisible(_sizeIcons.getComponentCount() > 0);
        RowLayoutData rld = new RowLayoutData();
        rld.setAlignment(BaseAlignment.WEST);
        rld.setWidth(new Extent(100, Extent.PERCENT));
        _sizeIcons.setLayoutData(rld);
        updateBar();
    }

    /*
     * Fills the screen, or restores the size the dialog had before
     */
    private void toggleMaximized()
    {
        if (_restoreBounds != null)
        {
            restoreBounds();
            return;
        }
        maximize();
    }

    /**
     * Makes the dialog fill the screen; the maximize icon, if offered, restores its size.
     */
    protected void maximize()
    {
        if (_restoreBounds != null)
        {
            restoreBounds();
        }
        saveBounds();
        int width = 1024;
        int height = 768;
        ApplicationInstance app = ApplicationInstance.getActive();
        ContainerContext context = app == null ? null : (ContainerContext) app.getContextProperty(ContainerContext.CONTEXT_PROPERTY_NAME);
        if (context != null && context.getClientProperties() != null)
        {
            width = context.getClientProperties().getInt(ClientProperties.SCREEN_WIDTH, width);
            height = context.getClientProperties().getInt(ClientProperties.SCREEN_HEIGHT, height);
        }
        setPositionX(new Extent(0));
        setPositionY(new Extent(0));
        // The screen is larger than the browser's page by the browser's own bars.
        setWidth(new Extent(width - 40));
        setHeight(new Extent(height - 200));
    }

    /*
     * Shrinks the dialog to its title and buttons, or restores the size it had before
     */
    private void toggleMinimized()
    {
        if (_restoreBounds != null)
        {
            restoreBounds();
            return;
        }
        saveBounds();
        setHeight(MINIMIZED_HEIGHT);
    }

    private void saveBounds()
    {
        _restoreBounds = new Extent[] {getPositionX(), getPositionY(), getWidth(), getHeight()};
    }

    private void restoreBounds()
    {
        setPositionX(_restoreBounds[0]);
        setPositionY(_restoreBounds[1]);
        setWidth(_restoreBounds[2]);
        setHeight(_restoreBounds[3]);
        _restoreBounds = null;
    }
}
