/*
 * Keeps one YAML file from the plugin's data folder in memory. The file is parsed on the first
 * getConfig or on an explicit reloadConfig. The jar resource of the same name, read as UTF-8,
 * becomes its defaults, so keys missing from the file fall back to the bundled values. saveConfig
 * writes the in-memory configuration back; an IOException is printed and reported through
 * Main.plugin.debug instead of being thrown.
 */
package me.fentanix.recompensadiaria.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import me.fentanix.recompensadiaria.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Um arquivo YAML da pasta do plugin, com a cópia do jar como valores padrão.
 */
public class ConfigAccesor {

	private final JavaPlugin plugin;
	private final String fileName;
	private final File configFile;
	/**
	 * Null until the first reload; reads and saves go through getConfig, which loads it at that
	 * point.
	 */
	private FileConfiguration fileConfiguration;
	
	public ConfigAccesor(JavaPlugin plugin, String fileName) {
		this.plugin = plugin;
		this.fileName = fileName;
		this.configFile = new File(plugin.getDataFolder(), fileName);
	}
	
	public void reloadConfig() {
		fileConfiguration = YamlConfiguration.loadConfiguration(configFile);
		InputStream defConfigStream = plugin.getResource(fileName);
		if (defConfigStream != null) {
			fileConfiguration.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream, StandardCharsets.UTF_8)));
		}
	}
	
	public FileConfiguration getConfig() {
		if (fileConfiguration == null) reloadConfig();
		return fileConfiguration;
	}
	
	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
			Main.plugin.debug("§cNao foi possivel salvar " + fileName);
		}
	}
	
	/**
	 * Escreve a cópia do jar só quando o arquivo ainda não existe.
	 */
	public void saveDefaultConfig() {
		if (!configFile.exists()) plugin.saveResource(fileName, false);
	}
}
