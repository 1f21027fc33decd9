package org.bukkit.entity;

import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;

/** Stand-in for the Bukkit API: someone who can have a window open. */
public interface HumanEntity extends InventoryHolder {
	String getName();

	InventoryView getOpenInventory();

	void closeInventory();
}
