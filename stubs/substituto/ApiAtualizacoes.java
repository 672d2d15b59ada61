// Stand-in (stubs/) da API de atualizações: "java substituto.ApiAtualizacoes <porta> <nome>=<versão>..."
// responde ?getVersion=<nome> com a versão do nome, e 404 a um nome que não conhece. Só escuta em 127.0.0.1.
package substituto;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ApiAtualizacoes {

	public static void main(String[] args) throws IOException {
		Map<String, String> versoes = new HashMap<>();
		for (int i = 1; i < args.length; i++) versoes.put(args[i].split("=")[0], args[i].split("=")[1]);
		iniciar(Integer.parseInt(args[0]), versoes);
	}

	public static HttpServer iniciar(int porta, Map<String, String> versoes) throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		servidor.createContext("/", troca -> {
			String pedido = troca.getRequestURI().getQuery();
			String versao = pedido != null && pedido.startsWith("getVersion=") ? versoes.get(pedido.substring(11)) : null;
			byte[] corpo = (versao + "\n").getBytes(StandardCharsets.UTF_8);
			troca.sendResponseHeaders(versao == null ? 404 : 200, versao == null ? -1 : corpo.length);
			if (versao != null) troca.getResponseBody().write(corpo);
			troca.close();
		});
		servidor.start();
		return servidor;
	}
}
