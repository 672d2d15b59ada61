/*
 * Runs the built plugin jar end to end. Each test starts the substitute 1.8 server as a child JVM
 * in a fresh temporary folder and types console and player commands on its standard input. It then
 * asserts on the captured output text, on files under plugins/vIRecompensaDiaria and on the SQLite
 * Delays table. A second rodar call in the same test reuses the folder, which is how restarts are
 * checked. rodar reads the opcao and portaApi fields when it builds the command, so a test sets
 * them before calling it.
 */
package me.fentanix.recompensadiaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import substituto.ApiAtualizacoes;

/** Os trabalhos do plugin, digitados no servidor 1.8 substituto que o README sobe. */
public class TrabalhosTest {

	/**
	 * A new folder for each test method, used as the server's working directory, so config, locs
	 * and database files from one test are not seen by another.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();
	/**
	 * Extra command-line argument appended after the plugin jar; null adds nothing.
	 */
	private String opcao;
	private int portaApi = 1;

	/**
	 * Places a chest at 10 64 20, joins Steve as an operator, runs rd setbau and left-clicks the
	 * chest, which makes it the reward chest that other tests right-click.
	 */
	private static final String[] BAU = { "block 10 64 20 CHEST", "join Steve op", "cmd Steve rd setbau", "left Steve 10 64 20" };
	/**
	 * Gives Steve one coin, opens the chest menu, clicks 12 to reach the insert screen, then
	 * clicks 9 and 4 to put the coin in slot 4; the caller still clicks 8 to start the draw.
	 */
	private static final String[] TROCADOR = { "console rd give Steve 1", "right Steve 10 64 20", "click Steve 12", "click Steve 9", "click Steve 4" };

