package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API: a plug-in described by the plugin.yml on its class path, with its
 * data folder at plugins/NAME under the server's folder.
 */
public abstract class JavaPlugin implements Plugin {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final String name;
	private final File dataFolder;
	private FileConfiguration config;
	private boolean enabled;

	@SuppressWarnings("unchecked")
	public JavaPlugin() {
		Map<String, Object> description = new Yaml().load(getResource("plugin.yml"));
		name = (String) description.get("name");
		dataFolder = new File(Bukkit.getServer().getWorldContainer(), "plugins/" + name);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> c : declared.entrySet()) {
				Object usage = c.getValue() == null ? null : c.getValue().get("usage");
				commands.put(c.getKey(), new PluginCommand(c.getKey(), usage == null ? null : usage.toString(), this));
			}
		}
	}

	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/**
	 * A new loader each call; Bukkit returns the loader that loaded the plug-in.
	 */
	public PluginLoader getPluginLoader() {
		return new PluginLoader();
	}

	public InputStream getResource(String file) {
		return getClass().getClassLoader().getResourceAsStream(file);
	}

	/** The data folder's config.yml over the defaults of the config.yml resource. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			YamlConfiguration defaults = new YamlConfiguration();
			defaults.load(new InputStreamReader(getResource("config.yml"), StandardCharsets.UTF_8));
			config.setDefaults(defaults);
		}
		return config;
	}

	/** Copies the config.yml resource to the data folder, unless it is there already. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			try {
				dataFolder.mkdirs();
				Files.copy(getResource("config.yml"), file.toPath());
			} catch (IOException e) {
				System.out.println("Could not save config.yml: " + e);
			}
		}
	}

	/** The command plugin.yml declares under that name, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Marks the plug-in enabled or disabled and runs onEnable or onDisable. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
