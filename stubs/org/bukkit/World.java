// Stand-in for the Spigot 1.8.8 server (see README): only the members the plug-in calls.
package org.bukkit;

import org.bukkit.entity.Entity;

public interface World {
	void setPVP(boolean pvp);

	boolean setGameRuleValue(String rule, String value);

	void setTime(long time);

	<T extends Entity> T spawn(Location location, Class<T> type);
}
