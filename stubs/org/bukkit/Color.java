// Stand-in da API Bukkit 1.8.
package org.bukkit;

public final class Color {
	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int rgb) {
		// Extra high bits are dropped here; Bukkit throws on them.
		return new Color(rgb & 0xFFFFFF);
	}

	public String toString() {
		return String.format("#%06x", rgb);
	}
}
