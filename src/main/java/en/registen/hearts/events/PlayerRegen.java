/*
 * Cancels every health regain, for any entity, while the state is GAME or FINISH, so health lost
 * in a round stays lost.
 */
package en.registen.hearts.events;

import en.registen.hearts.GameState;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;

public class PlayerRegen implements Listener
{
    @EventHandler
    public void onRegen(EntityRegainHealthEvent e)
    {
        if(GameState.isState(GameState.GAME) || GameState.isState(GameState.FINISH))
        {
            e.setCancelled(true);
        }
    }
}
