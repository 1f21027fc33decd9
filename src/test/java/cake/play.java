package cake;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs the stand-in server in a fresh folder, as its console host does, and keeps what it prints. */
abstract class play {
	@TempDir
	File dir;
	Server server;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream console = System.out;

	/** Starts the server and the plug-in, with these lines as its config.yml over the shipped one. */
	main start(String... config) throws Exception {
		File folder = new File(dir, "plugins/cake");
		folder.mkdirs();
		Files.write(new File(folder, "config.yml").toPath(), Arrays.asList(config));
		// Output is captured from here on, so messages printed while the plug-in enables are in
		// out.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(dir);
		return (main) server.load();
	}

	/** Runs console lines and returns what they printed. */
	String run(String... lines) {
		// Clearing first makes the result hold only the output of these lines.
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	Inventory window(String player) {
		return Bukkit.getPlayer(player).getOpenInventory().getTopInventory();
	}

	ItemStack item(String player, int slot) {
		return window(player).getItem(slot);
	}

	List<String> lore(String player, int slot) {
		return item(player, slot).getItemMeta().getLore();
	}

	@AfterEach
	void stop() {
		server.run("stop");
		System.setOut(console);
	}
}
