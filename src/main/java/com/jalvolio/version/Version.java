package com.jalvolio.version;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A version of the program and of its database schema, made of numbers, for example 10.0.2.0.21.
 * Versions compare number by number from the left; a missing number counts as 0.
 */
public class Version implements Comparable<Version>, Serializable
{
	private int[] _numbers;
	
	/**
	 * Creates a version.
	 * 
	 * @param numbers the numbers, from the left, e.g. 10, 0, 2, 0, 21
	 */
	public Version(int... numbers)
	{
		_numbers = numbers.clone();
	}
	
	/**
	 * Returns the version a text gives, as {@link #toString()} writes it.
	 * 
	 * @param text e.g. "10.0.2.0.21"
	 * @return Version
	 * @throws NumberFormatException if the text is not numbers separated by dots
	 */
	public static Version valueOf(String text)
	{
		String[] parts = text.trim().split("\\.");
		int[] numbers = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
		{
			numbers[i] = Integer.parseInt(parts[i]);
		}
		return new Version(numbers);
	}
	
	public int compareTo(Version other)
	{
		int length = Math.max(_numbers.length, other._numbers.length);
		for (int i = 0; i < length; i++)
		{
			int number = i < _numbers.length ? _numbers[i] : 0;
			int otherNumber = i < other._numbers.length ? other._numbers[i] : 0;
			if (number != otherNumber)
			{
				return number < otherNumber ? -1 : 1;
			}
		}
		return 0;
	}
	
	@Override
	public boolean equals(Object o)
	{
		return o instanceof Version && compareTo((Version) o) == 0;
	}
	
	@Override
	public int hashCode()
	{
		// Trailing zeros are left out, so that equal versions have equal hash codes.
		int length = _numbers.length;
		while (length > 0 && _numbers[length - 1] == 0)
		{
			length--;
		}
		return Arrays.hashCode(Arrays.copyOf(_numbers, length));
	}
	
	/**
	 * Returns the numbers separated by dots, e.g. "10.0.2.0.21".
	 */
	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < _numbers.length; i++)
		{
			if (i > 0)
			{
				text.append('.');
			}
			text.append(_numbers[i]);
		}
		return text.toString();
	}
}
