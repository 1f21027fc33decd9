package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Bukkit API: enables and disables plug-ins. */
public class PluginLoader {
	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}
}
