package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;

/**
 * Path through the regions of a project, reached from ProjectAttributes.projectRegions(). The
 * project's regions are not part of the metadata, so the path offers no further steps.
 */
public class ProjectRegionAttributes extends AttributePath {
    /**
     * Root of a chain that starts at a project region. Nothing is passed to the superclass.
     */
    public ProjectRegionAttributes() {
    }

    /**
     * Continues the chain of ProjectAttributes.projectRegions(). The attribute passed in belongs to
     * the Project definition.
     */
    public ProjectRegionAttributes(AttributePath parent, Attribute value) {
        super(parent, value);
    }
}
