package com.jalvolio.jdbc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A sequence hands out one value more on every call, whatever the case of its name.
 */
public class SequenceManagerTest
{
	@Test
	public void valuesIncrease()
	{
		SequenceManager sm = SequenceManager.getInstance();
		long first = sm.getNextSequence("TEST_SEQ");
		assertEquals(first + 1, sm.getNextSequence("TEST_SEQ"));
		assertEquals(first + 2, sm.getNextSequence("test_seq"));
	}
}
