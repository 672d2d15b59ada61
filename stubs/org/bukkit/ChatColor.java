// Stand-in da API Bukkit 1.8.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	;

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// The code letter keeps its case here; Bukkit lowercases it.
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "§");
	}
}
