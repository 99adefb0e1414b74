/*
 * JUnit makes a fresh instance per test, so server starts null and the first run call builds a
 * Server in that test's own temporary folder, with its own config.yml. Within one test the console
 * lines build on one another: joined players, the open menu and toggles such as the whitelist
 * carry over between run calls. run returns only what its own batch of lines printed.
 */
package me.drarino.multisystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the stand-in server with console lines, as the start does, and reads what it prints.
 */
class MultiSystemTest {
	
	@TempDir
	File dir;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	
	String run(String... lines) throws Exception {
		if(server == null) {
			// Building the Server enables the plug-in, which writes config.yml into dir, so even
			// run() with no lines sets up the files.
			server = new Server(dir, new PrintStream(out, true, "UTF-8"));
		}
		// Cleared before each batch, so the startup line and earlier output are not returned.
		out.reset();
		for(String line : lines) {
			server.handle(line);
		}
		return out.toString("UTF-8");
	}
	
	void editConfig(String from, String to) throws Exception {
		Path config = dir.toPath().resolve("plugins/MultiSystem/config.yml");
		// Plain text replacement, so from must appear exactly as the YAML dump wrote it, including
		// quotes and ampersand colour codes.
		Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
		run("tick 1");
	}
	
	@Test
	void enableWritesNineTeleporterEntries() throws Exception {
		run();
		String config = new String(Files.readAllBytes(dir.toPath().resolve("plugins/MultiSystem/config.yml")), StandardCharsets.UTF_8);
		for(int i = 1; i <= 9; i++) {
			assertTrue(config.contains("'" + i + "':"), config);
		}
		// One whole entry is checked as nested block YAML: warp 9 sits in slot 31 with a skull
		// item.
		assertTrue(config.contains("name: '&1Warp 9'\n      command: warp 9\n      item: SKULL_ITEM\n      slot: 31"), config);
	}
	
	@Test
	void joinGivesHotbar() throws Exception {
		String shown = run("join Carl");
		// A player without the admin node gets only slots 1 and 7; endsWith skips the join line.
		assertTrue(shown.endsWith("[Carl] inventory\n  1: COMPASS §bTeleporter\n  7: BLAZE_ROD §cSpieler verstecken\n"), shown);
	}
	
	@Test
	void teleporterFollowsConfig() throws Exception {
		assertTrue(run("join Anna", "Anna /teleporter").contains("[Anna] opens §6§lTeleporter\n  11: GRASS §bWarp 6\n  13: WOOD"));
		editConfig("&aWarp 1", "&aSpawn");
		assertTrue(run("Anna /teleporter").contains("22: PAPER §aSpawn"));
	}
	
	@Test
	void adminPanelOnlyForAdminNode() throws Exception {
		String joined = run("join Anna op", "join Bob multisystem.adminpanel", "join Carl");
		assertTrue(joined.contains("[Bob] inventory\n  1: COMPASS §bTeleporter\n  4: WATCH §4Admin Panel"), joined);
		assertTrue(run("Anna /adminpanel").startsWith("[Anna] opens §4Admin Panel\n  11: BARRIER"));
		assertTrue(run("Bob /adminpanel").startsWith("[Bob] opens §4Admin Panel"));
		// Without op or multisystem.adminpanel the command prints nothing at all, not even a
		// refusal.
		assertEquals("", run("Carl /adminpanel"));
	}
	
	@Test
	void pingShowsServerMotd() throws Exception {
		// server.properties must exist before the first run builds the server, which reads the
		// MOTD once.
		Files.write(dir.toPath().resolve("server.properties"), "motd=Willkommen\n".getBytes(StandardCharsets.UTF_8));
		assertEquals("MOTD: Willkommen\n", run("ping"));
	}
	
	@Test
	void hotbarItems() throws Exception {
		run("join Anna op", "join Bob");
		assertTrue(run("Anna use 1").startsWith("[Anna] opens §6§lTeleporter"));
		assertTrue(run("Anna use 4").startsWith("[Anna] opens §4Admin Panel"));
		assertEquals("", run("Anna use 0"));
		assertEquals("Anna no longer sees Bob\n[Anna] §cAlle Spieler sind jetzt versteckt!\n", run("Anna use 7"));
		// use set the held slot to 7, so the toggle put the stick there.
		assertEquals(Material.STICK, server.getPlayer("Anna").getInventory().getItem(7).getType());
		assertEquals("Anna sees Bob again\n[Anna] §aAlle Spieler sind wieder sichtbar!\n", run("Anna use 7"));
		assertEquals(Material.BLAZE_ROD, server.getPlayer("Anna").getInventory().getItem(7).getType());
	}
	
