package com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type;

import com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.key.MilestoneKey;

/**
 * A project milestone as the services of version 10.0.2.2 send it: its key and its type.
 */
public class Milestone extends MilestoneKey
{
    private String type;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
