// Stand-in for the Spigot 1.8.8 server (see README): only the members the plug-in calls.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import org.bukkit.Bukkit;
import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The server's console: loads plugin.yml from the class path, creates and enables the plug-in,
 * then reads one line at a time from standard input (the lines are listed in the README) and
 * prints what the server does in answer, one line each. The working directory is the server's
 * folder. This one object is the server, its plug-in manager, scheduler, messenger, console and
 * its one world, "world".
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler, Messenger, ConsoleCommandSender, World {
	/**
	 * Runs one plug-in from console lines, with one object acting as server, scheduler, messenger,
	 * console and world. Unlike Spigot, time advances only on a wait line, twenty ticks per
	 * second, and every event, AsyncPlayerChatEvent included, runs on the thread that reads the
	 * input.
	 */
	private static PrintStream out = System.out;

	private final Map<String, Human> players = new LinkedHashMap<String, Human>();
	private final List<Consumer<Event>> handlers = new ArrayList<Consumer<Event>>();
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private final Set<String> channels = new HashSet<String>();
	private JavaPlugin plugin;
	private Collection<?> commands;
	/** The world's spawn, where players first appear and, unless a listener says otherwise, respawn. */
	private final Location spawn = new Location(this, 0, 64, 0, 0, 0);
	private long tick;
	private int lastTaskId;

	static void say(String line) {
		out.println(line);
	}

	public static void main(String[] args) throws Exception {
		out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		StandInServer server = new StandInServer();
		Bukkit.setServer(server);
		Map<?, ?> description = (Map<?, ?>) new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		server.plugin.name = (String) description.get("name");
		server.commands = ((Map<?, ?>) description.get("commands")).keySet();
		server.plugin.onLoad();
		server.plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("stop");) {
			try {
				if (!line.isEmpty()) server.run(line.split(" +"));
			} catch (RuntimeException e) {
				say("error: " + e);
			}
		}
		server.plugin.onDisable();
	}

	private void run(String[] words) {
		switch (words[0]) {
		case "join":
			Human joined = new Human(words[1], words.length > 2 && words[2].equals("op"));
			players.put(joined.name, joined);
			String message = fire(new PlayerJoinEvent(joined, "§e" + joined.name + " joined the game")).getJoinMessage();
			if (message != null) say("join message: " + message);
			break;
		case "quit":
			quit(player(words[1]));
			break;
		case "move":
			player(words[1]).location = new Location(this, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6]));
			break;
		case "cmd":
			dispatchCommand(words[1].equals("console") ? this : player(words[1]), rest(words));
			break;
		case "chat":
			if (!fire(new AsyncPlayerChatEvent(player(words[1]), rest(words))).isCancelled()) broadcastMessage("<" + words[1] + "> " + rest(words));
			break;
		case "attack":
			player(words[1]); // the attacker must be online
			damage(player(words[2]), DamageCause.ENTITY_ATTACK);
			break;
		case "hurt":
			damage(player(words[1]), DamageCause.valueOf(words[2]));
			break;
		case "hunger":
			Human hungry = player(words[1]);
			if (!fire(new FoodLevelChangeEvent(hungry)).isCancelled()) hungry.setFoodLevel(hungry.food - 1);
			break;
		case "regen":
			Human healed = player(words[1]);
			if (!fire(new EntityRegainHealthEvent(healed)).isCancelled()) healed.setHealth(Math.min(20, healed.health + 1));
			break;
		case "respawn":
			Human respawned = player(words[1]);
			respawned.dead = false;
			respawned.health = 20;
			respawned.location = fire(new PlayerRespawnEvent(respawned, spawn)).getRespawnLocation();
			respawned.tell("respawned at " + respawned.location);
			break;
		case "ping":
			say("ping: max players " + fire(new ServerListPingEvent(getMaxPlayers())).getMaxPlayers());
			break;
		case "wait":
			for (long end = tick + 20 * Long.parseLong(words[1]); tick < end;) tick();
			break;
		default:
			say("unknown line: " + String.join(" ", words));
		}
	}

	private static String rest(String[] words) {
		return String.join(" ", Arrays.copyOfRange(words, 2, words.length));
	}

	private Human player(String name) {
		Human p = players.get(name);
		if (p == null) throw new IllegalArgumentException(name + " is not online");
		return p;
	}

	/** One damage unless a listener cancels it; a player already dead or gone takes none. */
	private void damage(Human p, DamageCause cause) {
		if (!fire(new EntityDamageEvent(p, cause)).isCancelled() && !p.dead && players.containsValue(p)) p.setHealth(Math.max(0, p.health - 1));
	}

	private void quit(Human p) {
		String message = fire(new PlayerQuitEvent(p, "§e" + p.name + " left the game")).getQuitMessage();
		if (message != null) say("quit message: " + message);
		players.remove(p.name);
	}

	private <T extends Event> T fire(T event) {
		for (Consumer<Event> handler : new ArrayList<Consumer<Event>>(handlers)) handler.accept(event);
		if (event instanceof Cancellable && ((Cancellable) event).isCancelled()) say("cancelled: " + event.getClass().getSimpleName());
		return event;
	}

	private void tick() {
		tick++;
		for (Map.Entry<Integer, Task> entry : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
			Task task = entry.getValue();
			if (task.next <= tick && tasks.containsKey(entry.getKey())) {
				task.next += task.period;
				task.runnable.run();
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Handlers are kept in the order getMethods returns them, and the plugin argument is
		// ignored. Bukkit sorts handlers by EventPriority and skips ignoreCancelled handlers for
		// cancelled events; this stub does neither.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(event -> {
				if (method.getParameterTypes()[0].isInstance(event)) try {
					method.invoke(listener, event);
				} catch (ReflectiveOperationException e) {
					say("could not pass " + event.getClass().getSimpleName() + " to " + this.plugin.name + ": " + e.getCause());
				}
			});
		}
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugin.name.equals(name) ? plugin : null;
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastTaskId, new Task(task, tick + delay, period));
		return lastTaskId;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	@Override
	public boolean isQueued(int taskId) {
		return tasks.containsKey(taskId);
	}

	@Override
	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
		channels.add(channel);
	}

	@Override
	public World getWorld(String name) {
		return name.equals("world") ? this : null;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Messenger getMessenger() {
		return this;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		say(sender.getName() + " issued server command: /" + commandLine);
		String[] words = commandLine.split(" ");
		String name = words[0].toLowerCase();
		// Only command names listed in plugin.yml reach the plug-in, and aliases are not matched.
		// An unknown name just returns false, where Spigot would also tell the sender the command
		// is unknown.
		return commands.contains(name) && plugin.onCommand(sender, new Command(name) {}, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	@Override
	public int broadcastMessage(String message) {
		// Prints the message once instead of sending it to each player.
		say("broadcast: " + message);
		return players.size();
	}

	@Override
	public String getServerName() {
		return "Stand-in Server";
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<Human>(players.values());
	}

	@Override
	public int getMaxPlayers() {
		// Fixed at 20, where Spigot reads the value from server.properties.
		return 20;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public boolean isOp() {
		return true;
	}

	@Override
	public void sendMessage(String message) {
		say("CONSOLE: message " + message);
	}

	@Override
	public void setPVP(boolean pvp) {
		say("world: pvp " + pvp);
	}

	@Override
	public boolean setGameRuleValue(String rule, String value) {
		say("world: game rule " + rule + " " + value);
		return true;
	}

	@Override
	public void setTime(long time) {
		say("world: time " + time);
	}

	/** Fireworks are the only entities the plug-in spawns. */
	@Override
	public <T extends Entity> T spawn(Location location, Class<T> type) {
		say("world: firework spawned at " + location);
		return type.cast(new Rocket());
	}

	private static final class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	/** A firework rocket; nothing renders its burst, so its meta is kept on the rocket itself. */
	private static final class Rocket implements Firework, FireworkMeta {
		final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
		int power;

		@Override
		public FireworkMeta getFireworkMeta() {
			return this;
		}

		@Override
		public void setFireworkMeta(FireworkMeta meta) {
		}

		@Override
		public void addEffect(FireworkEffect effect) {
			effects.add(effect);
		}

		@Override
		public void setPower(int power) {
			this.power = power;
		}
	}

	/** A connected player: what the plug-in does to one is kept here and printed. */
	private final class Human implements Player {
		final String name;
		final boolean op;
		Location location = spawn;
		GameMode gameMode = GameMode.SURVIVAL;
		double health = 20;
		int food = 20;
		boolean dead;

		Human(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		private void tell(String what) {
			say(name + ": " + what);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isOp() {
			return op;
		}

		@Override
		public void sendMessage(String message) {
			tell("message " + message);
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public boolean teleport(Location to) {
			location = to;
			tell("teleported to " + to);
			return true;
		}

		@Override
		public GameMode getGameMode() {
			return gameMode;
		}

		@Override
		public void setGameMode(GameMode mode) {
			gameMode = mode;
			tell("game mode " + mode);
		}

		/** Health 0 on a living player is a death, as on the server. */
		@Override
		public void setHealth(double health) {
			this.health = health;
			tell("health " + health);
			if (health <= 0 && !dead) {
				dead = true;
				tell("died");
				fire(new PlayerDeathEvent(this));
			}
		}

		@Override
		public void setFoodLevel(int level) {
			food = level;
			tell("food " + level);
		}

		@Override
		public PlayerInventory getInventory() {
			return () -> tell("inventory cleared");
		}

		@Override
		public void playSound(Location location, Sound sound, float volume, float pitch) {
			tell("sound " + sound);
		}

		@Override
		public void sendTitle(String title, String subtitle) {
			tell("title " + title + " | " + subtitle);
		}

		@Override
		public void kickPlayer(String message) {
			tell("kicked: " + message);
			quit(this);
		}

		/** A "Connect" on BungeeCord moves the player to that server, as the proxy would. */
		@Override
		public void sendPluginMessage(Plugin source, String channel, byte[] message) {
			if (!channels.contains(channel)) throw new IllegalArgumentException("the plug-in has not registered the outgoing channel " + channel);
			tell("plugin message on " + channel);
			ByteArrayDataInput in = ByteStreams.newDataInput(message);
			if (channel.equals("BungeeCord") && in.readUTF().equals("Connect")) {
				tell("moved to server " + in.readUTF() + " by the proxy");
				quit(this);
			}
		}
	}
}
