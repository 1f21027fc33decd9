package org.bukkit;

import java.util.UUID;

/** Stand-in for the Bukkit API: a player the server may or may not have seen. */
public interface OfflinePlayer {
	/**
	 * Far fewer methods than Bukkit's interface.
	 */
	String getName();

	UUID getUniqueId();

	boolean hasPlayedBefore();
}
