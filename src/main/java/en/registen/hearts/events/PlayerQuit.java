package en.registen.hearts.events;

import en.registen.hearts.GameState;
import en.registen.hearts.MainClass;
import en.registen.hearts.utils.ChatUtils;
import en.registen.hearts.utils.WinDetector;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener
{
    @EventHandler
    public void onQuit(PlayerQuitEvent e)
    {
        // "&" becomes the colour-code sign before placeholders are filled; both %gameprefix% and
        // the bare %gameprefix form are replaced.
        e.setQuitMessage(MainClass.config.getString("Messages.LeaveMessage").replace("&", "§").replaceAll("%gameprefix%", ChatUtils.getGamePrefix()).replaceAll("%player%", e.getPlayer().getName()).replaceAll("%gameprefix", MainClass.config.getString("Prefix.GamePrefix").replace("&", "§")).replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size())).replaceAll("%max%", String.valueOf(Bukkit.getServer().getMaxPlayers())));

        // The win check itself only acts in GAME, but the remaining count still drops during
        // FINISH. The quitter is still online during this event, so as a spectator it is no
        // longer counted as alive.
        if(GameState.isState(GameState.GAME) || GameState.isState(GameState.FINISH))
        {
            e.getPlayer().setGameMode(GameMode.SPECTATOR);
            WinDetector.checkWinner();
            PlayerJoin.playersremain--;
        }

        if(GameState.isState(GameState.LOBBY))
        {
            PlayerJoin.players--;
        }
    }
}