	/**
	 * Cada argumento é uma linha digitada, um String[] de linhas ou um Callable, que roda depois que o plugin
	 * habilitou e antes das linhas seguintes.
	 */
	private String rodar(Object... linhas) throws Exception {
		// System property naming the build folder that holds the plugin jar, the substitute server
		// jar and lib.
		String alvo = System.getProperty("alvo");
		File saida = pasta.newFile();
		// Uses the java of the running JDK; the ':' classpath separator assumes a Unix-like
		// system.
		List<String> comando = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort="
				+ portaApi, "-cp", alvo + "/vIRecompensaDiaria-substituto.jar:" + alvo + "/lib/*", "substituto.v1_8_R3.Servidor", alvo + "/vIRecompensaDiaria.jar"));
		if (opcao != null) comando.add(opcao);
		// stderr is merged into the same file, so stack traces land in the text the asserts
		// search.
		Process servidor = new ProcessBuilder(comando).directory(pasta.getRoot()).redirectErrorStream(true).redirectOutput(saida).start();
		// Closing this writer ends the server's input, and the test relies on the server exiting
		// after that.
		try (Writer entrada = new OutputStreamWriter(servidor.getOutputStream(), StandardCharsets.UTF_8)) {
			for (Object linha : linhas) {
				if (linha instanceof Callable) {
					// Lines written so far must reach the server before the Callable runs.
					entrada.flush();
					// Polls every 100 ms, at most 300 times, about 30 s; if the message never
					// appears the Callable still runs.
					for (int i = 0; i < 300 && !ler(saida).contains("Plugin habilitado"); i++) Thread.sleep(100);
					((Callable<?>) linha).call();
				} else for (String l : linha instanceof String[] ? (String[]) linha : new String[] { (String) linha }) entrada.write(l + "\n");
			}
		}
		// Fails the test if the server has not exited within 60 seconds.
		assertTrue(servidor.waitFor(60, TimeUnit.SECONDS));
		return ler(saida);
	}

	/**
	 * Reads the whole file as UTF-8, the charset the § colour codes in the asserts need to match.
	 */
	private static String ler(File arquivo) throws Exception {
		return new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Without lines it only builds the path and creates the folder, leaving any existing file as
	 * it is, which is how callers get paths to read; with lines it overwrites the file.
	 */
	private File dados(String nome, String... linhas) throws Exception {
		File arquivo = new File(pasta.getRoot(), "plugins/vIRecompensaDiaria/" + nome);
		arquivo.getParentFile().mkdirs();
		if (linhas.length > 0) Files.write(arquivo.toPath(), Arrays.asList(linhas));
		return arquivo;
	}

	/**
	 * Counts rows in the Delays table of the database the plugin left behind, read after the
	 * server process ended.
	 */
	private int linhasDelays() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + dados("database.db")); ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM Delays")) {
			return rs.getInt(1);
		}
	}

	/**
	 * Limit -1 keeps trailing empty pieces, so each occurrence adds one piece: "xaxa" split on "a"
	 * gives ["x", "x", ""], 3 - 1 = 2; Pattern.quote keeps characters such as "[" literal.
	 */
	private static int vezes(String texto, String parte) {
		return texto.split(java.util.regex.Pattern.quote(parte), -1).length - 1;
	}

	@Test
	public void iniciaCarregandoTudoEApagaOHologramaAoParar() throws Exception {
		// The first run creates the data files and saves the chest location; itens.yml is then
		// overwritten before the second run.
		rodar((Object) BAU);
		// One valid item and one without id, so loading reports one failure and one success.
		dados("itens.yml", "itens:", "  bom: {id: '264', quantidade: 1, fisico: true, nome: a}", "  semid: {quantidade: 1, fisico: true, nome: b}");
		// holograms is a substitute-server command listing live holograms; the server then stops
		// on end of input, and the disable deletes the hologram, as the last assert checks.
		String saida = rodar("holograms");
		assertTrue(dados("config.yml").exists() && dados("locs.yml").exists());
		assertEquals(0, linhasDelays());
		assertTrue(saida.contains("Falha ao carregar o item 'semid'"));
		assertTrue(saida.contains("Foram carregados 1 itens com sucesso!"));
		assertTrue(saida.contains("Plugin habilitado com sucesso. v1.0"));
		// The hologram sits over the block centre two blocks up: 10 + 0.5, 64 + 2, 20 + 0.5.
		assertTrue(saida.contains("* holograma world 10.5 66.0 20.5 [§e§lRecompensa Diária, §7Clique com o botão direito]"));
		assertTrue(saida.contains("* holograma apagado: world 10.5 66.0 20.5"));
	}

	@Test
	public void recusaIniciarSemHolographicDisplays() throws Exception {
		// --sem-hd starts the server without HolographicDisplays; "console rd" must then get no
		// command list because the plugin disabled itself.
		opcao = "--sem-hd";
		String saida = rodar("console rd");
		assertTrue(saida.contains("HolographicDisplays nao encontrado, desabilitando...\n* vIRecompensaDiaria desabilitado"));
		assertFalse(saida.contains("Lista de comandos"));
	}

	@Test
	public void listaOsComandos() throws Exception {
		// Covers the console, the full command name, an op and a non-op; Bob gets only the version
		// line, and an unknown subcommand gets the invalid-argument message.
		String saida = rodar("console rd", "join Steve op", "cmd Steve recompensadiaria help", "join Bob", "cmd Bob rd help", "console rd nada");
		assertTrue(saida.contains("/rd\n\n§evIRecompensaDiaria - Lista de comandos:"));
		assertTrue(saida.contains("[Steve] §evIRecompensaDiaria - Lista de comandos:"));
		assertTrue(saida.contains("[Bob] §evIRecompensaDiaria » §7v1.0 criado por Fulano\n* console"));
		assertTrue(saida.contains("§cArgumento inválido"));
	}

	// Também trocar de baú larga o antigo
	@Test
	public void defineOBau() throws Exception {
		// Steps: left-click the chest again (cancelled), setbau from the console (unsupported),
		// setbau twice by Steve (the second cancels the first), then setbau on a new chest at 30
		// 64 30. That last setbau deletes the old hologram and creates one there; the final
		// right-click on the old chest must open nothing.
		String saida = rodar(BAU, "holograms", "left Steve 10 64 20", "console rd setbau", "cmd Steve rd setbau", "cmd Steve rd setbau",
				"block 30 64 30 CHEST", "cmd Steve rd setbau", "left Steve 30 64 30", "holograms", "right Steve 10 64 20");
		assertTrue(saida.contains("* holograma world 10.5 66.0 20.5 [§e§lRecompensa Diária, §7Clique com o botão direito]\n* Steve: clique no bloco cancelado"));
		assertTrue(saida.contains("§cInsuportado."));
		assertTrue(saida.contains("[Steve] §cAção cancelada"));
		assertTrue(saida.contains("* holograma apagado: world 10.5 66.0 20.5 [§e§lRecompensa Diária, §7Clique com o botão direito]\n§e[vIRecompensaDiaria] Bau carregado"
				+ " com sucesso.\n[Steve] §aLocalização do baú setada com sucesso!\n[Steve] sound ORB_PICKUP\n* Steve: clique no bloco cancelado\n* holograma world 30.5"));
		// locs.yml holds the new chest's x, saved as a double.
		assertTrue(ler(dados("locs.yml")).contains("x: 30.0"));
		assertFalse(saida.contains("abriu"));
	}

	@Test
	public void daMoedas() throws Exception {
		// 0, -2 and abc each give the invalid-quantity message, hence the count of 3; Zed never
		// joined, so he is not found.
		String saida = rodar("join Steve", "console rd give Steve 3", "console rd give Steve 0", "console rd give Steve -2", "console rd give Steve abc",
				"console rd give Zed 1", "show Steve");
		assertTrue(saida.contains("§aVocê givou 3 moedas diárias para Steve"));
		assertEquals(3, vezes(saida, "§cA quantidade deve ser um número válido"));
		assertTrue(saida.contains("§cJogador não encontrado."));
		// Slot 0 holds GOLD_NUGGET x3, so only the give of 3 reached Steve.
		assertTrue(saida.contains("  0: GOLD_NUGGET x3 \"§6Moeda Diária\""));
	}

	@Test
	public void resetaAEspera() throws Exception {
		// Take the coin, reset, take it again (proving the wait was cleared), reset, then reset
		// once more with nothing to clear: 2 successes and 1 already-reset message.
		String saida = rodar(BAU, "right Steve 10 64 20", "click Steve 14", "console rd reset Steve", "show Steve", "click Steve 14", "console rd reset Steve",
				"console rd reset Steve");
		assertEquals(2, vezes(saida, "§aTempo do usuário resetado com sucesso."));
		assertEquals(2, vezes(saida, "[Steve] §aVocê pegou a sua moeda diária!"));
		// EMERALD in slot 14 after the reset means the coin can be taken again.
		assertTrue(saida.contains("  14: EMERALD"));
		assertTrue(saida.contains("§cEste jogador já está com o tempo resetado."));
		// The last successful reset leaves the Delays table empty.
		assertEquals(0, linhasDelays());
	}

	@Test
	public void recarregaAsConfigs() throws Exception {
		// The Callable runs after enable, so the first load reads the jar's files (3 items) and
		// only the two reloads see these replacements.
		String saida = rodar((Callable<File>) () -> {
			dados("itens.yml", "itens:", "  unico: {id: '264', quantidade: 1, fisico: true, nome: a}");
			return dados("config.yml", "holograma: ['&aNovo']");
		}, "console rd reload", "console rd reload", BAU, "holograms");
		assertTrue(saida.contains("Foram carregados 3 itens com sucesso!"));
		// Each reload prints the item count directly before its success message.
		assertEquals(2, vezes(saida, "Foram carregados 1 itens com sucesso!\n§aArquivos recarregados com sucesso."));
		assertTrue(saida.contains("* holograma world 10.5 66.0 20.5 [§aNovo]"));
	}

	// O ícone 2 brilha
	@Test
	public void abreOMenu() throws Exception {
		String saida = rodar(BAU, "right Steve 10 64 20", "show Steve", "click Steve 13", "show Steve");
		assertTrue(saida.contains("* Steve abriu \"Recompensa Diária\""));
		assertTrue(saida.contains("  12: CHEST x1 \"§eInserir moeda\""));
		assertTrue(saida.contains("  14: EMERALD x1 \"§aMoeda diária\" lore[§7Clique para pegar a sua moeda] ench{DURABILITY=1} flags[HIDE_ENCHANTS]"));
		assertEquals(50, vezes(saida, "STAINED_GLASS_PANE"));
		// A click on the middle slot 13 is cancelled.
		assertTrue(saida.contains("* Steve: clique cancelado"));
	}

	// Também a espera depois de reiniciar, e o inventário cheio
	@Test
	public void pegaAMoedaDoDia() throws Exception {
		// Ana gets 2304 coins, 36 slots × 64, filling her inventory, so her click on 14 is
		// refused.
		String saida = rodar(BAU, "right Steve 10 64 20", "click Steve 14", "show Steve", "join Ana op", "console rd give Ana 2304", "right Ana 10 64 20",
				"click Ana 14");
		assertTrue(saida.contains("[Steve] sound LEVEL_UP\n[Steve] §aVocê pegou a sua moeda diária!"));
		// Right after the take, the wait shown is just under 24 hours.
		assertTrue(saida.contains("  14: REDSTONE x1 \"§cMoeda diária\" lore[§7Volte em §f23 horas, 59 minutos e 5"));
		assertTrue(saida.contains("  0: GOLD_NUGGET x1"));
		assertTrue(saida.contains("[Ana] §cSeu inventário está cheio."));
		// Only Steve's take is stored; Ana's refused take adds no row.
		assertEquals(1, linhasDelays());
		// Second run in the same folder: the plugin loads the stored wait from the database, so
		// slot 14 is still REDSTONE.
		saida = rodar("join Steve", "right Steve 10 64 20", "show Steve");
		assertTrue(saida.contains("Carregados 1 usuarios da database."));
		assertTrue(saida.contains("  14: REDSTONE"));
	}

	// A moeda que brilha vai para o slot 4, nada mais se move; os erros do Abrir; o Cancelar devolve a moeda
	@Test
	public void insereAMoeda() throws Exception {
		// Steve holds 2 coins. Abrir with the slot empty and then with both coins in slot 4 gives
		// the two errors. pickup gives him a STONE, so the next click on 9 is cancelled, and click
		// 0 (Cancelar) returns the coins.
		String saida = rodar(BAU, "console rd give Steve 2", "right Steve 10 64 20", "click Steve 12", "click Steve 8", "click Steve 9", "click Steve 4",
				"click Steve 8", "pickup Steve", "click Steve 9", "show Steve", "click Steve 0", "show Steve");
		assertTrue(saida.contains("  0: WOOL:14 x1 \"§cCancelar\"\n  1: STAINED_GLASS_PANE"));
		assertTrue(saida.contains("  3: INK_SACK:8 x1 \"§7Coloque a moeda no slot vazio\"\n  4: GOLD_NUGGET x2 \"§6Moeda Diária\" lore[§7Insira no baú da "
				+ "recompensa diária] ench{DURABILITY=1} flags[HIDE_ENCHANTS]\n  5: INK_SACK:8 x1 \"§7Coloque a moeda no slot vazio\"\n  6: STAINED_GLASS_PANE"));
		assertTrue(saida.contains("  8: WOOL:5 x1 \"§aAbrir\"\n* cursor: null\n* inventário de Steve:\n  0: STONE x1\n"));
		assertTrue(saida.contains("[Steve] §cColoque uma moeda no slot vazio."));
		assertTrue(saida.contains("[Steve] §cColoque só uma moeda."));
		assertTrue(saida.contains("* Steve apanhou STONE x1\n* Steve: clique cancelado"));
		assertTrue(saida.contains("* inventário de Steve:\n  0: STONE x1\n  1: GOLD_NUGGET x2"));
	}

	// Sair também termina o sorteio
	@Test
	public void sorteiaUmaRecompensa() throws Exception {
		// With one item the draw must land on it; its command uses @player.
		dados("itens.yml", "itens:", "  premio: {id: '264', quantidade: 2, fisico: true, nome: '&bPrêmio', comandos: ['say @player ganhou']}");
		// Clicking 13 during the draw is cancelled, and closing reopens the draw; wait 6 outlasts
		// the roughly 3.6 s draw.
		String saida = rodar(BAU, TROCADOR, "click Steve 8", "click Steve 13", "close Steve", "pickup Steve", "wait 6", "show Steve");
		// Cuts the output at the draw screen so earlier menu lines cannot satisfy the asserts.
		saida = saida.substring(saida.indexOf("* Steve abriu \"Recompensa Diária - Sorteando...\""));
		assertTrue(saida.contains("* Steve: clique cancelado\n* Steve fechou \"Recompensa Diária - Sorteando...\"\n* Steve: apanhar cancelado\n* Steve abriu \"Recompensa"));
		assertTrue(saida.contains("[Steve] §aParabéns, você ganhou uma recompensa!"));
		assertTrue(saida.contains("* console executa: /say Steve ganhou"));
		// The fireworks are at the chest centre, half a block up: 10.5 64.5 20.5.
		assertTrue(saida.contains("* fogos em world 10.5 64.5 20.5"));
		assertTrue(saida.contains("* inventário de Steve:\n  0: DIAMOND x2 \"§bPrêmio\""));
		// Steve quits right after starting the draw; the prize command is still expected although
		// wait 2 is shorter than a full draw.
		saida = rodar("join Steve op", TROCADOR, "click Steve 8", "quit Steve", "wait 2");
		assertTrue(saida.contains("* console executa: /say Steve ganhou"));
	}

	@Test
	public void avisaDeAtualizacao() throws Exception {
		Map<String, String> versoes = new HashMap<>();
		versoes.put("vIRecompensaDiaria", "1.1");
		// Local HTTP server answering update checks from this map, on a free port chosen by
		// passing 0.
		HttpServer api = ApiAtualizacoes.iniciar(0, versoes);
		portaApi = api.getAddress().getPort();
		// wait 1 gives the update check time to finish before the joins; only the op Admin is
		// told, and Bob gets nothing.
		String saida = rodar("wait 1", "join Admin op", "join Bob");
		assertTrue(saida.contains("Uma nova versao este disponivel!! v1.1"));
		assertTrue(saida.contains("[Admin] §e[vIRecompensaDiaria] Uma nova versão está disponível! v1.1\n[Admin] §e[vIRecompensaDiaria] Baixe em:"));
		assertFalse(saida.contains("[Bob]"));
		// With the map now at the plugin's own version, the check reports up to date and Admin
		// gets no message.
		versoes.put("vIRecompensaDiaria", "1.0");
		saida = rodar("wait 1", "join Admin op");
		assertTrue(saida.contains("Voce esta utilizando a versao mais recente. v1.0"));
		assertFalse(saida.contains("[Admin]"));
		// With the API stopped, the request gets no answer and the plugin reports a failed check.
		api.stop(0);
		assertTrue(rodar().contains("Ocorreu um problema ao checar por novas versoes."));
	}
}
