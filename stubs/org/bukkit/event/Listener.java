package org.bukkit.event;

/** Stand-in for the Bukkit API: a class with @EventHandler methods. */
public interface Listener {
}
