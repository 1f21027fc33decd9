package org.bukkit.event.inventory;

/** Stand-in for the Bukkit API: which button clicked. */
public enum ClickType {
	/**
	 * Two values only; Bukkit also has shift, middle and other clicks.
	 */
	LEFT, RIGHT;

	public boolean isLeftClick() {
		return this == LEFT;
	}

	public boolean isRightClick() {
		return this == RIGHT;
	}
}
