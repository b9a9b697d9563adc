// Stand-in for the Bukkit server API: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> map;

	/**
	 * Bukkit checks required keys such as name; this does not.
	 */
	public PluginDescriptionFile(InputStream stream) {
		map = new Yaml().load(stream);
	}

	public String getName() {
		return Objects.toString(map.get("name"), null);
	}

	public String getVersion() {
		return Objects.toString(map.get("version"), null);
	}

	public String getPrefix() {
		return Objects.toString(map.get("prefix"), null);
	}
}
