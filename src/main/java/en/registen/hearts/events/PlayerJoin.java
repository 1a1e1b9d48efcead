/*
 * Handles joins in each game state and runs the lobby countdown that starts the game. In LOBBY a
 * joining player is reset and sent to the stored lobby, and the static players counter rises. Once
 * it reaches MinPlayers, a repeating task counts timer down; at zero it switches to GAME, enables
 * PVP, moves everyone to the numbered spawns and fills playersremain. Joins during GAME or FINISH
 * become spectators at the stored spectator point. players and playersremain are static and shared
 * with MainClass and PlayerDeath, while task, timer and spawnIndex belong to this listener
 * instance.
 */
package en.registen.hearts.events;

import en.registen.hearts.GameState;
import en.registen.hearts.MainClass;
import en.registen.hearts.utils.ChatUtils;
import en.registen.hearts.utils.TitleManager;
import en.registen.hearts.utils.WinDetector;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

	/**
	 * Lobby joins counted since enable, and nothing in this file lowers it.
	 */
	public static int players = 0;


	/**
	 * Read when the listener is built, so MainClass.config must already be set. task is 0 until
	 * the first schedule.
	 */
	int task, timer = MainClass.config.getInt("GameOptions.GameStartTimer") + 1;
	
	/**
	 * Index of the next Spawns.<n> entry handed out when the game starts. It is only ever
	 * incremented.
	 */
	int spawnIndex = 0;

	/**
	 * Players placed into the game at start, lowered by PlayerDeath on each death.
	 */
	public static int playersremain = 0;

	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// The online count already includes the joining player. With MaxPlayers 20, the 21st join
		// sees 21 and is kicked.
		if(Bukkit.getServer().getOnlinePlayers().size() > MainClass.config.getInt("GameOptions.MaxPlayers")) {
			p.kickPlayer(MainClass.config.getString("GameOptions.KickMessage.ServerFull").replaceAll("&", "§").replaceAll("%name%", p.getName()).replaceAll("%server%", Bukkit.getServerName()));
		} else {
		if(GameState.isState(GameState.LOBBY)) {
			// Yaw and pitch are read with getInt, so fractional angles stored by /hearts setlobby
			// are truncated.
			Location lobby = new Location(Bukkit.getWorld(MainClass.config.getString("GameOptions.WorldName")), MainClass.config.getDouble("Lobby.x"), MainClass.config.getDouble("Lobby.y"), MainClass.config.getDouble("Lobby.z"), MainClass.config.getInt("Lobby.yaw"), MainClass.config.getInt("Lobby.pitch"));
			p.teleport(lobby);
			p.getInventory().clear();
			// Adventure mode in the lobby, which PlayerChat treats as a player rather than a
			// spectator.
			p.setGameMode(GameMode.ADVENTURE);
			p.setHealth(20);
			p.setFoodLevel(20);
			players++;
			// & becomes § first, then the placeholders are filled. %online% already counts this
			// player.
			e.setJoinMessage(MainClass.config.getString("Messages.JoinMessage.Chat").replace("&", "§").replaceAll("%player%", p.getName())
					.replaceAll("%gameprefix%", MainClass.config.getString("Prefix.GamePrefix").replace("&", "§"))
					.replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
					.replaceAll("%max%", String.valueOf(Bukkit.getServer().getMaxPlayers())));
			if(MainClass.config.getBoolean("GameOptions.Sounds.JoinSound.Enable")) p.playSound(p.getLocation(), Sound.NOTE_BASS, 1, 1);
			//Send Title
			if(MainClass.config.getBoolean("Messages.JoinMessage.Title.Enable")) {
				TitleManager.sendTitle(p, 3, 5, 3, MainClass.config.getString("Messages.JoinMessage.Title.Title")
						.replace("&", "§").replaceAll("%gameprefix%", ChatUtils.getGamePrefix())
						.replaceAll("%player%", e.getPlayer().getName())
						.replaceAll("%gameprefix", MainClass.config.getString("Prefix.GamePrefix").replace("&", "§"))
						.replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
						.replaceAll("%max%", String.valueOf(Bukkit.getServer().getMaxPlayers())),
						MainClass.config.getString("Messages.JoinMessage.Title.Subtitle")
						.replace("&", "§")
						.replaceAll("%gameprefix%", ChatUtils.getGamePrefix())
						.replaceAll("%player%", e.getPlayer().getName())
						.replaceAll("%gameprefix", MainClass.config.getString("Prefix.GamePrefix").replace("&", "§"))
						.replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
						.replaceAll("%max%", String.valueOf(Bukkit.getServer().getMaxPlayers())));
			}

			
			//Timer
			if(players >= MainClass.config.getInt("GameOptions.MinPlayers") && !Bukkit.getScheduler().isQueued(task)) {
				// Runs every 20 ticks (one second) after a one-second delay. A join while it runs
				// schedules no other, so only one countdown uses timer and task.
				task = Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("Hearts"), new Runnable() {
					// Each run is one second. p is the player whose join scheduled the task, so
					// the countdown and start sounds and titles reach only that player, while the
					// chat lines are broadcast to everyone.
					@SuppressWarnings("deprecation")
					public void run() {
						// Decremented before any check, hence the +1 at setup. With GameStartTimer
						// 30, timer starts at 31 and the first run announces 30.
						timer--;
						// Announces at 30, 15 and 10, then every second from 5 down. At 0 the
						// countdown line is still sent, just before the start message.
						if(timer == 30 || timer == 15 || timer == 10 || timer <= 5) {
							Bukkit.broadcastMessage(MainClass.config.getString("Messages.CountdownStart.Chat").replace("&", "§").replaceAll("%countdown%", String.valueOf(timer))
									.replaceAll("%gameprefix%", ChatUtils.getGamePrefix()));
							if(MainClass.config.getBoolean("GameOptions.Sounds.CountdownStartSound.Enable")) p.playSound(p.getLocation(), Sound.NOTE_PIANO, 1, 1);
							if(MainClass.config.getBoolean("Messages.CountdownStart.Title.Enable")){
								TitleManager.sendTitle(p, 3, 5, 3, MainClass.config.getString("Messages.CountdownStart.Title.Title")
										.replace("&", "§").replaceAll("%gameprefix%", ChatUtils.getGamePrefix())
										.replaceAll("%player%", e.getPlayer().getName())
										.replaceAll("%gameprefix", MainClass.config.getString("Prefix.GamePrefix").replace("&", "§"))
										.replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
										.replaceAll("%max%", String.valueOf(Bukkit.getServer().getMaxPlayers())),
										MainClass.config.getString("Messages.CountdownStart.Title.Subtitle")
										.replace("&", "§").replaceAll("%countdown%", String.valueOf(timer)).replaceAll("%gameprefix%", ChatUtils.getGamePrefix())
										.replaceAll("%player%", e.getPlayer().getName())
										.replaceAll("%gameprefix", MainClass.config.getString("Prefix.GamePrefix").replace("&", "§"))
										.replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
										.replaceAll("%max%", String.valueOf(Bukkit.getServer().getMaxPlayers())));
							}
						}
						if(timer <= 0) {

							// Cancelling first stops any further runs, so the start steps below
							// happen once per countdown.
							Bukkit.getScheduler().cancelTask(task);
							Bukkit.broadcastMessage(MainClass.config.getString("Messages.GameStart.Chat").replace("&", "§")
									.replaceAll("%gameprefix%", ChatUtils.getGamePrefix()));
							if(MainClass.config.getBoolean("GameOptions.Sounds.GameStartSound.Enable")) p.playSound(p.getLocation(), Sound.NOTE_PLING, 1, 1);
							if(MainClass.config.getBoolean("Messages.GameStart.Title.Enable"))   TitleManager.sendTitle(p, 3, 5, 3, MainClass.config.getString("Messages.GameStart.Title.Title")
									.replace("&", "§").replaceAll("%gameprefix%", ChatUtils.getGamePrefix())
									.replaceAll("%player%", e.getPlayer().getName())
									.replaceAll("%gameprefix", MainClass.config.getString("Prefix.GamePrefix").replace("&", "§"))
									.replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
									.replaceAll("%max%", String.valueOf(Bukkit.getServer().getMaxPlayers())),
									MainClass.config.getString("Messages.GameStart.Title.Subtitle")
									.replace("&", "§").replaceAll("%gameprefix%", ChatUtils.getGamePrefix())
									.replaceAll("%player%", e.getPlayer().getName())
									.replaceAll("%gameprefix", MainClass.config.getString("Prefix.GamePrefix").replace("&", "§"))
									.replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
									.replaceAll("%max%", String.valueOf(Bukkit.getServer().getMaxPlayers())));
							GameState.setState(GameState.GAME);
							// doDaylightCycle is the inverse of EternalDay. With the default true,
							// the cycle is off and the world stays at GameOptions.Time.
							Bukkit.getWorld(MainClass.config.getString("GameOptions.WorldName")).setGameRuleValue("doDaylightCycle", String.valueOf(!MainClass.config.getBoolean("GameOptions.EternalDay")));
							Bukkit.getWorld(MainClass.config.getString("GameOptions.WorldName")).setTime(MainClass.config.getInt("GameOptions.Time"));
							// PVP, turned off in MainClass.onEnable, is turned on only here.
							Bukkit.getWorld(MainClass.config.getString("GameOptions.WorldName")).setPVP(true);
							for(Player pls : Bukkit.getServer().getOnlinePlayers()) {
								// Every online player takes the next Spawns.<n> in iteration
								// order. With three online they get Spawns.0, 1 and 2, and
								// playersremain rises by 3, so the config needs at least that many
								// spawns.
								Location spawn = new Location(Bukkit.getWorld(MainClass.config.getString("GameOptions.WorldName")), MainClass.config.getDouble("Spawns." + spawnIndex + ".x"), MainClass.config.getDouble("Spawns." + spawnIndex + ".y"), MainClass.config.getDouble("Spawns." + spawnIndex + ".z"), MainClass.config.getInt("Spawns." + spawnIndex + ".yaw"), MainClass.config.getInt("Spawns." + spawnIndex + ".pitch"));
								pls.teleport(spawn);
								pls.setGameMode(GameMode.SURVIVAL);
								pls.getInventory().clear();
								pls.setHealth(20);
								pls.setFoodLevel(20);
								spawnIndex++;
								playersremain++;
							}
							// Runs after the loop, so playersremain already counts everyone
							// placed.
							WinDetector.checkWinner();
							
								
						}
					}
				}, 20L, 20L);
			}				
			
		} else if(GameState.isState(GameState.GAME) || GameState.isState(GameState.FINISH)) {
			// Late joiners are added to neither players nor playersremain. They only watch from
			// the Spectate point in spectator mode.
			Location spec = new Location(Bukkit.getWorld(MainClass.config.getString("GameOptions.WorldName")), MainClass.config.getDouble("Spectate.x"), MainClass.config.getDouble("Spectate.y"), MainClass.config.getDouble("Spectate.z"), MainClass.config.getInt("Spectate.yaw"), MainClass.config.getInt("Spectate.pitch"));
			p.teleport(spec);
			p.setGameMode(GameMode.SPECTATOR);
		}
		}
		

	}

	

}
