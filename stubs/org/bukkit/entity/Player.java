// Stand-in da API Bukkit 1.8.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {

	boolean hasPermission(String name);

	void playSound(Location location, Sound sound, float volume, float pitch);
}
