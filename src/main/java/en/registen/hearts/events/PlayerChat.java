/*
 * Replaces normal chat with a broadcast whose prefix depends on the game state and the sender's
 * game mode. During GAME or FINISH only survival players get the player prefix, while in LOBBY
 * survival, creative and adventure players get it, and everyone else gets the spectator prefix.
 */
package en.registen.hearts.events;

import en.registen.hearts.GameState;
import en.registen.hearts.utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		// The original event is always cancelled, so when neither branch below matches the state,
		// the message reaches no one.
		e.setCancelled(true);
		
		if(GameState.isState(GameState.GAME) || GameState.isState(GameState.FINISH)) {
			if(e.getPlayer().getGameMode() == GameMode.SURVIVAL) {
			Bukkit.broadcastMessage(ChatUtils.getGamePrefix() + ChatUtils.getPlayerPrefix(e.getPlayer()) + e.getMessage());
			} else {
				Bukkit.broadcastMessage(ChatUtils.getGamePrefix() + ChatUtils.getSpecPrefix(e.getPlayer()) + e.getMessage());
			}
			
			
		} else if(GameState.isState(GameState.LOBBY)) {
			if(e.getPlayer().getGameMode() == GameMode.SURVIVAL || e.getPlayer().getGameMode() == GameMode.CREATIVE || e.getPlayer().getGameMode() == GameMode.ADVENTURE) {
				Bukkit.broadcastMessage(ChatUtils.getLobbyPrefix() + ChatUtils.getPlayerPrefix(e.getPlayer()) + e.getMessage());
			} else {
				Bukkit.broadcastMessage(ChatUtils.getLobbyPrefix() + ChatUtils.getSpecPrefix(e.getPlayer()) + e.getMessage());
			}
			
					
		} 
	}

}
