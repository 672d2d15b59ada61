// Stand-in da API Bukkit 1.8.
package org.bukkit;

public interface OfflinePlayer {

	String getName();
}
