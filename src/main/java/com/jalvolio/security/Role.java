package com.jalvolio.security;

/**
 * A role: a {@link Group} whose ref starts with "Roles.Root.". Roles grant what their members may
 * do; the classes of the base roles make their grants in their constructors.
 */
public class Role extends Group
{
	/** The ref of the parent of all roles */
	static final String ROLE_ROOT = "Roles.Root";

	/**
	 * Creates a base role, whose ref is "Roles.Root." and the name.
	 * 
	 * @param name the name
	 */
	public Role(String name)
	{
		this(name, ROLE_ROOT + "." + name, true);
	}

	/**
	 * Creates a role.
	 * 
	 * @param name the name
	 * @param ref the ref
	 * @param base whether the role is defined by the program
	 */
	public Role(String name, String ref, boolean base)
	{
		super(name, ref, base);
	}
}
