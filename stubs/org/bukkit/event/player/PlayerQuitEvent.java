// Stand-in da API Bukkit 1.8.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {

	public PlayerQuitEvent(Player who) {
		super(who);
	}
}
