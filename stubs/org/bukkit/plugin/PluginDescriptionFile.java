// Stand-in da API Bukkit 1.8.
package org.bukkit.plugin;

public final class PluginDescriptionFile {
	private final String name, version;

	public PluginDescriptionFile(String pluginName, String pluginVersion) {
		name = pluginName;
		version = pluginVersion;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}
}
