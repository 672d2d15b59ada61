// Stand-in (stubs/): um jogador do servidor substituto; o que ele recebe é impresso como "[nome] texto".
package substituto.v1_8_R3;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Jogador implements Player {
	private final String nome;
	private final boolean op;
	boolean online = true;
	private final Inventario inventario = new Inventario("container.inventory", 36);
	private InventoryView vista;
	private ItemStack cursor;

	Jogador(String nome, boolean op) {
		this.nome = nome;
		this.op = op;
	}

	public String getName() {
		return nome;
	}

	/** Um op tem todas as permissões; os outros, nenhuma. */
	public boolean hasPermission(String name) {
		return op;
	}

	public void sendMessage(String message) {
		if (online) System.out.println("[" + nome + "] " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		if (online) System.out.println("[" + nome + "] sound " + sound);
	}

	public Location getLocation() {
		return new Location(Servidor.mundo, 0, 64, 0);
	}

	public PlayerInventory getInventory() {
		return inventario;
	}

	/** Abrir um inventário fecha antes o que estiver aberto, com o seu InventoryCloseEvent. */
	public InventoryView openInventory(Inventory inventory) {
		synchronized (Servidor.TRAVA) {
			if (!online) return null;
			closeInventory();
			vista = new InventoryView(inventory, this);
			System.out.println("* " + nome + " abriu \"" + inventory.getName() + "\"");
			return vista;
		}
	}

	/** O item no cursor volta para o inventário do jogador. */
	public void closeInventory() {
		synchronized (Servidor.TRAVA) {
			if (vista == null) return;
			InventoryView fechada = vista;
			vista = null;
			if (cursor != null) inventario.addItem(cursor);
			cursor = null;
			System.out.println("* " + nome + " fechou \"" + fechada.getTopInventory().getName() + "\"");
			// Fired after the view is cleared and the cursor put back; CraftBukkit fires it while
			// the inventory is still open.
			Servidor.chamar(new InventoryCloseEvent(fechada));
		}
	}

	/** Um clique que ninguém cancela troca o cursor e o espaço, como o cliente e o servidor fazem. */
	void clicar(int slot) {
		if (vista == null) {
			System.out.println("* " + nome + " não tem inventário aberto");
			return;
		}
		InventoryView antes = vista;
		Inventario topo = (Inventario) vista.getTopInventory();
		Inventario alvo = slot < topo.tamanho() ? topo : inventario;
		// Bottom slots map straight to player indices here; a 1.8 view maps raw slot top+0 to
		// index 9 and puts the hotbar last.
		int i = slot < topo.tamanho() ? slot : slot - topo.tamanho();
		InventoryClickEvent e = new InventoryClickEvent(vista, alvo.getItem(i));
		Servidor.chamar(e);
		if (e.isCancelled()) {
			System.out.println("* " + nome + ": clique cancelado");
		} else if (vista == antes) {
			ItemStack atual = alvo.getItem(i);
			alvo.setItem(i, cursor);
			cursor = atual;
		}
	}

	void apanhar() {
		PlayerPickupItemEvent e = new PlayerPickupItemEvent(this);
		Servidor.chamar(e);
		if (e.isCancelled()) {
			System.out.println("* " + nome + ": apanhar cancelado");
		} else {
			// Always one stone here, and the event names no Item, unlike Bukkit's.
			inventario.addItem(new ItemStack(Material.STONE, 1, (short) 0));
			System.out.println("* " + nome + " apanhou STONE x1");
		}
	}

	void mostrar() {
		System.out.println("* " + nome + (vista == null ? " sem inventário aberto"
				: " vê \"" + vista.getTopInventory().getName() + "\":" + ((Inventario) vista.getTopInventory()).descrever()));
		System.out.println("* cursor: " + cursor);
		System.out.println("* inventário de " + nome + ":" + inventario.descrever());
	}
}
