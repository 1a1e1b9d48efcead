/*
 * Sets up the Hearts minigame. On enable it writes any missing default config sections, saves
 * them, hands the plugin to EventsManager, opens the outgoing BungeeCord channel, turns PVP off in
 * the game world and puts GameState into LOBBY. The static config field set here is read directly
 * by the event listeners, so it must be assigned before they run. The /hearts command lets an
 * operator who is standing in the world record the lobby, the numbered spawns and the spectator
 * position into that same config, where PlayerJoin later reads them back. It also lets the
 * operator override PlayerJoin's join counter.
 */
package en.registen.hearts;

import en.registen.hearts.events.PlayerJoin;
import en.registen.hearts.utils.ChatUtils;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin implements Listener {

	/**
	 * Next Spawns.<n> slot for /hearts setspawns. It starts at 0 on every enable and is not
	 * stored, so after a restart new spawns overwrite Spawns.0 onward.
	 */
	public int spawnIndex = 0;

	/**
	 * Shared by every listener through MainClass.config and null until onEnable runs.
	 */
	public static FileConfiguration config;

	public static int lifePlayer = 0;

	@Override
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		// Registers this class itself, whose only handler is onPing.
		pm.registerEvents(this, this);

		config = getConfig();

		config.options().copyDefaults(true);
		// Each block runs only when its top-level section is missing entirely, so a section that
		// exists with some keys removed is not refilled here.
		if (!config.contains("GameOptions")) {
			config.set("GameOptions.GameStartTimer", 30);
			config.set("GameOptions.RedirectServerAfterWin.Enable", false);
			config.set("GameOptions.RedirectServerAfterWin.Server", "hub1");
			config.set("GameOptions.EternalDay", true);
			config.set("GameOptions.Time", 6000);
			List<String> commands = Arrays.asList("restart");
			config.set("GameOptions.CommandsAfterGame", commands);
			config.set("GameOptions.KickMessage.End", "&a%player% win the game");
			config.set("GameOptions.KickMessage.Death", "&cYou are dead");
			config.set("GameOptions.KickMessage.ServerFull", "&cServer is Full");
			config.set("GameOptions.Sounds.DeathSound.Enable", true);
			config.set("GameOptions.Sounds.JoinSound.Enable", true);
			config.set("GameOptions.Sounds.CountdownStartSound.Enable", true);
			config.set("GameOptions.Sounds.GameStartSound.Enable", true);
			config.set("GameOptions.MinPlayers", 2);
			config.set("GameOptions.MaxPlayers", 20);
			config.set("GameOptions.WorldName", "world");
		}
		if (!config.contains("Prefix")) {
			config.set("Prefix.GamePrefix", "&8[&2Hearts&8]&6 ");
			config.set("Prefix.LobbyPrefix", "&8[&bHearts&8]&6 ");
			config.set("Prefix.ChatPlayerPrefix", "&f<&5%player%&f>&f ");
			config.set("Prefix.ChatSpectatorPrefix", "&f<&8%player%&f>&8 ");
		}
		if (!config.contains("Messages")) {
			config.set("Messages.JoinMessage.Chat", "&e%player% joined the game");
			config.set("Messages.JoinMessage.Title.Enable", true);
			config.set("Messages.JoinMessage.Title.Title", "&e%player% joined the game");
			config.set("Messages.JoinMessage.Title.Subtitle", "%gameprefix% &a- [%online%/%max%]");
			config.set("Messages.LeaveMessage", "&e%player% quit the game");
			config.set("Messages.WinGame", "%gameprefix% &d%player% &awin the game!");
			config.set("Messages.CountdownStart.Chat", "%gameprefix% &5Game starts in %countdown% seconds");
			config.set("Messages.CountdownStart.Title.Enable", true);
			// The prefix comes back with § colour codes, and turning them into & matches the
			// stored form of the other strings, which listeners convert back with replace("&",
			// "§").
			config.set("Messages.CountdownStart.Title.Title", ChatUtils.getGamePrefix().replaceAll("§", "&"));
			config.set("Messages.CountdownStart.Title.Subtitle", "&5Game starts in %countdown%");
			config.set("Messages.GameStart.Chat", "%gameprefix% &5Game starts!");
			config.set("Messages.GameStart.Title.Enable", true);
			config.set("Messages.GameStart.Title.Title", ChatUtils.getGamePrefix().replaceAll("§", "&"));
			config.set("Messages.GameStart.Title.Subtitle", "%gameprefix% &5Game starts!");

		}

		// Saved once after all three blocks, so the defaults reach the file on the first run.
		saveConfig();
		EventsManager.registerEvents(this);
		// PlayerDeath and WinDetector send BungeeCord "Connect" messages on this channel.
		getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

		// PVP stays off through the lobby and is switched on only when PlayerJoin's countdown
		// ends. The world named by GameOptions.WorldName must already be loaded, since getWorld
		// returns null for an unknown name.
		Bukkit.getWorld(config.getString("GameOptions.WorldName")).setPVP(false);

		GameState.setState(GameState.LOBBY);
    }

	@Override
	public void onLoad() {
    }

    @Override
	public void onDisable() {
    }

    @EventHandler
	public void onPing(ServerListPingEvent e) {
		// Only changes the maximum shown in the server list. Joins beyond the same value are
		// kicked by PlayerJoin.
		e.setMaxPlayers(config.getInt("GameOptions.MaxPlayers"));
	}


    @SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Null for the console, and every use of p sits under the instanceof Player check below.
		Player p = sender instanceof Player ? (Player) sender : null;
		//Hearts Command
		if (cmd.getName().equalsIgnoreCase("hearts")) {
			if(sender instanceof Player) {
				// Non-operators and the console get no reply at all.
				if(sender.isOp()) {
					if(args.length > 0){
						// Subcommands are separate ifs, not else-ifs, so an unknown first argument
						// matches none and sends nothing.
						if(args[0].equalsIgnoreCase("setlobby")){
							// Coordinates are stored as doubles and yaw and pitch as floats.
							// PlayerJoin reads yaw and pitch back with getInt, so their fractions
							// are dropped.
							getConfig().set("Lobby.x", p.getLocation().getX());
							getConfig().set("Lobby.y", p.getLocation().getY());
							getConfig().set("Lobby.z", p.getLocation().getZ());
							getConfig().set("Lobby.yaw", p.getLocation().getYaw());
							getConfig().set("Lobby.pitch", p.getLocation().getPitch());
							saveConfig();
							p.sendMessage(ChatUtils.getGamePrefix() + "§aLobby set!");
						}
                        if(args[0].equalsIgnoreCase("setspawns")) {
                            getConfig().set("Spawns." + spawnIndex + ".x", p.getLocation().getX());
                            getConfig().set("Spawns." + spawnIndex + ".y", p.getLocation().getY());
                            getConfig().set("Spawns." + spawnIndex + ".z", p.getLocation().getZ());
                            getConfig().set("Spawns." + spawnIndex + ".yaw", p.getLocation().getYaw());
                            getConfig().set("Spawns." + spawnIndex + ".pitch", p.getLocation().getPitch());
                            saveConfig();
                            // spawnIndex is incremented after saving, so the message is 1-based: the
                            // first spawn is stored at Spawns.0 and reported as "Spawn 1".
                            spawnIndex++;
                            p.sendMessage(ChatUtils.getGamePrefix() + "§aSpawn §d" + spawnIndex + "§a set!");
                        }
	                    if(args[0].equalsIgnoreCase("setspec")) {
		                    getConfig().set("Spectate.x", p.getLocation().getX());
		                    getConfig().set("Spectate.y", p.getLocation().getY());
		                    getConfig().set("Spectate.z", p.getLocation().getZ());
		                    getConfig().set("Spectate.yaw", p.getLocation().getYaw());
		                    getConfig().set("Spectate.pitch", p.getLocation().getPitch());
		                    saveConfig();
		                    p.sendMessage(ChatUtils.getGamePrefix() + "§aSpectator Spawn set!");
	                    }
                        // This overrides the join counter without saving it. A count that is not a number
                        // gets the usage line instead.
                        if(args[0].equalsIgnoreCase("setplayers") && args.length > 1 ) {
                            try {
                                // Any int is accepted, including zero or a negative number. This
                                // is the count PlayerJoin compares with MinPlayers to start the
                                // countdown.
                                PlayerJoin.players = Integer.valueOf(args[1]);
                                p.sendMessage(ChatUtils.getGamePrefix() + "§aPlayers set to §d" + Integer.valueOf(args[1]) + "§a !");
                            } catch(NumberFormatException ex) {
                                p.sendMessage(ChatUtils.getGamePrefix() + "§cType §b/Hearts setplayers <number>");
                            }
                        }

					} else {
						// Shown only when /hearts has no arguments, and the usage line leaves out
						// setplayers.
						p.sendMessage(ChatUtils.getGamePrefix() + "§cType §b/Hearts <setlobby/setspawns/setspec>");
					}
				}
			}
			// Both paths return true, so Bukkit never prints the command's usage text itself.
			return true;
		}
		return true;
    }

}
