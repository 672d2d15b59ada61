// Stand-in (stubs/) da API Bukkit 1.8: só o que o plugin chama.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

	public PlayerJoinEvent(Player who) {
		super(who);
	}
}
