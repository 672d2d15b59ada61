// Stand-in da API Bukkit 1.8.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

	String getName();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	ItemStack[] getContents();

	void setContents(ItemStack[] items);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	int firstEmpty();
}
