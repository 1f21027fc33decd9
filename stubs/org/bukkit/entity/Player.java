package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for the Bukkit API: a player known to the stand-in server, with an offline-mode UUID,
 * a set of permissions and a 36-slot inventory of its own. Messages it receives are printed.
 */
public class Player implements HumanEntity, OfflinePlayer, CommandSender {
	public final Set<String> permissions = new HashSet<>();
	public boolean online;
	public boolean played;
	private final String name;
	private final UUID id;
	private final Inventory inventory = new Inventory(36, "container.inventory");
	private InventoryView view = new InventoryView(inventory, inventory, this);
	private boolean closing;

	/** A player of that name; a null id gives the offline-mode UUID of the name. */
	public Player(String name, UUID id) {
		this.name = name;
		this.id = id != null ? id : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return id;
	}

	public boolean hasPlayedBefore() {
		return played;
	}

	/**
	 * Only the permissions in the set count; on Bukkit, operator status and permission defaults
	 * can grant more.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	/** Closes any open window, then opens this one. */
	public InventoryView openInventory(Inventory window) {
		closeInventory();
		view = new InventoryView(window, inventory, this);
		Bukkit.getServer().getPluginManager().callEvent(new InventoryOpenEvent(view));
		return view;
	}

	/** Fires the close event while the window is still open, then goes back to the own inventory. */
	public void closeInventory() {
		if (view.getTopInventory() == inventory || closing) {
			return;
		}
		closing = true;
		Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(view));
		closing = false;
		view = new InventoryView(inventory, inventory, this);
	}

	/**
	 * Does nothing here; on Bukkit it resends the player's inventory to the client.
	 */
	public void updateInventory() {
	}
}
