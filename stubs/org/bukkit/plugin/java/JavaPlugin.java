// Stand-in for the Spigot 1.8.8 server (see README): only the members the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	/** The name in plugin.yml, set by the stand-in server when it loads the plug-in. */
	String name;
	private FileConfiguration config;

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	@Override
	public Server getServer() {
		return Bukkit.getServer();
	}

	/** plugins/NAME/config.yml under the server's folder, loaded on first use when it exists. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			try {
				if (configFile().isFile()) config.load(configFile());
			} catch (IOException e) {
				StandInServer.say("cannot load " + configFile() + ": " + e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
			StandInServer.say("config saved: " + configFile());
		} catch (IOException e) {
			StandInServer.say("cannot save " + configFile() + ": " + e);
		}
	}

	private File configFile() {
		return new File("plugins/" + name, "config.yml");
	}
}
