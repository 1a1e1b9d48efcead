package en.registen.hearts.utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TitleManager
{
    /**
     * The 1.8.8 API sends a title without timing, so the server's own title command sets the
     * fade-in, stay and fade-out ticks first.
     */
    @SuppressWarnings("deprecation")
    public static void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle)
    {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "title " + p.getName() + " times " + fadeIn + " " + stay + " " + fadeOut);
        p.sendTitle(title, subtitle);
    }
}
