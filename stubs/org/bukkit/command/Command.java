// Stand-in (stubs/) da API Bukkit 1.8: só o que o plugin chama.
package org.bukkit.command;

public abstract class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
