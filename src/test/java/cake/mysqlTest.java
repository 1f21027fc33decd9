package cake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The clicker with MySQL storage, against the MariaDB server that .ci/mariadb starts. */
class mysqlTest extends play {
	/**
	 * Config lines for the reachable database, with cookiepress-price 1 so that two clicks can buy
	 * one press.
	 */
	static final String[] DB = {"mysql: true", "ip: 127.0.0.1", "port: 3407", "database: cake", "username: cake", "password: cake", "cookiepress-price: 1"};
	Connection db;

	@BeforeEach
	void empty() throws SQLException {
		// A connection of the test's own, apart from the plug-in's static one, so the rows are
		// read as actually stored.
		db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3407/cake", "cake", "cake");
		db.createStatement().execute("DROP TABLE IF EXISTS Cake, Cake_Handler");
	}

	/** The first column of the first row, or null. */
	String value(String query) throws SQLException {
		ResultSet rs = db.createStatement().executeQuery(query);
		return rs.next() ? rs.getString(1) : null;
	}

	String row(String player) {
		return " FROM Cake WHERE UUID='" + Bukkit.getOfflinePlayer(player).getUniqueId() + "'";
	}

	@Test
	void enablingCreatesTheTables() throws Exception {
		start(DB);
		assertEquals("2", value("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema='cake' AND table_name IN ('Cake', 'Cake_Handler')"));
	}

	@Test
	void aWrongPasswordDisablesThePlugin() throws Exception {
		main plugin = start("mysql: true", "ip: 127.0.0.1", "port: 3407", "database: cake", "username: cake", "password: wrong");
		// The failure message goes to standard output, which play captures in out.
		assertTrue(out.toString("UTF-8").contains("# MYSQL FAILED TO CONNECT"));
		assertFalse(plugin.isEnabled());
		// The command still reaches the plug-in's PluginCommand, which answers with the disabled
		// message.
		assertTrue(run("join alice cc.user", "alice /cc").contains("plugin is disabled"));
	}

	@Test
	void firstOpenInsertsTheRows() throws Exception {
		start(DB);
		run("join alice cc.user", "alice /cc");
		assertEquals("§7Cookies: §60", lore("alice", 22).get(0));
		assertEquals("1", value("SELECT COUNT(*)" + row("alice")));
		// All eleven counters of a new row sum to 0.
		assertEquals("0", value("SELECT cakes + cookiepress + bakery + dispenser + well + stand + chocolatechip + peanutbutter + oatmeal + eaten + swirl" + row("alice")));
		assertEquals("1", value("SELECT Modifier FROM Cake_Handler"));
	}

	@ParameterizedTest
	@ValueSource(strings = {"close alice", "quit alice", "click alice 49", "stop"})
	void leavingWritesTheCounts(String leave) throws Exception {
		start(DB);
		// Two clicks, then a press bought at 1, leave 1 cookie with CPS 1. The last wait 10 adds
		// 1, so 2 cakes and 1 press must be written.
		run("join alice cc.user", "alice /cc", "click alice 22", "click alice 22", "wait 10", "click alice 10", "wait 10");
		run(leave);
		if (!leave.startsWith("quit")) {
			// Except on quit, alice stays online and her own inventory is now the top window, so
			// the clicker window was closed.
			assertEquals("container.inventory", window("alice").getName());
		}
		assertEquals("2", value("SELECT cakes" + row("alice")));
		assertEquals("1", value("SELECT cookiepress" + row("alice")));
		if (leave.equals("stop")) {
			// After a restart the counts must come back from the database alone.
			start(DB);
		}
		run("join alice cc.user", "alice /cc");
		assertEquals(Arrays.asList("§7Cookies: §62", "§7CPS: §61", "§7CPC: §60"), lore("alice", 22));
	}

	@Test
	void topItemListsTheHighestCakes() throws Exception {
		start(DB);
		run("join bob cc.user", "bob /cc", "click bob 22", "close bob",
				"join carol cc.user", "carol /cc", "click carol 22", "click carol 22", "close carol",
				"join alice cc.user", "alice /cc");
		// Unlike file storage, the top item shows gettopcookies' whole list as one lore line, each
		// entry written as name=count.
		assertEquals(Collections.singletonList("[carol=2, bob=1, alice=0]"), lore("alice", 40));
	}

	@Test
	void statsShowOwnAndOthersCounts() throws Exception {
		start(DB);
		// alice has cc.stats for her own stats, admin has cc.admin for others' stats, and nobody
		// has only cc.user.
		run("join alice cc.user cc.stats", "join admin cc.user cc.admin", "join nobody cc.user", "alice /cc", "click alice 22", "close alice");
		String own = run("alice /cc stats");
		assertTrue(own.contains("alice: §6alice's stats") && own.contains("§8Cookies: §61"));
		assertTrue(run("admin /cc stats alice").contains("admin: §6alice's stats"));
		assertTrue(run("admin /cc stats ghost").contains("The player ghost has never played before."));
		assertTrue(run("alice /cc stats admin").contains("no permission"));
		assertTrue(run("nobody /cc stats").contains("no permission"));
	}

	@Test
	void resetZeroesTheRow() throws Exception {
		start(DB);
		run("join alice cc.user", "join admin cc.user cc.reset", "alice /cc", "click alice 22", "click alice 22", "wait 10", "click alice 10", "close alice");
		assertTrue(run("admin /cc reset alice").contains("You Successfully reset §6alice"));
		assertEquals("0", value("SELECT cakes + cookiepress" + row("alice")));
		// admin never opened /cc, so he has no row and reset refuses.
		assertTrue(run("admin /cc reset admin").contains("never played Cake Clicker"));
		assertTrue(run("admin /cc reset").contains("Please write a player's name."));
	}

	@Test
	void modifyChangesAStoredTarget() throws Exception {
		start(DB);
		run("join bob cc.user", "bob /cc", "click bob 22", "close bob", "join alice cc.user", "alice /cc modify bob", "click alice 32");
		assertEquals("§7Cookies: §6101", lore("alice", 13).get(0));
		// Slot 32 adds 100 to bob's stored 1, and the sum is written straight to his row.
		assertEquals("101", value("SELECT cakes" + row("bob")));
	}
}
