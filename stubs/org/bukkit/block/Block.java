// Stand-in (stubs/) da API Bukkit 1.8: só o que o plugin chama.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {

	Material getType();

	Location getLocation();
}
