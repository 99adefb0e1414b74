// Stand-in for the Bukkit API: config.yml through snakeyaml; dotted keys are nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> root;
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	private FileConfiguration(Map<String, Object> root) {
		this.root = root == null ? new LinkedHashMap<String, Object>() : root;
	}

	public static FileConfiguration load(File file) {
		if(!file.exists()) {
			return new FileConfiguration(null);
		}
		try(InputStream in = new FileInputStream(file)) {
			return new FileConfiguration(new Yaml().<Map<String, Object>>load(in));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		if(copyDefaults) {
			for(Map.Entry<String, Object> entry : defaults.entrySet()) {
				if(get(entry.getKey()) == null) {
					set(entry.getKey(), entry.getValue());
				}
			}
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try(Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/**
	 * This reads only loaded or set values. Bukkit's getters also fall back to values given
	 * through addDefault, which here reach the map only when save runs with copyDefaults on.
	 */
	private Object get(String path) {
		Object value = root;
		for(String key : path.split("\\.")) {
			Object section = value;
			value = null;
			if(section instanceof Map) {
				// YAML reads a key such as 1 as a number
				for(Map.Entry<?, ?> entry : ((Map<?, ?>) section).entrySet()) {
					if(String.valueOf(entry.getKey()).equals(key)) {
						value = entry.getValue();
					}
				}
			}
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) {
			if(!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}
}
