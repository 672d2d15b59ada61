// Stand-in da API Bukkit 1.8.
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS
}
