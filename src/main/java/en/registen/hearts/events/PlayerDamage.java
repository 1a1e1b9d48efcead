/*
 * Turns every attack hit on a player into an instant kill outside LOBBY and FINISH, and cancels
 * all other damage to players in every state.
 */
package en.registen.hearts.events;

import en.registen.hearts.GameState;
import en.registen.hearts.utils.WinDetector;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class PlayerDamage implements Listener {
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		// Non-attack causes are cancelled outright. In LOBBY and FINISH, attack damage is left to
		// the normal rules, with world PVP already off in the lobby.
		if(e.getCause() != DamageCause.ENTITY_ATTACK) {
			if(e.getEntity() instanceof Player){
				e.setCancelled(true);
			}
		}
		if(e.getCause() == DamageCause.ENTITY_ATTACK) {
			if(e.getEntity() instanceof Player) {
                if(!GameState.isState(GameState.LOBBY) && !GameState.isState(GameState.FINISH)) {
                    Player p = (Player) e.getEntity();
                    // Health 0 kills the player whatever the hit's damage, and the winner check
                    // then runs.
                    p.setHealth(0);
                    WinDetector.checkWinner();
				}
			}
		}

	}
	
}
