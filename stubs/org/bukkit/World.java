// Stand-in (stubs/) da API Bukkit 1.8: só o que o plugin chama.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface World {

	String getName();

	Block getBlockAt(Location location);

	<T extends Entity> T spawn(Location location, Class<T> clazz);
}
