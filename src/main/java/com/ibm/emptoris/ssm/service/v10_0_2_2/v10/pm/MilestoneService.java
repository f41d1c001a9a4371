package com.ibm.emptoris.ssm.service.v10_0_2_2.v10.pm;

import com.ibm.emptoris.ssm.service.v10_0_2_2.pm.MilestoneProcessor;
import com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.Milestone;
import com.ibm.emptoris.ssm.service.v10_0_2_2.v10.type.key.MilestoneKey;
import com.jalvolio.exception.RMException;
import com.jalvolio.or.PersistenceService;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * The service of the milestones of projects (version 10.0.2.2), carried out by the
 * {@link MilestoneProcessor}, each call in a persistence service of its own, closed when the call
 * ends.
 */
@WebService(
        targetNamespace = "http://pm.v10_0_2_2.service.ssm.melnenix.ibm.com",
        serviceName = "MilestoneService-v10.0.2.2")
public class MilestoneService
{
    /**
     * @return the internal id of the new milestone
     */
    public Long createMilestone(@WebParam(name = "milestone") Milestone milestone) throws RMException
    {
        try
        {
            MilestoneProcessor processor = new MilestoneProcessor(milestone);
            processor.setIsCreate(true);
            return processor.create();
        }
        finally
        {
            PersistenceService.closeInstance();
        }
    }

    /**
     * @param ignoreNullFields true to keep the stored value of each field the request leaves out
     */
    public void updateMilestone(@WebParam(name = "milestone") Milestone milestone,
            @WebParam(name = "ignoreNullFields") boolean ignoreNullFields) throws RMException
    {
        try
        {
            new MilestoneProcessor(milestone).update(ignoreNullFields);
        }
        finally
        {
            PersistenceService.closeInstance();
        }
    }

    public void deleteMilestone(@WebParam(name = "milestoneKey") MilestoneKey milestoneKey) throws RMException
    {
        try
        {
            new MilestoneProcessor(milestoneKey).delete();
        }
        finally
        {
            PersistenceService.closeInstance();
        }
    }
}
