/*
 * Spawns a firework rocket at a player's location, sets its effect and flight power on the
 * rocket's meta, then writes that meta back to the rocket so the launch uses them.
 */
package en.registen.hearts.utils;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

public class Fireworks
{
    /**
     * Launches one rocket with a single burst at the player's location.
     */
    public static void firework(Player p)
    {
        Location loc = p.getLocation();
        Firework fw = loc.getWorld().spawn(loc, Firework.class);
        FireworkMeta meta = fw.getFireworkMeta();
        meta.addEffect(FireworkEffect.builder().withColor(Color.RED).build());
        meta.setPower(1);
        fw.setFireworkMeta(meta);
    }
}
