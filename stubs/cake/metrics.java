package cake;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Stand-in for the usage-statistics client that plug-ins copy in. Its statistics service is not
 * rebuilt: each report is logged instead of sent.
 */
public class metrics {
	private final Plugin plugin;

	public metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
	}

	/** Reports shortly after start, then every 15 minutes. */
	public void start() {
		new BukkitRunnable() {
			@Override
			public void run() {
				System.out.println("metrics: would send plugin " + plugin.getName() + ", players online " + Bukkit.getOnlinePlayers().size());
			}
		}.runTaskTimer(plugin, 20 * 5, 20 * 60 * 15);
	}
}
