package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API: a click on a slot of an open window. */
public class InventoryClickEvent extends InventoryEvent {
	private final int slot;
	private final Inventory clicked;
	private final ClickType click;
	private boolean cancelled;

	/** A click on the slot of the clicked inventory; a null one is a click outside the window. */
	public InventoryClickEvent(InventoryView view, Inventory clicked, int slot, ClickType click) {
		super(view);
		this.clicked = clicked;
		this.slot = slot;
		this.click = click;
	}

	public int getSlot() {
		return slot;
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	public ClickType getClick() {
		return click;
	}

	public HumanEntity getWhoClicked() {
		return getView().getPlayer();
	}

	public ItemStack getCurrentItem() {
		return clicked == null ? null : clicked.getItem(slot);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
