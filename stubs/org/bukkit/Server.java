// Stand-in for the Spigot 1.8.8 server (see README): only the members the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Extends nothing here, unlike Bukkit's Server, which extends PluginMessageRecipient.
 */
public interface Server {
	World getWorld(String name);

	BukkitScheduler getScheduler();

	PluginManager getPluginManager();

	Messenger getMessenger();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	ConsoleCommandSender getConsoleSender();

	int broadcastMessage(String message);

	String getServerName();

	Collection<? extends Player> getOnlinePlayers();

	int getMaxPlayers();
}
