// Stand-in (stubs/) da API Bukkit 1.8: só o que o plugin chama.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerPickupItemEvent extends PlayerEvent {

	public PlayerPickupItemEvent(Player who) {
		super(who);
	}
}
