// Stand-in da API do HolographicDisplays.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

/** Os hologramas só existem aqui; o comando "holograms" do servidor substituto os mostra. */
public class HologramsAPI {
	/**
	 * Holograms exist only in this list and nothing is shown in a world, unlike
	 * HolographicDisplays.
	 */
	private static final List<Holograma> hologramas = new ArrayList<>();

	public static Hologram createHologram(Plugin plugin, Location source) {
		Holograma h = new Holograma(plugin, source);
		hologramas.add(h);
		return h;
	}

	public static Collection<Hologram> getHolograms(Plugin plugin) {
		List<Hologram> dele = new ArrayList<>();
		for (Holograma h : hologramas) if (h.dono == plugin) dele.add(h);
		return dele;
	}

	private static class Holograma implements Hologram {
		private final Plugin dono;
		private final Location local;
		private final List<String> linhas = new ArrayList<>();

		Holograma(Plugin dono, Location local) {
			this.dono = dono;
			this.local = local;
		}

		public TextLine appendTextLine(String text) {
			linhas.add(text);
			return new TextLine() {
			};
		}

		public void delete() {
			hologramas.remove(this);
			System.out.println("* holograma apagado: " + this);
		}

		public String toString() {
			return local + " " + linhas;
		}
	}
}
