// Stand-in (stubs/) da API Bukkit 1.8: só o que o plugin chama.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
