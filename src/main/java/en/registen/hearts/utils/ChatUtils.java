/*
 * Builds chat prefixes from the Prefix section of the config, turning & colour codes into §
 * section signs. The player and spectator prefixes fill the %player%, %gameprefix% and
 * %lobbyprefix% placeholders.
 */
package en.registen.hearts.utils;

import en.registen.hearts.MainClass;

import org.bukkit.entity.Player;

public class ChatUtils
{
    public static String getGamePrefix()
    {
        return MainClass.config.getString("Prefix.GamePrefix").replace("&", "§");
    }

    public static String getLobbyPrefix()
    {
        return MainClass.config.getString("Prefix.LobbyPrefix").replace("&", "§");
    }

    public static String getPlayerPrefix(Player p)
    {
        // Placeholders are filled after the colour codes are converted, so the inserted game and
        // lobby prefixes are already converted and the player name goes in unchanged.
        return MainClass.config.getString("Prefix.ChatPlayerPrefix").replace("&", "§").replaceAll("%player%", p.getName()).replaceAll("%gameprefix%", getGamePrefix()).replaceAll("%lobbyprefix%", getLobbyPrefix());
    }

    public static String getSpecPrefix(Player p)
    {
        return MainClass.config.getString("Prefix.ChatSpectatorPrefix").replace("&", "§").replaceAll("%player%", p.getName()).replaceAll("%gameprefix%", getGamePrefix()).replaceAll("%lobbyprefix%", getLobbyPrefix());
    }
}
