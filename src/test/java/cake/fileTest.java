package cake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The clicker with file storage (mysql: false), played through the stand-in server. */
class fileTest extends play {
	@Test
	void ccOpensTheFilledWindow() throws Exception {
		start();
		run("join alice cc.user", "alice /cc", "wait 30");
		assertEquals("§6Cake Clicker", window("alice").getName());
		assertEquals(Arrays.asList("§7Cookies: §60", "§7CPS: §60", "§7CPC: §60"), lore("alice", 22));
		for (int slot : new int[] {10, 19, 28, 37, 38, 16, 25, 34, 43, 42}) {
			assertNotNull(item("alice", slot));
		}
		assertEquals(Arrays.asList("§7Price: §615", "§7Amount: §60"), lore("alice", 10));
		assertEquals(Material.NETHER_STAR, item("alice", 40).getType());
		// config.yml's quit-item, not the REDSTONE_BLOCK used without it
		assertEquals(Material.IRON_DOOR, item("alice", 49).getType());
	}

	@Test
	void cakeClickAddsOnePlusTheBonus() throws Exception {
		start("peanutbutter-price: 2");
		// Two cake clicks give 2 cookies, and slot 25, priced by peanutbutter-price at 2, takes
		// them and raises CPC to 1. The last cake click then adds 1 + 1 = 2.
		run("join alice cc.user", "alice /cc", "wait 30", "click alice 22", "click alice 22", "click alice 25", "click alice 22");
		assertEquals(Arrays.asList("§7Cookies: §62", "§7CPS: §60", "§7CPC: §61"), lore("alice", 22));
	}

	@Test
	void buyingTakesThePriceAndWithoutEnoughShowsTheBarrier() throws Exception {
		start("cookiepress-price: 2", "price-multiplier: 3");
		// Two clicks give 2 cookies, and slot 10 at cookiepress-price 2 takes them all, leaving 0.
		run("join alice cc.user", "alice /cc", "wait 30", "click alice 22", "click alice 22", "click alice 10");
		assertEquals("§7Cookies: §60", lore("alice", 22).get(0));
		run("wait 10");
		assertEquals(Arrays.asList("§7Price: §65", "§7Amount: §61"), lore("alice", 10));
		// With 0 cookies against the price of 5, the click swaps slot 10 for a barrier that is
		// still there 49 ticks later and is gone at tick 50.
		run("click alice 10", "wait 49");
		assertEquals(Material.BARRIER, item("alice", 10).getType());
		run("wait 1");
		assertEquals(Material.PISTON_BASE, item("alice", 10).getType());
	}

	@Test
	void eachSecondAddsTheProducersCps() throws Exception {
		start("bakery-price: 2");
		// Two cookies buy slot 19 at bakery-price 2, leaving 0; during the 10-tick wait its CPS of
		// 5 is added once, giving 5.
		run("join alice cc.user", "alice /cc", "wait 30", "click alice 22", "click alice 22", "click alice 19", "wait 10");
		assertEquals(Arrays.asList("§7Cookies: §65", "§7CPS: §65", "§7CPC: §60"), lore("alice", 22));
	}

	@Test
	void topItemListsStoredPlayersHighestFirst() throws Exception {
		start();
		// bob and carol close their windows, which stores their counts, before alice opens hers.
		run("join bob cc.user", "bob /cc", "click bob 22", "close bob",
				"join carol cc.user", "carol /cc", "click carol 22", "click carol 22", "close carol",
				"join alice cc.user", "alice /cc");
		// Slot 40 always shows five lines, highest first, with blank lines where fewer players are
		// stored.
		assertEquals(Arrays.asList("§7carol §62", "§7bob §61", "§7alice §60", "", ""), lore("alice", 40));
	}

	@ParameterizedTest
	@ValueSource(strings = {"close alice", "quit alice", "click alice 49", "stop"})
	void leavingSavesForTheNextOpen(String leave) throws Exception {
		start("cookiepress-price: 1");
		// Two clicks then one press at price 1 leave 1 cookie and CPS 1. The earlier wait 10 added
		// nothing, because CPS was still 0. Each way of leaving must keep those counts.
		run("join alice cc.user", "alice /cc", "click alice 22", "click alice 22", "wait 10", "click alice 10", leave);
		if (leave.equals("stop")) {
			// The new server uses the same temporary folder, so it reloads the data.yml written
			// before the stop.
			start("cookiepress-price: 1");
		}
		run("join alice cc.user", "alice /cc");
		assertEquals(Arrays.asList("§7Cookies: §61", "§7CPS: §61", "§7CPC: §60"), lore("alice", 22));
	}

	@Test
	void commandsAnswerBySenderAndPermission() throws Exception {
		start();
		run("join admin cc.user cc.admin", "join user cc.user cc.stats", "join nobody");
		assertTrue(run("admin /cc help").contains("/cc reset <player>"));
		String help = run("user /cc help");
		assertTrue(help.contains("/cc stats §7|"));
		// A plain user's help leaves out the lines that take a <player> argument.
		assertFalse(help.contains("<player>"));
		assertTrue(run("user /cc stats").contains("only work for MySQL"));
		assertTrue(run("user /cc bake").contains("Wrong subcommand."));
		assertTrue(run("console /cc").contains("console: §6[Cake] §cCan only be ran by a player."));
		// A sender without cc.user gets no output at all, not even the help.
		assertEquals("", run("nobody /cc", "nobody /cc help"));
	}
}
