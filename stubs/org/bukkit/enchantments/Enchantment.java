// Stand-in da API Bukkit 1.8.
package org.bukkit.enchantments;

public class Enchantment {
	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL");
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
	public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK");
	public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT");
	public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED");
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
	public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment("LOOT_BONUS_BLOCKS");
	public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	/**
	 * Prints the bare constant name; Bukkit's Enchantment prints as Enchantment[id, name].
	 */
	public String toString() {
		return name;
	}
}
