/*
 * Resolves eight fixed names to Bukkit Enchantment constants through one string switch, trimming
 * and lowercasing first so that " Afiacao " finds the same constant as "afiacao".
 */
package me.fentanix.recompensadiaria.util;

import org.bukkit.enchantments.Enchantment;

public class EnchantLibrary {

	/**
	 * Traduz o nome escrito no itens.yml; um nome desconhecido dá null.
	 */
	public static Enchantment getTranslateEnchant(String name) {
		// A null name throws NullPointerException here rather than returning null.
		switch (name.trim().toLowerCase()) {
		case "protecao":
			return Enchantment.PROTECTION_ENVIRONMENTAL;
		case "afiacao":
			return Enchantment.DAMAGE_ALL;
		case "repulsao":
			return Enchantment.KNOCKBACK;
		case "aspecto_flamejante":
			return Enchantment.FIRE_ASPECT;
		case "eficiencia":
			return Enchantment.DIG_SPEED;
		case "inquebravel":
			return Enchantment.DURABILITY;
		case "fortuna":
			return Enchantment.LOOT_BONUS_BLOCKS;
		case "forca":
			return Enchantment.ARROW_DAMAGE;
		default:
			return null;
		}
	}
}