	@Test
	void warpClickRunsEntryCommand() throws Exception {
		run("join Anna");
		editConfig("command: warp 1", "command: ja");
		run("Anna /teleporter");
		assertEquals("", run("Anna click 0"));
		// Slot 22 holds warp 1, whose command is now ja; with no poll running, ja answers that
		// none is active.
		assertEquals("[Anna] closes the menu\n[Anna] §cEs gibt keine aktive Umfrage!\n", run("Anna click 22"));
	}
	
	@Test
	void stopNeedsServerStopRight() throws Exception {
		run("join Anna op", "join Bob multisystem.adminpanel");
		// Bob can open the panel but lacks bukkit.command.stop, so slot 11 brings only the
		// refusal; replaceAll cuts away the printed panel.
		assertEquals("[Bob] §cYou may not use /stop.\n", run("Bob /adminpanel", "Bob click 11").replaceAll("(?s).*Wartungsmodus an- oder ausschalten\n", ""));
		assertTrue(run("Anna /adminpanel", "Anna click 11").endsWith("Stopping the server\n"));
	}
	
	@Test
	void kickAndTeleportOthers() throws Exception {
		run("join Anna op", "join Bob", "Anna /adminpanel");
		// Players are numbered by login: Anna is 1, at 100/64/-50, so Bob is moved to her spot.
		assertTrue(run("Anna click 14").startsWith("Bob is teleported to 100.0/64.0/-50.0\n"));
		assertEquals("Bob is kicked: §cDu wurdest von §eAnna §cvom Server gekickt!\n", run("Anna click 12"));
		assertEquals(null, server.getPlayer("Bob"));
	}
	
	@Test
	void whitelistAndMaintenanceRefuseLogins() throws Exception {
		run("join Anna op", "Anna /adminpanel");
		assertEquals("[Anna] §aDie Whitelist ist jetzt an!\n", run("Anna click 30"));
		assertTrue(run("join Carl").startsWith("Carl is refused"));
		assertTrue(run("join Dora op").startsWith("Dora joined"));
		assertEquals("[Anna] §cDie Whitelist ist jetzt aus!\n[Anna] §aDer Wartungsmodus ist jetzt an!\n", run("Anna click 30", "Anna click 33"));
		// With the whitelist off again, maintenance refuses Carl, while the multisystem.wartung
		// node lets Emil in.
		assertEquals("Carl is refused: §cDer Server ist momentan im Wartungsmodus!\n", run("join Carl"));
		assertTrue(run("join Emil multisystem.wartung").startsWith("Emil joined"));
	}
	
	@Test
	void chatClearAndGlobalMute() throws Exception {
		run("join Anna op", "join Bob", "Anna /adminpanel");
		String cleared = run("Anna click 25");
		// Two players each get 100 blank lines, printed as "[Name]  " with a trailing space,
		// giving 200 matches.
		assertEquals(200, cleared.split("\\]  \n", -1).length - 1);
		assertTrue(cleared.endsWith("[Bob] §aDer Chat wurde von §eAnna §ageleert!\n"));
		run("Anna click 22");
		assertEquals("[Bob] §cDer Chat ist gerade gemutet!\n", run("Bob hallo"));
	}
	
	@Test
	void pollCountsOneVoteEach() throws Exception {
		run("join Anna op", "join Bob", "Anna /adminpanel", "Anna click 32");
		assertTrue(run("Anna Pizza?").startsWith("[Anna] §aUmfrage: §ePizza?\n[Bob] §aUmfrage: §ePizza?\n"));
		assertEquals("[Bob] §aDu hast erfolgreich abgestimmt!\n[Bob] §cDu hast bereits gevotet!\n[Anna] §aDu hast erfolgreich abgestimmt!\n",
				run("Bob /ja", "Bob /nein", "Anna /ja"));
		// The result comes on the 3000th tick after the question: 2999 ticks print nothing, the
		// next prints the counts.
		assertEquals("", run("tick 2999"));
		assertTrue(run("tick 1").contains("[Bob] §eStimmen für Ja: §a§l2\n[Anna] §eStimmen für Nein: §c§l0\n[Bob] §eStimmen für Nein: §c§l0\n[Anna] §eMehrheit: §a§lJa"));
		assertEquals("[Bob] §cEs gibt keine aktive Umfrage!\n", run("Bob /ja"));
	}
	
	@Test
	void playerInfoAndMotdFromChat() throws Exception {
		run("join Anna op", "join Bob", "Anna /adminpanel", "Anna click 15");
		assertTrue(run("Anna Bo").startsWith("[Anna] §eName: §bBob\n"));
		run("Anna /adminpanel", "Anna click 15");
		assertEquals("[Anna] §cDieser Spieler ist nicht online!\n", run("Anna Zora"));
		run("Anna /adminpanel", "Anna click 29", "Anna &6Neu &aund bunt");
		// Ampersand colour codes typed in chat come back as § codes in the ping's MOTD.
		assertEquals("MOTD: §6Neu §aund bunt\n", run("ping"));
	}
	
}
