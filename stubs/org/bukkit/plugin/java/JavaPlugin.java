// Stand-in da API Bukkit 1.8.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import substituto.v1_8_R3.Servidor;

public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private File dataFolder;

	/** Só do stand-in: o servidor substituto chama ao carregar o jar. */
	public final void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final boolean isEnabled() {
		return Servidor.habilitado(this);
	}

	public final Server getServer() {
		return Bukkit.getServer();
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public final InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public void saveResource(String resourcePath, boolean replace) {
		File out = new File(dataFolder, resourcePath);
		// An existing file is kept silently here; Bukkit also logs a warning.
		if (out.exists() && !replace) return;
		try (InputStream in = getResource(resourcePath)) {
			out.getParentFile().mkdirs();
			// A resource missing from the jar gives a NullPointerException here; Bukkit throws
			// IllegalArgumentException.
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			// Bukkit logs this failure instead of throwing.
			throw new UncheckedIOException(e);
		}
	}
}
