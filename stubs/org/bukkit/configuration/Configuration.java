// Stand-in da API Bukkit 1.8.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
}
