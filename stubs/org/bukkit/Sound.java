// Stand-in da API Bukkit 1.8.
package org.bukkit;

public enum Sound {
	ORB_PICKUP, LEVEL_UP
}
