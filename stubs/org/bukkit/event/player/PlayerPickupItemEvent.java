// Stand-in da API Bukkit 1.8.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerPickupItemEvent extends PlayerEvent {

	public PlayerPickupItemEvent(Player who) {
		super(who);
	}
}
