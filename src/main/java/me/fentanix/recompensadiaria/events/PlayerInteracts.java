package me.fentanix.recompensadiaria.events;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import me.fentanix.recompensadiaria.Main;
import me.fentanix.recompensadiaria.core.Loader;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerInteracts implements Listener {
	
	/**
	 * While the player is in Main.plugin.open, a close is undone by reopening the same GUI. This
	 * runs 5 ticks later, not inside the close event.
	 */
	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		final Player p = (Player) e.getPlayer();
		if (Main.plugin.open.containsKey(p)) {
			final Inventory inv = Main.plugin.open.get(p).getGui();
			new BukkitRunnable() {
				@Override
				public void run() {
					p.openInventory(inv);
				}
			}.runTaskLater(Main.plugin, 5);
		}
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// Right-clicking a block that is a key of Main.baus cancels its normal action and opens a
			// new menu for the player.
			if (Main.baus.containsKey(e.getClickedBlock())) {
				e.setCancelled(true);
				Player p = e.getPlayer();
				p.openInventory(Loader.getNewGui(p.getName()));
			}
		}
		
		if (e.getAction() == Action.LEFT_CLICK_BLOCK) {
			Player p = e.getPlayer();
			if (e.getClickedBlock().getType() == Material.CHEST) {
				if (Main.baus.containsKey(e.getClickedBlock())) e.setCancelled(true);
				
				// A player in Main.setandoBau sets the chest location with this click. Holograms and the
				// old chest are dropped first, and Loader.loadBau runs after the save and reload so
				// it reads the new values.
				if (Main.setandoBau.containsKey(p)) {
					e.setCancelled(true);
					Main.baus.clear();
					for (Hologram hologram : HologramsAPI.getHolograms(Main.plugin)) {
						hologram.delete();
					}

					double x = e.getClickedBlock().getLocation().getX();
					double y = e.getClickedBlock().getLocation().getY();
					double z = e.getClickedBlock().getLocation().getZ();
					Main.locs.getConfig().set("location.x", x);
					Main.locs.getConfig().set("location.y", y);
					Main.locs.getConfig().set("location.z", z);
					Main.locs.getConfig().set("location.world", e.getClickedBlock().getLocation().getWorld().getName());
					Main.locs.saveConfig();
					Main.locs.reloadConfig();
					Main.setandoBau.remove(p);
					Loader.loadBau();
					p.sendMessage("§aLocalização do baú setada com sucesso!");
					p.playSound(p.getLocation(), Sound.ORB_PICKUP, 10, 1);
				}
			}
		}
	}
}
