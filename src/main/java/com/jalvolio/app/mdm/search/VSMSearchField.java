package com.jalvolio.app.mdm.search;

import com.jalvolio.search.SearchField;

/**
 * The fields that {@link VSMIndexBuilder} adds to the documents.
 */
public class VSMSearchField extends SearchField
{
    /** The labels of the values in CONTENTS, in their order. */
    public static final VSMSearchField LABELS = new VSMSearchField("labels");

    private VSMSearchField(String name)
    {
        super(name);
    }
}
