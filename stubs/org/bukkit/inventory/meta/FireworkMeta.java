// Stand-in da API Bukkit 1.8.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {

	void addEffect(FireworkEffect effect);

	void setPower(int power);
}
