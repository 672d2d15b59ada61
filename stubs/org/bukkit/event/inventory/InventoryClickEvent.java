// Stand-in da API Bukkit 1.8.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final InventoryView view;
	private final ItemStack current;

	public InventoryClickEvent(InventoryView view, ItemStack current) {
		this.view = view;
		this.current = current;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	/**
	 * Fixed at construction; Bukkit reads the clicked slot from the view.
	 */
	public ItemStack getCurrentItem() {
		return current;
	}
}
