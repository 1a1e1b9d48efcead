// Stand-in for the Spigot 1.8.8 server (see README): only the members the plug-in calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
