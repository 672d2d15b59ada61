package me.fentanix.recompensadiaria;

import java.util.List;
import java.util.Random;

import me.fentanix.recompensadiaria.core.Loader;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * O sorteio: roda os itens pela linha do meio (9 a 17), cada vez mais devagar, e o item que parar no
 * slot 13 é o prêmio. Roda na sua própria thread (Main.newScroll).
 */
public class BoxScroller implements Runnable {

	private final Player p;
	private final List<ItemStack> itens;
	private final Inventory gui;
	private volatile boolean end = false;
	
	public BoxScroller(Player p, List<ItemStack> itens, Inventory gui) {
		this.p = p;
		this.itens = itens;
		this.gui = gui;
	}
	
	public Inventory getGui() {
		return gui;
	}
	
	public void setEnd(boolean end) {
		this.end = end;
	}
	
	@Override
	public void run() {
		int pos = new Random().nextInt(itens.size());
		// 25 passos, de 50 ms a 242 ms cada: uns 3,6 segundos, ou menos se o jogador sair
		for (int passo = 0; passo < 25 && !end; passo++) {
			for (int slot = 9; slot <= 17; slot++) gui.setItem(slot, itens.get((pos + slot) % itens.size()));
			pos++;
			try {
				Thread.sleep(50 + passo * 8);
			} catch (InterruptedException e) {
				return;
			}
		}
		RDItem premio = Loader.itens_alt.get(gui.getItem(13));
		if (premio.isFisico()) p.getInventory().addItem(premio.getItem());
		// Os comandos rodam pelo console na próxima passada da tarefa de Main.loadGambiarra
		for (String cmd : premio.getCmds()) Main.cmds.add(cmd.replace("@player", p.getName()));
		Main.soltarFogos = true;
		p.sendMessage(Main.plugin.getMsg("msg04"));
		// Sai de open antes de fechar, ou o onClose reabriria o sorteio
		Main.plugin.open.remove(p);
		p.closeInventory();
	}
}
