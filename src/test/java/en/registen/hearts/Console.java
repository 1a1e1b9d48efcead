package en.registen.hearts;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Starts the stand-in server's console with the plug-in, each run in a JVM of its own (the plug-in
 * keeps its one game in static fields), in a server folder of the test's.
 */
final class Console {
	/** Alice, an op, sets the lobby at 10 64 10, spawns 0 and 1 there and at 20 64 20, and the spectator point. */
	static final String[] POINTS = {"join Alice op", "move Alice 10 64 10 90 0", "cmd Alice hearts setlobby",
			"cmd Alice hearts setspawns", "move Alice 20 64 20 0 0", "cmd Alice hearts setspawns", "cmd Alice hearts setspec"};

	private final Path dir;

	Console(Path dir) {
		this.dir = dir;
	}

	/** A first start writes the config; then, as a user would, GameStartTimer is set to 5 and each pair (from, to) replaced. */
	Console edited(String... edits) throws Exception {
		run();
		edit("GameStartTimer: 30", "GameStartTimer: 5");
		for (int i = 0; i < edits.length; i += 2) edit(edits[i], edits[i + 1]);
		return this;
	}

	void edit(String from, String to) throws Exception {
		assertTrue(config().contains(from), from);
		Files.writeString(dir.resolve("plugins/Hearts/config.yml"), config().replace(from, to));
	}

	String config() throws Exception {
		return Files.readString(dir.resolve("plugins/Hearts/config.yml"));
	}

	/** Alice and Bob in a started game, then the lines. */
	String game(String... lines) throws Exception {
		return run(with(with(POINTS, "join Bob", "wait 6"), lines));
	}

	static String[] with(String[] first, String... more) {
		return Stream.of(first, more).flatMap(Stream::of).toArray(String[]::new);
	}

	/** What the server prints for the lines, typed at its console. */
	String run(String... lines) throws Exception {
		Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "org.bukkit.plugin.java.StandInServer")
				.directory(dir.toFile()).redirectErrorStream(true).start();
		try (OutputStream in = server.getOutputStream()) {
			in.write(String.join("\n", lines).getBytes(UTF_8));
		}
		String out = new String(server.getInputStream().readAllBytes(), UTF_8);
		server.waitFor();
		return out;
	}

	static int count(String out, String line) {
		return out.split(Pattern.quote(line), -1).length - 1;
	}
}
