// Stand-in da API Bukkit 1.8.
package org.bukkit.scheduler;

public interface BukkitTask {
}
