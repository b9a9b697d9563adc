package me.capit.ds_mc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

import me.capit.ds_core.Shuttle;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The DataShuttle plugin main class. This class only handles initial setup of the plugin and any data-related objects.
 * No event handling is performed here.
 */
public class DSMCMain extends JavaPlugin {

	public enum DSMCState { INIT, READY, FAILURE, OFFLINE }
	
	private static DSMCState APPSTATE = DSMCState.INIT;
	public static boolean DEBUG_ENABLED = false;
	
	public static Shuttle shuttle;
	public static Logger logger;
	public final String VERSION = this.getDescription().getVersion();
	
	/**
	 * Gets the appropriate length of a logger tag.
	 * @return An int representing the number of spaces
	 */
	public static <T extends JavaPlugin> int getLoggerLength(Class<T> clazz) {
		PluginDescriptionFile desc = getPlugin(clazz).getDescription();
		String prefix = desc.getPrefix();
		
		String tag = (prefix != null) ? prefix : desc.getName();
		return 20 + tag.length();
	}
	
	public static <T extends JavaPlugin> String formHeader(Class<T> clazz) {
		String tag;
		if (clazz != null) {
			PluginDescriptionFile desc = getPlugin(clazz).getDescription();
			String prefix = desc.getPrefix();
			tag = (prefix != null) ? prefix : desc.getName();
		} else {
			tag = "";
		}
		String header = "#-- " + tag + " ";
		
		int length = 78;
		if (clazz != null) {
			length = length - DSMCMain.getLoggerLength(clazz);
		}
		while (header.length() < length) header = header + "-";
		header = header + "#"; 
		return header;
	}
	
	public static <T extends JavaPlugin> String formFooter(Class<T> clazz) {
		String header = "#";
		int length = 78;
		if (clazz != null) {
			length = length - DSMCMain.getLoggerLength(clazz);
		}
		while (header.length() < length) header = header + "-";
		header = header + "#"; 
		return header;
	}
		
	public DSMCState getState() {
		return APPSTATE;
	}

	/*
	 * The following methods are static methods which serve as a faster way of executing a query or update through the Shuttle. This should
	 * be used to keep things consistent.
	 */
	
	/**
	 * The <pre>queryDB()</pre> static method executes a query to the persistent Shuttle service.
	 * @param query A String representing the statement to execute
	 * @return The result set from the Shuttle, or <pre>null</pre> on failure
	 * @see updateDB(String)
	 */
	public static ResultSet queryDB(String query) {
		try {
			return shuttle.query(query);
		} catch (SQLException e) {
			logger.info("Failed to query database!");
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The <pre>updateDB()</pre> static method executes an update statement in the persistent Shuttle service.
	 * @param query A String representing the statement to execute
	 * @return <pre>true</pre> if the statement produced a result set, else <pre>false</pre> (also on failure).
	 * @see queryDB(String)
	 */
	public static boolean updateDB(String query) {
		try {
			return shuttle.update(query);
		} catch (SQLException e) {
			logger.info("Failed to query database!");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The <pre>onEnable()</pre> method initializes the primary application modules.
	 * @note The default configuration will be copied from the bundled <pre>config.yml</pre> file.
	 * @see onDisable()
	 */
	public void onEnable() {
		logger = this.getLogger();
		logger.info(formHeader(DSMCMain.class));
		logger.info("Starting initialization of DataShuttle service...");
		
		/*
		 * #### STARTUP SEQUENCE ####
		 * 
		 * Initialize target database and establish a persistent connection. Using the Shuttle,
		 * all database operations will run from a single persistent connection.
		 */
		
		this.saveDefaultConfig();
		DEBUG_ENABLED = this.getConfig().getBoolean("debug");
		
		if (DEBUG_ENABLED) logger.info("(Debug mode enabled. Logs will be more detailed.)");


		logger.info("Attempting to build a Shuttle...");
		String host = this.getConfig().getString("db.host");
		String user = this.getConfig().getString("db.user");
		String pass = this.getConfig().getString("db.pass");
		String db = this.getConfig().getString("db.database");
		
		if (db != null && !db.isEmpty()) { 
			shuttle = new Shuttle(host, user, pass, db);
		} else {
			shuttle = new Shuttle(host, user, pass);
		}
		
		try {
			shuttle.connect();
		} catch (ClassNotFoundException e) {
			logger.warning("Failed to create shuttle, driver SQLServerDriver was missing!");
			e.printStackTrace();
			APPSTATE = DSMCState.FAILURE;
		} catch (SQLException e) {
			logger.warning("Failed to create shuttle, an SQL exception occured!");
			e.printStackTrace();
			APPSTATE = DSMCState.FAILURE;
		}
		
		if (APPSTATE != DSMCState.FAILURE) {
			logger.info("Initialization successful! Hook site ready.");
			APPSTATE = DSMCState.READY;
		} else {
			logger.warning("DataShuttle cannot continue!");
		}
		logger.info(DSMCMain.formFooter(DSMCMain.class));
	}
	
	/**
	 * The <pre>onDisable()</pre> method closes the Shuttle's connection and marks the service as offline.
	 * @see onEnable()
	 */
	public void onDisable() {
		logger.info(DSMCMain.formHeader(DSMCMain.class));
		logger.info("Stopping initialization of DataShuttle service...");
		
		try {
			shuttle.disconnect();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		APPSTATE = DSMCState.OFFLINE;
		
		logger.info("Service stopped.");
		logger.info(DSMCMain.formFooter(DSMCMain.class));
	}
}
