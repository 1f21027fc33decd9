package org.bukkit;

/** Stand-in for the Bukkit API: the item types the plug-in and its config.yml name. */
public enum Material {
	/**
	 * Only a handful of Bukkit's materials exist here.
	 */
	ARMOR_STAND, BARRIER, BREAD, CAKE, CAULDRON_ITEM, COOKIE, DISPENSER, EMERALD, FURNACE, IRON_DOOR, IRON_FENCE,
	NETHER_STAR, PISTON_BASE, REDSTONE, REDSTONE_BLOCK, SKULL_ITEM, SLIME_BALL, STAINED_GLASS_PANE, SUGAR, TNT, WHEAT;

	/** The material of that exact name, or null. */
	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name)) {
				return m;
			}
		}
		return null;
	}
}
