// Stand-in da API Bukkit 1.8.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Os caminhos são chaves separadas por pontos; o que falta é lido nos padrões, como no Bukkit. */
public abstract class FileConfiguration implements Configuration {
	protected Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) for (Object item : (List<?>) value) if (item != null) list.add(item.toString());
		return list;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		// Answers only getKeys, with direct keys and deep ignored; Bukkit returns a full section.
		return value instanceof Map ? deep -> new LinkedHashSet<>(((Map<String, Object>) value).keySet()) : null;
	}

	public Set<String> getKeys(boolean deep) {
		// Lists top-level keys even when deep is true; Bukkit then adds nested paths.
		return new LinkedHashSet<>(root.keySet());
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value is stored as null; Bukkit removes the key.
		section.put(keys[keys.length - 1], value);
	}

	public void setDefaults(Configuration defaults) {
		// Any Configuration other than a FileConfiguration fails this cast; Bukkit accepts any.
		this.defaults = (FileConfiguration) defaults;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, writer);
		}
	}

	/** As chaves do YAML viram texto, como no Bukkit (um item "1:" tem a chave "1"). */
	protected static Map<String, Object> keysAsText(Map<?, ?> map) {
		Map<String, Object> result = new LinkedHashMap<>();
		map.forEach((key, value) -> result.put(String.valueOf(key), value instanceof Map ? keysAsText((Map<?, ?>) value) : value));
		return result;
	}
}
