package en.registen.hearts;

import static en.registen.hearts.Console.POINTS;
import static en.registen.hearts.Console.count;
import static en.registen.hearts.Console.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job of the plug-in, through the stand-in server's console. */
class JobsTest {
	/**
	 * Shared with RulesTest, which checks the same win line.
	 */
	static final String WIN = "Alice: message §8[§2Hearts§8]§6  §dAlice §awin the game!";

	/**
	 * JUnit gives each test a new empty folder, so each run starts with no config and writes the
	 * defaults.
	 */
	@TempDir
	Path dir;

	@Test
	void enableWritesTheConfigKeepsEditsAndOpensTheLobby() throws Exception {
		Console server = new Console(dir);
		String out = server.run("join Alice", "chat Alice hi");
		// The first lines come from enabling: the config is written before any player joins, and
		// PvP is off in the lobby.
		assertTrue(out.startsWith("config saved: plugins/Hearts/config.yml\nworld: pvp false\n"), out);
		// The top-level sections must appear in the written file in this order.
		assertTrue(server.config().matches("(?s)GameOptions:.*\nPrefix:.*\nMessages:.*"));
		// In the lobby the chat line carries the lobby prefix colour §b, not the game colour §2
		// seen in WIN.
		assertTrue(out.contains("broadcast: §8[§bHearts§8]§6 §f<§5Alice§f>§f hi"), out);
		// A second start must keep the user's value rather than write the default of 2 back.
		server.edit("MinPlayers: 2", "MinPlayers: 3");
		server.run();
		assertTrue(server.config().contains("MinPlayers: 3"));
	}

	@Test
	void pingShowsTheConfiguredMaxPlayers() throws Exception {
		// edited() already set GameStartTimer; the extra pair changes MaxPlayers, which the ping
		// reply must then report.
		assertTrue(new Console(dir).edited("MaxPlayers: 20", "MaxPlayers: 8").run("ping").contains("ping: max players 8"));
	}

	@Test
	void opsSetThePointsAndTheJoinCountOthersGetNothing() throws Exception {
		Console server = new Console(dir);
		// setplayers 0 resets the count after Alice's join, so Bob's join brings it only to 1 and,
		// with MinPlayers 2, no countdown starts in the 2 seconds waited.
		String out = server.run(with(POINTS, "cmd Alice hearts", "cmd Alice hearts setplayers 0", "join Bob",
				"cmd Bob hearts setlobby", "cmd console hearts setlobby", "wait 2"));
		// Spawns are stored under string keys from '0' with the op's exact position and facing;
		// the second setspawns at 20 64 20 becomes '1'.
		assertTrue(server.config().contains("Spawns:\n  '0':\n    x: 10.0\n    y: 64.0\n    z: 10.0\n    yaw: 90.0\n    pitch: 0.0\n"
				+ "  '1':\n    x: 20.0\n"));
		// POINTS sets the lobby at the first position and the spectator point at the second.
		assertTrue(server.config().contains("Lobby:\n  x: 10.0\n") && server.config().contains("Spectate:\n  x: 20.0\n"));
		// The reply counts spawns from 1, so storing key '1' reports Spawn 2.
		assertTrue(out.contains("Alice: message §8[§2Hearts§8]§6 §aSpawn §d2§a set!"), out);
		assertTrue(out.contains("Alice: message §8[§2Hearts§8]§6 §cType §b/Hearts <setlobby/setspawns/setspec>"), out);
		assertTrue(out.contains("Alice: message §8[§2Hearts§8]§6 §aPlayers set to §d0§a !"), out);
		// Bob, not an op, and the console get no reply at all, not even a refusal.
		assertFalse(out.contains("Bob: message") || out.contains("CONSOLE: message") || out.contains("Game starts in"), out);
	}

	@Test
	void aLobbyJoinerIsReadiedAtTheLobby() throws Exception {
		// Order matters: Bob is teleported and readied before the title, the timing command goes
		// out just before it, and the title shows the count as 2 of the default 20.
		assertTrue(new Console(dir).run(with(POINTS, "join Bob")).contains(String.join("\n", "Bob: teleported to 10.0 64.0 10.0 90.0 0.0",
				"Bob: inventory cleared", "Bob: game mode ADVENTURE", "Bob: health 20.0", "Bob: food 20", "Bob: sound NOTE_BASS",
				"CONSOLE issued server command: /title Bob times 3 5 3", "Bob: title §eBob joined the game | §8[§2Hearts§8]§6  §a- [2/20]",
				"join message: §eBob joined the game")));
	}

