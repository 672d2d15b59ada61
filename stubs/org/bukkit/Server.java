// Stand-in da API Bukkit 1.8.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {

	PluginManager getPluginManager();
}
