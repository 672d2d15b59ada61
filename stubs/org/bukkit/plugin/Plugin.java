// Stand-in da API Bukkit 1.8.
package org.bukkit.plugin;

public interface Plugin {

	PluginDescriptionFile getDescription();
}
