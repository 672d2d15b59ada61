// Stand-in da API Bukkit 1.8.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import substituto.v1_8_R3.Meta;

/** Compara como o Bukkit: isSimilar olha tipo, dado e meta; equals soma a quantidade. */
public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(int type, int amount, short damage) {
		this.type = Material.getMaterial(type);
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack(Material type, int amount, short damage) {
		this(type.getId(), amount, damage);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Never null here, even for AIR, where Bukkit returns null.
	 */
	public ItemMeta getItemMeta() {
		return meta == null ? new Meta() : meta.clone();
	}

	/**
	 * Always true here, with none of Bukkit's check that the meta suits the item type.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	public boolean hasItemMeta() {
		return !getItemMeta().equals(new Meta());
	}

	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && durability == stack.durability && getItemMeta().equals(stack.getItemMeta());
	}

	public boolean equals(Object obj) {
		return obj instanceof ItemStack && isSimilar((ItemStack) obj) && amount == ((ItemStack) obj).amount;
	}

	public int hashCode() {
		return Objects.hash(type, durability, amount, getItemMeta());
	}

	public ItemStack clone() {
		ItemStack copia = new ItemStack(type, amount, durability);
		copia.setItemMeta(meta);
		return copia;
	}

	public String toString() {
		return type + (durability != 0 ? ":" + durability : "") + " x" + amount + (hasItemMeta() ? " " + meta : "");
	}
}
