/*
 * Bukkit listener that drives the daily-reward menus, which it tells apart by inventory title, and
 * tells admins about a newer plugin version when they join. Clicks in the main menu can open the
 * coin exchanger or claim a coin, which starts a 24-hour cooldown. That cooldown is written to the
 * Delays table first and only then cached in Main.delays. Clicks in the coin menu start a draw
 * through Main.plugin.newScroll or hand the inserted coin back. While a player is a key of
 * Main.plugin.open, quitting ends their draw and item pickups are blocked.
 */
package me.fentanix.recompensadiaria.events;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

import me.fentanix.recompensadiaria.Main;
import me.fentanix.recompensadiaria.core.Loader;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerGui implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		if (p.hasPermission("rd.admin")) {
			// The flag is set by a background thread in Update, so it stays false until that check
			// finishes.
			if (Main.up.hasUpdate()) {
				p.sendMessage("§e[vIRecompensaDiaria] Uma nova versão está disponível! v" + Main.up.getNewVersion());
				p.sendMessage("§e[vIRecompensaDiaria] Baixe em: §fwww.plugins.example/downloads");
			}
		}
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// Cancels every click in the draw menu so its items can't be moved.
		if (e.getInventory().getName().equalsIgnoreCase("Recompensa Diária - Sorteando...")) {
			e.setCancelled(true);
		}
		
		if (e.getInventory().getName().equalsIgnoreCase("Insira uma moeda")) {
			if(e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) return;
			Player p = (Player) e.getWhoClicked();
			ItemStack item = e.getCurrentItem();
			// The coin item itself may be moved into or out of the menu. Any other clicked item,
			// including the buttons, is cancelled.
			if (!item.isSimilar(Main.moeda)) e.setCancelled(true);
						
			if (e.getCurrentItem().getType() == Material.WOOL) {			
				if (item.hasItemMeta()) {
					ItemMeta meta = item.getItemMeta();
					if (meta.hasDisplayName()) {
						if (meta.getDisplayName().contains("§aAbrir")) {
							// Slot 4 is where the coin is placed. A stack of 2 coins gives msg05,
							// another item gives msg06 and an empty slot gives msg07.
							if (e.getInventory().getItem(4) != null) {
								ItemStack moedaItem = e.getInventory().getItem(4);
								if (moedaItem.isSimilar(Main.moeda)) {
									if (moedaItem.getAmount() == 1) {
										p.closeInventory();
										p.sendMessage("§aSorteando...");
										Main.plugin.newScroll(p);
									} else {
										p.sendMessage(Main.plugin.getMsg("msg05"));
									}
								} else {
									p.sendMessage(Main.plugin.getMsg("msg06"));
								}
							} else {
								p.sendMessage(Main.plugin.getMsg("msg07"));
							}
						}
						
						if (meta.getDisplayName().contains("§cCancelar")) {
							p.closeInventory();
							if (e.getInventory().getItem(4) != null) {
								// Whatever sits in slot 4 goes back to the player's inventory
								// after the menu closes.
								p.getInventory().addItem(e.getInventory().getItem(4));
							}
						}						
					}
				}
			}
		}
		
		if (e.getInventory().getName().equalsIgnoreCase("Recompensa Diária")) {
			e.setCancelled(true);
			if(e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) return;
			Player p = (Player) e.getWhoClicked();
			
			if (e.getCurrentItem().isSimilar(Loader.icon1)) {
				p.openInventory(Main.getTrocador());
			}
			
			if (e.getCurrentItem().isSimilar(Loader.icon2_a)) {
				if (Main.plugin.hasDelay(p.getName())) {
					p.sendMessage(Main.plugin.getMsg("msg02"));
				} else {
					// firstEmpty returns -1 when the inventory is full, and in that case no coin
					// is given and no cooldown is set.
					if (p.getInventory().firstEmpty() == -1) {
						p.sendMessage(Main.plugin.getMsg("msg03"));
					} else {
						// For example, if the current time is 1,000 ms, the cooldown ends at 1,000
						// + 86,400,000 = 86,401,000 ms.
						long delay = TimeUnit.HOURS.toMillis(24);
						long delayEnd = System.currentTimeMillis() + delay;
						
						// Updates the player's row if one exists and inserts one otherwise. Time
						// is stored as the millisecond value in text form.
						try (Connection conn = Main.sql.getNewConnection()) {
							PreparedStatement stmt = conn.prepareStatement("SELECT Player FROM Delays WHERE Player=?");
							stmt.setString(1, p.getName());
							ResultSet rs = stmt.executeQuery();
							
							if (rs.next()) {
								PreparedStatement st = conn.prepareStatement("UPDATE Delays SET Time=? WHERE Player=?");
								st.setString(1, String.valueOf(delayEnd));
								st.setString(2, p.getName());
								st.executeUpdate();
								st.close();
							} else {
								PreparedStatement st = conn.prepareStatement("INSERT INTO Delays (Player, Time) VALUES (?,?);");
								st.setString(1, p.getName());
								st.setString(2, String.valueOf(delayEnd));
								st.execute();
								st.close();
							}
							
							conn.close();
							stmt.close();
							rs.close();
							
							// Runs only after the database write, so an SQLException leaves the
							// cache, the icon and the inventory unchanged.
							Main.delays.put(p.getName(), delayEnd);
							// Redraws slot 14 with the remaining time formatted by Main.format.
							e.getInventory().setItem(14, Loader.getIcon02(Main.format(delayEnd - System.currentTimeMillis()), true));
							p.getInventory().addItem(Main.getMoeda(1));
							p.playSound(p.getLocation(), Sound.LEVEL_UP, 10.0F, 1.0F);
							p.sendMessage(Main.plugin.getMsg("msg01"));
						} catch (SQLException e1) {
							e1.printStackTrace();
							p.sendMessage("§cOcorreu um problema...");
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		if (Main.plugin.open.containsKey(e.getPlayer())) {
			// Marks the running draw as ended before removing it, so the player no longer counts
			// as drawing.
			Main.plugin.open.get(e.getPlayer()).setEnd(true);
			Main.plugin.open.remove(e.getPlayer());
		}
	}
	
	@EventHandler
	public void onPickup(PlayerPickupItemEvent e) {
		if (Main.plugin.open.containsKey(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
}
