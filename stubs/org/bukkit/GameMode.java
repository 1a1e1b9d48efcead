// Stand-in for the Spigot 1.8.8 server (see README): only the members the plug-in calls.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
