package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit game server, and the console host that runs it (not the real server):
 * it loads the plug-in that plugin.yml names, enables it, and plays the server's part for the
 * lines it is given (see README.md). Every message a player or the console receives is printed
 * with the receiver's name. The names of all who have joined are kept in players.txt in the
 * server's folder, so a new run knows them as offline players who have played before.
 */
public class Server {
	private final File folder;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final List<BukkitRunnable> tasks = new ArrayList<>();
	private long tick;
	private JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "console";
		}

		public void sendMessage(String message) {
			System.out.println("console: " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** A server whose plug-ins keep their data under folder/plugins, knowing who joined before. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
		try {
			if (known().exists()) {
				for (String name : Files.readAllLines(known().toPath(), StandardCharsets.UTF_8)) {
					players.computeIfAbsent(name.toLowerCase(), k -> new Player(name, null)).played = true;
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private File known() {
		return new File(folder, "players.txt");
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("."));
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = ""; line != null && !line.trim().equals("stop");) {
			line = in.readLine();
			System.out.println("> " + (line == null ? "stop" : line));
			try {
				server.run(line == null ? "stop" : line);
			} catch (RuntimeException e) {
				System.out.println("Cannot run that line: " + e);
			}
		}
	}

	/** Creates the class that plugin.yml's main names and enables it. */
	public JavaPlugin load() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.getPluginLoader().enablePlugin(plugin);
		return plugin;
	}

	/** Runs one console line. */
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		Player p = w.length > 1 ? getPlayer(w[1]) : null;
		switch (w[0]) {
		case "join":
			if (!players.containsKey(w[1].toLowerCase())) {
				try {
					Files.write(known().toPath(), Arrays.asList(w[1]), StandardCharsets.UTF_8, StandardOpenOption.CREATE,
							StandardOpenOption.APPEND);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
			p = players.computeIfAbsent(w[1].toLowerCase(), k -> new Player(w[1], null));
			p.permissions.clear();
			p.permissions.addAll(Arrays.asList(w).subList(2, w.length));
			// Joining fires no event here, unlike Bukkit, which calls PlayerJoinEvent.
			p.online = p.played = true;
			break;
		case "click":
			InventoryView view = p.getOpenInventory();
			int slot = Integer.parseInt(w[2]);
			int top = view.getTopInventory().getSize();
			Inventory clicked = slot < 0 ? null : slot < top ? view.getTopInventory() : view.getBottomInventory();
			pluginManager.callEvent(new InventoryClickEvent(view, clicked, slot < top ? slot : slot - top,
					w.length > 3 && w[3].equals("right") ? ClickType.RIGHT : ClickType.LEFT));
			break;
		case "close":
			p.closeInventory();
			break;
		case "quit":
			p.closeInventory();
			pluginManager.callEvent(new PlayerQuitEvent(p));
			p.online = false;
			break;
		case "wait":
			for (int i = Integer.parseInt(w[1]); i > 0; i--) {
				tick++;
				for (BukkitRunnable task : new ArrayList<>(tasks)) {
					if (!task.due(tick)) {
						tasks.remove(task);
					}
				}
			}
			break;
		case "show":
			Inventory window = p.getOpenInventory().getTopInventory();
			System.out.println(p.getName() + " sees " + window.getName());
			for (int i = 0; i < window.getSize(); i++) {
				if (window.getItem(i) != null) {
					System.out.println("  " + i + ": " + window.getItem(i));
				}
			}
			break;
		case "stop":
			// Only the plug-in is disabled and players stay online, unlike a Bukkit server, which
			// kicks them as it shuts down.
			plugin.getPluginLoader().disablePlugin(plugin);
			break;
		default:
			CommandSender sender = w[0].equals("console") ? console : getPlayer(w[0]);
			PluginCommand command = w.length > 1 && w[1].startsWith("/") ? plugin.getCommand(w[1].substring(1)) : null;
			if (sender == null || command == null) {
				System.out.println("Unknown player or command: " + line);
			} else {
				command.execute(sender, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
			}
		}
	}

	public File getWorldContainer() {
		return folder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public long getTick() {
		return tick;
	}

	public List<BukkitRunnable> getTasks() {
		return tasks;
	}

	/** The online player of that name, or null. */
	public Player getPlayer(String name) {
		// Matches the whole name, ignoring case; Bukkit's getPlayer also accepts the start of a
		// name.
		Player p = players.get(name.toLowerCase());
		return p != null && p.online ? p : null;
	}

	/** The known player of that name, else one who has not played. */
	public OfflinePlayer getOfflinePlayer(String name) {
		Player p = players.get(name.toLowerCase());
		return p != null ? p : new Player(name, null);
	}

	/** The known player with that id, else one with no name who has not played. */
	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (Player p : players.values()) {
			if (p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return new Player(null, id);
	}

	public Collection<Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<>();
		for (Player p : players.values()) {
			if (p.online) {
				online.add(p);
			}
		}
		return online;
	}
}
