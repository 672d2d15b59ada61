// Stand-in da API Bukkit 1.8.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends Entity {

	String getName();

	PlayerInventory getInventory();

	InventoryView openInventory(Inventory inventory);

	void closeInventory();
}
