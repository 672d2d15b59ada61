// Stand-in da API Bukkit 1.8.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import substituto.v1_8_R3.Servidor;

public abstract class BukkitRunnable implements Runnable {

	/**
	 * A period of 0 runs the task once here; Bukkit runs it every tick.
	 */
	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return Servidor.agendar(plugin, this, delay, period);
	}

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		return Servidor.agendar(plugin, this, delay, 0);
	}
}
