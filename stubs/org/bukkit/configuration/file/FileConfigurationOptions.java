// Stand-in for the Spigot 1.8.8 server (see README): only the members the plug-in calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	/**
	 * Nothing in this stand-in adds defaults to a config, so there are none to copy.
	 */
	public FileConfigurationOptions copyDefaults(boolean value) {
		return this;
	}
}
