/*
 * Identifies a project milestone by its internal id or by its name together with the key of its
 * project. It gives BusinessObjectKey the id, a readable identifier, the milestone definition and
 * an expression on name and project. The project is itself a ProjectKey, so a milestone given by
 * name is found through its project's own key.
 */
package com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.key;

import com.ibm.emptoris.ssm.service.v10.type.key.BusinessObjectKey;
import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.pm.Milestone;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;

import java.io.Serializable;

/**
 * The key of a milestone: its internal id or its name in its project.
 */
public class MilestoneKey extends BusinessObjectKey
{
    private Long internalId;
    private String name;
    private ProjectKey project;

    public Long getInternalId()
    {
        return internalId;
    }

    public void setInternalId(Long internalId)
    {
        this.internalId = internalId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public ProjectKey getProject()
    {
        return project;
    }

    public void setProject(ProjectKey project)
    {
        this.project = project;
    }

    @Override
    protected Serializable internalId()
    {
        return internalId;
    }

    @Override
    public String getKeyIdentifier()
    {
        // Without an id the identifier joins the project's identifier and the name: project
        // "Alpha" and name "Kickoff" give "Alpha/Kickoff", and a missing project gives
        // "null/Kickoff".
        return internalId != null ? super.getKeyIdentifier() : (project == null ? null : project.getKeyIdentifier()) + "/" + name;
    }

    @Override
    protected BusinessObjectDefinition<? extends Persistent> getBusinessObjectDefinition()
    {
        return Milestone.DEFINITION;
    }

    @Override
    protected Expression getKeyExpression() throws RMException
    {
        // The project key is resolved while the expression is built, so the condition compares the
        // project object, not the key.
        return Milestone.NAME.isEqualTo(name).and(Milestone.PROJECT.isEqualTo(project == null ? null : project.resolve(false)));
    }
}
