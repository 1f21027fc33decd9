package org.bukkit.command;

/** Stand-in for the Bukkit API: a named command. */
public class Command {
	private final String name;

	/**
	 * Bukkit's Command is abstract; this class is not.
	 */
	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
