// Stand-in (stubs/): o mundo "world" do servidor substituto; os blocos postos com "block" ficam em world/blocos.txt.
package substituto.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class Mundo implements World {
	private final String nome;
	private final File arquivo;
	private final Map<List<Integer>, Material> blocos = new HashMap<>();

	Mundo(String nome) {
		this.nome = nome;
		arquivo = new File(nome, "blocos.txt");
		try {
			if (arquivo.exists()) for (String linha : Files.readAllLines(arquivo.toPath())) {
				String[] p = linha.split(" ");
				blocos.put(Arrays.asList(Integer.valueOf(p[0]), Integer.valueOf(p[1]), Integer.valueOf(p[2])), Material.valueOf(p[3]));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static List<Integer> posicao(Location local) {
		return Arrays.asList((int) Math.floor(local.getX()), (int) Math.floor(local.getY()), (int) Math.floor(local.getZ()));
	}

	void definir(Block bloco, Material tipo) throws IOException {
		blocos.put(((Bloco) bloco).pos, tipo);
		List<String> linhas = new ArrayList<>();
		blocos.forEach((pos, m) -> linhas.add(pos.get(0) + " " + pos.get(1) + " " + pos.get(2) + " " + m));
		arquivo.getParentFile().mkdirs();
		Files.write(arquivo.toPath(), linhas);
	}

	public String getName() {
		return nome;
	}

	public Block getBlockAt(Location location) {
		return new Bloco(posicao(location));
	}

	Block getBlockAt(String x, String y, String z) {
		return getBlockAt(new Location(this, Double.parseDouble(x), Double.parseDouble(y), Double.parseDouble(z)));
	}

	/** Só fogos de artifício nascem aqui; o servidor imprime cada um. */
	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		return clazz.cast(new Foguete(location));
	}

	private class Bloco implements Block {
		private final List<Integer> pos;

		Bloco(List<Integer> pos) {
			this.pos = pos;
		}

		public Material getType() {
			return blocos.getOrDefault(pos, Material.AIR);
		}

		public Location getLocation() {
			return new Location(Mundo.this, pos.get(0), pos.get(1), pos.get(2));
		}

		public boolean equals(Object obj) {
			return obj instanceof Bloco && pos.equals(((Bloco) obj).pos);
		}

		public int hashCode() {
			return pos.hashCode();
		}
	}

	private static class Foguete implements Firework {
		private final Location local;

		Foguete(Location local) {
			this.local = local;
		}

		public Location getLocation() {
			return local.clone();
		}

		public FireworkMeta getFireworkMeta() {
			// A new empty meta each call; Bukkit returns the firework's current meta.
			return new Meta();
		}

		public void setFireworkMeta(FireworkMeta meta) {
			// Only prints the effects and stores nothing, so the firework keeps no meta.
			System.out.println("* fogos em " + local + ": " + ((Meta) meta).getEfeitos());
		}
	}
}
