/*
 * Sends every respawning player to the configured spectate point in spectator mode. Once
 * respawned, a player who died no longer counts as a survival player when WinDetector counts who
 * is left.
 */
package en.registen.hearts.events;

import en.registen.hearts.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerRespawn implements Listener
{
    @EventHandler
    public void onRespawn(PlayerRespawnEvent e)
    {
        final Player p = e.getPlayer();

        // The point is read from the config on each respawn, and yaw and pitch are read as whole
        // numbers.
        Location spec = new Location(Bukkit.getWorld(MainClass.config.getString("GameOptions.WorldName")), MainClass.config.getDouble("Spectate.x"), MainClass.config.getDouble("Spectate.y"), MainClass.config.getDouble("Spectate.z"), MainClass.config.getInt("Spectate.yaw"), MainClass.config.getInt("Spectate.pitch"));

        e.setRespawnLocation(spec);
        p.setGameMode(GameMode.SPECTATOR);
    }
}
