package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

/** Stand-in for the Bukkit API: a window was opened. */
public class InventoryOpenEvent extends InventoryEvent {
	/**
	 * Not cancellable here, unlike Bukkit's.
	 */
	public InventoryOpenEvent(InventoryView view) {
		super(view);
	}
}
