package org.bukkit.event;

/** Stand-in for the Bukkit API: something that happened on the server. */
public abstract class Event {
}
