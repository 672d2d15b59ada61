// Stand-in da API Bukkit 1.8.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	Plugin getPlugin(String name);

	void disablePlugin(Plugin plugin);

	void registerEvents(Listener listener, Plugin plugin);
}
