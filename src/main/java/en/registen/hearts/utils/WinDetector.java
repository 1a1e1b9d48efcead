/*
 * Ends a round when one survival-mode player is left. checkWinner recounts survival players into
 * MainClass.lifePlayer and, at exactly one, sets the state to FINISH and calls finish. finish
 * announces the winner and starts a once-per-second countdown task that can redirect everyone
 * through BungeeCord, then kicks all players and runs the after-game console commands. The task id
 * and countdown are static fields shared with that task.
 */
package en.registen.hearts.utils;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import en.registen.hearts.GameState;
import en.registen.hearts.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class WinDetector
{
    /**
     * Id of the repeating countdown task, kept so the task can cancel itself.
     */
    static int task;

    public static void checkWinner()
    {
        if(GameState.isState(GameState.GAME))
        {
            // The count is rebuilt from zero on every call because quit and respawn handlers turn
            // players into spectators. For example, three online players with two spectators give
            // 1.
            MainClass.lifePlayer = 0;

            for (Player pls : Bukkit.getServer().getOnlinePlayers())
            {
                if (pls.getGameMode() == GameMode.SURVIVAL)
                {
                    MainClass.lifePlayer++;
                }
            }

            if(MainClass.lifePlayer == 1)
            {
                for(Player pls : Bukkit.getServer().getOnlinePlayers())
                {
                    if(pls.getGameMode() == GameMode.SURVIVAL)
                    {
                        // Switching to FINISH first makes any later checkWinner call return
                        // without counting, so the ending starts once.
                        GameState.setState(GameState.FINISH);
                        finish();
                    }
                }
            }

            return;
        }
        if(GameState.isState(GameState.LOBBY) || GameState.isState(GameState.FINISH))
        {
            return;
        }
    }

    /**
     * Starts at 11 and is decremented before each check, so the first run sees 10 and the kick
     * comes on the eleventh run.
     */
    static int countdown = 11;

    public static void finish()
    {
        for (Player pls : Bukkit.getServer().getOnlinePlayers())
        {
            if (pls.getGameMode() == GameMode.SURVIVAL)
            {
                for (Player online : Bukkit.getServer().getOnlinePlayers())
                {
                    online.sendMessage(MainClass.config.getString("Messages.WinGame").replace("&", "§").replaceAll("%player%", pls.getName()).replaceAll("%gameprefix%", ChatUtils.getGamePrefix()).replaceAll("%gameprefix", MainClass.config.getString("Prefix.GamePrefix").replace("&", "§")).replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size())).replaceAll("%max%", String.valueOf(Bukkit.getServer().getMaxPlayers())));
                }

                // The task runs on the main thread every 20 ticks, starting after 20 ticks, and
                // the plugin is looked up by the name Hearts.
                task = Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("Hearts"), new Runnable()
                {
                    @Override
                    public void run()
                    {
                        countdown--;

                        Fireworks.firework(pls);

                        // Redirect messages go out on the two runs before the kick, while players
                        // are still online to carry them.
                        if(countdown == 1 || countdown == 2)
                        {
                            for(Player players : Bukkit.getServer().getOnlinePlayers())
                            {
                                if(MainClass.config.getBoolean("GameOptions.RedirectServerAfterWin.Enable"))
                                {
                                    // Ask BungeeCord to move the player to the configured server
                                    ByteArrayDataOutput out = ByteStreams.newDataOutput();
                                    out.writeUTF("Connect");
                                    out.writeUTF(MainClass.config.getString("GameOptions.RedirectServerAfterWin.Server"));
                                    players.sendPluginMessage(Bukkit.getPluginManager().getPlugin("Hearts"), "BungeeCord", out.toByteArray());
                                }
                            }
                        }

                        if(countdown == 0)
                        {
                            for(Player p : Bukkit.getServer().getOnlinePlayers())
                            {
                                p.kickPlayer(MainClass.config.getString("GameOptions.KickMessage.End").replaceAll("&", "§").replaceAll("%player%", pls.getName()));
                            }
                            // The stored id stops the task from repeating once the countdown has
                            // ended.
                            Bukkit.getScheduler().cancelTask(task);
                            // Each CommandsAfterGame entry runs from the console after everyone is
                            // kicked, with %player% set to the winner's name.
                            for(int i = 0;i < MainClass.config.getList("GameOptions.CommandsAfterGame").size();i++)
                            {
                                String command = (String) MainClass.config.getList("GameOptions.CommandsAfterGame").get(i);
                                if(command.contains("%player%"))
                                {
                                    command = command.replaceAll("%player%", pls.getName());
                                }
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                            }
                            return;
                        }
                    }
                }, 20L, 20L);
            }
        }
    }
}
