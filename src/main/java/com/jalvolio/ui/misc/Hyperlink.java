package com.jalvolio.ui.misc;

import com.jalvolio.i18n.Message;

import nextapp.echo2.app.ApplicationInstance;
import nextapp.echo2.app.Button;
import nextapp.echo2.app.Font;
import nextapp.echo2.app.event.ActionEvent;
import nextapp.echo2.app.event.ActionListener;
import nextapp.echo2.webcontainer.command.BrowserOpenWindowCommand;

/**
 * A link showing a message: clicking it opens its URL in a new browser window. The text is blue
 * and is underlined while the mouse is over it.
 */
public class Hyperlink extends Button
{
    /**
     * The URL the link opens, or null while it has none.
     */
    private String _url;

    /**
     * Creates a link with no URL showing the translated text of a message.
     *
     * @param text the message
     */
    public Hyperlink(Message text)
    {
        super(text.getTranslatedText());
        setForeground(BaseColor.JALVOLIO_BLUE);
        setRolloverEnabled(true);
        setRolloverFont(new Font(BaseFont.TYPEFACE_DEFAULT, Font.UNDERLINE, BaseFont.LABEL_BOLD.getSize()));
        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                openUrl();
            }
        });
    }

    /**
     * Sets the URL the link opens.
     *
     * @param url the URL
     */
    public void setURL(String url)
    {
        _url = url;
    }

    /**
     * Opens the URL in a new browser window; does nothing while the link has no URL.
     */
    private void openUrl()
    {
        if(_url != null) {
            ApplicationInstance.getActive().enqueueCommand(new BrowserOpenWindowCommand(_url, "_blank", null));
        }
    }
}
