package me.capit.ds_mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;

import me.capit.ds_mc.DSMCMain.DSMCState;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * DSMCMain's state is static, and a failed start is never undone: the tests run in name order, the failure last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DSMCMainTest {
	private static final Path CONFIG = Path.of("plugins", "DataShuttle", "config.yml");
	private static DSMCMain plugin;

	private static DSMCMain enable() {
		plugin = new DSMCMain();
		plugin.onEnable();
		return plugin;
	}

	@Test
	public void a_firstStartCopiesDefaultConfigAndConnects() throws Exception {
		Files.deleteIfExists(CONFIG);
		assertEquals(DSMCState.READY, enable().getState());
		assertTrue(Files.exists(CONFIG));
	}

	@Test
	public void b_hookSiteUpdatesAndQueries() throws Exception {
		// Both calls give false, like the failed insert below, so success shows only in the query,
		// which finds the temporary table only on the same connection.
		assertFalse(DSMCMain.updateDB("CREATE TEMPORARY TABLE players (name VARCHAR(16))"));
		assertFalse(DSMCMain.updateDB("INSERT INTO players VALUES ('steve'), ('alex')"));
		ResultSet rows = DSMCMain.queryDB("SELECT name FROM players ORDER BY name");
		Statement statement = rows.getStatement();
		assertTrue(rows.next());
		assertEquals("alex", rows.getString(1));
		assertTrue(rows.next());
		assertEquals("steve", rows.getString(1));
		assertFalse(rows.next());
		rows.close();
		// Closing the rows also closes their statement, so callers need not keep the statement.
		assertTrue(statement.isClosed());
		assertNull(DSMCMain.queryDB("SELECT FROM nowhere"));
		assertFalse(DSMCMain.updateDB("INSERT INTO nowhere VALUES (1)"));
	}

	@Test
	public void c_bannersFillTheLogLine() {
		assertEquals(48, DSMCMain.formHeader(DSMCMain.class).length());
		assertTrue(DSMCMain.formHeader(DSMCMain.class).startsWith("#-- DataShuttle --"));
		assertEquals(48, DSMCMain.formFooter(DSMCMain.class).length());
		assertEquals(79, DSMCMain.formHeader(null).length());
		assertEquals(79, DSMCMain.formFooter(null).length());
	}

	@Test
	public void d_disableGoesOffline() {
		plugin.onDisable();
		assertEquals(DSMCState.OFFLINE, plugin.getState());
	}

	@Test
	public void e_wrongPasswordFails() throws Exception {
		Files.writeString(CONFIG, "db:\n  host: localhost\n  user: minecraft\n  pass: wrong\n");
		assertEquals(DSMCState.FAILURE, enable().getState());
		// After FAILURE the hooks answer null and false rather than throw.
		assertNull(DSMCMain.queryDB("SELECT 1"));
		assertFalse(DSMCMain.updateDB("SELECT 1"));
	}
}
