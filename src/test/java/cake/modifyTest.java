/*
 * Tests the Modify Cookies window opened by /cc modify NAME, reading the target's cookies from
 * slot 13's lore as the window's buttons change them. One test uses a target whose counts sit only
 * in data.yml. The other uses a target whose clicker window is open at the same time.
 */
package cake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/** The Modify Cookies window of /cc modify NAME, with file storage. */
class modifyTest extends play {
	@Test
	void buttonsChangeTheStoredCookiesOfATargetNotPlaying() throws Exception {
		start();
		run("join bob cc.user", "bob /cc", "click bob 22", "click bob 22", "click bob 22", "close bob", "join alice cc.user", "alice /cc modify bob");
		assertEquals("§6Modify Cookies", window("alice").getName());
		assertEquals(Material.SKULL_ITEM, item("alice", 13).getType());
		assertEquals("§7Cookies: §63", lore("alice", 13).get(0));
		// Slot 32 adds 100, taking 3 to 103.
		run("click alice 32");
		assertEquals("§7Cookies: §6103", lore("alice", 13).get(0));
		// Slot 30 brings 103 down to 0.
		run("click alice 30");
		assertEquals("§7Cookies: §60", lore("alice", 13).get(0));
		// Slot 33 takes 0 to 1000, and bob's next open reads that back.
		run("click alice 33", "close alice", "bob /cc");
		assertEquals("§7Cookies: §61000", lore("bob", 22).get(0));
		assertTrue(run("alice /cc modify ghost").contains("never played before"));
	}

	@Test
	void buttonsChangeTheCookiesOfATargetWhoseWindowIsOpen() throws Exception {
		start();
		run("join bob cc.user", "bob /cc", "click bob 22", "click bob 22", "join alice cc.user", "alice /cc modify bob");
		assertEquals("§7Cookies: §62", lore("alice", 13).get(0));
		// Slot 31 takes bob's 2 to 0 while his window is open. His next cake click then counts
		// from 0 to 1, so the change reached his live counts.
		run("click alice 31", "click bob 22");
		assertEquals("§7Cookies: §60", lore("alice", 13).get(0));
		assertEquals("§7Cookies: §61", lore("bob", 22).get(0));
	}
}
