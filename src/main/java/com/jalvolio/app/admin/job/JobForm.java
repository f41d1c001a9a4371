package com.jalvolio.app.admin.job;

import com.jalvolio.job.Job;
import com.jalvolio.ui.form.BaseForm;

/**
 * The form of a job: its class, schedule, state and result, and its subscribers.
 */
public class JobForm extends BaseForm
{
    public JobForm()
    {
        super(Job.DEFINITION);
    }
}
