// Stand-in da API Bukkit 1.8.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
}
