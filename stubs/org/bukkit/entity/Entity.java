// Stand-in da API Bukkit 1.8.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {

	Location getLocation();
}
