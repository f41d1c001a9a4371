package com.jalvolio.config.importexport;

/**
 * A component read from an exported configuration file that needs other components to be there
 * before it can be imported.
 */
public interface Importable
{
    /**
     * Returns the components this one needs, as the import preview lists them.
     *
     * @return their names, separated by commas
     */
    String getDependencies();
}
