// Stand-in (stubs/) da API Bukkit 1.8: só o que o plugin chama.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
