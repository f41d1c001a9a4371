package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.pm.Objective;

/**
 * class implementing attributes on com.jalvolio.model.pm.Objective
 */
public class ObjectiveAttributes extends AttributePath {
    /**
     * Root of a chain that starts at Objective. Nothing is passed to the superclass.
     */
    public ObjectiveAttributes() {
    }

    /**
     * Reached from ProgramAttributes.objectives(), ProjectAttributes.objectives() and
     * ProjectAttributes.strategicObjective(). The attribute passed in belongs to that owner's
     * definition.
     */
    public ObjectiveAttributes(AttributePath parent, Attribute value) {
        super(parent, value);
    }

    /**
     * Each call builds a new child path with this instance as parent, looked up by name in
     * Objective.DEFINITION.
     */
    public AttributePath id() {
        return new AttributePath(this, Objective.DEFINITION.getAttribute("id"));
    }

    public AttributePath name() {
        return new AttributePath(this, Objective.DEFINITION.getAttribute("name"));
    }

    public AttributePath description() {
        return new AttributePath(this, Objective.DEFINITION.getAttribute("description"));
    }

    public AttributePath type() {
        return new AttributePath(this, Objective.DEFINITION.getAttribute("type"));
    }

    public AttributePath priority() {
        return new AttributePath(this, Objective.DEFINITION.getAttribute("priority"));
    }

    public ProgramAttributes program() {
        return new ProgramAttributes(this, Objective.DEFINITION.getAttribute("program"));
    }

    public ProjectAttributes project() {
        return new ProjectAttributes(this, Objective.DEFINITION.getAttribute("project"));
    }

    public ApplicationUserAttributes createdBy() {
        return new ApplicationUserAttributes(this, Objective.DEFINITION.getAttribute("createdBy"));
    }

    public AttributePath creationDate() {
        return new AttributePath(this, Objective.DEFINITION.getAttribute("creationDate"));
    }

    public AttributePath modificationDate() {
        return new AttributePath(this, Objective.DEFINITION.getAttribute("modificationDate"));
    }

    public ApplicationAccountAttributes ownerAccount() {
        return new ApplicationAccountAttributes(this, Objective.DEFINITION.getAttribute("ownerAccount"));
    }

    public AttributePath recordState() {
        return new AttributePath(this, Objective.DEFINITION.getAttribute("recordState"));
    }
}
