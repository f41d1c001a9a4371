/*
 * Declares the job server's thread count setting, with a default of 21, and adds a check that the
 * entered value is a whole number of at least one. Changing it requires a job server restart.
 */
package com.jalvolio.config.property.job;

import com.jalvolio.config.PropertyDefinition;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;

/**
 * Defines the system property to store the job thread count.
 */
public class JobThreadCountProperty extends PropertyDefinition {
	
	public JobThreadCountProperty() {
		super("LOTS.job.threadCount", 21);
		
	    setCategory(Message.JOB_SERVER);
	    setGroup(Message.GENERAL);
	    setLabel(Message.THREAD_COUNT);
	    setDescription(Message.THE_MAXIMUM_NUMBER_OF_THREADS_THAT_CAN_BE_RUN_ON);
	    
	    // The new count is picked up only after the job server restarts.
	    setJobServerRestartRequired(true);
	}
	
    @Override
	public synchronized void validate(Object proposedValue) throws ValidationException {
		// Base-class checks run first, and a failure there stops before the numeric check.
		super.validate(proposedValue);
		
		// A null value skips the numeric check.
		if (proposedValue != null) {
			try {
				// Trimming lets " 4 " pass as 4.
				int n = Integer.parseInt(proposedValue.toString().trim());
				
				// Zero and negatives are rejected, so 0 fails but 1 passes.
				if (n < 1) {
					throw new ValidationException(Message.THREAD_COUNT_MUST_BE_GREATER_THAN_ZERO);
				}
			} catch (NumberFormatException e) {
				// Text that does not parse as an int, such as "abc" or "3000000000", gets a
				// number-format message.
				throw new ValidationException(Message.PLEASE_ENTER_A_VALID_NUMBER);
			}
		}
	}

}
