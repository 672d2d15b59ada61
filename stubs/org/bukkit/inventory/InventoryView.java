// Stand-in da API Bukkit 1.8.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * Concrete here; Bukkit's InventoryView is abstract.
 */
public class InventoryView {
	private final Inventory top;
	private final HumanEntity player;

	public InventoryView(Inventory top, HumanEntity player) {
		this.top = top;
		this.player = player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public HumanEntity getPlayer() {
		return player;
	}
}
