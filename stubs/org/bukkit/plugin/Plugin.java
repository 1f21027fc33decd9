package org.bukkit.plugin;

import java.io.File;

import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for the Bukkit API: a loaded plug-in. */
public interface Plugin extends CommandExecutor {
	String getName();

	File getDataFolder();

	FileConfiguration getConfig();

	boolean isEnabled();
}
