package me.fentanix.recompensadiaria.util;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class RainbowGlass {

	private static final Random random = new Random();
	
	/**
	 * Um painel de vidro de uma das 16 cores, sorteada.
	 */
	public static ItemStack getRandomGlass() {
		return new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) random.nextInt(16));
	}
}
