package en.registen.hearts;

import static en.registen.hearts.Console.POINTS;
import static en.registen.hearts.Console.count;
import static en.registen.hearts.Console.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules that the jobs rest on: their branches and error paths. */
class RulesTest {
	@TempDir
	Path dir;

	@Test
	void nonMeleeDamageIsCancelledInEveryStateAndMeleeKillsOnlyInTheGame() throws Exception {
		// In the lobby the fall is cancelled and the attack takes only 1 health. After the
		// 6-second wait the game is on: the attack kills Bob and the fire on Alice is cancelled.
		// Her hit on herself leaves her at 19, so the one-hit kill needs a different attacker.
		String out = new Console(dir).edited().run(with(POINTS, "join Bob", "hurt Bob FALL", "attack Alice Bob", "wait 6",
				"attack Alice Bob", "hurt Alice FIRE", "attack Alice Alice"));
		assertEquals(2, count(out, "cancelled: EntityDamageEvent"));
		assertTrue(out.contains("Bob: health 19.0\n") && out.contains("Alice: health 19.0\n"), out);
		assertEquals(1, count(out, ": died"));
	}

	@Test
	void healingIsAllowedInTheLobby() throws Exception {
		// Bob drops to 19 from the lobby attack, and the regen brings him back to 20 uncancelled.
		assertTrue(new Console(dir).run(with(POINTS, "join Bob", "attack Alice Bob", "regen Bob")).endsWith("Bob: health 19.0\nBob: health 20.0\n"));
	}

	@Test
	void spectatorsChatWithTheSpectatorPrefix() throws Exception {
		// A late joiner in the game and a player respawned in the lobby both chat in the spectator
		// colour §8, each under the prefix of its phase.
		assertTrue(new Console(dir).edited().game("join Carol", "chat Carol hi").contains("broadcast: §8[§2Hearts§8]§6 §f<§8Carol§f>§8 hi"));
		assertTrue(new Console(dir).run("join Alice", "respawn Alice", "chat Alice hi").contains("broadcast: §8[§bHearts§8]§6 §f<§8Alice§f>§8 hi"));
	}

	@Test
	void onlyAbsentConfigSectionsAreWritten() throws Exception {
		Files.createDirectories(dir.resolve("plugins/Hearts"));
		// A user's file that holds only the Prefix section, with its own values.
		Files.writeString(dir.resolve("plugins/Hearts/config.yml"),
				"Prefix:\n  GamePrefix: '&2H '\n  LobbyPrefix: L\n  ChatPlayerPrefix: P\n  ChatSpectatorPrefix: S\n");
		Console server = new Console(dir);
		server.run();
		// The user's Prefix values stay first, the missing sections are added after them with
		// defaults, and the countdown title takes the user's GamePrefix '&2H '.
		assertTrue(server.config().matches("(?s)Prefix:\n  GamePrefix: '&2H '\n  LobbyPrefix: L\n.*GameOptions:\n  GameStartTimer: 30\n.*"
				+ "  CountdownStart:\n.*      Title: '&2H '\n.*"), server.config());
	}

	@Test
	void theCountdownAnnouncesOnlyAt30And15And10AndFrom5() throws Exception {
		// Without edited() the default 30-second timer runs; across 31 seconds only 30, 15, 10 and
		// 5 down to 0 are announced.
		assertEquals(Arrays.asList(30, 15, 10, 5, 4, 3, 2, 1, 0), announced(new Console(dir).run(with(POINTS, "join Bob", "wait 31"))));
	}

	@Test
	void threeJoinersStartOneCountdownAndOneGame() throws Exception {
		// A third spawn at 30 64 30 gives Carol a place; her join during the countdown must not
		// start a second one, so six announcements appear and the game starts once.
		String out = new Console(dir).edited().run(with(POINTS, "move Alice 30 64 30 0 0", "cmd Alice hearts setspawns", "join Bob", "join Carol", "wait 9"));
		assertEquals(Arrays.asList(5, 4, 3, 2, 1, 0), announced(out));
		assertEquals(1, count(out, "broadcast: §8[§2Hearts§8]§6  §5Game starts!"));
		// Carol, third to join, takes spawn '2'.
		assertTrue(out.contains("Carol: teleported to 30.0 64.0 30.0 0.0 0.0\nCarol: game mode SURVIVAL"), out);
	}

	private static List<Integer> announced(String out) {
		List<Integer> seconds = new ArrayList<>();
		// Collects the announced seconds in order; the pattern also accepts negative numbers, so a
		// countdown running past 0 would show in the list.
		for (Matcher m = Pattern.compile("Game starts in (-?\\d+) seconds").matcher(out); m.find();) seconds.add(Integer.valueOf(m.group(1)));
		return seconds;
	}

	@Test
	void withoutEternalDayTheDayCycleRuns() throws Exception {
		// With EternalDay off, the start sets doDaylightCycle to true instead of false.
		assertTrue(new Console(dir).edited("EternalDay: true", "EternalDay: false").game().contains("world: game rule doDaylightCycle true"));
	}

	@Test
	void withRedirectTheDeadAndTheWinnerAreMovedToTheHub() throws Exception {
		// String.replace in edit turns on every 'Enable: false' in the config; the dead and then
		// the winner must go to hub1 through the BungeeCord channel instead of being kicked.
		String out = new Console(dir).edited("Enable: false", "Enable: true").game("attack Alice Bob", "wait 11");
		assertTrue(out.contains("Bob: died\nAlice: sound ANVIL_BREAK\nBob: sound ANVIL_BREAK\nBob: plugin message on BungeeCord\n"
				+ "Bob: moved to server hub1 by the proxy\n"), out);
		assertTrue(out.contains(JobsTest.WIN + "\n"), out);
		assertTrue(out.contains("Alice: moved to server hub1 by the proxy\n"), out);
		// No kick, listener failure or error may be printed while redirecting.
		assertFalse(out.contains("kicked") || out.contains("could not pass") || out.contains("error"), out);
	}

	@Test
	void theGameEndsOnlyWhenOneSurvivorIsLeft() throws Exception {
		String out = new Console(dir).edited().run(with(POINTS, "move Alice 30 64 30 0 0", "cmd Alice hearts setspawns", "join Bob", "join Carol",
				"wait 6", "attack Alice Carol", "attack Alice Bob"));
		// With three players, Carol's death leaves two alive, so no win may be announced before
		// Bob dies.
		assertFalse(out.substring(0, out.indexOf("Bob: died")).contains("win the game!"), out);
		assertTrue(out.contains(JobsTest.WIN), out);
	}

	@Test
	void aFullServerKicksTheJoiner() throws Exception {
		// With MaxPlayers 1 the first joiner stays and the second is kicked.
		String out = new Console(dir).edited("MaxPlayers: 20", "MaxPlayers: 1").run("join Alice", "join Bob");
		assertTrue(out.contains("Bob: kicked: §cServer is Full"), out);
		assertFalse(out.contains("Alice: kicked"), out);
	}

	@Test
	void aLobbyQuitLowersTheJoinCount() throws Exception {
		// The quit lowers the count, so Bob's join makes 1 of the 2 needed and no countdown
		// begins.
		assertFalse(new Console(dir).run("join Alice", "quit Alice", "join Bob", "wait 2").contains("Game starts in"));
	}
}
