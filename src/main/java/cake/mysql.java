/*
 * Keeps one JDBC connection to MySQL in a static field that open fills and that query, insert and
 * gettopcookies all use, so open must have returned a connection before any of them runs. query
 * prepares a fresh statement on each call and binds every value as text. insert only builds the
 * INSERT text and hands it to query, and gettopcookies reads the Cake table ordered by cakes.
 */
package cake;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;

/**
 * The MySQL/MariaDB connection named in config.yml. It is kept static, so gettopcookies reaches it.
 */
public class mysql {
	/**
	 * Static and shared by every instance, so the latest open replaces it for all callers,
	 * including the static gettopcookies.
	 */
	static Connection connection;
	String ip, port, database, username, password;
	
	public mysql(String ip, String port, String database, String username, String password) {
		this.ip = ip;
		this.port = port;
		this.database = database;
		this.username = username;
		this.password = password;
	}
	
	/** Connects; null when the server cannot be reached or refuses the login. */
	public Connection open() {
		try {
			connection = DriverManager.getConnection("jdbc:mysql://" + ip + ":" + port + "/" + database, username, password);
		} catch (SQLException e) {
			connection = null;
		}
		return connection;
	}
	
	/**
	 * Runs any statement, with the values for its ? marks (null stays NULL, anything else is passed
	 * as its text). Returns the rows, or null for a statement that returns none.
	 */
	public ResultSet query(String query, Object... values) throws SQLException {
		PreparedStatement ps = connection.prepareStatement(query);
		for (int i = 0; i < values.length; i++) {
			ps.setString(i + 1, values[i] == null ? null : values[i].toString());
		}
		// The statement stays open when it gave rows, because closing it would also close the
		// ResultSet handed back to the caller.
		if (ps.execute()) {
			return ps.getResultSet();
		}
		ps.close();
		return null;
	}
	
	public void insert(String table, String[] columns, Object[] values) throws SQLException {
		// One ? per value: columns {UUID, cakes} with two values give INSERT INTO Cake (UUID,
		// cakes) VALUES (?, ?).
		query("INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES ("
				+ String.join(", ", Collections.nCopies(values.length, "?")) + ")", values);
	}
	
	// The n highest cakes, highest first, keyed by the player's name
	public static List<Map.Entry<String, Long>> gettopcookies(int n) throws SQLException {
		// Prepared here rather than through query so that LIMIT is bound as a number with setInt.
		PreparedStatement ps = connection.prepareStatement("SELECT UUID, cakes FROM Cake ORDER BY cakes DESC LIMIT ?");
		ps.setInt(1, n);
		ResultSet rs = ps.executeQuery();
		List<Map.Entry<String, Long>> top = new ArrayList<>();
		while (rs.next()) {
			// Rows arrive in descending cakes order, and the list keeps that order.
			top.add(new AbstractMap.SimpleEntry<>(Bukkit.getOfflinePlayer(UUID.fromString(rs.getString("UUID"))).getName(), rs.getLong("cakes")));
		}
		ps.close();
		return top;
	}
}
