package com.jalvolio.ui.style;

import com.jalvolio.ui.style.anduin.AnduinStyleSheet;
import com.jalvolio.ui.style.ibm.IBMStyleSheet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The skins (style sheets) users can choose from: the IBM skin, which is the default, and the
 * Anduin skin. A skin is looked up by its name, the value the skin preference of a user stores.
 */
public class StyleSheetFactory
{
    /**
     * The one instance.
     */
    private static final StyleSheetFactory s_instance = new StyleSheetFactory();

    /**
     * The skins, the default one first.
     */
    private final List<AnduinStyleSheet> _styleSheets = new ArrayList<AnduinStyleSheet>();

    /**
     * Creates the factory with its skins.
     */
    private StyleSheetFactory()
    {
        _styleSheets.add(IBMStyleSheet.getInstance());
        _styleSheets.add(new AnduinStyleSheet());
    }

    /**
     * Returns the one instance of the factory.
     *
     * @return the factory
     */
    public static StyleSheetFactory getInstance()
    {
        return s_instance;
    }

    /**
     * Returns the skin users get unless they choose another: the IBM skin.
     *
     * @return the default skin
     */
    public AnduinStyleSheet getDefaultStyleSheet()
    {
        return _styleSheets.get(0);
    }

    /**
     * Returns all the skins, the default one first.
     *
     * @return the skins
     */
    public List<AnduinStyleSheet> getStyleSheets()
    {
        return Collections.unmodifiableList(_styleSheets);
    }

    /**
     * Returns the skin of a name. A name that no skin has, or null, gives the default skin, so
     * that a stored preference for a skin that no longer exists still gives one.
     *
     * @param name the name of the skin, or null
     *
     * @return the skin
     */
    public AnduinStyleSheet getStyleSheet(String name)
    {
        for (AnduinStyleSheet styleSheet : _styleSheets) {
            if(styleSheet.toString().equals(name)) {
                return styleSheet;
            }
        }
        return getDefaultStyleSheet();
    }
}
