// Stand-in da API Bukkit 1.8.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {

	Material getType();

	Location getLocation();
}
