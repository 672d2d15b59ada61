/*
 * Loads the plugin's runtime state into static fields: reward items from the items config, menu
 * icons from the main config, the chest location and its hologram from the locations config, and
 * unexpired delays from the Delays table into Main.delays. getNewGui builds a 27-slot menu per
 * player once, caches it in chache_gui, and on every call refreshes slot 14 with either the ready
 * icon or a countdown icon from getIcon02. loadMenu must run before a menu is first built, because
 * slot 12 takes icon1 as it is at that moment. loadTrocador separately fills the shared 9-slot
 * trocador inventory.
 */
package me.fentanix.recompensadiaria.core;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import me.fentanix.recompensadiaria.Main;
import me.fentanix.recompensadiaria.RDItem;
import me.fentanix.recompensadiaria.util.EnchantLibrary;
import me.fentanix.recompensadiaria.util.GlowEnchant;
import me.fentanix.recompensadiaria.util.RainbowGlass;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Loader {
	
	/**
	 * Reward items by config key; loadItens fills this together with itens_alt, keyed by the built
	 * ItemStack, and itens_list, so all three receive the same items.
	 */
	public static WeakHashMap<String, RDItem> itens = new WeakHashMap<>();
	public static WeakHashMap<ItemStack, RDItem> itens_alt = new WeakHashMap<>();
	public static HashMap<String, Inventory> chache_gui = new HashMap<>();
	public static List<ItemStack> itens_list = new ArrayList<>();
	/**
	 * icon1 is set by loadItem01; icon2_a and icon2_d keep the first active and disabled icons
	 * that getIcon02 builds and are not replaced afterwards.
	 */
	public static ItemStack icon1 = null;
	public static ItemStack icon2_a = null;
	public static ItemStack icon2_d = null;
	/**
	 * Chest block location shifted half a block on each axis so that it points at the block's
	 * centre; it stays null until loadBau finds a chest.
	 */
	public static Location chest_loc = null;
	
	/**
	 * A single 9-slot inventory created when the class loads and shared by all callers;
	 * loadTrocador fills its slots.
	 */
	public static Inventory trocador = Bukkit.createInventory(null, 9);
	
	/**
	 * Slot 0 holds cancel (wool data 14), slot 8 open (wool data 5), slots 3 and 5 the hint dye,
	 * and slots 1, 2, 6 and 7 random glass, which leaves slot 4 as the one empty slot the hint
	 * refers to.
	 */
	public static void loadTrocador() {
		ItemStack abrir = new ItemStack(Material.WOOL, 1, (short) 5);
		ItemMeta abrirMeta = abrir.getItemMeta();
		abrirMeta.setDisplayName("§aAbrir");
		abrir.setItemMeta(abrirMeta);
		
		ItemStack cancelar = new ItemStack(Material.WOOL, 1, (short) 14);
		ItemMeta cancelarMeta = cancelar.getItemMeta();
		cancelarMeta.setDisplayName("§cCancelar");
		cancelar.setItemMeta(cancelarMeta);
		
		ItemStack moeda = new ItemStack(Material.INK_SACK, 1, (short) 8);
		ItemMeta moedaMeta = moeda.getItemMeta();
		moedaMeta.setDisplayName("§7Coloque a moeda no slot vazio");
		moeda.setItemMeta(moedaMeta);
		
		trocador.setItem(0, cancelar);
		trocador.setItem(8, abrir);
		trocador.setItem(3, moeda);
		trocador.setItem(5, moeda);
		
		trocador.setItem(1, RainbowGlass.getRandomGlass());
		trocador.setItem(2, RainbowGlass.getRandomGlass());
		trocador.setItem(6, RainbowGlass.getRandomGlass());
		trocador.setItem(7, RainbowGlass.getRandomGlass());
	}
	
	/**
	 * Each key under "itens" must have id, quantidade, fisico and nome, otherwise it is skipped
	 * with a debug message; lore, enchants and comandos are optional.
	 */
	public static void loadItens() {
		FileConfiguration f = Main.itens.getConfig();
		int loaded = 0;
		for(String key : Main.itens.getConfig().getConfigurationSection("itens").getKeys(false)) {
			try {
				boolean b_id = existsValue(key + ".id");
				boolean b_amount = existsValue(key + ".quantidade");
				boolean b_fisic = existsValue(key + ".fisico");
				boolean b_nome = existsValue(key + ".nome");
				boolean b_comandos = existsValue(key + ".comandos");
				if(!b_id || !b_amount || !b_fisic || !b_nome) {
					Main.plugin.debug("§cFalha ao carregar o item '" + key + "' algum dos valores obrigatorios (Nome, Quantidade, Id ou Fisico) nao existem!");
					continue;
				}
				int id = 0, data = 0, amount = 0;
				String nome = "";
				List<String> lore = new ArrayList<>();
				
				String s_id = f.getString("itens." + key + ".id");
				// An id of "35:14" gives id 35 and data 14, while "1" gives id 1 and data 0.
				if(s_id.contains(":")) {
					id = Integer.parseInt(s_id.split(":")[0]);
					data = Integer.parseInt(s_id.split(":")[1]);
				} else id = Integer.parseInt(s_id);
				
				// A quantity that is not an integer skips the item without a debug message and
				// without counting it.
				if(isInt(f.getString("itens." + key + ".quantidade"))) {
					amount = f.getInt("itens." + key + ".quantidade");
				} else continue;
				
				// The name swaps every ampersand for the section sign, whereas the lore below uses
				// translateAlternateColorCodes, which converts an ampersand only when a valid
				// colour code follows it.
				nome = f.getString("itens." + key + ".nome").replaceAll("&", "§");
				ItemStack item = new ItemStack(Material.getMaterial(id), amount, (byte) data);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(nome);
				
				//SE EXISTIM A LORE, ELA SERA ADICIONADA
				if(existsValue(key + ".lore")) {
					for(String loreLine : f.getStringList("itens." + key + ".lore")) {
						lore.add(ChatColor.translateAlternateColorCodes('&', loreLine));
					}
				}
				if(!lore.isEmpty()) meta.setLore(lore);
				
				
				//CASO CONTEM ENCANTAMENTOS
				if(existsValue(key + ".enchants")) {
					String enchants = f.getString("itens." + key + ".enchants");
					// Without a comma the whole string is one entry, handled exactly as a
					// one-entry loop would be.
					if(enchants.contains(",")) {
						for(String entry : enchants.split(",")) {
							String enchant = entry.split(":")[0];
							int level = Integer.parseInt(entry.split(":")[1]);
							Enchantment enchantment = EnchantLibrary.getTranslateEnchant(enchant);
							if(enchantment != null) {
								meta.addEnchant(enchantment, level, true);
							}
						}
					} else {
						String entry = enchants.split(":")[0];
						int level = Integer.parseInt(enchants.split(":")[1]);
						Enchantment enchantment = EnchantLibrary.getTranslateEnchant(entry);
						if(enchantment != null) {
							meta.addEnchant(enchantment, level, true);
						}
					}
				}
				
				item.setItemMeta(meta);
				
				List<String> cmds = new ArrayList<>();
				if(b_comandos) {
					cmds = f.getStringList("itens." + key + ".comandos");
				}
				
				RDItem rdItem = new RDItem(item, f.getBoolean("itens." + key + ".fisico"), cmds);
				
				// itens_alt is keyed by the stack after its meta is set, so a lookup needs a stack
				// equal in type, data, amount and meta.
				itens.put(key, rdItem);
				itens_alt.put(item, rdItem);
				itens_list.add(item);
				
				loaded++;
			} catch (Exception e) {
				e.printStackTrace();
				Main.plugin.debug("§cFalha ao carregar o item '" + key + "'");
			}
		}
		Main.plugin.debug("Foram carregados " + loaded + " itens com sucesso!");
	}
	
	/**
	 * The hologram and the baus entry are created only when the stored block is a chest; if the
	 * world exists but the block is not a chest, nothing is logged and chest_loc stays unchanged.
	 */
	public static void loadBau() {
		double x = Main.locs.getConfig().getDouble("location.x");
		double y = Main.locs.getConfig().getDouble("location.y");
		double z = Main.locs.getConfig().getDouble("location.z");
		String world = Main.locs.getConfig().getString("location.world");
		
		if(Bukkit.getWorld(world) != null) {
			Location loc = new Location(Bukkit.getWorld(world), x, y, z);
			if(Bukkit.getWorld(world).getBlockAt(loc).getType() == Material.CHEST) {
				// The hologram sits centred over the block, two blocks above its base.
				Main.holograma = HologramsAPI.createHologram(Main.plugin, loc.clone().add(0.5, 2, 0.5));
				for(String line : Main.config.getConfig().getStringList("holograma")) {
					Main.holograma.appendTextLine(line.replaceAll("&", "§"));
				}
				// The block is stored as both key and value.
				Main.baus.put(Bukkit.getWorld(world).getBlockAt(loc), Bukkit.getWorld(world).getBlockAt(loc));
				Main.plugin.debug("Bau carregado com sucesso.");
				chest_loc = loc.clone().add(0.5, 0.5, 0.5);
			}
		
		} else {
			Main.plugin.debug("Mundo setado nao encontrado.");
		}		
	}
	
	public static boolean isInt(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	/**
	 * True for any value at "itens." plus the path, including an empty string or an empty list.
	 */
	private static boolean existsValue(String path) {
		if(Main.itens.getConfig().get("itens." + path) != null) return true;
		return false;
	}
	
	@SuppressWarnings("deprecation")
	public static Inventory getNewGui(String player) {
		Inventory inv = null;
		if(!chache_gui.containsKey(player)) {
			inv = Bukkit.createInventory(null, 27, "Recompensa Diária");
			// Every slot except 12 and 14, which hold the menu icons
			int[] glassSlots = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 15, 13, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26 };
            for (int slot : glassSlots) {
            	inv.setItem(slot, RainbowGlass.getRandomGlass());
            }
            inv.setItem(12, icon1);
            // The remaining time is the stored end time minus now; an end time 60000 ms ahead
            // gives Main.format(60000).
            if(Main.plugin.hasDelay(player)) {
				long endTime = Main.plugin.getDelay(player);
				String formated = Main.format(endTime-System.currentTimeMillis());
				inv.setItem(14, getIcon02(formated, true));
			} else inv.setItem(14, getIcon02(null, false));
            chache_gui.put(player, inv);
            return inv;
		} else {
			// A cached menu keeps its glass and slot 12 from when it was built; only slot 14 is
			// rebuilt, and putting the same object back leaves the map unchanged.
			inv = chache_gui.get(player);
			if(Main.plugin.hasDelay(player)) {
				long endTime = Main.plugin.getDelay(player);
				String formated = Main.format(endTime-System.currentTimeMillis());
				inv.setItem(14, getIcon02(formated, true));
			} else inv.setItem(14, getIcon02(null, false));
			
			chache_gui.put(player, inv);
			return inv;
		}
	}
	
	/**
	 * Only icon 1 is built here, because icon 2 depends on each player's delay and getIcon02
	 * builds it whenever a menu is fetched.
	 */
	public static void loadMenu() {
		loadItem01();
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack getIcon02(String delay, boolean hasdelay) {
		FileConfiguration f = Main.config.getConfig();
		int id = 0, data = 0;
		
		if(hasdelay) {
			String s_id = f.getString("menu.icone_2.desativado.id");
			if(s_id.contains(":")) {
				id = Integer.parseInt(s_id.split(":")[0]);
				data = Integer.parseInt(s_id.split(":")[1]);
			} else id = Integer.parseInt(s_id);
			String nome = f.getString("menu.icone_2.desativado.nome").replaceAll("&", "§");
			List<String> lore = new ArrayList<>();
			for(String line : f.getStringList("menu.icone_2.desativado.lore")) {
				lore.add(line.replaceAll("&", "§").replace("@time", delay));
			}
			ItemStack item = new ItemStack(id, 1, (byte) data);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(nome);
			meta.setLore(lore);
			item.setItemMeta(meta);
			
			if(icon2_d == null) icon2_d = item;
			
			if(Main.suport) return GlowEnchant.addGlow(item);
			return item;
		} else {
			String s_id = f.getString("menu.icone_2.ativo.id");
			if(s_id.contains(":")) {
				id = Integer.parseInt(s_id.split(":")[0]);
				data = Integer.parseInt(s_id.split(":")[1]);
			} else id = Integer.parseInt(s_id);
			String nome = f.getString("menu.icone_2.ativo.nome").replaceAll("&", "§");
			List<String> lore = new ArrayList<>();
			for(String line : f.getStringList("menu.icone_2.ativo.lore")) {
				lore.add(line.replaceAll("&", "§"));
			}
			ItemStack item = new ItemStack(id, 1, (byte) data);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(nome);
			meta.setLore(lore);
			item.setItemMeta(meta);
			
			if(icon2_a == null) icon2_a = item;
			
			if(Main.suport) return GlowEnchant.addGlow(item);
			return item;
		}
	}
	
	@SuppressWarnings("deprecation")
	private static void loadItem01() {
		FileConfiguration f = Main.config.getConfig();
		try {
			int id = 0, data = 0;
			String s_id = f.getString("menu.icone_1.id");
			if(s_id.contains(":")) {
				id = Integer.parseInt(s_id.split(":")[0]);
				data = Integer.parseInt(s_id.split(":")[1]);
			} else id = Integer.parseInt(s_id);
			String nome = f.getString("menu.icone_1.nome").replaceAll("&", "§");
			List<String> lore = new ArrayList<>();
			for(String line : f.getStringList("menu.icone_1.lore")) {
				lore.add(line.replaceAll("&", "§"));
			}
			ItemStack item = new ItemStack(id, 1, (byte) data);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(nome);
			meta.setLore(lore);
			item.setItemMeta(meta);
			icon1 = item;
		} catch (Exception e) {
			e.printStackTrace();
			Main.plugin.debug("§cNao foi possivel carregar os itens do menu, cheque-os e tente novamente.");
		}
	}
	
	/**
	 * Time holds an epoch value in milliseconds stored as text; rows whose end has already passed
	 * are ignored rather than deleted, and only future ones are put into Main.delays and counted.
	 */
	public static void loadDelays() {
		try (Connection conn = Main.sql.getNewConnection()) {
			int count = 0;
			Statement stmt = conn.createStatement();
			Statement stmt2 = conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT * FROM Delays");
		
			while (rs.next()) {
				String player = rs.getString("Player");
				long endTime = Long.parseLong(rs.getString("Time"));
				if(endTime > System.currentTimeMillis()) {
					Main.delays.put(player, endTime);
					count++;
				}	
			}
			
			conn.close();
			stmt.close();
			stmt2.close();
			rs.close();
			
			Main.plugin.debug("Carregados " + count + " usuarios da database.");
		} catch (SQLException e) {
			e.printStackTrace();
			Main.plugin.debug("Falha ao ler a database.");
			Main.plugin.getServer().getPluginManager().disablePlugin(Main.plugin);
		}
	}

}
