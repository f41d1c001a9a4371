package com.jalvolio.metadata;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.or.Persistent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Knows every type: the simple types, under the names of their Java classes, and the business
 * objects, under the class names their metadata entries give.<br>
 * <br>
 * The business objects are read, when the manager is first used, from every resource
 * <tt>com/jalvolio/metadata/business-objects.txt</tt> on the class path. The files are plain
 * text, one line per statement, the words separated by blanks; <tt>#</tt> starts a comment line.
 * <tt>include &lt;file&gt;</tt> reads another file of the same folder in its place.
 * <tt>discriminator &lt;attribute&gt; &lt;value&gt;</tt> marks the rows of a business object that
 * shares its table with others: its queries only read rows with that value.
 * An entry starts with an <tt>object</tt> line and ends where the next one starts:
 * <pre>
 * object &lt;class name&gt; [&lt;class of the instances, if another one&gt;]
 * table &lt;table&gt;
 * key &lt;attribute&gt;
 * attribute &lt;name&gt; &lt;type&gt; &lt;column&gt; [&lt;size&gt;]
 * collection &lt;name&gt; &lt;class name of the objects held&gt; &lt;their reference back&gt;
 * </pre>
 * and optionally
 * <pre>
 * name &lt;name shown to users&gt;          (default: the class name in words)
 * plural &lt;plural shown to users&gt;      (default: the name with an English plural ending)
 * sequence &lt;sequence of the keys&gt;     (default: the table followed by _SEQ)
 * label &lt;attribute&gt; &lt;label&gt;          (default: the attribute name in words)
 * format &lt;attribute&gt; none|number|date|currency
 * value &lt;attribute&gt; &lt;value&gt; &lt;text shown for it&gt;   (one line per allowed value)
 * category &lt;attribute&gt; &lt;category of the REFERENCE rows holding its values&gt;
 * unique &lt;attribute&gt;                 (no two objects in use may share its value)
 * required &lt;attribute&gt; ...           (forms and batch uploads refuse it empty)
 * multiCustomer &lt;attribute&gt;          (each dataset keeps a value of its own)
 * expand &lt;attribute&gt;...             (a reference to the object is written to files as these)
 * options topLevel|batchUploadable|searchable...
 * </pre>
 * A column written as <tt>-</tt> gives an attribute without a column, whose value the business
 * object only keeps in memory.<br>
 * A type is a simple type (<tt>String</tt>, <tt>Integer</tt>, <tt>Long</tt>, <tt>Double</tt>,
 * <tt>Boolean</tt>, <tt>Date</tt>) or the class name of a business object, whose key the column
 * then holds.
 */
public class MetadataManager
{
    /** The name of the metadata files on the class path. */
    public static final String RESOURCE = "com/jalvolio/metadata/business-objects.txt";

    private static MetadataManager s_instance;

    private final List<Type> _types = new ArrayList<Type>();
    private final Map<String, Type> _typesByClassName = new HashMap<String, Type>();
    private final Map<String, BusinessObjectDefinition<?>> _definitionsByImplementationClassName = new HashMap<String, BusinessObjectDefinition<?>>();

    private MetadataManager()
    {
        for (SimpleType type : SimpleType.ALL)
        {
            addType(type, type.getClassName());
        }
    }

    /**
     * Returns the single instance, reading the metadata files on the first call.
     *
     * @return the metadata manager
     *
     * @throws RMRuntimeException if a metadata file cannot be read or is wrong
     */
    public static synchronized MetadataManager getInstance()
    {
        if (s_instance == null)
        {
            // Set before loading, since checking the entries looks types up through the instance
            s_instance = new MetadataManager();
            try
            {
                s_instance.load();
            }
            catch (RuntimeException e)
            {
                s_instance = null;
                throw e;
            }
        }
        return s_instance;
    }

    /**
     * Returns a type.
     *
     * @param className the class name of the type, for example <tt>java.lang.Integer</tt> or
     *                  <tt>com.jalvolio.model.mdm.Address</tt>
     *
     * @return the type, <code>null</code> if there is none
     */
    public Type getType(String className)
    {
        return _typesByClassName.get(className);
    }

    /**
     * Returns a type by its position: the simple types first, then the business objects in the
     * order of the metadata files.
     *
     * @param index the position
     *
     * @return the type
     */
    public Type getType(int index)
    {
        return _types.get(index);
    }

    /**
     * Returns the number of types.
     *
     * @return the number of types
     */
    public int getTypeCount()
    {
        return _types.size();
    }

    /**
     * Returns every type, in the order of {@link #getType(int)}.
     *
     * @return the types
     */
    public List<Type> getTypes()
    {
        return Collections.unmodifiableList(_types);
    }