	@Test
	void theCountdownStartsTheGameOnTheSpawns() throws Exception {
		String out = new Console(dir).edited().game();
		// One announcement per second from 5 to 0, each followed by Bob's piano note and title.
		for (int second = 5; second >= 0; second--) {
			assertTrue(out.contains("broadcast: §8[§2Hearts§8]§6  §5Game starts in " + second + " seconds\nBob: sound NOTE_PIANO\n"
					+ "CONSOLE issued server command: /title Bob times 3 5 3\nBob: title §8[§2Hearts§8]§6  | §5Game starts in " + second + "\n"), out);
		}
		// The world is set up before anyone moves; spawn '0' goes to Alice, who joined first, and
		// spawn '1' to Bob.
		assertTrue(out.contains(String.join("\n", "broadcast: §8[§2Hearts§8]§6  §5Game starts!", "Bob: sound NOTE_PLING",
				"CONSOLE issued server command: /title Bob times 3 5 3", "Bob: title §8[§2Hearts§8]§6  | §8[§2Hearts§8]§6  §5Game starts!",
				"world: game rule doDaylightCycle false", "world: time 6000", "world: pvp true",
				"Alice: teleported to 10.0 64.0 10.0 90.0 0.0", "Alice: game mode SURVIVAL", "Alice: inventory cleared", "Alice: health 20.0", "Alice: food 20",
				"Bob: teleported to 20.0 64.0 20.0 0.0 0.0", "Bob: game mode SURVIVAL", "Bob: inventory cleared", "Bob: health 20.0", "Bob: food 20")), out);
	}

	@Test
	void aLateJoinerSpectates() throws Exception {
		// Carol arrives after the start, so she goes to the spectator point rather than to a
		// spawn.
		assertTrue(new Console(dir).edited().game("join Carol").contains("Carol: teleported to 20.0 64.0 20.0 0.0 0.0\nCarol: game mode SPECTATOR"));
	}

	@Test
	void chatIsRebroadcastWithThePrefixes() throws Exception {
		String out = new Console(dir).edited().game("chat Bob hello there");
		// The chat event is cancelled after the rebroadcast, so the default <Bob> form never
		// appears.
		assertTrue(out.contains("broadcast: §8[§2Hearts§8]§6 §f<§5Bob§f>§f hello there\ncancelled: AsyncPlayerChatEvent"), out);
		assertFalse(out.contains("<Bob>"));
	}

	@Test
	void inTheGameFallsAreCancelledAndOneHitKills() throws Exception {
		// The fall is cancelled, then a single attack takes Bob from 20 to 0 health.
		assertTrue(new Console(dir).edited().game("hurt Bob FALL", "attack Alice Bob").contains("cancelled: EntityDamageEvent\nBob: health 0.0\nBob: died\n"));
	}

	@Test
	void theDeadAreKickedAfterTheDeathSound() throws Exception {
		// The sound reaches both players before Bob is kicked.
		assertTrue(new Console(dir).edited().game("attack Alice Bob")
				.contains("Bob: died\nAlice: sound ANVIL_BREAK\nBob: sound ANVIL_BREAK\nBob: kicked: §cYou are dead\n"));
	}

	@Test
	void theRespawnedSpectate() throws Exception {
		// No game has started, yet a respawn still puts Alice in spectator mode at the spectator
		// point, set to 20 64 20 by POINTS.
		assertTrue(new Console(dir).run(with(POINTS, "respawn Alice")).endsWith("Alice: game mode SPECTATOR\nAlice: respawned at 20.0 64.0 20.0 0.0 0.0\n"));
	}

	@Test
	void inTheGameHungerAndHealingAreCancelled() throws Exception {
		// In the game both events end cancelled, and they are the last two lines printed.
		assertTrue(new Console(dir).edited().game("hunger Bob", "regen Bob").endsWith("cancelled: FoodLevelChangeEvent\ncancelled: EntityRegainHealthEvent\n"));
	}

	@Test
	void aQuitIsAnnouncedAndTheLastOneLeftWins() throws Exception {
		// With two players, Bob's quit leaves Alice as the last one, so she wins without a kill.
		String out = new Console(dir).edited().game("quit Bob");
		assertTrue(out.contains("quit message: §eBob quit the game"), out);
		assertTrue(out.contains(WIN), out);
	}

	@Test
	void theWinnerGetsFireworksThenAllAreKickedAndTheCommandsRun() throws Exception {
		// The default finish command restart is replaced by one that says the winner, which the
		// last assertion checks with %player% filled in as Alice.
		String out = new Console(dir).edited("- restart", "- say %player% won").game("attack Alice Bob", "wait 11");
		assertTrue(out.contains(WIN), out);
		// The 11-second wait yields 11 rockets, each at Alice's spawn '0', 10 64 10.
		assertEquals(11, count(out, "world: firework spawned at 10.0 64.0 10.0 90.0 0.0"));
		assertTrue(out.contains("Alice: kicked: §aAlice win the game\n"), out);
		// The configured commands run last, after everyone is kicked.
		assertTrue(out.endsWith("CONSOLE issued server command: /say Alice won\n"), out);
	}
}
