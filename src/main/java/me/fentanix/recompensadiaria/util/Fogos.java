/*
 * Spawns three fireworks at a location, each with one large-ball effect, power 1 and a colour
 * drawn from the full 24-bit RGB range, 0 to 0xFFFFFF, by a Random shared across calls.
 */
package me.fentanix.recompensadiaria.util;

import java.util.Random;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class Fogos {

	private static final Random random = new Random();
	
	/**
	 * Solta três fogos de cores sorteadas no local.
	 */
	public static void runFogos(Location loc) {
		for (int i = 0; i < 3; i++) {
			Firework fw = loc.getWorld().spawn(loc, Firework.class);
			FireworkMeta meta = fw.getFireworkMeta();
			meta.addEffect(FireworkEffect.builder().withColor(Color.fromRGB(random.nextInt(0x1000000))).with(FireworkEffect.Type.BALL_LARGE).build());
			meta.setPower(1);
			fw.setFireworkMeta(meta);
		}
	}
}
