/*
 * Holds the plug-in's two YAML configurations in one shared instance. setup must run first: it
 * takes the plug-in's config, creates the data folder and an empty data.yml when they are missing,
 * then loads data.yml. Callers then read and change the data configuration through getData and
 * call saveData to write it back to the same file.
 */
package cake;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Settings manager: the plug-in's config.yml, and data.yml in the data folder, which keeps the
 * counts when MySQL is off.
 */
public class sm {
	static sm instance = new sm();
	
	FileConfiguration config;
	FileConfiguration data;
	File dfile;
	
	public static sm getInstance() {
		return instance;
	}
	
	public void setup(Plugin p) {
		config = p.getConfig();
		p.getDataFolder().mkdirs();
		dfile = new File(p.getDataFolder(), "data.yml");
		if (!dfile.exists()) {
			try {
				dfile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		data = YamlConfiguration.loadConfiguration(dfile);
	}
	
	public FileConfiguration getConfig() {
		return config;
	}
	
	public FileConfiguration getData() {
		return data;
	}
	
	public void saveData() {
		try {
			data.save(dfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
