/*
 * Runs a daily-reward chest: on enable it checks for HolographicDisplays, loads three YAML configs
 * and the SQLite-backed cooldowns, then has Loader build the items, chest, menu and coin exchanger
 * before registering the GUI and interaction listeners. Static fields hold state shared with
 * Loader and the listeners: cooldown expiry times, players choosing the chest, the coin template,
 * and a command queue plus fireworks flag that a once-per-second task drains on the main thread.
 * The /rd command resets cooldowns, gives coins, arms chest selection and reloads item configs.
 * newScroll opens the draw inventory and runs a BoxScroller on a new thread.
 */
package me.fentanix.recompensadiaria;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import me.fentanix.recompensadiaria.core.Loader;
import me.fentanix.recompensadiaria.events.PlayerGui;
import me.fentanix.recompensadiaria.events.PlayerInteracts;
import me.fentanix.recompensadiaria.util.ConfigAccesor;
import me.fentanix.recompensadiaria.util.Fogos;
import me.fentanix.recompensadiaria.util.GlowEnchant;
import me.fentanix.recompensadiaria.util.RainbowGlass;
import me.fentanix.recompensadiaria.util.SQLite;
import me.fentanix.recompensadiaria.util.Update;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {

	/**
	 * Set first in onEnable so other classes reach the instance through Main.plugin.
	 */
	public static Main plugin;
	public static ConfigAccesor config, itens, locs;
	public static SQLite sql;
	/**
	 * Player name mapped to the epoch millis at which that player's cooldown ends.
	 */
	public static HashMap<String, Long> delays = new HashMap<String, Long>();
	/**
	 * Players who ran /rd setbau and have not cancelled; the setbau subcommand toggles membership.
	 */
	public static HashMap<Player, Boolean> setandoBau = new HashMap<Player, Boolean>();
	public static HashMap<Block, Block> baus = new HashMap<Block, Block>();
	/**
	 * Active draw per player; weak keys let an entry go once its Player object is no longer
	 * reachable elsewhere.
	 */
	public WeakHashMap<Player, BoxScroller> open = new WeakHashMap<>();
	public static Hologram holograma;
	/**
	 * Template coin built by loadMoeda; getMoeda clones it, so loadMoeda must run before any coin
	 * is handed out.
	 */
	public static ItemStack moeda = null;
	/**
	 * Console commands waiting for the timer in loadGambiarra; as a set, the same command queued
	 * twice within one second runs once.
	 */
	public static HashSet<String> cmds = new HashSet<String>();
	/**
	 * When soltarFogos is true the timer launches fireworks at the chest; when suport is true
	 * coins get GlowEnchant.addGlow.
	 */
	public static boolean soltarFogos = false, suport = false;
	public static Update up;
	
	public void onEnable(){
		plugin = this;
		if(!loadDependencies()){
			debug("HolographicDisplays nao encontrado, desabilitando...");
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		config = new ConfigAccesor(this, "config.yml");
		itens = new ConfigAccesor(this, "itens.yml");
		locs = new ConfigAccesor(this, "locs.yml");
		// Default files are written before any Loader call reads them.
		locs.saveDefaultConfig();
		config.saveDefaultConfig();
		itens.saveDefaultConfig();
		sql = new SQLite();
		Loader.loadDelays();
		// loadDelays disables the plugin when the delay table can't be read.
		if(!isEnabled()) return;
		Loader.loadItens();
		Loader.loadBau();
		Loader.loadMenu();
		Loader.loadTrocador();
		debug("Bukkit version: " + Bukkit.getServer().getClass().getPackage());
		// GlowEnchant.init runs only when the server implementation package name contains v1_8.
		if(Bukkit.getServer().getClass().getPackage().toString().contains("v1_8")){
			GlowEnchant.init();
		}
		// Runs after the configs exist, because it reads moeda.id, moeda.nome and moeda.lore, and
		// after GlowEnchant.init, so the template glows like every coin from getMoeda.
		loadMoeda();
		getServer().getPluginManager().registerEvents(new PlayerGui(), this);
		getServer().getPluginManager().registerEvents(new PlayerInteracts(), this);
		loadGambiarra();
		up = new Update("vIRecompensaDiaria");
		up.update();
		debug("Plugin habilitado com sucesso. v"+getDescription().getVersion());
	}
	
	public void onDisable(){
		// Deletes every hologram registered to this plugin so none remain after unload.
		for(Hologram g : HologramsAPI.getHolograms(this)) g.delete();
	}
	
	public static Inventory getTrocador(){
		// Each call creates a separate 9-slot inventory filled from the shared Loader.trocador
		// template.
		Inventory inv = Bukkit.createInventory(null, 3*3, "Insira uma moeda");
		inv.setContents(Loader.trocador.getContents());
		return inv;
	}
	
	public void debug(String msg){
		Bukkit.getConsoleSender().sendMessage("§e[vIRecompensaDiaria] "+msg);
	}
	
	public boolean loadDependencies(){
		boolean sucess = false;
		if(Bukkit.getPluginManager().getPlugin("HolographicDisplays") != null) {
			sucess = true;
			debug("Hooked HolographicDisplays v"+Bukkit.getPluginManager().getPlugin("HolographicDisplays").getDescription().getVersion());
		}
		return sucess;
	}
	
	/**
	 * True only while the stored expiry is in the future; a missing name or a passed expiry both
	 * give false, even though the entry stays in delays.
	 */
	public boolean hasDelay(String name){
		if(Main.delays.containsKey(name)){
			if(Main.delays.get(name) > System.currentTimeMillis()) return true;
			else return false;
		}else{
			return false;
		}
	}
	
	// Every second, on the main thread: runs queued console commands and pending fireworks
	public void loadGambiarra(){
		// Period of 20 ticks with no initial delay; queued commands are all dispatched before the
		// set is cleared.
		new BukkitRunnable(){
			public void run(){
				if(!cmds.isEmpty()){
					for(String a : cmds) Bukkit.dispatchCommand(Bukkit.getConsoleSender(), a);
					cmds.clear();
				}
				if(soltarFogos){
					Fogos.runFogos(Loader.chest_loc);
					// Reset after launching so each request fires once.
					soltarFogos = false;
				}
			}
		}.runTaskTimer(this, 0, 20);
	}
	
	/**
	 * Unboxes the map value, so a name absent from delays throws NullPointerException; check
	 * hasDelay or containsKey first.
	 */
	public long getDelay(String name){
		return delays.get(name);
	}
	
	/**
	 * Console senders skip the permission check; players without rd.admin only get the version
	 * line. Argument counts 0 to 3 each have their own switch, other counts do nothing, and true
	 * is always returned so Bukkit never prints the usage text.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(label.equalsIgnoreCase("rd") || label.equalsIgnoreCase("recompensadiaria")){
			Player p = null;
			boolean perm = false;
			if(sender instanceof Player){
				p = (Player) sender;
				perm = p.hasPermission("rd.admin");
			}
			if(p != null){
				if(!perm){
					p.sendMessage("§evIRecompensaDiaria » §7v"+ getDescription().getVersion()+" criado por Fulano");
					return true;
				}
			}
			if(args.length == 0){
				sendCmds(sender);
				return true;
			}
			if(args.length == 2){
				switch(args[0]){
				case "reset":
					String player = args[1];
					OfflinePlayer off = Bukkit.getOfflinePlayer(player);
					if(off != null){
						String name = off.getName();
						// Only an active cooldown is reset; an expired or absent entry is reported
						// as already reset.
						if(hasDelay(name)){
							// The database row is deleted before the in-memory entry. If
							// SQLException is thrown, delays keeps the name and the connection
							// is closed.
							try(Connection c = sql.getNewConnection()){
								PreparedStatement stmt = c.prepareStatement("DELETE FROM Delays WHERE Player=?");
								stmt.setString(1, name);
								stmt.execute();
								c.close();
								stmt.close();
								sender.sendMessage("§aTempo do usuário resetado com sucesso.");
								delays.remove(name);
								// A cached GUI for this name is rebuilt so the menu reflects the
								// cleared cooldown.
								if(Loader.chache_gui.containsKey(name)) Loader.chache_gui.put(name, Loader.getNewGui(name));
							}catch(SQLException e){
								e.printStackTrace();
								sender.sendMessage("§cOcorreu um problema..");
							}
						}else{
							sender.sendMessage("§cEste jogador já está com o tempo resetado.");
						}
					}else{
						sender.sendMessage("§cJogador inexistente.");
					}
					break;
				default:
					sender.sendMessage("§cArgumento inválido, utilize '/rd help' para ver os comandos.");
				}
			}
			if(args.length == 3){
				switch(args[0]){
				case "give":
					String player = args[1];
					String amount = args[2];
					if(Bukkit.getPlayer(player) != null){
						if(Loader.isInt(amount)){
							int i = Integer.parseInt(amount);
							// Zero or negative amounts get the same message as a non-numeric one.
							if(i > 0){
								Bukkit.getPlayer(player).getInventory().addItem(getMoeda(i));
								sender.sendMessage("§aVocê givou "+i+" moedas diárias para "+player);
							}else{
								sender.sendMessage("§cA quantidade deve ser um número válido");
							}
						}else{
							sender.sendMessage("§cA quantidade deve ser um número válido");
						}
					}else{
						sender.sendMessage("§cJogador não encontrado.");
					}				
					break;
				default:
					sender.sendMessage("§cArgumento inválido, utilize '/rd help' para ver os comandos.");
					break;
				}
			}
			if(args.length == 1){
				switch(args[0]){
				case "setbau":
					if(p != null){
						// The first call arms selection; a second call before a chest is hit
						// cancels it.
						if(setandoBau.containsKey(p)){
							setandoBau.remove(p);
							p.sendMessage("§cAção cancelada");
							return true;
						}
						setandoBau.put(p, true);
						p.sendMessage("§cBata em um baú NORMAL para setar o local da recompensa diária, ou digite /rd setbau para cancelar esta ação.");
						p.playSound(p.getLocation(), Sound.ORB_PICKUP, 10.0F, 1.0F);
					}else{
						sender.sendMessage("§cInsuportado.");
					}
					break;
				case "help":
					sendCmds(sender);
					break;
				case "reload":
					sender.sendMessage("§aRecarregando arquivos...");
					config.reloadConfig();
					itens.reloadConfig();
					// The three collections are cleared before loadItens, so a reload does not append
					// duplicates nor keep stale keys in itens_alt. The coin item and locs.yml are not
					// reloaded here.
					Loader.itens.clear();
					Loader.itens_alt.clear();
					Loader.itens_list.clear();
					Loader.loadItens();
					sender.sendMessage("§aArquivos recarregados com sucesso.");
					break;
				default:
					sender.sendMessage("§cArgumento inválido, utilize '/rd help' para ver os comandos.");
					break;
				}
			}
		}
		return true;
	}
	
	private void sendCmds(CommandSender sender){
		sender.sendMessage("");
		sender.sendMessage("§evIRecompensaDiaria - Lista de comandos:");
		sender.sendMessage("");
		sender.sendMessage("   §7/rd setbau §8§o: Setar o local do baú");
		sender.sendMessage("   §7/rd reload §8§o: Recarregar a config");
		sender.sendMessage("   §7/rd give <player> <quantidade> §8§o: Givar uma quantidade de moedas diárias");
		sender.sendMessage("   §7/rd reset <player> §8§o: Resetar o time do jogador (O tempo de 24 hrs)");
		sender.sendMessage("");
	}
	
	/**
	 * Splits a millisecond span into Portuguese text. Example 3,725,000 ms: hours 1, minutes 2,
	 * seconds 5, giving "1 hora, 2 minutos e 5 segundos".
	 */
	public static String format(long timestamp) {
		String format = "";
		long hours = TimeUnit.MILLISECONDS.toHours(timestamp);
		long hoursInMillis = TimeUnit.HOURS.toMillis(hours);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(timestamp - hoursInMillis);
		long minutesInMillis = TimeUnit.MINUTES.toMillis(minutes);
		long seconds = TimeUnit.MILLISECONDS.toSeconds(timestamp - (hoursInMillis + minutesInMillis));
		int days = (int) (timestamp / (1000 * 60 * 60 * 24));
		if (hours > 0){
			// Example 90,000,000 ms (25 h): days 1, the remainder 3,600,000 gives hours 1,
			// returning "1 dias, 1 hora" with minutes and seconds dropped.
			if(days > 0){
				timestamp -= TimeUnit.DAYS.toMillis(days);
				hours = TimeUnit.MILLISECONDS.toHours(timestamp - minutesInMillis);
				format = days+" dias, "+hours+(hours > 1 ? " horas" : " hora");
				return format;
			}else{
				format = hours + (hours > 1 ? " horas" : " hora");
			}
		}
		if (minutes > 0){
			if(seconds > 0 && hours > 0){
				format += ", ";
			}else if(hours > 0){
				format += " e ";
			}
			format += minutes + (minutes > 1 ? " minutos" : " minuto");
		}
		if (seconds > 0){
			if(hours > 0 || minutes > 0) format += " e ";
			format += seconds + (seconds > 1 ? " segundos" : " segundo");
		}
		// Reached for spans under one second: 450 ms gives rest 4 and "0.4 segundo"; 50 ms gives
		// rest 0, raised to 1, so "0.1 segundo".
		if (format.equals("")){
			long rest = timestamp / 100;
			if (rest == 0) rest = 1;
			format = "0." + rest + " segundo";
		}
		if(days > 0) format = days+" dias";
		return format;
	}
	
	/**
	 * Clones the template so callers can change the amount without touching moeda.
	 */
	public static ItemStack getMoeda(int qnt){
		ItemStack item = moeda.clone();
		item.setAmount(qnt);
		if(suport) return GlowEnchant.addGlow(item);
		else return item;	
	}
	
	/**
	 * moeda.id is either "id" or "id:data", for example "10:3" gives id 10 and data 3; the key
	 * must exist and each part must parse as an int or an exception stops the load.
	 */
	public void loadMoeda(){
		int id = 0, data = 0;
		String nome = "";
		List<String> lore = new ArrayList<String>();		
		String s_id = config.getConfig().getString("moeda.id");
		if(s_id.contains(":")){
			id = Integer.parseInt(s_id.split(":")[0]);
			data = Integer.parseInt(s_id.split(":")[1]);
		}else{
			id = Integer.parseInt(s_id);
		}
		for(String b : config.getConfig().getStringList("moeda.lore")) lore.add(ChatColor.translateAlternateColorCodes('&', b));
		// Every '&' in the name becomes '§', while the lore goes through
		// translateAlternateColorCodes.
		nome = config.getConfig().getString("moeda.nome").replaceAll("&", "§");
		ItemStack item = new ItemStack(id, 1, (byte) data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(nome);
		meta.setLore(lore);
		item.setItemMeta(meta);
		if(suport) moeda = GlowEnchant.addGlow(item);
		else moeda = item;
	}
	
	public String getMsg(String path){
		// Reads mensagens.<path> and converts &-codes to colors.
		return ChatColor.translateAlternateColorCodes('&', config.getConfig().getString("mensagens."+path));
	}
	
	public void newScroll(Player p){
		// Middle row slots 9 to 17 stay empty for the scrolling items; every other slot gets
		// random glass, then slots 4 and 22 are overwritten with markers above and below the
		// center slot 13.
		Inventory inv = Bukkit.createInventory(null, 3*9, "Recompensa Diária - Sorteando...");
		int[] slots_roda = {9, 10, 11, 12, 13, 14, 15, 16, 17};
		for(int i = 0; i < 27; i++){
			boolean b = false;
			for(int a : slots_roda) if(a == i) b = true;
			if(!b) inv.setItem(i, RainbowGlass.getRandomGlass());
		}
		ItemStack red = new ItemStack(Material.INK_SACK, 1, (short) 8);
		ItemMeta meta = red.getItemMeta();
		meta.setDisplayName("§cSorteando...");
		red.setItemMeta(meta);
		inv.setItem(4, red);
		inv.setItem(22, red);
		BoxScroller bs = new BoxScroller(p, Loader.itens_list, inv);
		// The scroller is registered in open before the inventory opens and its thread starts.
		open.put(p, bs);
		p.openInventory(inv);
		Thread th = new Thread(bs);
		th.start();
	}

}
