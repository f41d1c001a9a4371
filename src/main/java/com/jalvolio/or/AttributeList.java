package com.jalvolio.or;

import java.util.ArrayList;

/**
 * The values an {@link AttributeQuery} found, one for each row; for a count, the number alone.
 *
 * @param <T> the class of the values
 */
public class AttributeList<T> extends ArrayList<T>
{
}
