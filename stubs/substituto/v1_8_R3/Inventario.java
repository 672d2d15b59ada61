// Stand-in (stubs/): um inventário do servidor substituto, de um menu ou de um jogador (36 espaços).
package substituto.v1_8_R3;

import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Inventario implements PlayerInventory {
	private final String nome;
	private final ItemStack[] itens;

	public Inventario(String nome, int tamanho) {
		this.nome = nome;
		itens = new ItemStack[tamanho];
	}

	public String getName() {
		return nome;
	}

	int tamanho() {
		return itens.length;
	}

	public ItemStack getItem(int index) {
		synchronized (Servidor.TRAVA) {
			return itens[index];
		}
	}

	/** Guarda uma cópia, como o servidor faz. */
	public void setItem(int index, ItemStack item) {
		synchronized (Servidor.TRAVA) {
			itens[index] = item == null ? null : item.clone();
		}
	}

	public ItemStack[] getContents() {
		synchronized (Servidor.TRAVA) {
			return itens.clone();
		}
	}

	public void setContents(ItemStack[] items) {
		// Entries beyond the inventory size are dropped here; Bukkit throws
		// IllegalArgumentException for a longer array.
		for (int i = 0; i < itens.length; i++) setItem(i, i < items.length ? items[i] : null);
	}

	/** Junta primeiro nas pilhas iguais, depois ocupa os espaços vazios, até 64 por pilha; devolve o que não coube. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		synchronized (Servidor.TRAVA) {
			HashMap<Integer, ItemStack> sobra = new HashMap<>();
			for (int n = 0; n < items.length; n++) {
				int falta = items[n].getAmount();
				for (int passo = 0; passo < 2; passo++) {
					for (int i = 0; i < itens.length && falta > 0; i++) {
						if (passo == 0 ? itens[i] == null || !itens[i].isSimilar(items[n]) : itens[i] != null) continue;
						if (itens[i] == null) {
							itens[i] = items[n].clone();
							itens[i].setAmount(0);
						}
						// Every stack fills to 64 here; Bukkit caps at the item's max stack size,
						// e.g. 16 for ender pearls.
						int cabe = Math.min(falta, 64 - itens[i].getAmount());
						itens[i].setAmount(itens[i].getAmount() + cabe);
						falta -= cabe;
					}
				}
				if (falta > 0) {
					ItemStack resto = items[n].clone();
					resto.setAmount(falta);
					sobra.put(n, resto);
				}
			}
			return sobra;
		}
	}

	public int firstEmpty() {
		synchronized (Servidor.TRAVA) {
			for (int i = 0; i < itens.length; i++) if (itens[i] == null) return i;
			return -1;
		}
	}

	String descrever() {
		StringBuilder texto = new StringBuilder();
		synchronized (Servidor.TRAVA) {
			for (int i = 0; i < itens.length; i++) if (itens[i] != null) texto.append("\n  ").append(i).append(": ").append(itens[i]);
		}
		return texto.toString();
	}
}
