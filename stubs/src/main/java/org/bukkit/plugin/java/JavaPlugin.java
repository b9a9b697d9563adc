// Stand-in for the Bukkit server API: the base class of a plug-in, which the server creates, enables and disables.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
	private final PluginDescriptionFile description;
	private final Path configFile;
	private final Logger logger = Logger.getAnonymousLogger();
	private FileConfiguration config;

	/**
	 * Bukkit refuses plug-ins its class loader did not create; here any new call works.
	 */
	public JavaPlugin() {
		description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		configFile = Path.of("plugins", description.getName(), "config.yml");
		String tag = description.getPrefix() != null ? description.getPrefix() : description.getName();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord r) {
				String level = r.getLevel() == Level.WARNING ? "WARN" : r.getLevel().getName();
				System.out.printf("[%tT %s]: [%s] %s%n", r.getMillis(), level, tag, r.getMessage());
			}

			@Override
			public void flush() {}

			@Override
			public void close() {}
		});
		plugins.put(getClass(), this);
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		return clazz.cast(plugins.get(clazz));
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return logger;
	}

	public void saveDefaultConfig() {
		if (Files.exists(configFile)) return;
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.createDirectories(configFile.getParent());
			Files.copy(in, configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		try {
			// Bukkit sets the jar's config.yml as defaults and does not throw on a missing file;
			// this does neither.
			if (config == null) config = new FileConfiguration(configFile);
			return config;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {}

	public void onDisable() {}
}
