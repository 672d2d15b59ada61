// Stand-in da API Bukkit 1.8.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
