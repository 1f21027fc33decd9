package org.bukkit;

/** Stand-in for the Bukkit API: dye colours with their wool data values. */
public enum DyeColor {
	/**
	 * Only eleven of Bukkit's sixteen colours.
	 */
	WHITE(0), ORANGE(1), MAGENTA(2), LIGHT_BLUE(3), YELLOW(4), LIME(5), PINK(6), GRAY(7), CYAN(9), PURPLE(10), BLACK(15);

	private final byte data;

	DyeColor(int data) {
		this.data = (byte) data;
	}

	public byte getData() {
		return data;
	}
}
