// Stand-in da API Bukkit 1.8.
package org.bukkit.event;

/** No stand-in, todo evento guarda aqui se foi cancelado. */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
