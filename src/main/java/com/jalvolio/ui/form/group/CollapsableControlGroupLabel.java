package com.jalvolio.ui.form.group;

import com.jalvolio.i18n.Message;
import com.jalvolio.ui.misc.BaseColor;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;

/**
 * A label shown like the title of a control group, to head other content the same way.
 */
public class CollapsableControlGroupLabel extends BaseLabel
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates a heading.
     *
     * @param text the text
     */
    public CollapsableControlGroupLabel(Message text)
    {
        super(text);
        setFont(BaseFont.LABEL_BIGGER);
        setForeground(BaseColor.JALVOLIO_BLUE);
    }
}
