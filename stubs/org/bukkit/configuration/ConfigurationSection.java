// Stand-in (stubs/) da API Bukkit 1.8: só o que o plugin chama.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);
}
