// Stand-in da API Bukkit 1.8.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/**
 * Cancelling only flags; Bukkit also denies block use.
 */
public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	private final Block clicked;

	public PlayerInteractEvent(Player who, Action action, Block clicked) {
		super(who);
		this.action = action;
		this.clicked = clicked;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return clicked;
	}
}
