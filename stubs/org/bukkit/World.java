// Stand-in da API Bukkit 1.8.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface World {

	String getName();

	Block getBlockAt(Location location);

	<T extends Entity> T spawn(Location location, Class<T> clazz);
}
