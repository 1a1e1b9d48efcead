/*
 * Connects the plug-in's event listeners to the running server: registerEvents takes the plug-in,
 * fetches the server's plugin manager and registers one new instance of each of the eight listener
 * classes under that plug-in.
 */
package en.registen.hearts;

import en.registen.hearts.events.PlayerChat;
import en.registen.hearts.events.PlayerDamage;
import en.registen.hearts.events.PlayerDeath;
import en.registen.hearts.events.PlayerFood;
import en.registen.hearts.events.PlayerJoin;
import en.registen.hearts.events.PlayerQuit;
import en.registen.hearts.events.PlayerRegen;
import en.registen.hearts.events.PlayerRespawn;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class EventsManager {

	/**
	 * Registers the game's listeners. PlayerJoin reads the config when it is built, so this runs
	 * after the config is loaded.
	 */
	public static void registerEvents(Plugin plugin) {
		// Each call builds and registers a fresh set of listeners, so calling this twice makes
		// every event reach two instances of each.
		PluginManager pm = plugin.getServer().getPluginManager();
		pm.registerEvents(new PlayerChat(), plugin);
		pm.registerEvents(new PlayerDamage(), plugin);
		pm.registerEvents(new PlayerDeath(), plugin);
		pm.registerEvents(new PlayerFood(), plugin);
		pm.registerEvents(new PlayerJoin(), plugin);
		pm.registerEvents(new PlayerQuit(), plugin);
		pm.registerEvents(new PlayerRegen(), plugin);
		pm.registerEvents(new PlayerRespawn(), plugin);
	}

}