    /**
     * Returns the definition whose instances have a class: the definition of the class, or of its
     * nearest superclass that has one.
     *
     * @param javaClass the class of a business object
     *
     * @return the definition, <code>null</code> if there is none
     */
    public BusinessObjectDefinition<?> getDefinition(Class<?> javaClass)
    {
        for (Class<?> c = javaClass; c != null && c != Persistent.class; c = c.getSuperclass())
        {
            BusinessObjectDefinition<?> definition = _definitionsByImplementationClassName.get(c.getName());
            if (definition != null)
            {
                return definition;
            }
        }
        return null;
    }

    /**
     * Turns a name into words, for example "Data Source Process Data" for
     * <tt>DataSourceProcessData</tt> and "Postal Code" for <tt>postalCode</tt>.
     *
     * @param name the name
     *
     * @return the words
     */
    public static String toWords(String name)
    {
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            if (i == 0)
            {
                words.append(Character.toUpperCase(c));
            }
            else
            {
                if (Character.isUpperCase(c) && !Character.isUpperCase(name.charAt(i - 1)))
                {
                    words.append(' ');
                }
                words.append(c);
            }
        }
        return words.toString();
    }

    /*
     * Returns the English plural of a name
     */
    private static String toPlural(String name)
    {
        if (name.endsWith("y") && name.length() > 1 && "aeiou".indexOf(name.charAt(name.length() - 2)) < 0)
        {
            return name.substring(0, name.length() - 1) + "ies";
        }
        if (name.endsWith("s") || name.endsWith("x") || name.endsWith("ch") || name.endsWith("sh"))
        {
            return name + "es";
        }
        return name + "s";
    }

    private void addType(Type type, String implementationClassName)
    {
        if (_typesByClassName.containsKey(type.getClassName()))
        {
            throw new RMRuntimeException("Type " + type.getClassName() + " is defined twice");
        }
        _types.add(type);
        _typesByClassName.put(type.getClassName(), type);
        if (type instanceof BusinessObjectDefinition)
        {
            _definitionsByImplementationClassName.put(implementationClassName, (BusinessObjectDefinition<?>) type);
        }
    }

    /*
     * Reads every metadata file, then checks that the types and keys they name exist
     */
    private void load()
    {
        try
        {
            Enumeration<URL> resources = MetadataManager.class.getClassLoader().getResources(RESOURCE);
            while (resources.hasMoreElements())
            {
                load(resources.nextElement());
            }
        }
        catch (IOException e)
        {
            throw new RMRuntimeException(e);
        }
        for (Type type : _types)
        {
            if (type instanceof BusinessObjectDefinition)
            {
                check((BusinessObjectDefinition<?>) type);
            }
        }
    }

    private void check(BusinessObjectDefinition<?> definition)
    {
        if (definition.getKeyAttribute() == null)
        {
            throw new RMRuntimeException("No key attribute for " + definition.getClassName());
        }
        definition.getExpansionAttributes();
        for (AttributeDefinition attribute : definition.getAttributes())
        {
            Type type = attribute.getType();
            if (type == null)
            {
                throw new RMRuntimeException("Unknown type of " + definition.getClassName() + "." + attribute.getName());
            }
            if (attribute.isCollection())
            {
                AttributeDefinition inverse = attribute.getInverse();
                if (inverse.getType() != definition)
                {
                    throw new RMRuntimeException(inverse.getDefinition().getClassName() + "." + inverse.getName() + " does not lead back to " + definition.getClassName());
                }
            }
        }
    }

    private void load(URL url) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8));
        try
        {
            List<String[]> entry = new ArrayList<String[]>();
            int lineNumber = 0;
            int entryLineNumber = 0;
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                lineNumber++;
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#"))
                {
                    continue;
                }
                String[] words = line.split("\\s+");
                if (words[0].equals("include"))
                {
                    // another metadata file of the same folder, read in place
                    load(new URL(url, words[1]));
                    continue;
                }
                if (words[0].equals("object") && !entry.isEmpty())
                {
                    addDefinition(entry, url + ", line " + entryLineNumber);
                    entry.clear();
                }
                if (entry.isEmpty())
                {
                    entryLineNumber = lineNumber;
                }
                entry.add(words);
            }
            if (!entry.isEmpty())
            {
                addDefinition(entry, url + ", line " + entryLineNumber);
            }
        }
        finally
        {
            reader.close();
        }
    }

    /*
     * Creates the definition an entry describes and adds it
     */
    private void addDefinition(List<String[]> entry, String where)
    {
        String[] object = entry.get(0);
        if (!object[0].equals("object") || object.length < 2)
        {
            throw new RMRuntimeException(where + ": an entry must start with 'object <class name>'");
        }
        String className = object[1];
        String implementationClassName = object.length > 2 ? object[2] : className;
        String table = null;
        String name = null;
        String plural = null;
        for (String[] words : entry)
        {
            if (words[0].equals("table"))
            {
                table = words[1];
            }
            else if (words[0].equals("name"))
            {
                name = rest(words, 1);
            }
            else if (words[0].equals("plural"))
            {
                plural = rest(words, 1);
            }
        }
        if (name == null)
        {
            name = toWords(className.substring(className.lastIndexOf('.') + 1));
        }
        BusinessObjectDefinition<?> definition = new BusinessObjectDefinition<Persistent>(className, implementationClassName, table, new Message(name),
                new Message(plural != null ? plural : toPlural(name)));
        try
        {
            for (String[] words : entry)
            {
                String keyword = words[0];
                if (keyword.equals("key"))
                {
                    definition.setKeyAttributeName(words[1]);
                }
                else if (keyword.equals("sequence"))
                {
                    definition.setSequenceName(words[1]);
                }
                else if (keyword.equals("attribute"))
                {
                    definition.addAttribute(new AttributeDefinition(definition, words[1], toTypeName(words[2]), words[3].equals("-") ? null : words[3], null, words.length > 4 ? Integer.parseInt(words[4]) : 0));
                }
                else if (keyword.equals("collection"))
                {
                    definition.addAttribute(new AttributeDefinition(definition, words[1], words[2], null, words[3], 0));
                }
                else if (keyword.equals("label"))
                {
                    definition.getAttributeDefinition(words[1]).setLabel(new Message(rest(words, 2)));
                }
                else if (keyword.equals("format"))
                {
                    Format format = Format.getFormat(words[2]);
                    if (format == null)
                    {
                        throw new RMRuntimeException("unknown format " + words[2]);
                    }
                    definition.getAttributeDefinition(words[1]).setFormat(format);
                }
                else if (keyword.equals("value"))
                {
                    AttributeDefinition attribute = definition.getAttributeDefinition(words[1]);
                    attribute.addValidationValue(new ValidationValue(attribute.getType().toValue(words[2]), new Message(rest(words, 3))));
                }
                else if (keyword.equals("category"))
                {
                    definition.getAttributeDefinition(words[1]).setValidationReferenceCategory(words[2]);
                }
                else if (keyword.equals("discriminator"))
                {
                    AttributeDefinition attribute = definition.getAttributeDefinition(words[1]);
                    definition.setDiscriminator(words[1], attribute.getType().toValue(words[2]));
                }
                else if (keyword.equals("unique"))
                {
                    definition.getAttributeDefinition(words[1]);
                    definition.addUniqueAttributeName(words[1]);
                }
                else if (keyword.equals("required"))
                {
                    for (int i = 1; i < words.length; i++)
                    {
                        definition.getAttributeDefinition(words[i]).setRequired();
                    }
                }
                else if (keyword.equals("multiCustomer"))
                {
                    definition.getAttributeDefinition(words[1]).setMultiCustomerEnabled();
                }
                else if (keyword.equals("expand"))
                {
                    for (int i = 1; i < words.length; i++)
                    {
                        definition.addExpansionAttributeName(words[i]);
                    }
                }
                else if (keyword.equals("options"))
                {
                    for (int i = 1; i < words.length; i++)
                    {
                        if (!words[i].equals("topLevel") && !words[i].equals("batchUploadable") && !words[i].equals("searchable"))
                        {
                            throw new RMRuntimeException("unknown option " + words[i]);
                        }
                        definition.addOption(words[i]);
                    }
                }
                else if (!keyword.equals("object") && !keyword.equals("table") && !keyword.equals("name") && !keyword.equals("plural"))
                {
                    throw new RMRuntimeException("unknown statement '" + keyword + "'");
                }
            }
            addType(definition, implementationClassName);
        }
        catch (RuntimeException e)
        {
            throw new RMRuntimeException(where + " (" + className + "): " + e.getMessage());
        }
    }

    /*
     * Returns the class name of a type named in a metadata file
     */
    private static String toTypeName(String name)
    {
        for (SimpleType type : SimpleType.ALL)
        {
            if (type.getName().getUnTranslatedText().equals(name))
            {
                return type.getClassName();
            }
        }
        return name;
    }

    /*
     * Returns the words from a position on, joined with blanks
     */
    private static String rest(String[] words, int from)
    {
        StringBuilder text = new StringBuilder();
        for (int i = from; i < words.length; i++)
        {
            if (text.length() > 0)
            {
                text.append(' ');
            }
            text.append(words[i]);
        }
        return text.toString();
    }
}
