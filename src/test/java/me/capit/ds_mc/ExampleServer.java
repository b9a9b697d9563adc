package me.capit.ds_mc;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Does the server's part: enables DataShuttle, then plays another plug-in that sends each line of standard input
 * through the hook site while DataShuttle is ready, and disables DataShuttle at the end of input.
 */
public class ExampleServer {

	public static void main(String[] args) throws Exception {
		DSMCMain plugin = new DSMCMain();
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; plugin.getState() == DSMCMain.DSMCState.READY && (line = in.readLine()) != null;) {
			if (line.isBlank()) continue;
			if (line.trim().toUpperCase().matches("(SELECT|SHOW)\\b.*")) {
				print(DSMCMain.queryDB(line));
			} else {
				System.out.println(DSMCMain.updateDB(line));
			}
		}
		plugin.onDisable();
	}

	private static void print(ResultSet rows) throws SQLException {
		if (rows == null) return;
		int columns = rows.getMetaData().getColumnCount();
		while (rows.next()) {
			StringBuilder row = new StringBuilder();
			for (int i = 1; i <= columns; i++) row.append(i > 1 ? "\t" : "").append(rows.getString(i));
			System.out.println(row);
		}
	}
}
