/*
 * Tests Shuttle against a database server on localhost: connecting moves it from OFFLINE to IDLE
 * with or without a named database, and a serialized list deserializes equal while arbitrary bytes
 * give null.
 */
package me.capit.ds_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import me.capit.ds_core.Shuttle.ShuttleState;

import org.junit.Test;

public class ShuttleTest {

	/**
	 * Reads the session's current database; getString returns null when the server reports none,
	 * as expected for the three-argument form.
	 */
	private static String connectedDatabase(Shuttle shuttle) throws Exception {
		assertEquals(ShuttleState.OFFLINE, shuttle.getState());
		shuttle.connect();
		assertEquals(ShuttleState.IDLE, shuttle.getState());
		ResultSet rows = shuttle.query("SELECT DATABASE()");
		rows.next();
		return rows.getString(1);
	}

	@Test
	public void connectsWithOrWithoutADatabase() throws Exception {
		assertEquals("minecraft", connectedDatabase(new Shuttle("localhost", "minecraft", "minecraft", "minecraft")));
		assertNull(connectedDatabase(new Shuttle("localhost", "minecraft", "minecraft")));
	}

	@Test
	public void serializedObjectsComeBackEqual() {
		Shuttle shuttle = new Shuttle("localhost", "minecraft", "minecraft");
		ArrayList<String> names = new ArrayList<>(List.of("steve", "alex"));
		assertEquals(names, shuttle.deserializeObject(shuttle.serializeObject(names)));
		assertNull(shuttle.deserializeObject(new byte[] { 1, 2, 3 }));
	}
}
