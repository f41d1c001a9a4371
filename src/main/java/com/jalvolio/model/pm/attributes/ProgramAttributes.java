/*
 * Exposes the attributes of the Program model as chainable AttributePath objects. Each accessor
 * fetches its attribute by name from Program.DEFINITION and wraps it in a new path with this
 * object as parent, so the result describes the route from wherever the chain began. Links to
 * other entities (issues, objectives, parties, projects, users, currency, account) return those
 * entities' attributes classes; amounts, dates, flags and text fields return a plain
 * AttributePath. ProjectAttributes.program() and PartyAttributes.program() both lead into this
 * class, and projects() leads back out to ProjectAttributes.
 */
package com.jalvolio.model.pm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.attributes.ApplicationUserAttributes;
import com.jalvolio.model.attributes.CurrencyAttributes;
import com.jalvolio.model.pm.Program;

/**
 * class implementing attributes on com.jalvolio.model.pm.Program
 */
public class ProgramAttributes extends AttributePath {
    /**
     * Passes no parent or attribute and starts a chain rooted at a Program.
     */
    public ProgramAttributes() {
    }

    /**
     * Used when a chain steps into a Program from another model, with parent as the prior path and
     * value as the Program-typed attribute.
     */
    public ProgramAttributes(AttributePath parent, Attribute value) {
        super(parent, value);
    }

    public AttributePath id() {
        // Each call performs a fresh lookup and builds a new path. The string must match the
        // attribute name in Program.DEFINITION, because only that literal selects the attribute.
        return new AttributePath(this, Program.DEFINITION.getAttribute("id"));
    }

    public AttributePath approvedSavings() {
        // approvedSavings, approvedSpend, recordedSavings and recordedSpend are all typed as plain
        // AttributePath, so a chain cannot go further from any of them.
        return new AttributePath(this, Program.DEFINITION.getAttribute("approvedSavings"));
    }

    public AttributePath approvedSpend() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("approvedSpend"));
    }

    public ApplicationUserAttributes createdBy() {
        return new ApplicationUserAttributes(this, Program.DEFINITION.getAttribute("createdBy"));
    }

    public AttributePath creationDate() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("creationDate"));
    }

    public CurrencyAttributes currency() {
        return new CurrencyAttributes(this, Program.DEFINITION.getAttribute("currency"));
    }

    public AttributePath description() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("description"));
    }

    public AttributePath endDate() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("endDate"));
    }

    public IssueAttributes issues() {
        return new IssueAttributes(this, Program.DEFINITION.getAttribute("issues"));
    }

    public AttributePath modificationDate() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("modificationDate"));
    }

    public AttributePath name() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("name"));
    }

    /**
     * The plural "objectives" attribute is typed as ObjectiveAttributes, so the returned path does
     * not show that it may cover several objectives.
     */
    public ObjectiveAttributes objectives() {
        return new ObjectiveAttributes(this, Program.DEFINITION.getAttribute("objectives"));
    }

    public ApplicationUserAttributes owner() {
        return new ApplicationUserAttributes(this, Program.DEFINITION.getAttribute("owner"));
    }

    public ApplicationAccountAttributes ownerAccount() {
        return new ApplicationAccountAttributes(this, Program.DEFINITION.getAttribute("ownerAccount"));
    }

    /**
     * Party paths reached from here can step back to program() and return to this class, so chains
     * may cycle; each step is created only on demand.
     */
    public PartyAttributes parties() {
        return new PartyAttributes(this, Program.DEFINITION.getAttribute("parties"));
    }

    public AttributePath practice() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("practice"));
    }

    public AttributePath priority() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("priority"));
    }

    public ProjectAttributes projects() {
        // ProjectAttributes.program() leads back into this class, so Program and Project paths can
        // nest each other in alternation.
        return new ProjectAttributes(this, Program.DEFINITION.getAttribute("projects"));
    }

    public AttributePath recordState() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("recordState"));
    }

    public AttributePath recordedSavings() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("recordedSavings"));
    }

    public AttributePath recordedSpend() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("recordedSpend"));
    }

    public AttributePath reference() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("reference"));
    }

    public AttributePath startDate() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("startDate"));
    }

    public AttributePath status() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("status"));
    }

    public AttributePath strategic() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("strategic"));
    }

    public AttributePath type() {
        return new AttributePath(this, Program.DEFINITION.getAttribute("type"));
    }
}
