package me.fentanix.recompensadiaria.util;

import me.fentanix.recompensadiaria.Main;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * O brilho de encantamento sem encantamento à vista: um encantamento escondido pelo ItemFlag, que
 * existe a partir da 1.8.
 */
public class GlowEnchant {

	public static void init() {
		Main.suport = true;
	}
	
	/**
	 * Muda o próprio item e o devolve: o Loader guarda o icone 2 antes desta chamada.
	 */
	public static ItemStack addGlow(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		meta.addEnchant(Enchantment.DURABILITY, 1, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		item.setItemMeta(meta);
		return item;
	}
}
