package en.registen.hearts.utils;

import en.registen.hearts.MainClass;

import org.bukkit.entity.Player;

public class ChatUtils
{
    /**
     * Prefixes are reread from config on each call, with "&" turned into the colour-code sign.
     */
    public static String getGamePrefix()
    {
        String prefix = MainClass.config.getString("Prefix.GamePrefix").replace("&", "§");
        return prefix;
    }

    public static String getLobbyPrefix()
    {
        String prefix = MainClass.config.getString("Prefix.LobbyPrefix").replace("&", "§");
        return prefix;
    }

    /**
     * Fills %player%, %gameprefix% and %lobbyprefix% in the configured chat format; getSpecPrefix
     * does the same for spectators.
     */
    public static String getPlayerPrefix(Player p)
    {
        String playerprefix = MainClass.config.getString("Prefix.ChatPlayerPrefix").replace("&", "§").replaceAll("%player%", p.getName()).replaceAll("%gameprefix%", getGamePrefix()).replaceAll("%lobbyprefix%", getLobbyPrefix());
        return playerprefix;
    }

    public static String getSpecPrefix(Player p)
    {
        String specprefix = MainClass.config.getString("Prefix.ChatSpectatorPrefix").replace("&", "§").replaceAll("%player%", p.getName()).replaceAll("%gameprefix%", getGamePrefix()).replaceAll("%lobbyprefix%", getLobbyPrefix());
        return specprefix;
    }
}
