// Stand-in for the Spigot 1.8.8 server (see README): only the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

/**
 * Extends Entity directly, unlike Bukkit, where Player extends HumanEntity and OfflinePlayer.
 */
public interface Player extends Entity, CommandSender {
	Location getLocation();

	boolean teleport(Location location);

	GameMode getGameMode();

	void setGameMode(GameMode mode);

	void setHealth(double health);

	void setFoodLevel(int level);

	PlayerInventory getInventory();

	void playSound(Location location, Sound sound, float volume, float pitch);

	@Deprecated
	void sendTitle(String title, String subtitle);

	void kickPlayer(String message);

	void sendPluginMessage(Plugin source, String channel, byte[] message);
}
