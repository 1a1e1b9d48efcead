// Stand-in for the Spigot 1.8.8 server (see README): only the members the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
	private final List<Color> colors;

	private FireworkEffect(List<Color> colors) {
		this.colors = colors;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		private final List<Color> colors = new ArrayList<Color>();

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect(new ArrayList<Color>(colors));
		}
	}
}
