// Stand-in (stubs/) de um servidor Minecraft 1.8: só a parte do host que o plugin usa. Carrega os jars
// dados como um servidor 1.8 (plugin.yml; pasta de dados plugins/<nome>/), tem um plugin
// HolographicDisplays (salvo com --sem-hd), roda 20 ticks por segundo e segue as linhas digitadas (as do
// README), uma por tick. O fim da entrada para o servidor como "stop".
package substituto.v1_8_R3;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Servidor implements Server, PluginManager {
	/** A thread principal e as threads dos plugins mexem nos jogadores e inventários sob esta trava. */
	public static final Object TRAVA = new Object();
	public static final Servidor servidor = new Servidor();
	public static final ConsoleCommandSender console = mensagem -> System.out.println(mensagem);
	public static final Mundo mundo = new Mundo("world");
	public static final Map<String, Jogador> jogadores = new LinkedHashMap<>();
	private static final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private static final Set<Plugin> ativos = new HashSet<>();
	private static final Map<String, Comando> comandos = new HashMap<>();
	private static final Map<Listener, Plugin> ouvintes = new LinkedHashMap<>();
	private static final List<Tarefa> tarefas = new ArrayList<>();
	private static long tick;

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		List<String> jars = new ArrayList<>(Arrays.asList(args));
		if (!jars.remove("--sem-hd")) {
			JavaPlugin holograficos = new JavaPlugin() {
			};
			holograficos.init(new PluginDescriptionFile("HolographicDisplays", "2.4.9"), new File("plugins", "HolographicDisplays"));
			plugins.put("HolographicDisplays", holograficos);
		}
		for (String jar : jars) carregar(new File(jar));
		synchronized (TRAVA) {
			// Enables in insertion order, HolographicDisplays first and then the jars as given;
			// Bukkit orders plugins by depend, softdepend and loadbefore.
			for (JavaPlugin plugin : new ArrayList<>(plugins.values())) {
				System.out.println("* habilitando " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
				ativos.add(plugin);
				try {
					plugin.onEnable();
				} catch (Throwable t) {
					t.printStackTrace(System.out);
					servidor.disablePlugin(plugin);
				}
			}
		}
		BlockingQueue<String> linhas = new LinkedBlockingQueue<>();
		Thread leitor = new Thread(() -> {
			try (BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String linha; (linha = entrada.readLine()) != null;) linhas.add(linha);
			} catch (IOException e) {
				e.printStackTrace(System.out);
			}
			linhas.add("stop");
		});
		leitor.setDaemon(true);
		leitor.start();
		long esperarAte = 0;
		while (true) {
			long inicio = System.currentTimeMillis();
			synchronized (TRAVA) {
				tick();
			}
			String linha = inicio >= esperarAte ? linhas.poll() : null;
			if (linha != null && !linha.trim().isEmpty()) {
				String[] p = linha.trim().split(" +");
				if (p[0].equals("stop")) break;
				if (p[0].equals("wait")) esperarAte = inicio + (long) (Double.parseDouble(p[1]) * 1000);
				else synchronized (TRAVA) {
					executar(p, linha.trim());
				}
			}
			Thread.sleep(Math.max(1, 50 - (System.currentTimeMillis() - inicio)));
		}
		synchronized (TRAVA) {
			List<JavaPlugin> lista = new ArrayList<>(plugins.values());
			Collections.reverse(lista);
			for (JavaPlugin plugin : lista) servidor.disablePlugin(plugin);
		}
		System.out.println("* servidor parado");
		System.exit(0);
	}

	@SuppressWarnings("unchecked")
	private static void carregar(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Servidor.class.getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		String nome = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new PluginDescriptionFile(nome, String.valueOf(yml.get("version"))), new File("plugins", nome));
		// No onLoad call here; Bukkit calls onLoad on each plugin before enabling any.
		plugins.put(nome, plugin);
		Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) yml.get("commands");
		if (cmds != null) cmds.forEach((nomeComando, dados) -> {
			Comando comando = new Comando(nomeComando, plugin);
			comandos.put(nomeComando.toLowerCase(), comando);
			Object aliases = dados == null ? null : dados.get("aliases");
			if (aliases instanceof List) for (Object alias : (List<?>) aliases) comandos.put(alias.toString().toLowerCase(), comando);
			else if (aliases != null) comandos.put(aliases.toString().toLowerCase(), comando);
		});
	}

	private static void executar(String[] p, String linha) {
		try {
			Jogador j = p.length > 1 ? jogadores.get(p[1].toLowerCase()) : null;
			switch (p[0]) {
			case "console":
				executarComando(console, linha.substring(7).trim());
				break;
			case "join":
				j = new Jogador(p[1], p.length > 2 && p[2].equals("op"));
				jogadores.put(p[1].toLowerCase(), j);
				chamar(new PlayerJoinEvent(j));
				break;
			case "quit":
				j.closeInventory();
				jogadores.remove(p[1].toLowerCase());
				j.online = false;
				chamar(new PlayerQuitEvent(j));
				break;
			case "cmd":
				executarComando(j, linha.split(" +", 3)[2]);
				break;
			case "block":
				mundo.definir(mundo.getBlockAt(p[1], p[2], p[3]), Material.valueOf(p[4]));
				break;
			case "left":
			case "right":
				Action acao = p[0].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
				PlayerInteractEvent e = new PlayerInteractEvent(j, acao, mundo.getBlockAt(p[2], p[3], p[4]));
				chamar(e);
				if (e.isCancelled()) System.out.println("* " + j.getName() + ": clique no bloco cancelado");
				break;
			case "click":
				j.clicar(Integer.parseInt(p[2]));
				break;
			case "close":
				j.closeInventory();
				break;
			case "pickup":
				j.apanhar();
				break;
			case "show":
				j.mostrar();
				break;
			case "holograms":
				for (JavaPlugin plugin : plugins.values()) for (Hologram h : HologramsAPI.getHolograms(plugin)) System.out.println("* holograma " + h);
				break;
			default:
				System.out.println("* linha desconhecida: " + linha);
			}
		} catch (RuntimeException | IOException e) {
			System.out.println("* linha inválida: " + linha + " (" + e + ")");
		}
	}

	public static boolean executarComando(CommandSender quem, String linha) {
		System.out.println("* " + (quem instanceof Player ? ((Player) quem).getName() : "console") + " executa: /" + linha);
		String[] p = linha.trim().split(" +");
		Comando comando = comandos.get(p[0].toLowerCase());
		// No permission from plugin.yml is checked here, unlike Bukkit's PluginCommand.
		if (comando == null || !habilitado(comando.dono)) {
			quem.sendMessage("Comando desconhecido.");
			return false;
		}
		// Como no Bukkit: false mostra o uso do comando, que sem usage no plugin.yml é /nome.
		if (!comando.dono.onCommand(quem, comando, p[0].toLowerCase(), Arrays.copyOfRange(p, 1, p.length))) quem.sendMessage("/" + comando.getName());
		return true;
	}

	/** Entrega o evento a cada método @EventHandler cujo parâmetro o aceita. */
	public static void chamar(Event evento) {
		for (Listener ouvinte : new ArrayList<>(ouvintes.keySet())) {
			for (Method m : ouvinte.getClass().getMethods()) {
				// Only public methods run, in registration order and then getMethods order, with
				// no priority or ignoreCancelled; Bukkit also binds non-public handlers and orders
				// them by EventPriority.
				if (!m.isAnnotationPresent(EventHandler.class) || !m.getParameterTypes()[0].isInstance(evento)) continue;
				try {
					m.invoke(ouvinte, evento);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace(System.out);
				} catch (IllegalAccessException e) {
					e.printStackTrace(System.out);
				}
			}
		}
	}

	public static BukkitTask agendar(Plugin dono, Runnable tarefa, long atraso, long periodo) {
		synchronized (TRAVA) {
			// Tasks of a disabled plugin are accepted here; Bukkit's scheduler throws
			// IllegalPluginAccessException.
			Tarefa t = new Tarefa(dono, tarefa, tick + Math.max(1, atraso), periodo);
			tarefas.add(t);
			return t;
		}
	}

	private static void tick() {
		tick++;
		for (Tarefa t : new ArrayList<>(tarefas)) {
			if (t.quando > tick || !tarefas.contains(t)) continue;
			if (t.periodo > 0) t.quando += t.periodo;
			else tarefas.remove(t);
			try {
				t.tarefa.run();
			} catch (Throwable e) {
				e.printStackTrace(System.out);
			}
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public static boolean habilitado(Plugin plugin) {
		return ativos.contains(plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void disablePlugin(Plugin plugin) {
		synchronized (TRAVA) {
			if (!ativos.remove(plugin)) return;
			try {
				((JavaPlugin) plugin).onDisable();
			} catch (Throwable t) {
				t.printStackTrace(System.out);
			}
			ouvintes.values().removeIf(plugin::equals);
			tarefas.removeIf(t -> t.dono == plugin);
			System.out.println("* " + plugin.getDescription().getName() + " desabilitado");
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// No enabled check here; Bukkit throws IllegalPluginAccessException for a plugin that is
		// not enabled.
		ouvintes.put(listener, plugin);
	}

	private static class Comando extends Command {
		private final JavaPlugin dono;

		Comando(String nome, JavaPlugin dono) {
			super(nome);
			this.dono = dono;
		}
	}

	private static class Tarefa implements BukkitTask {
		private final Plugin dono;
		private final Runnable tarefa;
		private long quando;
		private final long periodo;

		Tarefa(Plugin dono, Runnable tarefa, long quando, long periodo) {
			this.dono = dono;
			this.tarefa = tarefa;
			this.quando = quando;
			this.periodo = periodo;
		}
	}
}
