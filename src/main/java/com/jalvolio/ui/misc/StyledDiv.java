package com.jalvolio.ui.misc;

import nextapp.echo2.app.Component;

/**
 * A DIV element of a CSS class holding other components, for the parts of a page that are styled
 * by a style sheet of the page rather than by Echo2 properties (for example the navigation bar,
 * whose classes are defined in <tt>css/navbar.css</tt>). It is rendered by {@link StyledDivPeer}.
 */
public class StyledDiv extends Component
{
    /**
     * The CSS class of the DIV element.
     */
    private final String _cssClass;

    /**
     * Creates an empty DIV of a CSS class.
     *
     * @param cssClass the CSS class
     */
    public StyledDiv(String cssClass)
    {
        _cssClass = cssClass;
    }

    /**
     * Returns the CSS class of the DIV element.
     *
     * @return the CSS class
     */
    String getCssClass()
    {
        return _cssClass;
    }
}
