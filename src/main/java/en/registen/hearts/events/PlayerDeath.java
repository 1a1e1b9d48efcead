/*
 * On each player death, plays an optional anvil sound to everyone and removes the dead player from
 * the server, either through a BungeeCord Connect message to the configured server or through a
 * kick. It then lowers the alive count and checks for a winner.
 */
package en.registen.hearts.events;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import en.registen.hearts.MainClass;
import en.registen.hearts.utils.WinDetector;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeath implements Listener {
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		for(Player pls : Bukkit.getServer().getOnlinePlayers()) {
			if(MainClass.config.getBoolean("GameOptions.Sounds.DeathSound.Enable")) pls.playSound(pls.getLocation(), Sound.ANVIL_BREAK, 1, 1);
		}
        // The RedirectServerAfterWin switch also decides how dead players leave, not only winners.
        if (MainClass.config.getBoolean("GameOptions.RedirectServerAfterWin.Enable")) {
            ByteArrayDataOutput out = ByteStreams.newDataOutput();
            out.writeUTF("Connect");
            out.writeUTF(MainClass.config.getString("GameOptions.RedirectServerAfterWin.Server")); //Send to the configured server
            // Sent over the dead player's connection, so it needs the BungeeCord channel
            // registered in onEnable and the plugin loaded under the name Hearts.
            e.getEntity().sendPluginMessage(Bukkit.getPluginManager().getPlugin("Hearts"), "BungeeCord", out.toByteArray());
        } else {
		// Only %name% is replaced here, not %player%.
		e.getEntity().kickPlayer(MainClass.config.getString("GameOptions.KickMessage.Death").replaceAll("&", "§").replaceAll("%name%", e.getEntity().getName()));}

		// playersremain was raised once per player when the countdown ended, and lowering it here
		// keeps it current before WinDetector.checkWinner runs.
		PlayerJoin.playersremain--;
		WinDetector.checkWinner();
	}

	}
