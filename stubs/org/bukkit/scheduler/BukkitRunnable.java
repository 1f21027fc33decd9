package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API: a task on the stand-in server's tick-by-tick scheduler. */
public abstract class BukkitRunnable implements Runnable {
	private long next;
	private long period;
	private boolean cancelled;

	public void runTaskLater(Plugin plugin, long delay) {
		runTaskTimer(plugin, delay, 0);
	}

	/** First runs after the delay in ticks, then every period ticks (a period below 1 runs once). */
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		this.next = Bukkit.getServer().getTick() + Math.max(1, delay);
		this.period = period;
		Bukkit.getServer().getTasks().add(this);
	}

	/**
	 * Only sets a flag; Bukkit throws IllegalStateException if the task was never scheduled.
	 */
	public void cancel() {
		cancelled = true;
	}

	/** Runs the task if it is due at this tick; false once it will run no more. */
	public boolean due(long tick) {
		if (!cancelled && next <= tick) {
			try {
				run();
			} catch (RuntimeException e) {
				System.out.println("Task threw " + e);
			}
			if (period > 0) {
				next += period;
			} else {
				cancelled = true;
			}
		}
		return !cancelled;
	}
}
