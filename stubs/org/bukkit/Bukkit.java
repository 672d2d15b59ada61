// Stand-in da API Bukkit 1.8.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

import substituto.v1_8_R3.Inventario;
import substituto.v1_8_R3.Servidor;

public final class Bukkit {

	public static Server getServer() {
		return Servidor.servidor;
	}

	public static PluginManager getPluginManager() {
		return Servidor.servidor;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return Servidor.console;
	}

	/**
	 * The owner is ignored here; Bukkit keeps it as the inventory's holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventario(title, size);
	}

	public static Inventory createInventory(InventoryHolder owner, int size) {
		return new Inventario("Chest", size);
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayer(name);
		return p != null ? p : () -> name;
	}

	/**
	 * Only an exact name matches here, case ignored; Bukkit also matches a name prefix.
	 */
	public static Player getPlayer(String name) {
		return Servidor.jogadores.get(name.toLowerCase());
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return Servidor.executarComando(sender, commandLine);
	}

	public static World getWorld(String name) {
		return Servidor.mundo.getName().equals(name) ? Servidor.mundo : null;
	}
}
