// Stand-in da API Bukkit 1.8.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public interface Firework extends Entity {

	FireworkMeta getFireworkMeta();

	void setFireworkMeta(FireworkMeta meta);
}
