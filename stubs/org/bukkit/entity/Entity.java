// Stand-in (stubs/) da API Bukkit 1.8: só o que o plugin chama.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {

	Location getLocation();
}
