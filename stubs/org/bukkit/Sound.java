// Stand-in for the Spigot 1.8.8 server (see README): only the members the plug-in calls.
package org.bukkit;

public enum Sound {
	ANVIL_BREAK, NOTE_BASS, NOTE_PIANO, NOTE_PLING
}
